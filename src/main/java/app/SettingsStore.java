/*
 * Keeps level progress in one MIDP record store. It writes a record of packed fields and reads the
 * unlock flags back into static arrays that the rest of the game shares. Each method opens the
 * store, works on it and closes it again.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore {

	private RecordStore store;
	/**
	 * Sized by PatternLoader.limit. The number of flags in the stored record must match this
	 * length for the fields after them to line up.
	 */
	public static int levelStars[] = new int[PatternLoader.limit];
	public static boolean levelUnlocked[] = new boolean[PatternLoader.limit];

	public SettingsStore(MainMenuCanvas controller) {
		try {
			store = RecordStore.openRecordStore("vmsV000367", true);
		} catch (Exception exc) {
		}
		hasRecords();
		try {
			store.closeRecordStore();
		} catch (Exception exc) {
		}
	}

	private boolean hasRecords() {
		try {
			if (store.getNumRecords() <= 0)
				return false;
		} catch (RecordStoreException ex) {
			System.out.println(ex);
			ex.printStackTrace();

			return false;

		}
		return true;

	}

	public final void saveSettings(boolean vbratnState, int levelScore,
			int podDesign, boolean[] levelsUnlocked, int theme, String playerName) {
		try {
			store = RecordStore.openRecordStore("vmsV000367", true);
			ByteArrayOutputStream bas = new ByteArrayOutputStream();
			DataOutputStream outs = new DataOutputStream(bas);

			// Record layout: boolean, int score, int 0, one boolean per level, int theme, UTF
			// name. loadSettings reads the fields in the same order.
			outs.writeBoolean(true);
			outs.writeInt(levelScore);
			outs.writeInt(0);
			for (int i = 0; i < levelsUnlocked.length; i++) {// level unlock status
				outs.writeBoolean(levelsUnlocked[i]);
			}

			outs.writeInt(theme);
			outs.writeUTF(playerName);

			outs.flush();
			byte[] buffer = bas.toByteArray();

			// If records exist, the last id in the enumeration is overwritten; otherwise a first
			// record is added.
			if (store.getNumRecords() >= 1) {
				int recID = 1;
				RecordEnumeration enumRec;
				enumRec = store.enumerateRecords(null, null, true);
				while (enumRec.hasNextElement()) {
					recID = enumRec.nextRecordId();

				}

				store.setRecord(recID, buffer, 0, buffer.length);
			} else {
				store.addRecord(buffer, 0, buffer.length);
			}
			bas.reset();
			bas.close();
			outs.close();
			store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Problen in Write Setting DB=" + e);
		}
	}

	public final void loadSettings() {

		try {
			store = RecordStore.openRecordStore("vmsV000367", true);
			// Fixed 1500-byte buffer. Each record is copied in and the stream is reset to its
			// start, so with several records the last one read decides levelUnlocked.
			byte[] buffer = new byte[1500];
			ByteArrayInputStream bas = new ByteArrayInputStream(buffer);
			DataInputStream dataStream = new DataInputStream(bas);

			for (int i = 1; i <= store.getNumRecords(); i++) {
				store.getRecord(i, buffer, 0);
				// Fields other than the unlock flags are read only to step past them.
				dataStream.readBoolean();
				dataStream.readInt();
				dataStream.readInt();
				for (int j = 0; j < levelUnlocked.length; j++) {
					levelUnlocked[j] = dataStream.readBoolean();
				}
				dataStream.readInt();
				dataStream.readUTF();
				bas.reset();
			}
			bas.close();
			dataStream.close();

			store.closeRecordStore();

		} catch (Exception e) {

			System.out.println("Problen in Read Setting DB=" + e);
		}
	}
}
