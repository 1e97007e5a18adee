/*
 * Base for classes that keep data in one named MIDP record store; subclasses use recordStore once
 * open has set it.
 */
package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public abstract class RecordStoreHolder {

    public RecordStoreHolder(String s) {
        recStoreName = s;
    }

    /**
     * Tries an existing store first. True means the store already existed; false means it was just
     * created, or its creation failed and was logged.
     */
    public final boolean open() {
        try {
            recordStore = RecordStore.openRecordStore(recStoreName, false);
            return true;
        } catch (RecordStoreNotFoundException notFound) {
            try {
                recordStore = RecordStore.openRecordStore(recStoreName, true);
                return false;
            } catch (RecordStoreException e) {
                logError("INSTANTIATE : " + e.toString());
                return false;
            }
        } catch (Exception e) {
            logError("INSTANTIATE : " + e.toString());
        }
        return true;
    }

    protected static void logError(String s) {
        System.err.println("Msg: " + s);
    }
    protected RecordStore recordStore;
    private String recStoreName;
}
