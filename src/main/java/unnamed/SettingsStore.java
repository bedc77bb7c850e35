/*
 * Keeps a table of 68 string settings in memory and mirrors each one as its own record in a MIDP
 * record store. The constructor registers the instance that getInstance returns and picks a
 * platform code. initialize() must run before any getter or setter, because it builds the arrays,
 * seeds an empty store, and reads every record back to map slot indexes to record ids. Setters
 * write through at once via setValue, which updates a slot's existing record or adds a new one. A
 * mismatch in the two marker slots wipes the store and rewrites every default.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The constructor overwrites the static instance, so getInstance returns whichever object was
 * constructed last.
 */
public final class SettingsStore {
	
	public int revision = 0;
	public boolean initialized = false;
	
	/**
	 * In-memory value of each slot, indexed by the slot constants; null until resetDefaults
	 * allocates it inside initialize().
	 */
	private String[] values;
	/**
	 * Record id holding each slot, or -1 when the slot has no record yet; setValue uses -1 to
	 * choose between adding a record and overwriting one.
	 */
	private int[] recordIds;
	
	/**
	 * Read from ViewModes once, when the class is initialized, so every open, count and delete
	 * targets the same store name.
	 */
	private static String storeName = ViewModes.recordStoreName;
	private static SettingsStore instance;
	
	/**
	 * Set once by the constructor and not changed anywhere in this class.
	 */
	public int platform;
	
	public SettingsStore() {
		instance = this;
		// -1 means no override, so the code comes from Labels: active but unsupported gives 1,
		// active and supported gives 4, and inactive gives 2.
		if(ViewModes.platformOverride == -1) {
			if(Labels.isActive() && !Labels.isSupported()) {
				platform = 1;
		    }
			else if(Labels.isActive() && Labels.isSupported()) {
		        platform = 4;
		    }
		    else {
		        platform = 2;
		    }
		} else {
			platform = ViewModes.platformOverride;
		}
	}
	
	/**
	 * Returns null until a constructor has run.
	 */
	public static SettingsStore getInstance() {
		return instance;
	}
	
	public final boolean initialize() {
		
		// Must come first, since the inserts below write through values and recordIds, which do
		// not exist before this call.
		resetDefaults();
		// A brand-new store gets records only for the two marker slots; every other slot keeps id
		// -1 and gets its record on its first setValue.
		if(countRecords() == 0) {
			values[slot0] = defaultValue;
			insertRecord(slot0);
			values[slot1] = new Integer(0).toString();
			insertRecord(slot1);
		}
		
		// Fills recordIds and, as a side effect of decodeEntry, replaces the defaults in values
		// with whatever the store holds.
		loadRecordIndex();
		
		// The store had records but none for slot 0, so both markers are added as fresh records
		// through setValue.
		if(recordIds[slot0] == -1) {
			setValue(slot0, defaultValue);
			setValue(slot1, zeroValue());
		}
		
		// A stored format marker that does not match means the store is rebuilt from defaults
		final String defaultValue_ = values[slot0];
		final String zeroValue_ = values[slot1];
		// For example, if slot 1 was stored as "1" instead of "0", this test is true and the whole
		// store is rebuilt.
		if(!defaultValue_.equals(defaultValue) || !zeroValue_.equals(zeroValue())) {
			// resetDefaults also sets every record id back to -1, so after the store is deleted
			// saveAll adds 68 new records instead of updating ids that no longer exist.
			resetDefaults();
			deleteStore();
			saveAll();
		}
		
		// Returns true on every path, including when store operations failed.
		return true;
	}
	
