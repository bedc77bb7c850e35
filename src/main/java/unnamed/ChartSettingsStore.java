/*
 * Persists chart settings per instrument in a record store, one record per instrument, matched by
 * exchange and code. load fills an instrument only while its minLot is -1, the marker for no
 * record id yet. A matching record sets minLot to that record's id, so later saves overwrite that
 * record instead of adding a new one. Each record carries a format version and a save timestamp,
 * and records in older formats get their missing fields from SettingsStore.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class ChartSettingsStore {
	/**
	 * Set by the constructor, so getInstance returns null until an instance has been created, and
	 * the most recently created one after that.
	 */
	private static ChartSettingsStore instance = null;

	private static String storeName = "ChartSettings";
	/**
	 * Version written into every record; readRecord reads the fields added in later versions only
	 * when the stored version is high enough.
	 */
	private static int formatVersion = 3;

	/**
	 * Initializes a new instance of the ChartSettingsStore class
	 *
	 */
	public ChartSettingsStore() {
		instance = this;
	}

	public static ChartSettingsStore getInstance() {
		return instance;
	}

	/**
	 * Loads the stored settings of the instrument if it has no record id yet.
	 *
	 * @param instrument
	 */
	public final void load(Instrument instrument) {
		if (instrument.minLot == -1) {
			loadFromStore(instrument);
		}
	}

	private boolean loadFromStore(Instrument instrument) {
		boolean found = false;
		// Each load opens and closes the store and scans records until the first one that matches
		// the instrument.
		RecordStore store = openStore(storeName);
		if (store == null) {
			return false;
		}
		try {
			RecordEnumeration records = store.enumerateRecords(null, null, false);
			byte[] data = null;
			while (records.hasNextElement()) {
				int recordId = records.nextRecordId();
				data = store.getRecord(recordId);
				if (readRecord(data, store, recordId, instrument)) {
					found = true;
					break;
				}
			}
		} catch (RecordStoreException e) {
		}
		closeStore(store);
		return found;
	}

	/**
	 * Reads one record into the instrument if it matches; records of other
	 * instruments older than 180 days are deleted.
	 *
	 * @param data
	 * @param store
	 * @param recordId
	 * @param instrument
	 * @return true if the record belonged to the instrument
	 */
	private static boolean readRecord(byte[] data, RecordStore store, int recordId, Instrument instrument) {
		boolean found = false;
		try {
			ByteArrayInputStream bytes = new ByteArrayInputStream(data);
			DataInputStream reader = new DataInputStream(bytes);
			// The field order must match serialize: version, timestamp, exchange, code, then the
			// settings.
			int version = reader.readInt();
			long timestamp = reader.readLong();
			String exchange = reader.readUTF();
			String code = reader.readUTF();
			if (code.equals(instrument.code) && exchange.equals(instrument.exchange)) {
				instrument.minLot = recordId;
				instrument.maxLot = reader.readInt();
				instrument.decimals = reader.readInt();
				instrument.colorIndex = reader.readInt();
				instrument.flags = reader.readInt();
				// For example, a version 2 record supplies visible but takes rank, count,
				// errorCode and enabled from SettingsStore; a version 3 record supplies all of
				// them.
				if (version > 1) {
					instrument.visible = reader.readBoolean();
				} else {
					instrument.visible = SettingsStore.getInstance().isPaused();
				}
				if (version > 2) {
					instrument.rank = reader.readInt();
					instrument.count = reader.readInt();
					instrument.errorCode = reader.readInt();
					instrument.enabled = reader.readBoolean();
				} else {
					instrument.rank = SettingsStore.getInstance().getRank();
					instrument.count = SettingsStore.getInstance().getDefaultCount();
					instrument.errorCode = SettingsStore.getInstance().getDefaultErrorCode();
					instrument.enabled = SettingsStore.getInstance().isFullscreen();
				}
				// the global settings take precedence over some stored values
				instrument.maxLot = SettingsStore.getInstance().getLevel();
				instrument.decimals = SettingsStore.getInstance().getScore();
				instrument.visible = SettingsStore.getInstance().isPaused();
				instrument.enabled = SettingsStore.getInstance().isFullscreen();
				instrument.rank = SettingsStore.getInstance().getRank();
				found = true;
			} else {
				// Age is measured from the timestamp written at the last save; the limit is 180
				// times BlueUtils.MillisPerDay milliseconds.
				Date oneDay = new Date(BlueUtils.MillisPerDay);
				if ((new Date().getTime() - timestamp) > (oneDay.getTime() * 180)) {
					store.deleteRecord(recordId);
				}
			}
			reader.close();
			bytes.close();
		} catch (IOException e) {
			found = false;
		} catch (Exception e) {
			found = false;
		}
		return found;
	}

	/**
	 * Adds or updates the record of the instrument.
	 *
	 * @param instrument
	 * @return true on success
	 */
	public final boolean save(Instrument instrument) {
		boolean success = true;
		RecordStore store = null;
		store = openStore(storeName);
		if (store != null) {
			byte[] data = null;
			data = serialize(instrument);
			if (data != null) {
				try {
					// A minLot of -1 means the instrument has no record yet, so a new record is
					// added and its id stored. Otherwise the record found by load is overwritten
					// in place.
					if (instrument.minLot == -1) {
						instrument.minLot = store.addRecord(data, 0, data.length);
					} else {
						store.setRecord(instrument.minLot, data, 0, data.length);
					}
				} catch (RecordStoreException e) {
					// On a store error the instrument's minLot stays as it was.
					success = false;
				}
			} else {
				success = false;
			}
		}
		closeStore(store);
		return success;
	}

	private static byte[] serialize(Instrument instrument) {
		byte[] value = null;
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeInt(formatVersion);
			// The current time is stored so readRecord can prune records that have not been saved
			// for 180 days.
			out.writeLong(new Date().getTime());
			out.writeUTF(instrument.exchange);
			out.writeUTF(instrument.code);
			out.writeInt(instrument.maxLot);
			out.writeInt(instrument.decimals);
			out.writeInt(instrument.colorIndex);
			out.writeInt(instrument.flags);
			out.writeBoolean(instrument.visible);
			out.writeInt(instrument.rank);
			out.writeInt(instrument.count);
			out.writeInt(instrument.errorCode);
			out.writeBoolean(instrument.enabled);
			value = bytes.toByteArray();
			out.close();
			bytes.close();
		} catch (IOException e) {
			value = null;
		}
		return value;
	}

	private static RecordStore openStore(String name) {
		RecordStore result = null;
		try {
			// Opening with create set to true makes the store on first use; any failure returns
			// null.
			result = RecordStore.openRecordStore(name, true);
		} catch (RecordStoreException e) {
		}
		return result;
	}

	private static boolean closeStore(RecordStore store) {
		boolean success = true;
		// Returns false for a null store and when closing fails.
		if (store == null) {
			return false;
		}
		try {
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			success = false;
		}
		return success;
	}
}
