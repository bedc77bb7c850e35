package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Sub-Manager for handling file transfers.
 *
 */
public final class FileTransferManager {

	/** Photos directory. */
	public static String photosDir = System.getProperty("fileconn.dir.photos");

	/** Storage name for transfer. */
	private static String storageName = "rms_im_filetransfer_storage";

	/** All file transfers. */
	private Hashtable transfers = new Hashtable();

	/** Transfer order related to {@link #transfers}. */
	private Vector transferOrder = new Vector();
	
	/** Link to chat form. */
	private ChatScreen chatForm;
	
	/**
	 * Notify form.
	 *
	 * @param fileTransferInfo
	 *            info.
	 */
	private void notifyChange(FileTransferInfo fileTransferInfo) {
		if (this.chatForm != null) {
			this.chatForm.onTransferChanged(fileTransferInfo);
		}
	}

	/**
	 * Add new transfer info.
	 *
	 * @param getTransferInfo
	 *            outgoing/incoming info.
	 */
	public void addTransfer(FileTransferInfo getTransferInfo) {
		// Every add is saved at once. Once the list passes 200 entries, one oldest entry is
		// evicted per add, so a full list stays at 200.
		this.transfers.put(getTransferInfo.getSessionId(), getTransferInfo);
		this.transferOrder.addElement(getTransferInfo.getSessionId());

		if (this.transferOrder.size() > 200) {
			String remove = (String) this.transferOrder.elementAt(0);
			// An empty oldest key is left in place and nothing is evicted on this add.
			if (remove != null && remove.length() > 0) {
				if (this.transfers.containsKey(remove)) {
					this.transfers.remove(remove);
				}
				this.transferOrder.removeElementAt(0);
			}
		}
		save();
	}

	/**
	 * Get all transfers.
	 *
	 * @return transfers
	 */
	public Vector getTransfers() {
		// The result is oldest first, matching the add order kept in transferOrder.
		Vector elements = new Vector(this.transferOrder.size());
		for (int i = 0; i < this.transferOrder.size(); i++) {
			String orderingKey = (String) this.transferOrder.elementAt(i);
			FileTransferInfo transfer = (FileTransferInfo) this.transfers.get(orderingKey);
			elements.addElement(transfer);
		}
		return elements;
	}

	/**
	 * Get a specified transfer def.
	 *
	 * @param getTransferDefSessionId
	 *            session id to use as key.
	 * @return transfer def.
	 */
	public FileTransferInfo getTransfer(String getTransferDefSessionId) {
		if (this.transfers.containsKey(getTransferDefSessionId)) {
			return (FileTransferInfo) this.transfers.get(getTransferDefSessionId);
		}
		return null;
	}

	/**
	 * Find def by request id.
	 *
	 * @param getTransferByFileNameFileName
	 *            request id.
	 * @return def.
	 */
	private FileTransferInfo findByFileName(String getTransferByFileNameFileName) {
		// Matches on request id, despite the method and parameter names. If several transfers
		// share an id, the one returned depends on Hashtable enumeration order.
		FileTransferInfo info = null;
		for (Enumeration transferDefEnumeration = this.transfers.elements(); transferDefEnumeration.hasMoreElements();) {
			FileTransferInfo tmpInfo = (FileTransferInfo) transferDefEnumeration.nextElement();
			if (tmpInfo.getRequestId() != null && tmpInfo.getRequestId().equals(getTransferByFileNameFileName)) {
				info = tmpInfo;
				break;
			}
		}
		return info;
	}

	/**
	 * Get the index of the transfer by its session id.
	 *
	 * @param indexOfTransferSessionId
	 *            session id of the transfer.
	 * @return index.
	 */
	public int indexOf(String indexOfTransferSessionId) {
		// Returns -1 for an unknown session id.
		FileTransferInfo transfer = getTransfer(indexOfTransferSessionId);
		if (transfer != null) {
			return this.transferOrder.indexOf(transfer.getSessionId());
		}
		return -1;
	}

	/**
	 * Get a specified transfer def.
	 *
	 * @param getTransferAtI
	 *            index.
	 * @return def.
	 */
	public FileTransferInfo getTransferAt(int getTransferAtI) {
		// The upper bound is checked against the map size. Callers must pass a non-negative index.
		if (getTransferAtI >= this.transfers.size()) {
			return null;
		}
		String key = (String) this.transferOrder.elementAt(getTransferAtI);
		return (FileTransferInfo) this.transfers.get(key);
	}