	/**
	 * Allocates fresh arrays, which discards any values loaded earlier. Every slot from 0 to 67
	 * receives a non-null default here, which the equals calls in the getters and writeUTF in
	 * encodeEntry depend on.
	 */
	private void resetDefaults() {
		values = new String[slot68];
		recordIds = new int[slot68];
		values[slot0] = defaultValue;
		values[slot1] = zeroValue();
		values[slot5] = "";
		values[slot20] = "";
		values[slot2] = "-1";
		values[slot3] = "en";
		values[slot4] = "0";
		values[slot6] = "";
		
		values[slot7] = "";
		values[slot8] = "";
		values[slot21] = "";
		values[slot22] = "";
		values[slot23] = "";
		values[slot9] = "";
		values[slot10] = "";
		values[slot11] = "";
		
		values[slot12] = new Integer(1).toString();
		values[slot13] = new Integer(3).toString();
		values[slot14] = "0";
		values[slot15] = "0";
		values[slot42] = "10";
		values[slot43] = "0";
		values[slot44] = "0";
		values[slot16] = "-1";
		values[slot17] = "Y";
		values[slot18] = "Y";
		values[slot19] = "Y";
		
		values[slot24] = "N";
		values[slot25] = new Integer(2).toString();
		values[slot26] = "N";
		values[slot27] = "Y";
		values[slot28] = "Y";
		values[slot45] = "Y";
		values[slot29] = "Y";
		values[slot30] = "Y";
		values[slot31] = "";
		values[slot32] = "Y";
		values[slot33] = "Y";
		values[slot47] = "0";
		values[slot48] = "N";
		values[slot49] = "Y";
		values[slot34] = "1";
		values[slot35] = "7";
		values[slot36] = "3";
		values[slot37] = "6";
		values[slot38] = "9";
		values[slot39] = "2";
		values[slot40] = "8";
		values[slot41] = "4";
		values[slot46] = "0";
		
		values[slot60] = "*";
		values[slot61] = "#";
		// The ten button slots default to letters when Labels is active and to the digits 0 to 9
		// otherwise.
		if(Labels.isActive()) {
			values[slot50] = "0";
			values[slot51] = "W";
			values[slot52] = "E";
			values[slot53] = "R";
			values[slot54] = "S";
			values[slot55] = "D";
			values[slot56] = "F";
			values[slot57] = "Z";
			values[slot58] = "X";
			values[slot59] = "C";
		} else {
			values[slot50] = "0";
			values[slot51] = "1";
			values[slot52] = "2";
			values[slot53] = "3";
			values[slot54] = "4";
			values[slot55] = "5";
			values[slot56] = "6";
			values[slot57] = "7";
			values[slot58] = "8";
			values[slot59] = "9";
		}
		
		values[slot62] = "N";
		values[slot63] = "N";
		values[slot64] = "";
		values[slot65] = "";
		values[slot66] = "N";
		values[slot67] = "Y";

		// Marks every slot as unstored, so the next setValue for each slot adds a record rather
		// than updating one.
		for(int i = 0; i < slot68; ++i) {
			recordIds[i] = -1;
		}
	}
	
	/**
	 * openStore passes create=true, so this call also creates an empty store when none exists. It
	 * returns 0 when the store cannot be opened or the count fails.
	 */
	private int countRecords() {
		int count = 0;
		RecordStore store = openStore(storeName);
		if(store == null) {
			return count;
		}
		try {
			count = store.getNumRecords();
		} catch(RecordStoreException e) { }
		closeStore(store);
		return count;
	}
	
	/**
	 * Walks every record in the store. Records whose index cannot be decoded or is out of range
	 * are skipped. If two records carry the same index, the one enumerated last supplies both the
	 * id and the value.
	 */
	private void loadRecordIndex() {
		final RecordStore store = openStore(storeName);
		if(store == null) {
			return;
		}
		try {
			for(RecordEnumeration re = store.enumerateRecords(null, null, false); re.hasNextElement();) {
				final int id = re.nextRecordId();
				final byte[] data = store.getRecord(id);
				final int index;
				// decodeEntry already rejects indexes outside values; recordIds has the same
				// length, so this second check keeps the write in range.
				if((index = decodeEntry(data)) > -1 && index < recordIds.length) {
					recordIds[index] = id;
				}
			}
		} catch(RecordStoreException e) { }
		closeStore(store);
	}
	
