/*
 * Keeps a single in-memory list of HistoryRecord entries in insertion order, capped at 200. The
 * whole list is rewritten to the named store after every addition or removal. load rebuilds the
 * list from that store, so the list is empty until load runs. The query methods group the same
 * list into different views. getContacts gives one UniqueStringList of record urls per contact,
 * getMessages one Contact2 per url for a contact, and getHistory one RecordInfo2 per record of a
 * url. contactSummaries and threadsByKey are cleared and refilled by their queries, so they only
 * reflect the most recent call.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class HistoryStore {

	// using the singleton pattern
	private static HistoryStore instance = new HistoryStore();
	/**
	 * save and load both use this name, so records written by one are found by the other.
	 */
	private static String storeName = "rms_im_history_storage";
	public static HistoryStore getInstance() {
		return instance;
	}
	private HistoryStore() {}

	// flat list of records loaded from store
	private Vector records = new Vector();

	// contact -> UniqueStringList of record urls
	private Hashtable contactSummaries = new Hashtable();

	// record url -> Contact2 built from the record
	private Hashtable threadsByKey = new Hashtable();

	// add a new history record
	public final void addRecord(String protocol, String contact, String url, String name, String dateStr,
		String timeStr, String value, String text, String flags,
		String label, String address, String type, String subject,
		String image, String platform, String altImage) {

		// Null url, name, time, text and subject become empty strings before the record is built,
		// so these fields are saved and compared as strings.
		if (url == null) url = "";
		if (name == null) name = "";
		if (timeStr == null) timeStr = "";
		if (text == null) text = "";
		if (subject == null) subject = "";
		HistoryRecord record = new HistoryRecord(this, protocol, contact, url, name, dateStr, timeStr, value, text,
			flags, label, address, type, subject, image, platform, altImage);
		records.addElement(record);

		// One record is added per call, so dropping the oldest once keeps the list at 200: at 201
		// entries the element at index 0 goes.
		int maxSize = 200;

		// trim if exceed maximum size
		if(records.size() > maxSize) {
			records.removeElementAt(0);
		}
		// Each addition rewrites the entire store, not just the new record.
		save();
	}

	// return one UniqueStringList per contact, holding the urls of its matching records
	public final Vector getContacts(String searchString) {

		Vector contacts = new Vector();
		UniqueStringList list = null;

		// clear summary hashtable
		contactSummaries.clear();

		// iterate records
		for(int i = 0; i < records.size(); i++) {

			HistoryRecord record = (HistoryRecord) records.elementAt(i);

			// A contact gets a list only once one of its records matches, so contacts with no
			// matching record are left out. Later records add their url only if they match too.
			// Matching is a case-sensitive substring test on the label.
			if (contactSummaries.containsKey(record.getContact())) {
				list = (UniqueStringList) contactSummaries.get(record.getContact());
				if (searchString == null || searchString.length() == 0) {
					// empty search string -> return all
					list.addUnique(record.getUrl());
				}
				else {
					// non-empty search string -> search label
					if (searchString != null) {
						if (record.getLabel().indexOf(searchString) > -1) {
							list.addUnique(record.getUrl());
						}
					}
				}
			}
			else {
				boolean isFound = false;
				if (searchString == null || searchString.length() == 0) {
					// empty search string -> return all
					isFound = true;
				}
				else {
					// non-empty search string -> search label
					if (searchString != null && searchString.length() > 0) {
						if (record.getLabel().indexOf(searchString) > -1) {
							isFound = true;
						}
					}
				}
				if (isFound) {
					list = new UniqueStringList();
					list.setName(record.getContact());
					list.addUnique(record.getUrl());
					contactSummaries.put(record.getContact(), list);
				}
			}
		}

		// transfer summaries from hashtable to vector
		Enumeration keys = contactSummaries.keys();
		String key;
		while(keys != null && keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			contacts.addElement(contactSummaries.get(key));
		}

		return contacts;
	}

	// remove messages
	public final void removeRecordsFor(String contact) {

		// A null or empty contact clears every record and both indexes, then saves the empty list.
		if (contact == null || contact.length() == 0) {
			// remove all
			records.removeAllElements();
			contactSummaries.clear();
			threadsByKey.clear();
			save();
			return;
		}

		// Kept records are copied into a new vector rather than removed in place, so the loop
		// index never skips an element.
		Vector tempRecords = new Vector();
		HistoryRecord record = null;
		for (int i = 0; i < records.size(); i++) {
			record = (HistoryRecord) records.elementAt(i);
			if (!record.getContact().equals(contact)) {
				// keep contents not matching
				tempRecords.addElement(record);
			}
		}
		records = tempRecords;

		// remove from contact index
		contactSummaries.remove(contact);

		// persist changes
		save();
	}

	// remove message
	public final void removeMessage(String url) {

		// An empty or null url changes nothing and does not save.
		if (url == null || url.length() <= 0) return;

		Vector tempRecords = new Vector();
		HistoryRecord record = null;
		for (int i = 0; i < records.size(); i++) {
			record = (HistoryRecord) records.elementAt(i);
			if (!record.getUrl().equals(url)) {
				// keep records not matching
				tempRecords.addElement(record);
			}
		}
		records = tempRecords;

		// remove from thread index
		threadsByKey.remove(url);

		// persist changes
		save();
	}

	// get a vector of threads of a contact matching a pattern
	public final Vector getMessages(String contact, String searchString) {
		Vector result = new Vector();
		// The url index is rebuilt for every call, so it holds only this contact's threads
		// matching this search.
		threadsByKey.clear();
		Contact2 thread = null;
		HistoryRecord record = null;
		for (int i = 0; i < records.size(); i++) {
			record = (HistoryRecord) records.elementAt(i);
			if (record.getContact().equals(contact)) {
				// The first matching record of each url supplies the thread's text, label and
				// value; later records with the same url are skipped.
				if (!threadsByKey.containsKey(record.getUrl())) {
					boolean isFound = false;
					if (searchString == null || searchString.length() == 0) {
						// empty search string -> return all
						isFound = true;
					}
					else {
						// non-empty search string -> search label
						if (searchString != null && searchString.length() > 0) {
							if (record.getLabel().indexOf(searchString) > -1) {
								isFound = true;
							}
						}
					}
					if (isFound) {
						thread = new Contact2();
						thread.setText(record.getText());
						thread.setUrl(record.getUrl());
						thread.setLabel(record.getLabel());
						thread.setValue(record.getValue());
						threadsByKey.put(record.getUrl(), thread);
					}
				}
			}
		}
		Enumeration keys = threadsByKey.keys();
		String key;
		while(keys != null && keys.hasMoreElements()) {
			key = (String) keys.nextElement();
			result.addElement(threadsByKey.get(key));
		}
		return result;
	}

	// get a vector of records matching a url
	public final Vector getHistory(String url) {
		// Records come back oldest first, with fields renamed: the record's value becomes the
		// name, its label the value, and its text the description.
		Vector result = new Vector();
		HistoryRecord record = null;
		RecordInfo2 recordInfo = null;
		for (int i = 0; i < records.size(); i++) {
			record = (HistoryRecord) records.elementAt(i);
			if (record.getUrl() == null) continue;
			if (record.getUrl().equals(url)) {
				recordInfo = new RecordInfo2();
				recordInfo.setName(record.getValue());
				recordInfo.setValue(record.getLabel());
				recordInfo.setType(record.getType());
				recordInfo.setDescription(record.getText());
				result.addElement(recordInfo);
			}
		}

		return result;
	}

	// save records to store
	private void save() {
		int version = 1;
		// The store is written with version 1, the only version load accepts.
		RecordWriter output = RmsStore.createWriter(storeName, (short) version);
		HistoryRecord record;

		try {
			// save number of records
			output.writeInt(records.size());

			// loop and save records
			Enumeration recordsEnum = records.elements();
			while(recordsEnum.hasMoreElements()) {
				record = (HistoryRecord) recordsEnum.nextElement();

				output.writeUTF(record.getProtocol());
				output.writeUTF(record.getContact());
				output.writeUTF(record.getUrl());
				output.writeUTF(record.getName());
				output.writeUTF(record.getDateStr());
				output.writeUTF(record.getTimeStr());
				output.writeUTF(record.getValue());
				output.writeUTF(record.getText());
				output.writeUTF(record.getFlags());
				output.writeUTF(record.getLabel());
				output.writeUTF(record.getAddress());
				output.writeUTF(record.getType());
				output.writeUTF(record.getSubject());
				output.writeUTF(record.getImage());
				output.writeUTF(record.getPlatform());
				output.writeUTF(record.getAltImage());
			}
		} catch(IOException ioex) {
		} finally {
			try {
				output.close();
			} catch(IOException ioex2) {
			}
		}
	}

	// load records from store
	public final void load() {
		int recordCount;
		HistoryRecord record;

		VersionedDataInput input = null;
		try {
			// clean slate
			records.removeAllElements();

			input = RmsStore.createReader(storeName);
			// A store with any other version is ignored and loads nothing.
			if (input.isVersion((short) 1)) {
				// read number of records
				recordCount = input.readInt();
	
				// loop and add in the records
				for(int i = 0; i < recordCount; i++) {
					String protocol = input.readUTF();
					String contact = input.readUTF();
					String url = input.readUTF();
					String name = input.readUTF();
					String dateStr = input.readUTF();
					String timeStr = input.readUTF();
					String value = input.readUTF();
					String text = input.readUTF();
					String flags = input.readUTF();
					String label = input.readUTF();
					String address = input.readUTF();
					String type = input.readUTF();
					String subject = input.readUTF();
					String image = input.readUTF();
					String platform = input.readUTF();
					String altImage = input.readUTF();
					record = new HistoryRecord(this, protocol, contact, url, name, dateStr, timeStr, value, text, flags, label, address, type, subject, image, platform, altImage);
					records.addElement(record);
				}
			}

		} catch(Exception rex) {
		} finally {
			if (input != null) {
				try {
					input.close();
				} catch(Exception cex) {
				}
			}
		}
	}

}