	/**
	 * Store a received transfer chunk.
	 *
	 * @param streamSnSessionId
	 *            session id.
	 * @param streamSnProbId
	 *            packet number.
	 * @param streamSnValue
	 *            data.
	 */
	public void onChunk(String streamSnSessionId, int streamSnProbId, String streamSnValue) {
		// Chunks for unknown sessions are dropped. Nothing here is saved, so received chunks live
		// only in memory.
		FileTransferInfo transfer = getTransfer(streamSnSessionId);
		if (transfer != null) {
			if (transfer.getType() == 1) {
				return;
			}
			Vector localOptions = transfer.getOptions();
			if (localOptions == null) {
				localOptions = new Vector();
				transfer.setOptions(localOptions);
			}
			// The sequence must rise. Example: with 3 recorded, an incoming 3 or 2 sets type 5 and
			// stops, while 0 is always accepted and resets the recorded value.
			if (streamSnProbId <= transfer.getSequence() && streamSnProbId != 0) {
				// Transfer aborted.
				transfer.setType(5);
				save();
				Log.logMessage("XMPP file transfer error OUT OF SEQ");
				return;
			}
			// The sequence still advances after type 5, but the chunk is no longer stored.
			transfer.setSequence(streamSnProbId);
			if (streamSnValue != null && streamSnValue.length() > 0
					&& transfer.getType() != 5) {
				// Chunks are kept as separate base64 strings in arrival order; writeFile decodes
				// them one by one.
				localOptions.addElement(streamSnValue);
				notifyChange(transfer);
			}
		}
	}

	/**
	 * Build a result stanza.
	 *
	 * @param streamId
	 *            stanza id.
	 * @param fullJid
	 *            jid of the counterpart.
	 * @return stanza.
	 */
	private static String buildResultIq(String streamId, String fullJid) {
		// A bare result iq that acknowledges the request with the given id.
		String result = "";
		result = result + "<iq id=\"" + XmlEscaper.escape(streamId) + "\" to=\"" + XmlEscaper.escape(fullJid) + "\" from=\""
				+ AppOptions.account.getFullJid() + "\" type=\"result\">";
		result = result + "</iq>";
		return result;
	}

	/**
	 * Sign transf dec.
	 *
	 * @param transferDef
	 *            transfer def.
	 */
	public void sendAuthError(FileTransferInfo transferDef) {
		// Reuses the offer's request id, so the error is paired with that offer on the other side.
		String streamId = transferDef.getRequestId();
		String fullJid = transferDef.getRemoteJid();

		String result = "";
		result = result + "<iq id=\"" + XmlEscaper.escape(streamId) + "\" to=\"" + XmlEscaper.escape(fullJid) + "\" from=\""
				+ AppOptions.account.getFullJid() + "\" type=\"error\">";

		// Send auth error.
		result = result + "<error code=\"403\" type=\"AUTH\"><forbidden xmlns=\"urn:ietf:params:xml:ns:xmpp-stanzas\"/></error>";

		result = result + "</iq>";
		AppOptions.display.send(result);
		notifyChange(transferDef);
	}

	/**
	 * Sign transfer request.
	 *
	 * @param transferDef
	 *            transfer def.
	 */
	public void sendResponse(FileTransferInfo transferDef) {
		String streamId = transferDef.getRequestId();
		String fullJid = transferDef.getRemoteJid();

		SiStanza siStanza = new SiStanza(false);

		String result = "";
		// When not a "set", the request id is reused so the reply matches the offer.
		String type = siStanza.isProfile() ? "set" : "result";
		if (siStanza.isProfile()) {
			// A set stanza gets a fresh id.
			streamId = MessageRecord.nextId();
		}
		result = result + "<iq id=\"" + XmlEscaper.escape(streamId) + "\" to=\"" + XmlEscaper.escape(fullJid) + "\" from=\""
				+ AppOptions.account.getFullJid() + "\" type=\"" + type + "\">";

		result = result + siStanza.toXml();
		result = result + "</iq>";
		AppOptions.display.send(result);
		notifyChange(transferDef);
	}

