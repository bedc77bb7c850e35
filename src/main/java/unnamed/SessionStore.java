/*
 * Keeps SlotTable sessions in a Hashtable and saves the whole table as one record of an RMS record
 * store. saveToStore deletes the store, recreates it and adds one serialized record, which becomes
 * record 1. loadFromStore reads that record, and parseRecord rebuilds the table only if the
 * leading version equals storeVersion. loadOrReset falls back to an empty, freshly saved table
 * when loading fails, and getSession finds or creates the session for the current user, type and
 * league.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SessionStore
{
	/**
	 * Set by the constructor, so getInstance returns null until a SessionStore has been built and
	 * the latest one after that.
	 */
	private static SessionStore instance = null;
	
	private Hashtable sessions;
	private int storeVersion;
	private static String storeName;
	
	public SessionStore()
	{
		storeVersion = 5;
		instance = this;
	}
	
	public static SessionStore getInstance()
	{
		return instance;
	}
	
	private static RecordStore openStore(String s)
	{
		RecordStore RecordStore = null;
	
		// The true argument creates the store if it is missing; any failure gives null, which
		// callers test before using it.
		try { RecordStore = RecordStore.openRecordStore(s, true);
	}
	catch(RecordStoreException exception) { RecordStore = null;

	}
		return RecordStore;
	}
	
	private static boolean closeStore(RecordStore recordStore)
	{
		boolean success = true;
	
		try { if(recordStore != null) recordStore.closeRecordStore();
	}
	catch(RecordStoreException exception) { success = false;
	}
		return success;
	}
	
	private static boolean deleteStore()
	{
		boolean success = true;
	
		try {
			RecordStore.deleteRecordStore(storeName);
	}
	catch(RecordStoreException exception) {
			success = false;
	}
		return success;
	}
	
	private byte[] serialize()
	{
		Object data = null;
	
		// Record layout: version, session count, then for each session two UTF strings, three ints
		// and a boolean, followed by count() entries of two ints and two booleans. parseRecord
		// must read in exactly this order.
		try { int bytes = sessions.size();
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
	
			dataStream.writeInt(storeVersion);
			dataStream.writeInt(bytes);
	
			for(Enumeration enumeration = sessions.elements(); enumeration.hasMoreElements(); )
	{
				SlotTable collection = (SlotTable)enumeration.nextElement();
	
				dataStream.writeUTF(collection.userName);
				dataStream.writeUTF(collection.label);
				dataStream.writeInt(collection.qbType);
				dataStream.writeInt(collection.qbId);
				dataStream.writeInt(collection.cursor);
				dataStream.writeBoolean(collection.loaded);
	
				for(int j = 0; j < collection.count(); j++)
	{
					dataStream.writeInt(collection.getValue(j));
					dataStream.writeInt(collection.getKind(j));
					dataStream.writeBoolean(collection.isSelected(j));
					dataStream.writeBoolean(collection.isHidden(j));
	}
	}
	
			data = byteStream.toByteArray();
	
			dataStream.close();
			byteStream.close();
	}
	catch(IOException exception) { data = null;
	}
	
		return (byte[])data;
	}
	
	public final boolean loadFromStore()
	{
		boolean success = true;
	
		RecordStore recordStore = openStore(storeName);
	
		if(recordStore != null)
	{
			try {
				// Record 1 is the only record saveToStore writes. A missing record throws, and an
				// empty one reaches parseRecord as null; both end in false.
				success = parseRecord(recordStore.getRecord(1));
	}
	catch(RecordStoreException exception) {
				success = false;
	}
	}
	
		closeStore(recordStore);
	
		return success;
	}

	private boolean parseRecord(byte adata[])
	{
		boolean success = true;
	
		try {
			ByteArrayInputStream byteStream = new ByteArrayInputStream(adata);
			DataInputStream dataStream = new DataInputStream(byteStream);
	
			int version = dataStream.readInt();
			SlotTable collection = null;
	
			// On a version mismatch the table is left unchanged and false is returned, so
			// loadOrReset rebuilds the store.
			if(version == storeVersion)
	{
				int bytes = dataStream.readInt();
				// The table is replaced before reading, so a truncated record can leave it half
				// filled; loadOrReset then discards it.
				sessions = new Hashtable();
	
				for(int i = 0; i < bytes; i++)
	{
					collection = new SlotTable();
	
					collection.userName = dataStream.readUTF();
					collection.label = dataStream.readUTF();
					collection.qbType = dataStream.readInt();
					collection.qbId = dataStream.readInt();
					collection.cursor = dataStream.readInt();
					collection.loaded = dataStream.readBoolean();
	
					// count() comes from a new SlotTable, so it must equal the count used when the
					// record was written.
					for(int k = 0; k < collection.count(); k++)
	{
						collection.setValue(k, dataStream.readInt());
						collection.setKind(k, dataStream.readInt());
						collection.setSelected(k, dataStream.readBoolean());
						collection.setHidden(k, dataStream.readBoolean());
	}
	
					// Keyed by describe(), the same call getSession uses when it stores a new
					// session.
					sessions.put(collection.describe(), collection);
	}
	} else
	{
				success = false;
	}
	
			dataStream.close();
			byteStream.close();
	}
	catch(IOException exception) { success = false;
	}
	catch(Exception exception) { success = false;
		}
	
		return success;
	}
	
	public final boolean saveToStore()
	{
		boolean success = true;
	
		// Deleting first makes the new record record 1 of an empty store, the id loadFromStore
		// reads.
		deleteStore();
		RecordStore recordStore = openStore(storeName);
	
		if(recordStore != null)
	{
			byte[] data = serialize();
			if(data != null)
	{
				try { recordStore.addRecord(data, 0, data.length);
	} catch(RecordStoreException exception) {
					success = false;
		}
	} else
				success = false;
	}
	
		closeStore(recordStore);
	
		return success;
	}
	
	public final boolean loadOrReset()
	{
		sessions = new Hashtable();
	
		boolean success = loadFromStore();
	
		if(success == false)
	{
			deleteStore();
			sessions = new Hashtable();
	
			success = saveToStore();
	}
	
		return true;
	}
	
	public final SlotTable getSession(ItemCollection playoffHeader)
	{
		BlueMobileMidlet midlet = BlueMobileMidlet.getInstance();
	
		// For example, user bob with type 3 and league 77 gives the key
		// <U:=>bob<QBType:=>3<QBID:=>77.
		String key = (new StringBuffer()).append("<U:=>").append(midlet.Username).append("<QBType:=>").append(playoffHeader.type).append("<QBID:=>").append(playoffHeader.leagueId).toString();
		SlotTable set = (SlotTable)sessions.get(key);
	
		if(set == null)
	{
			set = new SlotTable();
			set.load(playoffHeader);
			set.userName = midlet.Username;
	
			// Stored in memory only; it reaches the record store on the next saveToStore.
			sessions.put(set.describe(), set);
	}
	
		return set;
	}
	
	static
	{
		storeName = ViewModes.sessionStoreName;
	}
	}
