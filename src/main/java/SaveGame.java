import javax.microedition.rms.RecordStore;

/**
 * Keeps the local hall of fame, one string in the first record of the record store DBNAME.
 */
public class SaveGame {

	/**
	 * Returns the stored string, or null when nothing is stored yet.
	 */
	public static String getGameData() {
		try {
			RecordStore rs = RecordStore.openRecordStore(WorldTennis_N60.DBNAME, true);
			String s = null;
			// Record ids start at 1, so record 1 is the first one added.
			if (rs.getNumRecords() > 0) s = new String(rs.getRecord(1), "UTF-8");
			rs.closeRecordStore();
			return s;
		}
		catch (Exception e) {
			// Any failure gives null, the same as an empty store.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Replaces what is stored with s.
	 */
	public static void saveGame(String s) {
		try {
			RecordStore rs = RecordStore.openRecordStore(WorldTennis_N60.DBNAME, true);
			byte b[] = s.getBytes("UTF-8");
			// Overwriting record 1 keeps the store at one record.
			if (rs.getNumRecords() > 0) rs.setRecord(1, b, 0, b.length);
			else rs.addRecord(b, 0, b.length);
			rs.closeRecordStore();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