	/**
	 * Send open request.
	 *
	 * @param transferDef
	 *            transfer def.
	 */
	public static void sendOpenRequest(FileTransferInfo transferDef) {
		String streamId = transferDef.getRequestId();
		// The iq is addressed to the value held in fileId, not to the remote JID.
		String fullJid = transferDef.getFileId();

		SiStanza siStanza = new SiStanza(true);
		siStanza.setSessionId(transferDef.getSessionId());
		siStanza.setExtension(transferDef);

		String result = "";
		result = result + "<iq id=\"" + streamId + "\" to=\"" + fullJid + "\" from=\""
				+ AppOptions.account.getFullJid() + "\" type=\"set\">";
		result = result + siStanza.toXml();
		result = result + "</iq>";
		AppOptions.display.send(result);
	}

	/**
	 * Send IBB open request for the transfer with the given request id.
	 *
	 * @param requestId
	 *            request id of the transfer.
	 * @param fullJid
	 *            the jid to send it to.
	 */
	public void sendIbbOpenRequest(String requestId, String fullJid) {
		// Unknown request ids send nothing.
		FileTransferInfo transfer = findByFileName(requestId);
		if (transfer != null) {
			IbbStanza ibbStanza = new IbbStanza(true);
			ibbStanza.setBlockSize(IbbStanza.BLOCK_SIZE);
			// As for an incoming open (onOpenAck), percent holds the block size streamFile sends.
			transfer.setPercent(IbbStanza.BLOCK_SIZE);
			ibbStanza.setSessionId(transfer.getSessionId());

			String result = "";
			// The iq id is the transfer's stream id, which is the value onIbbOpen looks transfers
			// up by.
			result = result + "<iq id=\"" + transfer.getStreamId() + "\" to=\"" + fullJid + "\" from=\""
					+ AppOptions.account.getFullJid() + "\" type=\"set\">";
			result = result + ibbStanza.toXml();
			result = result + "</iq>";
			AppOptions.display.send(result);
		}
	}

	/**
	 * Start streaming the transfer whose IBB stream was opened.
	 *
	 * @param modificatorValue
	 *            - the stream ID
	 */
	public final void onIbbOpen(String modificatorValue) {
		String sid = modificatorValue;
		FileTransferInfo info = null;
		for (Enumeration transferDefEnumeration = this.transfers.elements(); transferDefEnumeration.hasMoreElements();) {
			FileTransferInfo tmpInfo = (FileTransferInfo) transferDefEnumeration.nextElement();
			if (tmpInfo.getStreamId() != null && tmpInfo.getStreamId().equals(sid)) {
				info = tmpInfo;
				break;
			}
		}
		// A non-empty display name is required; it holds the local path of the file to send.
		if (info == null || info.getDisplayName() == null || info.getDisplayName().length() <= 0) {
			return;
		}

		try {
			// Only type 6 moves to 2, so a repeated open for the same stream is ignored.
			if (info.getType() != 6) {
				return;
			}
			// Type 2 is set and saved before the thread starts, because streamFile only keeps
			// sending while the type stays 2.
			info.setType(2);
			ImManager.getInstance().getFileTransfer().save();
			notifyChange(info);

			// Streaming runs on its own thread since streamFile pauses one second per block.
			new Thread(new IbbOpenTask(this, info)).start();
		} catch (Exception e) {
			Log.logException("onSendOutboundIBBOpen error", e);
		}
	}

	/**
	 * Send IBB close request.
	 *
	 * @param transferDefSessionId
	 *            transfer def's sessionId.
	 * @param fullJid
	 *            the jid to send it to.
	 */
	public static void sendIbbCloseRequest(String transferDefSessionId, String fullJid) {
		// A fresh id is used, since nothing is matched against the reply.
		String streamId = MessageRecord.nextId();

		IbbStanza ibbStanza = new IbbStanza(false);
		ibbStanza.setSessionId(transferDefSessionId);

		String result = "";
		result = result + "<iq id=\"" + streamId + "\" to=\"" + fullJid + "\" from=\""
				+ AppOptions.account.getFullJid() + "\" type=\"set\">";
		result = result + ibbStanza.toXml();
		result = result + "</iq>";
		AppOptions.display.send(result);
	}

