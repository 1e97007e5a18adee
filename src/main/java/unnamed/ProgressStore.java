/*
 * Stores a player's profile in a record store: the name as UTF, then times played, points, unlock
 * flag and best score. addProgress appends a new record, and updateProgress overwrites record 1.
 * loadProgress reads record 1 back in the same field order and returns null on a store or read
 * failure. One shared instance opens the store on first use.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;

import javax.microedition.rms.RecordStoreException;

public final class ProgressStore extends RecordStoreHolder {
	private static ProgressStore instance;
	
	private ProgressStore() {
		super("DB_TT_GHOST");
		open();
	}
	
	public static ProgressStore getInstance() {
		if(instance == null)
			instance = new ProgressStore();
		return instance;
	}
	
	public final void addProgress(GameProgress gameProgress) {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bo);
		try {
			dos.writeUTF(gameProgress.getName());
			dos.writeInt(gameProgress.getTimesPlayed());
			dos.writeInt(gameProgress.getPoints());
			dos.writeBoolean(gameProgress.isUnlocked());
			dos.writeInt(gameProgress.getBestScore());
		} catch (IOException e) {
			logError(e.toString());
		}
		byte[] b = bo.toByteArray();
		try {
			recordStore.addRecord(b, 0, b.length);
		} catch (RecordStoreException e) {
			logError(e.toString());
		}
		try {
			dos.close();
			bo.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public final boolean updateProgress(GameProgress gameProgress) {
		int slot = gameProgress.getSlot();
		// Only slot 1 passes, which matches the record loadProgress reads.
		if(slot <= 0 || gameProgress.getSlot() > 1)
			return false;
		
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bo);
		try {
			dos.writeUTF(gameProgress.getName());
			dos.writeInt(gameProgress.getTimesPlayed());
			dos.writeInt(gameProgress.getPoints());
			dos.writeBoolean(gameProgress.isUnlocked());
			dos.writeInt(gameProgress.getBestScore());
		} catch (IOException e) {
			logError(e.toString());
			return false;
		}
		byte[] myByteArray = bo.toByteArray();
		try {
			// setRecord replaces an existing record, so record 1 must already exist, normally from
			// an earlier addProgress; if it does not, the store throws and false is returned.
			recordStore.setRecord(slot, myByteArray, 0,	myByteArray.length);
		} catch (RecordStoreException e) {
			logError(e.toString());
			return false;
		}
		try {
			dos.close();
			bo.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	public final GameProgress loadProgress(int slot) {
		ByteArrayInputStream bi;
		DataInputStream di;
		try {
			// progress is always kept in record 1
			bi = new ByteArrayInputStream(recordStore.getRecord(1));
			di = new DataInputStream(bi);
			GameProgress result = new GameProgress(null);
			try {
				// Fields must be read in the same order that addProgress and updateProgress write
				// them.
				String name = di.readUTF();
				int timesPlayed = di.readInt();
				int points = di.readInt();
				boolean unlocked = di.readBoolean();
				int bestScore = di.readInt();
				result.setName(name);
				result.setTimesPlayed(timesPlayed);
				result.setPoints(points);
				result.setUnlocked(unlocked);
				// bestScore has no plain setter; raising the new object's zero to the stored value
				// has the same effect for any non-negative score.
				result.updateBestScore(bestScore);
			} catch (EOFException e) {
				// A truncated record yields null rather than a partly filled profile.
				logError(e.toString());
				return null;
			}
			di.close();
			bi.close();
			return result;
		} catch (RecordStoreException e) {
			logError(e.toString());
		} catch (IOException e) {
			logError(e.toString());
		}
		return null;
	}
}