	/**
	 * values is updated before any store access, so the new value is visible to getters even when
	 * the write fails. It returns false when encoding fails or setRecord throws. When no record
	 * exists, the outcome of insertRecord is not passed back to the caller.
	 */
	private boolean setValue(final int index, final String value) {
		
		boolean success = true;
		
		values[index] = value;
		
		final int recordId = recordIds[index];
		if(recordId == -1) {
			insertRecord(index);
		} else {
			final RecordStore store = openStore(storeName);
			if(store != null) {
				final byte[] data;
				if((data = encodeEntry(index)) == null) {
					success = false;
				} else {
					try {
						store.setRecord(recordId, data, 0, data.length);
					} catch(RecordStoreException e) {
						success = false;
					}
				}
			}
			// Also reached when openStore returned null; closeStore handles that by returning
			// false.
			closeStore(store);
		}
		
		return success;
	}
	
	/**
	 * Opens and closes the store once per slot, which is 68 round trips for a full rewrite.
	 */
	private void saveAll() {
		for(int i = 0; i < slot68; ++i) {
			setValue(i, values[i]);
		}
	}
	
	/**
	 * Stores the new record id in recordIds, so later writes to this slot overwrite that record
	 * instead of adding a duplicate.
	 */
	private boolean insertRecord(final int index) {
		boolean success = true;
		RecordStore store;
		if((store = openStore(storeName)) != null) {
			final byte[] data;
			if((data = encodeEntry(index)) == null) {
				success = false;
			} else {
				try {
					final int recordId = store.addRecord(data, 0, data.length);
					recordIds[index] = recordId;
				} catch(RecordStoreException e) {
					success = false;
				}
			}
		}
		closeStore(store);
		return success;
	}
	
	// Each record holds the slot index followed by the slot's value
	private byte[] encodeEntry(final int index) {
		byte[] data = null;
		try {
			final ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			final DataOutputStream dataStream = new DataOutputStream(byteStream);
			dataStream.writeInt(index);
			dataStream.writeUTF(values[index]);
			data = byteStream.toByteArray();
			dataStream.close();
			byteStream.close();
		} catch(IOException e) {
			data = null;
		}
		return data;
	}
	
	/**
	 * Returns the slot index and, on success, stores the decoded value into values directly. It
	 * returns -1 when the index is out of range or the record cannot be read.
	 */
	private int decodeEntry(final byte[] data) {
		int index = 0;
		try {
			final ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
			final DataInputStream dataStream = new DataInputStream(byteStream);
			if((index = dataStream.readInt()) > -1 && index < values.length) {
				values[index] = dataStream.readUTF();
			} else {
				index = -1;
			}
			dataStream.close();
			byteStream.close();
		} catch(IOException e) {
			index = -1;
		} catch(Exception e) {
			index = -1;
		}
		return index;
	}
	
	/**
	 * The true flag creates the store when it is missing. It returns null when opening fails, and
	 * every caller checks for that.
	 */
	private static RecordStore openStore(final String store) {
		RecordStore recordstore = null;
		try {
			recordstore = RecordStore.openRecordStore(store, true);
		} catch(RecordStoreException e) { }
		return recordstore;
	}
	