	/**
	 * Write data to a file. Requires that all items are in base 64. No other check is made.
	 *
	 * @param writeFileFileName
	 *            file name.
	 * @param writeFileTransferInfo
	 *            defnition.
	 * @return true on success.
	 */
	private boolean writeFile(String writeFileFileName, FileTransferInfo writeFileTransferInfo) {
		boolean result = true;
		FileConnection fc = null;
		OutputStream os = null;
		try {
			if (!writeFileFileName.startsWith("file:")) {
				writeFileFileName = "file:///" + writeFileFileName;
			}
			fc = (FileConnection) Connector.open(writeFileFileName, Connector.READ_WRITE);
			if (!fc.exists()) {
				fc.create();
			} else {
				// An existing file is emptied first, so the old contents never trail the new data.
				fc.truncate(0);
			}
			os = fc.openOutputStream();
			Vector localOptions = writeFileTransferInfo.getOptions();
			for (int i = 0; i < localOptions.size(); i++) {
				String writeFileDataBase64 = null;
				// A null chunk writes getPercent() zero bytes in its place. Example: block size
				// 4096 gives 4096 zeros.
				byte[] writeFileData = new byte[writeFileTransferInfo.getPercent()];

				// Decode the data stream piece for piece.
				if ((writeFileDataBase64 = (String) localOptions.elementAt(i)) != null) {
					// Each chunk is decoded alone because each one is a separately padded base64
					// string.
					writeFileData = Base64.decode(writeFileDataBase64);
				}
				os.write(writeFileData);
			}
			os.flush();
		} catch (Exception ex) {
			Log.logException("XMPP writeFile exception", ex);
			// On failure a partly written file may remain. Close errors below are logged but do
			// not change the result.
			result = false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				if (fc != null) {
					fc.close();
				}
			} catch (Exception e) {
				Log.logException("XMPP writeFile exception", e);
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * List the files in the photos directory.
	 *
	 * @return file infos.
	 */
	public Vector listFiles() {
		FileConnection fc = null;
		Vector result = new Vector();
		String dir = photosDir;
		try {
			// The directory comes from the "fileconn.dir.photos" system property.
			if (!dir.startsWith("file:")) {
				dir = "file:///" + dir;
			}
			fc = (FileConnection) Connector.open(dir);
			Log.logMessage("List of files and directories under paht:" + dir);
			Enumeration e = fc.list();
			while (e.hasMoreElements()) {
				// FileConnection will be used to display file properties
				String itemName = (String) e.nextElement();
				FileConnection item = (FileConnection) Connector.open(dir + itemName);
				try {
				// Directories are logged only; just plain files become entries.
				if (item.isDirectory()) {
					Log.logMessage("\tDirectory Name: " + itemName);
				} else {
					Log.logMessage("\tFile Name: " + itemName + "\tSize: " + item.fileSize());
					FileTransferInfo fti = new FileTransferInfo();
					fti.setFileName(itemName);
					fti.setFileSize(item.fileSize());
					// The display name is the full file URL, later used as the path to send.
					fti.setDisplayName(dir + itemName);
					result.addElement(fti);
				}
				} finally {
					item.close();
				}
			}
		} catch (IOException ex) {
			// Items found before the failure are still returned.
			Log.logException("XMPP getFiles exception", ex);
			ex.printStackTrace();
		} finally {
			if (fc != null) {
				try {
					fc.close();
				} catch (IOException ex) {
					Log.logException("XMPP getFiles exception", ex);
				}
			}
		}
		return result;
	}

	/**
	 * Update a request id target with a def in error.
	 *
	 * @param errorCode
	 *            error.
	 * @param sessionId
	 *            request id.
	 */
	public void setTransferError(String errorCode, String sessionId) {
		FileTransferInfo transfer = null;
		// A "403" error sets type 1; any other error code, including null, sets type 5.
		int newType = 5;

		if (errorCode != null && errorCode.equals("403")) {
			transfer = findByFileName(sessionId);
			newType = 1;
		} else {
			transfer = findByFileName(sessionId);
		}
		if (transfer != null) {
			transfer.setType(newType);
			ImManager.getInstance().getFileTransfer().save();
			notifyChange(transfer);
		}
	}

	/**
	 * Get percent string.
	 *
	 * @param fileTransferInfo
	 *            transfer defnition.
	 * @return percent.
	 */
	public static String getProgressPercent(FileTransferInfo fileTransferInfo) {
		try {
			int sequence = fileTransferInfo.getSequence();
			int blockSize = fileTransferInfo.getPercent();
			long fileSize = fileTransferInfo.getFileSize();
			// The product is computed in int before widening. Example: sequence 9, block 4096 and
			// size 100000 give 36864 / 100000, shown as "36%".
			double currentCount = sequence * blockSize;
			double percent = (currentCount / fileSize) * 100D;
			return "" + ((int) percent) + "%";
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * Create new stream id.
	 *
	 * @return random.
	 */
	public static String newStreamId() {
		// The prefixes keep stream, query and iq ids apart from each other and from plain message
		// ids.
		return "ftstr-" + MessageRecord.nextId();
	}

	/**
	 * Create new query id.
	 *
	 * @return random.
	 */
	public static String newQueryId() {
		return "ftqid-" + MessageRecord.nextId();
	}

	/**
	 * Create new query id.
	 *
	 * @return random.
	 */
	public static String newIqId() {
		return "ftqiid-" + MessageRecord.nextId();
	}

	/**
	 * File transfer complete.
	 *
	 * @param streamId
	 *            stanza id.
	 * @param fullJid
	 *            jid.
	 * @param sessionId
	 *            transfer def.
	 */
	public void onFileComplete(String streamId, String fullJid, String sessionId) {
		FileTransferInfo fileTransferDef = getTransfer(sessionId);
		FileTransferInfo transferDef = fileTransferDef;
		if (transferDef != null) {
			// Complete file: chunks 0 to the last sequence number cover the size.
			if (transferDef.getType() == 3 && ((transferDef.getSequence() + 1) * transferDef.getPercent()) >= transferDef.getFileSize()) {
				FileTransferInfo newFile = getTransfer(transferDef.getSessionId());
				if (newFile != null && newFile.getOptions() != null) {
					// Only the last path segment of the offered name is kept, so the file always
					// lands directly in photosDir.
					String localName = baseName(newFile.getFileName());
					String fileName = photosDir + localName;
					boolean result = localName != null && writeFile(fileName, newFile);
					if (result) {
						Log.logMessage("XMPP file write to " + fileName + " result: " + result);
						newFile.setType(4);
						// Changed display name may be new fullpath to file.
						newFile.setDisplayName(fileName);
						ImManager.getInstance().getFileTransfer().save();
						notifyChange(newFile);
					} else {
						newFile.setType(5);
						ImManager.getInstance().getFileTransfer().save();
						notifyChange(newFile);
						Log.logMessage("XMPP file write to " + fileName + " result: " + result);
					}
				}
			} else if (transferDef.getType() != 5) {
				// Did not finish.
				transferDef.setType(1);
				notifyChange(transferDef);
				ImManager.getInstance().getFileTransfer().save();
			}
		}
		// The result iq is sent even when the session is unknown.
		String result = buildResultIq(streamId, fullJid);
		AppOptions.display.send(result);
	}

	/**
	 * Get the last path segment of a file name.
	 *
	 * @param name
	 *            file name.
	 * @return name without directories, or null if nothing usable remains.
	 */
	private static String baseName(String name) {
		if (name == null) {
			return null;
		}
		// Both separators count. Example: "a/b\\c.jpg" gives "c.jpg"; "", "." and ".." give null.
		int cut = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
		String base = name.substring(cut + 1);
		if (base.length() == 0 || base.equals(".") || base.equals("..")) {
			return null;
		}
		return base;
	}

	/**
	 * Chunk size update during transfer.
	 *
	 * @param streamId
	 *            stanza id.
	 * @param fullJid
	 *            jid.
	 * @param sessionId
	 *            session id.
	 * @param percent
	 *            block size.
	 */
	public void onOpenAck(String streamId, String fullJid, String sessionId, int percent) {
		FileTransferInfo transfer = getTransfer(sessionId);
		if (transfer != null) {
			// The percent field holds the block size from the open, not a percentage.
			transfer.setPercent(percent);
			transfer.setType(3);
			ImManager.getInstance().getFileTransfer().save();
		}
		// Acknowledged even when the session is unknown.
		String result = buildResultIq(streamId, fullJid);
		AppOptions.display.send(result);
	}

	/**
	 * Got transfer offer.
	 *
	 * @param requestId
	 *            stanza id.
	 * @param fullJid
	 *            jid of counter part.
	 * @param sessionId
	 *            session id.
	 * @param fileSize
	 *            file size of transfer.
	 * @param fileName
	 *            of file.
	 */
	public void offerIncoming(String requestId, String fullJid, String sessionId, long fileSize, String fileName) {
		FileTransferInfo newTransfer = new FileTransferInfo();
		newTransfer.setRequestId(requestId);
		newTransfer.setRemoteJid(fullJid);
		newTransfer.setSessionId(sessionId);
		newTransfer.setFileSize(fileSize);
		newTransfer.setFileName(fileName);
		addTransfer(newTransfer);
		boolean showNew = true;
		// If this chat screen is already the current one, it is only refreshed and no notice is
		// added.
		if (chatForm != null && BlueMobileMidlet.getInstance().IM().getChatForm() == chatForm) {
			chatForm.refresh();
			showNew = false;
		}
		if (showNew) {
			// Open new.
			if (chatForm == null) {
				chatForm = ChatScreen.create(BlueMobileMidlet.getInstance().IM(), null);
			} else {
				chatForm.setContact((String) null);
				chatForm.refresh();
				BlueMobileMidlet.getInstance().IM().setChatForm(chatForm);
			}
			String buildString = BlueUtils.replaceFirst(Strings.vB, "{0}", ImManager.getInstance().getNameForJid(ImManager.stripResource(fullJid)));
			buildString = buildString + " \n" + Strings.wp;						
			// The notice carries the session id so the user's answer can be tied back to this
			// transfer.
			chatForm.addNotice(Strings.tt, buildString, newTransfer.getSessionId());
		}
	}

	/**
	 * Launch the chat screen from im display manager.
	 *
	 * @param displayStartChat
	 *            chat id.
	 */
	public void removeContact(String displayStartChat) {
		if (chatForm == null) {
			chatForm = ChatScreen.create(BlueMobileMidlet.getInstance().IM(), displayStartChat);
		} else {
			chatForm.setContact(displayStartChat);
			chatForm.refresh();
			BlueMobileMidlet.getInstance().IM().setChatForm(chatForm);
		}
	}

	/**
	 * Remove transfer info.
	 *
	 * @param removeAtI
	 *            index.
	 */
	public void removeAt(int removeAtI) {
		// Indexes into the add order; negative or too-large indexes are ignored.
		if (removeAtI >= this.transfers.size() || removeAtI < 0) {
			return;
		}
		String fullJid = (String) this.transferOrder.elementAt(removeAtI);
		this.transfers.remove(fullJid);
		this.transferOrder.removeElementAt(removeAtI);
		save();
	}

	/**
	 * Clear all related info. Use carefully, this will not ask for confirmation.
	 */
	public void clearAll() {
		this.transferOrder.removeAllElements();
		this.transfers.clear();
		save();
	}

	/**
	 * Save all.
	 */
	public void save() {
		// Version 1 layout: count, then per entry the key and ten fields, in the same order that
		// load reads them. Sequence, block size and received chunks are not stored. Errors are
		// ignored.
		RecordWriter writer = RmsStore.createWriter(storageName, (short) 1);
		try {
			writer.writeInt(this.transferOrder.size());
			for (Enumeration keysEnumeration = this.transferOrder.elements(); keysEnumeration.hasMoreElements();) {
				String key = (String) keysEnumeration.nextElement();
				writer.writeUTF(key);
				FileTransferInfo info = (FileTransferInfo) this.transfers.get(key);
				if (info != null) {
					writer.writeUTF(info.getFileName());
					writer.writeLong(info.getFileSize());
					writer.writeUTF(info.getDescription());
					writer.writeInt(info.getType());
					writer.writeUTF(info.getSessionId());
					writer.writeUTF(info.getRequestId());
					writer.writeUTF(info.getStreamId());
					writer.writeUTF(info.getRemoteJid());
					writer.writeUTF(info.getDisplayName());
					writer.writeUTF(info.getFileId());
				}
			}
		} catch (IOException e) {
			// move along
		} finally {
			try {
				writer.close();
			} catch (IOException e) {
				// move along
			}
		}
	}

	/**
	 * Load all.
	 */
	public void load() {
		try {
			// Cleared first, so a failed or other-version read leaves an empty or partial list
			// rather than stale entries.
			this.transferOrder.removeAllElements();
			this.transfers.clear();
			VersionedDataInput reader = RmsStore.createReader(storageName);
			try {
			if (reader.isVersion((short) 1)) {
				int count = reader.readInt();
				for (int i = 0; i < count; i++) {
					String key = reader.readUTF();
			    String fileName = reader.readUTF();
			    long fileSize = reader.readLong();
			    String description = reader.readUTF();
			    int type = reader.readInt();
			    String sessionId = reader.readUTF();
			    String requestId = reader.readUTF();
			    String streamId = reader.readUTF();
			    String remoteJid = reader.readUTF();
			    String displayName = reader.readUTF();
			    String fileId = reader.readUTF();
					this.transferOrder.addElement(key);
					FileTransferInfo info = new FileTransferInfo();
			    info.setFileName(fileName);
			    info.setFileSize(fileSize);
			    info.setDescription(description);
			    info.setType(type);
			    info.setSessionId(sessionId);
			    info.setRequestId(requestId);
			    info.setStreamId(streamId);
			    info.setRemoteJid(remoteJid);
			    info.setDisplayName(displayName);
			    info.setFileId(fileId);
					this.transfers.put(key, info);
				}
			}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// move along
		}
	}

	/**
	 * File streaming.
	 *
	 * @param fileManager
	 *            use this manager to retrieve its status and post updates.
	 * @param localFileName
	 *            send this file.
	 * @param seqPerSession
	 *            packet size.
	 * @param currentSessionFileId
	 *            current session.
	 * @param fullJid
	 *            jid to send stream to.
	 * @throws IOException
	 *             file error.
	 */
	static void streamFile(FileTransferManager fileManager, String localFileName, int seqPerSession, String currentSessionFileId, String fullJid) throws IOException {
		FileConnection fc = null;
		InputStream is = null;
		try {
			FileTransferInfo newFile = fileManager.getTransfer(currentSessionFileId);

			fc = (FileConnection) Connector.open(localFileName);

			is = fc.openInputStream();
			long fileSize = fc.fileSize();
			// FileConnection.fileSize returns -1 when the file is missing or unreadable.
			if (fileSize == -1) {
				throw new IOException("file does not exist or is not accessable");
			}

			int seq = 0;
			long bytesSent = 0;
			boolean endOfStream = false;
			// Sending stops once the type leaves 2. In that case no close is sent and the type is
			// left as it was.
			while (!endOfStream && newFile.getType() == 2) {
				long toSend = fileSize - bytesSent;
				if (toSend > seqPerSession) {
					toSend = seqPerSession;
				}
				// Example: size 10000 and block 4096 send 4096, 4096 and 1808 bytes as seq 0 to 2.
				// The next buffer is empty, so read returns 0 and ends the stream.
				byte[] buffer = new byte[(int) toSend];

				int result = is.read(buffer);
				if (result > 0) {
					if (result < buffer.length) {
						byte[] part = new byte[result];
						System.arraycopy(buffer, 0, part, 0, result);
						buffer = part;
					}
					String diffToBase64Encoding = Base64.encode(buffer);
					IbbDataPacket dataPacket = new IbbDataPacket();
					dataPacket.setData(diffToBase64Encoding);
					dataPacket.setSeq(seq);
					dataPacket.setSid(currentSessionFileId);
					String messageStreamId = MessageRecord.nextId();
					String data = "";
					data = data + "<message id=\"" + messageStreamId + "\" to=\"" + fullJid + "\"" + " from=\""
							+ AppOptions.account.getFullJid() + "\">";
					data = data + dataPacket.toXml();
					data = data + "</message>";

					AppOptions.display.send(data);

					newFile.setSequence(seq);
					fileManager.notifyChange(newFile);
					try {
						// Pauses one second per block.
						Thread.sleep(1000L);
					} catch (InterruptedException ex1) {
						ex1.printStackTrace();
					}
					bytesSent += result;
					seq++;
				} else {
					endOfStream = true;
					break;
				}
			}
			// Only a complete send closes the stream and sets type 4.
			if (endOfStream) {
				sendIbbCloseRequest(currentSessionFileId, fullJid);
				newFile.setType(4);
				ImManager.getInstance().getFileTransfer().save();
			}
			fileManager.notifyChange(newFile);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (fc != null) {
					fc.close();
				}
			} catch (Exception ex) {
				Log.logException("XMPP getFileDataString finally error.", ex);
				ex.printStackTrace();
			}
		}
	}

}
