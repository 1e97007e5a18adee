/*
 * Keeps TextRecord entries in order in a raw Vector. Null records are skipped on add. get answers
 * null for any index outside 0..size-1 instead of throwing.
 */
package unnamed;

import java.util.Vector;

public final class EntryList {
    private Vector entries = new Vector();
    
    public void add(TextRecord record) {
        if (record == null) {
            return;
        }
        
        entries.addElement(record);
    }
    
    public TextRecord get(int index) {
        if (index < 0 || index >= entries.size()) {
            return null;
        }
        
        return (TextRecord) entries.elementAt(index);
    }
    
    public void clear() {
        entries.removeAllElements();
    }
    
    public int size() {
        return entries.size();
    }
}