	/**
	 * Returns false for a null store or a failed close, but no caller in this class checks the
	 * result.
	 */
	private static boolean closeStore(final RecordStore store) {
		boolean result = true;
		if(store == null) {
			return false;
		}
		try {
			store.closeRecordStore();
		} catch(RecordStoreException e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * deleteRecordStore refuses a store that is still open; every helper here closes the store
	 * before returning, so none is open at this point.
	 */
	private static boolean deleteStore() {
		boolean result = true;
		try {
			RecordStore.deleteRecordStore(storeName);
		} catch(RecordStoreException e) {
			result = false;
		}
		return result;
	}
	
	/**
	 * Numeric settings are kept as decimal strings; the second argument is the fallback passed to
	 * BlueUtils.parseIntOrDefault.
	 */
	public final int getRetryCount() {
		return BlueUtils.parseIntOrDefault(values[slot2], -1);
	}
	
	public final void setRetryCount(final int retryCount) {
		setValue(slot2, new Integer(retryCount).toString());
	}
	
	public final String getLanguage() {
		return values[slot3];
	}
	
	public final void setLanguage(final String language) {
		setValue(slot3, language);
	}
	
	public final int getSessionCount() {
		return BlueUtils.parseIntOrDefault(values[slot4], 0);
	}
	
	public final void setSessionCount(final int sessionCount) {
		setValue(slot4, new Integer(sessionCount).toString());
	}
	
	public final String getUserName() {
		return values[slot5];
	}
	
	public final void setUserName(final String userName) {
		setValue(slot5, userName);
	}
	
	/**
	 * Returns the stored string exactly as set; this class does no encoding on it.
	 */
	public final String getSavedPassword() {
		return values[slot20];
	}
	
	public final String getTradingServer() {
		return values[slot65];
	}
	
	public final void setTradingServer(final String tradingServer) {
		setValue(slot65, tradingServer);
	}
	
	public final void setSavedPassword(final String savedPassword) {
		setValue(slot20, savedPassword);
	}
	
	public final int getLevel() {
		return BlueUtils.parseIntOrDefault(values[slot12], 1);
	}
	
	public final void setLevel(final int level) {
		setValue(slot12, new Integer(level).toString());
	}
	
	public final int getScore() {
		return BlueUtils.parseIntOrDefault(values[slot13], 3);
	}
	
	public final void setScore(final int score) {
		setValue(slot13, new Integer(score).toString());
	}
	
	public final int getLives() {
		return BlueUtils.parseIntOrDefault(values[slot14], 0);
	}
	
	public final void setLives(final int lives) {
		setValue(slot14, new Integer(lives).toString());
	}
	
	public final int getCoins() {
		return BlueUtils.parseIntOrDefault(values[slot15], 0);
	}
	
	public final void setCoins(final int coins) {
		setValue(slot15, new Integer(coins).toString());
	}
	
	public final int getDefaultCount() {
		return BlueUtils.parseIntOrDefault(values[slot43], 0);
	}
	
	public final int getDefaultErrorCode() {
		return BlueUtils.parseIntOrDefault(values[slot44], 0);
	}
	
	public final int getRank() {
		return BlueUtils.parseIntOrDefault(values[slot42], 0);
	}
	
	public final void setRank(final int rank) {
		setValue(slot42, new Integer(rank).toString());
	}
	
	public final int getLastSyncId() {
		return BlueUtils.parseIntOrDefault(values[slot16], -1);
	}
	
	public final void setLastSyncId(final int lastSyncId) {
		setValue(slot16, new Integer(lastSyncId).toString());
	}
	
	/**
	 * This getter treats any value other than "N" as on, so an empty or unexpected string reads as
	 * enabled.
	 */
	public final boolean isSoundEnabled() {
		return !values[slot18].equals("N");
	}
	
	public final void setSoundEnabled(final boolean soundEnabled) {
		String e = "N"; if(soundEnabled) e = "Y";
		setValue(slot18, e);
	}
	
	public final boolean isMusicEnabled() {
		return !values[slot19].equals("N");
	}

	public final void setMusicEnabled(final boolean musicEnabled) {
		String e = "N"; if(musicEnabled) e = "Y";
		setValue(slot19, e);
	}
	
	public final boolean isVibrationEnabled() {
		return !values[slot24].equals("N");
	}
	
	/**
	 * The currency the portfolio values are shown in; empty until one is stored.
	 */
	public final String getCurrency() {
		return values[slot31];
	}
	
	/**
	 * Outside the full mode the program offers neither the registration nor the demo tour at
	 * start, so both first-start offers are cleared before the login form is shown.
	 */
	public final void prepareLogin() {
		// Each call writes one record immediately, so two separate store writes happen here.
		setAutoSave(false);
		setAdsEnabled(false);
	}
	
	/**
	 * The FDS/QSII address; the MIDlet property BM-FDS-URL overrides the built-in one.
	 */
	public final String getServerUrl() {
		return TelekursManager.getSetting("BM-FDS-URL", "http://203.0.113.10/app/data.aspx");
	}
	
	/**
	 * Built the same way as the slot 1 marker is seeded, so the comparison in initialize matches a
	 * freshly seeded store.
	 */
	private String zeroValue() {
		return (new Integer(0)).toString();
	}

	public final int getDifficulty() {
		return BlueUtils.parseIntOrDefault(values[slot25], 0);
	}
	
	/**
	 * Values outside 0 to 3 give an empty label; the default stored by resetDefaults is 2.
	 */
	public final String getDifficultyLabel() {
		final int difficulty;
		String label = "";
		switch((difficulty = getDifficulty())) {
			case 0:
				label = Strings.difficultyLabel0;
				break;
			case 1:
				label = Strings.difficultyLabel1;
				break;
			case 2:
				label = Strings.difficultyLabel2;
				break;
			case 3:
				label = Strings.difficultyLabel3;
				break;
		}
		return label;
	}
	
	public final void setDifficulty(final int difficulty) {
		setValue(slot25, (new Integer(difficulty)).toString());
	}
	
	public final boolean isHintsEnabled() {
		return !values[slot26].equals("N");
	}
	
	public final void setHintsEnabled(final boolean hintsEnabled) {
		String e = "N"; if(hintsEnabled) e = "Y";
		setValue(slot26, e);
	}
	
	public final boolean isFlagEnabled() {
		return !values[slot27].equals("N");
	}
	
	public final void setFlagEnabled(final boolean flagEnabled) {
		String e = "N"; if(flagEnabled) e = "Y";
		setValue(slot27, e);
	}
	
	public final boolean isAutoSave() {
		return !values[slot32].equals("N");
	}
	
	public final void setAutoSave(final boolean autoSave) {
		String e = "N"; if(autoSave) e = "Y";
		setValue(slot32, e);
	}
	
	public final boolean isPaused() {
		return !values[slot28].equals("N");
	}
	
	public final void setPaused(final boolean paused) {
		String e = "N"; if(paused) e = "Y";
		setValue(slot28, e);
	}
	
	public final boolean isFullscreen() {
		return !values[slot45].equals("N");
	}
	
	public final void setFullscreen(final boolean flag) {
		String e = "N"; if(flag) e = "Y";
		setValue(slot45, e);
	}
	
	/**
	 * Unlike most flag getters, only an exact "Y" counts, so an empty or unexpected value reads as
	 * not done.
	 */
	public final boolean isTutorialDone() {
		return values[slot30].equals("Y");
	}
	
	public final void setTutorialDone(final boolean tutorialDone) {
		String e = "N"; if(tutorialDone) e = "Y";
		setValue(slot30, e);
	}
	
	public final boolean isSfxEnabled() {
		return !values[slot29].equals("N");
	}
	
	public final void setSfxEnabled(final boolean sfxEnabled) {
		String e = "N"; if(sfxEnabled) e = "Y";
		setValue(slot29, e);
	}
	
	/**
	 * Like isTutorialDone, only an exact "Y" reads as true.
	 */
	public final boolean isTrailEnabled() {
		return values[slot33].equals("Y");
	}
	
	public final void setTrailEnabled(boolean trailEnabled) {
		String e = "N"; if(trailEnabled) e = "Y";
		setValue(slot33, e);
	}
	
	public final void setLeftKey(final String leftKey) {
		setValue(slot34, leftKey);
	}
	
	/**
	 * When displayName is true, the stored key string is passed through
	 * BlueUtils.getKeyDisplayName; otherwise the raw stored string is returned.
	 */
	public final String getLeftKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot34]);
		} else {
			return values[slot34];
		}
	}
	
	public final void setRightKey(final String rightKey) {
		setValue(slot35, rightKey);
	}
	
	public final String getRightKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot35]);
		} else {
			return values[slot35];
		}
	}
	
	public final void setUpKey(final String upKey) {
		setValue(slot39, upKey);
	}
	
	public final String getUpKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot39]);
		}
		return values[slot39];
	}
	
	public final void setDownKey(final String downKey) {
		setValue(slot40, downKey);
	}
	
	public final String getDownKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot40]);
		}
		return values[slot40];
	}
	
	public final void setFireKey(final String fireKey) {
		setValue(slot41, fireKey);
	}
	
	public final String getFireKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot41]);
		} else {
			return values[slot41];
		}
	}
	
	public final void setPauseKey(final String pauseKey) {
		setValue(slot36, pauseKey);
	}
	
	public final String getPauseKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot36]);
		} else {
			return values[slot36];
		}
	}
	
	public final void setMenuKey(final String menuKey) {
		setValue(slot37, menuKey);
	}
	
	public final String getMenuKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot37]);
		} else {
			return values[slot37];
		}
	}
	
	public final void setHelpKey(final String helpKey) {
		setValue(slot38, helpKey);
	}
	
	public final String getHelpKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot38]);
		} else {
			return values[slot38];
		}
	}
	
	public final void setBackKey(final String backKey) {
		setValue(slot46, backKey);
	}
	
	public final String getBackKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot46]);
		} else {
			return values[slot46];
		}
	}
	
	public final void setHashKey(final String hashKey) {
		setValue(slot61, hashKey);
	}
	
	public final String getHashKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot61]);
		} else {
			return values[slot61];
		}
	}
	
	public final void setStarKey(final String starKey) {
		setValue(slot60, starKey);
	}
	
	public final String getStarKey(final boolean displayName) {
		if(displayName) {
			return BlueUtils.getKeyDisplayName(values[slot60]);
		} else {
			return values[slot60];
		}
	}
	
	/**
	 * Button indexes 0 to 9 map to slots 50 to 59; any other index is ignored and nothing is
	 * stored.
	 */
	public final void setButtonValue(final int index, final String keyValue) {
		switch(index) {
			case 0: setValue(slot50, keyValue); break;
			case 1: setValue(slot51, keyValue); break;
			case 2: setValue(slot52, keyValue); break;
			case 3: setValue(slot53, keyValue); break;
			case 4: setValue(slot54, keyValue); break;
			case 5: setValue(slot55, keyValue); break;
			case 6: setValue(slot56, keyValue); break;
			case 7: setValue(slot57, keyValue); break;
			case 8: setValue(slot58, keyValue); break;
			case 9: setValue(slot59, keyValue); break;
		}
	}
	
	/**
	 * Uses the same mapping as setButtonValue and returns an empty string for indexes outside 0 to
	 * 9. With the defaults, index 1 gives "W" when Labels is active and "1" otherwise.
	 */
	public final String getButtonValue(final boolean display, final int index) {
		
		switch(index) {
			case 0: if(display) return BlueUtils.getKeyDisplayName(values[slot50]);
					else return values[slot50];
			case 1: if(display) return BlueUtils.getKeyDisplayName(values[slot51]);
					else return values[slot51];
			case 2: if(display) return BlueUtils.getKeyDisplayName(values[slot52]);
					else return values[slot52];
			case 3: if(display) return BlueUtils.getKeyDisplayName(values[slot53]);
					else return values[slot53];
			case 4: if(display) return BlueUtils.getKeyDisplayName(values[slot54]);
					else return values[slot54];
			case 5: if(display) return BlueUtils.getKeyDisplayName(values[slot55]);
					else return values[slot55];
			case 6: if(display) return BlueUtils.getKeyDisplayName(values[slot56]);
					else return values[slot56];
			case 7: if(display) return BlueUtils.getKeyDisplayName(values[slot57]);
					else return values[slot57];
			case 8: if(display) return BlueUtils.getKeyDisplayName(values[slot58]);
					else return values[slot58];
			case 9: if(display) return BlueUtils.getKeyDisplayName(values[slot59]);
					else return values[slot59];
			default:
				return "";
		}
		
	}
	
	/**
	 * Calls Integer.parseInt directly, so a non-numeric stored value throws NumberFormatException,
	 * unlike the getters that use parseIntOrDefault.
	 */
	public final int getMaxItems() {
		return Integer.parseInt(values[slot47]);
	}
	
	public final void setMaxItems(final int items) {
		setValue(slot47, Integer.toString(items));
	}
	
	/**
	 * Only an exact "Y" reads as true; the default is "N".
	 */
	public final boolean isDebugMode() {
		return values[slot48].equals("Y");
	}
	
	public final void setDebugMode(final boolean flag) {
		String e = "N"; if(flag) e = "Y";
		setValue(slot48, e);
	}
	
	public final boolean isLayoutChanged() {
		return values[slot49].equals("Y");
	}
	
	public final void setLayoutChanged(final boolean flag) {
		String e = "N"; if(flag) e = "Y";
		setValue(slot49, e);
	}
	
	/**
	 * Only an exact "Y" reads as true; the default is "N".
	 */
	public final boolean isLocked() {
		return values[slot66].equals("Y");
	}
	
	public final void setLocked(final boolean flag) {
		String e = "N"; if(flag) e = "Y";
		setValue(slot66, e);
	}
	
	/**
	 * Only an exact "Y" reads as true. The default is "Y", and prepareLogin sets it to "N".
	 */
	public final boolean isAdsEnabled() {
		return values[slot67].equals("Y");
	}
	
	public final void setAdsEnabled(final boolean flag) {
		String e = "N"; if(flag) e = "Y";
		setValue(slot67, e);
	}
	
	/**
	 * Marker value for slot 0; initialize rebuilds the store when the stored slot 0 differs from
	 * it.
	 */
	private static String defaultValue = "8";

	/**
	 * Each slot constant equals its own array index. slot68 is not a slot: it is the array size
	 * and the loop bound in resetDefaults and saveAll.
	 */
	private static int slot0 = 0;
	private static int slot1 = 1;
	private static int slot2 = 2;
	private static int slot3 = 3;
	private static int slot4 = 4;
	private static int slot5 = 5;
	private static int slot6 = 6;
	private static int slot7 = 7;
	private static int slot8 = 8;
	private static int slot9 = 9;
	private static int slot10 = 10;
	private static int slot11 = 11;
	private static int slot12 = 12;
	private static int slot13 = 13;
	private static int slot14 = 14;
	private static int slot15 = 15;
	private static int slot16 = 16;
	private static int slot17 = 17;
	private static int slot18 = 18;
	private static int slot19 = 19;
	private static int slot20 = 20;
	private static int slot21 = 21;
	private static int slot22 = 22;
	private static int slot23 = 23;
	private static int slot24 = 24;
	private static int slot25 = 25;
	private static int slot26 = 26;
	private static int slot27 = 27;
	private static int slot28 = 28;
	private static int slot29 = 29;
	private static int slot30 = 30;
	private static int slot31 = 31;
	private static int slot32 = 32;
	private static int slot33 = 33;
	private static int slot34 = 34;
	private static int slot35 = 35;
	private static int slot36 = 36;
	private static int slot37 = 37;
	private static int slot38 = 38;
	private static int slot39 = 39;
	private static int slot40 = 40;
	private static int slot41 = 41;
	private static int slot42 = 42;
	private static int slot43 = 43;
	private static int slot44 = 44;
	private static int slot45 = 45;
	private static int slot46 = 46;
	private static int slot47 = 47;
	private static int slot48 = 48;
	private static int slot49 = 49;
	private static int slot50 = 50;
	private static int slot51 = 51;
	private static int slot52 = 52;
	private static int slot53 = 53;
	private static int slot54 = 54;
	private static int slot55 = 55;
	private static int slot56 = 56;
	private static int slot57 = 57;
	private static int slot58 = 58;
	private static int slot59 = 59;
	private static int slot60 = 60;
	private static int slot61 = 61;
	private static int slot62 = 62;
	private static int slot63 = 63;
	private static int slot64 = 64;
	private static int slot65 = 65;
	private static int slot66 = 66;
	private static int slot67 = 67;
	private static int slot68 = 68;
	
}
