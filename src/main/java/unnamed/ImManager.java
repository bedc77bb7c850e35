package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.IOException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Manages the IM connection: account settings, roster, presence, chat messages
 * and file transfer.
 */
public final class ImManager implements IntCallback2 {

    /**
     * The serviceName.
     */
    public static String serviceName = "SIM";

    /**
     * The searchHost.
     */
    public static String searchHost = "search.chat-service.example";

    /**
     * The statusListStorage.
     */
    private static String statusListStorage = "rms_im_statuslist_storage";

    /**
     * The myStatusStorage.
     */
    private static String myStatusStorage = "rms_im_mystatus_storage";

    /**
     * The settings.
     */
    private java.util.Hashtable settings;

    /**
     * The chatSettings.
     */
    private FastpathRoom chatSettings;

    /**
     * The fileTransfer.
     */
    private FileTransferManager fileTransfer;

    /**
     * The lastMessageId.
     */
    private String lastMessageId;

    /**
     * The connected.
     */
    private boolean connected = false;

    /**
     * The pingEnabled.
     */
    private boolean pingEnabled;

    /**
     * The savedStatus.
     */
    private String savedStatus;

    /**
     * The midlet.
     */
    private BlueMobileMidlet midlet;

    /**
     * The connection.
     */
    private IMManager connection = null;

    /**
     * The initialStatusListPending.
     */
    private boolean initialStatusListPending = true;

    /**
     * The initialMyStatusPending.
     */
    private boolean initialMyStatusPending = true;

    /**
     * The instance.
     */
    private static ImManager instance = new ImManager();

    /**
     * The username.
     */
    private String username;

    /**
     * The serverTimeOffset.
     */
    private long serverTimeOffset = 0;

    /**
     * The listener.
     */
    private LoginController listener;

    /**
     *Retrieves a setting from the stored configuration data
     * @param  String      key to to look up the config data with
     * @return String      value of the configuration setting
     */
    public final String getSetting(String key) {
    	return (String) this.settings.get(key);
    }
    
    /**
     *Saves a setting to the configuration data
     * @param  String value string to be saved as a configuration setting
     * @param  String key key to reference the value with
     */
    public final void saveSetting(String value,String key) {
       this.settings.put(key, value);
       RecordWriter stream = RmsStore.createWriter(statusListStorage, (short)1);
       
       try {
		stream.writeInt(this.settings.size());
		   Enumeration en = this.settings.keys();

		   while(en.hasMoreElements()) {
		     String k = (String)en.nextElement();
		     String v = (String)this.settings.get(k);
		
		     stream.writeUTF(k);
		     stream.writeUTF(v);
		   } 
       } catch (IOException e) {
       } finally
       {
			try {
				stream.close();
			} catch (IOException e) {
				
			}
       }
    }

    /**
     *gets the associated chats
     * @return FastpathRoom  
     */
    public final FastpathRoom getChatSettings() {
    	return this.chatSettings;
    }

    /**
     *gets the associated file transfer
     * @return FileTransferManager  
     */
    public final FileTransferManager getFileTransfer() {
    	return this.fileTransfer;
    }

    /**
     *determines if there is an active connection
     * @return boolean   
     */
    public final boolean isConnected() {
    	return this.connected;
    }
    /**
     *Marks the connection as closed; the argument is ignored
     * @param boolean   
     */
    public final void setConnected(boolean connected) {
    	this.connected = false;
    }

    /**
     *singleton for Im connection, ensures only one instance exists of the class
     * @return ImManager   
     */
    public static ImManager getInstance() {
    	return instance;
    }

    /**
     * This class is singleton
     */
    private ImManager() {
    	this.chatSettings = new FastpathRoom();
    	this.fileTransfer = new FileTransferManager();
    	this.loadStatusList();
    	VersionedDataInput stream;
		
    	try {
    		stream = RmsStore.createReader(myStatusStorage);
    		
    		if(stream.isVersion((short)1)) {
    			this.savedStatus = stream.readUTF();
    		}
    		stream.close();
		
    	} catch (Exception e) {
    
    	}
    	this.fileTransfer.load();
    }

    /**
     *Sets up the account and server settings for the given midlet and connection mode
     * @param BlueMobileMidlet midlet 
     * @param IMManager connection 
     * @param int mode 
     */
    public final void login(BlueMobileMidlet midlet,IMManager connection, int mode) {
    	this.midlet = midlet;
    	this.username = midlet.Username;
    	this.connection = connection;
    	// The MIDlet properties BM-XMPP-Host / BM-XMPP-Port point a run elsewhere.
    	if (mode == 2) {
            AppOptions.proxy = TelekursManager.getSetting("BM-XMPP-Host", "im.partner-service.example");
            AppOptions.serverHost = AppOptions.proxy;
            AppOptions.host = AppOptions.proxy;
    	} else {
            AppOptions.proxy = TelekursManager.getSetting("BM-XMPP-Host", "chat-service.example");
            AppOptions.serverHost = AppOptions.proxy;
            AppOptions.host = TelekursManager.getSetting("BM-XMPP-Host", "office.chat-service.example");
    	}

    	AppOptions.account = new RosterItem(BlueMobileMidlet.getInstance().Username + "@" + AppOptions.serverHost);
    	
    	AppOptions.account.setResource("blackberry");
    	AppOptions.setPassword(BlueMobileMidlet.getInstance().Password);
    	AppOptions.secure = false;
    	AppOptions.port = TelekursManager.getSetting("BM-XMPP-Port", 5222);
    	AppOptions.portText = Integer.toString(AppOptions.port);
    	this.connected = true;
    }

    /**
     *Sets the user to offline
     */
    public final void notifyGoingOffline() {
       Vector accounts = AppOptions.getAccounts(false);
       if(accounts.size() > 0) {
         for(int i = 0; i < accounts.size() ; i++){
            RosterItem account = (RosterItem) accounts.elementAt(i);
             if (account.getPresence().equals("online")) {
                 sendPresence("FLN");
            }
         }  
       }
	  try
	  {
	    Thread.sleep(200);
	  }catch(InterruptedException MErr)
	  {
	    MErr.printStackTrace();
	  }
    }

    /**
     *Loads the contact groups and puts them into the order they were received 
     */
    public final void loadRoster() {
       RowSection profile = new RowSection(ImManager.serviceName, "Secure IM", ContactManager.onlineIcon, false);
       NetworkRegistry list = new NetworkRegistry();
       list.addNetwork(profile);
       this.midlet.IM().getConnection().replaceContactList(list);
       this.midlet.IM().getConnection().moveContact(ImManager.serviceName, "NLN");
             
       ItemList8 cg1 = new ItemList8(ImManager.serviceName);
       Record3 pendingGroup = new Record3(Strings.pendingGroup, "", ImManager.serviceName, Strings.pendingGroup, "");
       cg1.addItem(pendingGroup);
       Record3 noGName = new Record3(Strings.defaultGroup, "", ImManager.serviceName, Strings.defaultGroup, "");
       cg1.addItem(noGName);
       Vector groups = new Vector();
       groups.addElement(pendingGroup);
       groups.addElement(noGName);
       
      Vector accounts = AppOptions.getAccounts(true);
         if (accounts.size() > 0) {
            for(int i = 0; i < accounts.size() ; i++){
                 RosterItem contact = (RosterItem) accounts.elementAt(i);
                 boolean bl = contact.isBlocked();
                 boolean inGroup = false;
                 Record3 group = null;
                 if (!contact.getPresence().equalsIgnoreCase("unavailable")) {
                	 for (int j = 0; j < groups.size() ; j++) {
                		 group = (Record3) groups.elementAt(j);
                		 if (contact.group.equalsIgnoreCase(group.getName())) {
                			 inGroup = true;
                			 break;
                		 }
                	 } 
                 }else
                 {
                   group = pendingGroup;
                   inGroup = true; 
                 }
                 if (inGroup) {
                	 String nickname = ImManager.nameOf(contact);
                     group.addEntry(new SymbolRecord(serviceName, presenceToStatus(contact), contact.getJid(), nickname, group.getName(), "", "", "", "", bl, contact.status));
                   } else {
                	   Record3 group2 = new Record3(contact.group, "", serviceName, contact.group, "");
                	   groups.addElement(group2);
                	   cg1.addItem(group2);
                	   String nickname = nameOf(contact);
                	   group2.addEntry(new SymbolRecord(serviceName, presenceToStatus(contact), contact.getJid(), nickname, group2.getName(), "", "", "", "", bl, contact.status));
                   }
            }
         }    

       this.midlet.IM().getConnection().addGroup(cg1);
       String status = (this.savedStatus != null && this.savedStatus.length() != 0) ? this.savedStatus : "NLN";
       this.midlet.IM().getConnection().setCurrentStatus(status);
       this.connection.dispatchStatus(1, this.initialStatusListPending ? 1 : 2, 0, null);
    	this.initialStatusListPending = false;
    	this.connection.dispatchStatus(2, this.initialMyStatusPending ? 1 : 2, 0, null);
    	this.initialMyStatusPending = false;
    }

    /**
     *adds a contact to the contact list
     * @param RosterItem item contact to add
     */
    public final void processRosterAdded(RosterItem item) {
       Log.logMessage("processRosterAdded " + item); 
       RecordList list = new RecordList();
       String group = null;
       if((group = item.group) == null || group.length() < 1){
    	   group = Strings.defaultGroup;    
       }
       String nickname = nameOf(item);
       SymbolRecord sym = new SymbolRecord(ImManager.serviceName, presenceToStatus(item), item.getJid(), nickname, group, "", "", "", "", false, item.status);
       list.addIfAbsent(sym);      
       this.midlet.IM().getConnection().applyContactList(list);
    }

    /**
     *deletes a contact from the contact list
     * @param RosterItem item contact to delete
     */
    public final void processRosterDeleted(RosterItem item) {
       Log.logMessage("processRosterDeleted " + item);
       SymbolRecord contact;
       if((contact = this.midlet.IM().getConnection().getContactByName(item.getJid())) != null) {
         Log.logMessage("processRosterDeleted " + contact);
           this.midlet.IM().getConnection().updateStatus(ImManager.serviceName, contact.getCurrency(), item.getJid());
       }
    }

    /**
     *processes a presence change 
     * @param RosterItem item contact to process presence change
     */
    public final void processPresenceChange(final RosterItem item) {
         
        Log.logMessage("processPresenceChange presense: " + item.getPresence() + " status: " + item.status);
        this.midlet.IM().getConnection().addContact(ImManager.serviceName, item.getJid(), presenceToStatus(item), item.status); 
        try { 
        String from = item.getJid();
        SymbolRecord contact;
        if((contact = this.midlet.IM().getConnection().getContactByName(from)) == null) {
        	return;
        }
        boolean bl = contact.isActive();
        String nickname = contact.getMarket();
        String group = item.group;
          if (item.getPresence().equalsIgnoreCase("unavailable"))
          {
        	this.midlet.IM().getConnection().updateStatus(ImManager.serviceName, contact.getCurrency(), from);
        	SymbolRecord itemPending = new SymbolRecord(ImManager.serviceName, ImManager.presenceToStatus(item), from, nickname, Strings.pendingGroup, "", "", "", "", bl, item.status);
        	Log.logMessage("processPresenceChagne user: " + itemPending.getName() + " group: " + itemPending.getCurrency() + " presence: " + ImManager.presenceToStatus(item));
        	RecordList ls = new RecordList();
        	  ls.addIfAbsent(itemPending);
        	this.midlet.IM().getConnection().applyContactList(ls);
          }else
          {
        	  if(contact.getCurrency().equalsIgnoreCase(Strings.pendingGroup))
        	  {
        		this.midlet.IM().getConnection().updateStatus(ImManager.serviceName, Strings.pendingGroup, from);
        		RecordList ls = new RecordList();
        		SymbolRecord itemOffline;  
	         if (group != null && group.length() != 0 && ! group.equalsIgnoreCase(Strings.defaultGroup)) {
	        	itemOffline = new SymbolRecord(ImManager.serviceName, ImManager.presenceToStatus(item), from, nickname, group, "", "", "", "", bl, item.status);
	        	 Log.logMessage("processPresenceChagne user: " + itemOffline.getName() + " group: " + itemOffline.getCurrency() + " presence: " + ImManager.presenceToStatus(item));
	        	 ls.addIfAbsent(itemOffline);
             } else {
            	itemOffline = new SymbolRecord(ImManager.serviceName, ImManager.presenceToStatus(item), from, nickname, Strings.defaultGroup, "", "", "", "", bl, item.status);
            	 Log.logMessage("processPresenceChagne user: " + itemOffline.getName() + " group: " + itemOffline.getCurrency() + " presence: " + ImManager.presenceToStatus(item));
            	ls.addIfAbsent(itemOffline);
             }
	         this.midlet.IM().getConnection().applyContactList(ls);  
        	  }        
          }       
        } catch (Exception e) {
            Log.logException("processPresenceChagne", e);
        }
    }

    /**
     *processes act of receiving headline data
     * @param message IncomingMessage message to be processed
     */
    public final void processHeadline(IncomingMessage message) {
         Log.logMessage("processHeadline " + message.from + " " + message.subject + " " + message.body);   
    }

    /**
     *processes act of receiving headline alert data
     * @param message IncomingMessage message to be processed
     */
    public final void processHeadlineAlert(IncomingMessage message) {
         Log.logMessage("processHeadlineAlert " + message.from + " " + message.subject + " " + message.body);   
        String subject = "";
        String body = "";

        subject = (message.subject != null && message.subject.length() >= 1) ? message.subject + "\n" : "";
        body = (message.body != null && message.body.length() >= 1) ? message.body + "\n" : "";

        String msg = subject + body;

        BlueMobileMidlet.getInstance().confirmOK(3, Strings.headlineAlertTitle, msg);
    }

    /**
     *processes act of receiving headline ad data
     * @param message IncomingMessage message to be processed
     */
    public final void processHeadlineAd(IncomingMessage message) {
         Log.logMessage("processHeadlineAd " + message.from + " " + message.subject + " " + message.body);   
        String subject = "";
        String body = "";

        subject = (message.subject != null && message.subject.length() >= 1) ? message.subject + "\n" : "";
        body = (message.body != null && message.body.length() >= 1) ? message.body + "\n" : "";

        String msg = subject + body;

        BlueMobileMidlet.getInstance().confirmOK(3, Strings.headlineAdTitle, msg);
    }

    /**
     *processes act of receiving group chat data
     * @param message IncomingMessage message to be processed
     */
    public final void processGroupChat(IncomingMessage message) {
         Log.logMessage("processGroupChat " + message.from + " " + message.subject + " " + message.body);
        if (this.lastMessageId != null && this.lastMessageId.equals(message.getId())) {
            Log.logMessage("processGroupChat duplicate msg" + message.from + " " + message.subject + " " + message.body);
            return;
        }
        String jid = message.from;

        if (jid.startsWith(this.chatSettings.getRoomJid())) {    
            message.from = FastpathRoom.workgroupJid;
            processChat(message, false);
        }
    }

    /**
     *processes act of receiving chat data
     * @param message IncomingMessage message to be processed
     * @param sent boolean sent status of message
     */
    public final void processChat(IncomingMessage message, boolean sent) {
       Log.logMessage("processChat " + message);
       
    	Date sentTime = new Date();
        Date taggedDate;
        
        if (message.getTimeSync() != null && (taggedDate = DateUtil.parseGmt(message.getTimeSync().getUtc())) != null) {
            sentTime = taggedDate;
        }
        
        Log.logMessage("processChat " + message.from + " " + message.body);           
           
       SymbolRecord contact; 
       if((contact = this.midlet.IM().getConnection().getContactByName(ImManager.stripResource(message.from))) != null) {
           if(contact.isActive()){
            Log.logMessage("processChat blocked");
        		return;
           }
         }
       
        ConversationManager chat = this.midlet.IM().getConnection().findChat(ImManager.serviceName, ImManager.stripResource(message.from));
        IncomingPacket packet;	
        if(chat != null)
        {
        	MessageRecord message2 = new MessageRecord(ImManager.serviceName, chat.getConversationId(), ImManager.stripResource(message.from), message.subject, message.body,sentTime, 0, "", message.getId(), sent);
        	packet = new IncomingPacket(message2);
        }else {
                		SymbolRecord record = this.midlet.IM().getConnection().getContactByName(ImManager.stripResource(message.from));
                			RecordList contactRecords = new RecordList();
                			contactRecords.addIfAbsent(record);
                			
                			PatchMessage msg1 = new PatchMessage(ImManager.serviceName,
                                Token.generateId(), ImManager
                                .stripResource(message.from),
                                1, contactRecords);
                    
                			this.midlet.IM().sendPatch(msg1);
        		
        chat = this.midlet.IM().getConnection().findChat(ImManager.serviceName, ImManager.stripResource(message.from));
        MessageRecord message2 = new MessageRecord(ImManager.serviceName, chat.getConversationId(), ImManager.stripResource(message.from), message.subject, message.body,sentTime, 0, "", message.getId(), sent);
		packet = new IncomingPacket(message2);
        }
        chat.handleIncoming(packet);
           HistoryStore.getInstance().addRecord(ImManager.instance.username, chat.getRecords()[0].getName(),
                chat.getConversationId(), DateUtil.formatDateTimeDefault(sentTime),"",
                packet.getRecord().getMessageId()+"", packet.getRecord().getToId(), DateUtil.formatDateTimeDefault(sentTime),
                packet.getRecord().getToName() == null ? "" : packet.getRecord().getToName(), packet.getRecord().getBody(),"","in",DateUtil.formatDateTimeDefault(sentTime),"","","");
    }

    /**
     *gets display name from jid
     * @param String jid jid to be retrieved
     * @return String display name
     */
    public static String getDisplayName(String jid) {
       Vector accounts = AppOptions.getAccounts(false);
       if (accounts.size() > 0) {
    	   for (int i = 0; i < accounts.size(); i++) {
    		 RosterItem account = (RosterItem) accounts.elementAt(i);
    		 if (account.getJid().equals(jid)) {
    		    return account.getAddress();
    		 }
    	   }
       }
       return jid;
    }
    
    /**
    *sends an IM message
    * @param IncomingMessage message to be sent 
    * @param String to 
    * @param String threadId 
    * @param boolean group
    */
    public final void sendMessage(IncomingMessage message, String to, String threadId, boolean group) {
    	this.lastMessageId = message.getId();
        String type = group ? "groupchat" : "chat";
        StringBuffer msg = new StringBuffer("<message type='" + type + "' id='" + message.getId() + "' from = '" + AppOptions.account.getAddress() + "' to ='" + xmlText(to) + "'>");
        
        StringBuffer xml = new StringBuffer();
        if (!message.subject.equals("")) {
    		xml.append("<subject>").append(XmlEscaper.escape(message.subject)).append("</subject>");
    	}
        
    	if (!message.body.equals("")) {
    		xml.append("<body>").append(XmlEscaper.escape(message.body)).append("</body>");
    	}
    	
    	msg.append(xml.toString());
       
        if (threadId != null && !threadId.equals("")) {
        	msg.append("<thread>").append(xmlText(threadId)).append("</thread>");
        }
        
        if (message.wantsDeliveryReceipt()) {
        	msg.append((new ReceiptMessage2(true)).toXml());
        }
        
        if (message.wantsReadReceipt()) {
        	msg.append((new ReceiptMessage(true)).toXml());
        }
        
        if (message.getTimeSync() != null) {
        	msg.append(message.getTimeSync().toXml());
        }
        
        if (message.getChatState() != null) {
        	msg.append(message.getChatState().toXml());
        }
        
        msg.append("</message>");
        AppOptions.display.send(msg.toString());
    }

    /**
     *sends a read receipt
     * @param String from 
     * @param String to 
     */
    public final void sendReadReceipt(String from, String to) {
        Log.logMessage("sendReadResonse " + from + " to: " + to);

        TimeSyncXml tms = new TimeSyncXml();
        tms.setUtc(DateUtil.formatServerTime(new Date()));
        tms.setOffset(TimeSyncXml.DEFAULT_OFFSET);

    	ReceiptMessage receipt = new ReceiptMessage(false);
    	receipt.setReceiptId(from);

    	StringBuffer msg = new StringBuffer("<message type='");
    	msg.append("chat");
    	msg.append("'");
    	msg.append(" from = '");
    	msg.append(AppOptions.account.getAddress());
    	msg.append("'");
    	msg.append(" to ='");
    	msg.append(xmlText(stripResource(to)));
    	msg.append("'>");
    	msg.append(receipt.toXml())
    		.append(tms.toXml());
    	msg.append("</message>");

    	AppOptions.display.send(msg.toString());
    }

    /**
     *processes an incoming chat state
     * @param state 
     * @param from 
     */
    public final void interceptChatState(ChatState state, String from) {
    	Log.logMessage("interceptChatState " + state + " from: " + from);
    	ConversationManager chat = this.midlet.IM().getConnection().findChat(ImManager.serviceName, stripResource(from));
    	if (chat != null) {
    		if (state.getState() == 4) {
    			chat.handleRemove(new RemovePacket(ImManager.serviceName, chat.getConversationId(), stripResource(from)));
    			return;
    		}
    		chat.handleStatus(state.getState(), stripResource(from));
    	}
    }

    /**
     *reads various receipts message
     * @param receipt 
     * @param from 
     */
    public final void interceptMessageRead(ReceiptMessage receipt, String from) {
	Log.logMessage("interceptMessageRead " + receipt + " from: " + from);
	String sendTime = "";
	
        String time;
        Date dateItem;
        if ((time = receipt.getSourceId()) != null && time.length() > 0 && (dateItem = DateUtil.parseGmt(time)) != null) {          
            sendTime = DateUtil.formatGmt(DateUtil.subtractServerOffset(dateItem));
            sendTime = DateUtil.formatDateTimeLocal(DateUtil.subtractServerOffset(dateItem));
        }

        ConversationManager chat = this.midlet.IM().getConnection().findChat(ImManager.serviceName, stripResource(from));
        if (chat != null) {
           System.out.println(chat.getConversationId());
            chat.handleError(receipt.getReceiptId(), 2, sendTime);
        }
    }

    /**
     *reads various receipts message
     * @param receipts2 
     * @param from 
     */
    public final void interceptMessageReceipts(ReceiptMessage2 receipts2, String from) {
    	Log.logMessage("interceptMessageReceipts " + receipts2 + " from: " + from);
    	if (receipts2.isRequest()) {
    		TimeSyncXml tms = new TimeSyncXml();
    		tms.setUtc(DateUtil.formatServerTime(new Date()));
    		tms.setOffset(TimeSyncXml.DEFAULT_OFFSET);	
    		ReceiptMessage2 receipt = new ReceiptMessage2(false);
    		receipt.setId(receipts2.getId());
    		StringBuffer msg = new StringBuffer("<message type='");
    		msg.append("chat");
    		msg.append("'");
    		msg.append(" from = '");
    		msg.append(AppOptions.account.getAddress());
    		msg.append("'");
    		msg.append(" to ='");
    		msg.append(xmlText(stripResource(from)));
    		msg.append("'>");
    		msg.append(receipt.toXml())
    			.append(tms.toXml());
    		msg.append("</message>");
    		AppOptions.display.send(msg.toString());
    		return;
    	}
	    	String sendTime = "";
	    	
	    	String time;
	        Date dateItem;
	        if ((time = receipts2.getTimestamp()) != null && time.length() > 0 && (dateItem = DateUtil.parseGmt(time)) != null) {          
	            sendTime = DateUtil.formatGmt(DateUtil.subtractServerOffset(dateItem));
	            sendTime = DateUtil.formatDateTimeLocal(DateUtil.subtractServerOffset(dateItem));
	        }
	
	        ConversationManager chat =this.midlet.IM().getConnection().findChat(ImManager.serviceName, stripResource(from));
	        if (chat != null) {
	        	System.out.println(chat.getConversationId());
	            chat.handleError(receipts2.getId(), 1, sendTime);
	        }
    }

	/**
	 *Returns the nickname of the contact, or its jid when it has none
	 * @param item 
	 * @return String
	 */
	private static String nameOf(RosterItem item) {
    	String sourceName;
    	if(item.getNickname() == null || item.getNickname().length() < 1){
        sourceName = item.getJid();
    	}else
    		sourceName = item.getNickname();
		return sourceName;
	}

	/**
	 *Returns the given value as XML text, escaping markup characters
	 * @param value 
	 * @return String
	 */
	private static String xmlText(String value) {
		return XmlEscaper.escape(String.valueOf(value));
	}

	private static String nameOfUnused(RosterItem item) {
    	String sourceName;
    	if(item.getNickname() == null || item.getNickname().length() < 1){
        sourceName = item.getJid();
    	}else
    		sourceName = item.getNickname();
		return sourceName;
	}
    
	/**
	 *returns a name for the given argument Jid
	 * @param String Jid string to be processed
	 * @return String String name for the Jid
	 */
    public final String getNameForJid(String jid) {
      SymbolRecord contact;
      if((contact = this.midlet.IM().getConnection().getContactByName(jid)) != null) {
        return  contact.getMarket();
      }
	  return BlueUtils.replaceFirst(jid, "\\40", "@");
    }

    /**
     *returns a presence status for the given argument contact
     * @param RosterItem contact to be checked
     * @return String status 
     */
    private static String presenceToStatus(RosterItem contact) {
    	String status = "FLN";
    	if (contact.getPresence().equalsIgnoreCase("unsubscribed")) {
    		status = "PENDING";
    	} else{
    		if (contact.getPresence().equalsIgnoreCase("blocked")) {
        		status = "BLB";
    		} else{
		    	if (contact.getPresence().equalsIgnoreCase("online")) {
		        	status = "NLN";
		        } else if (contact.getPresence().equalsIgnoreCase("away")) {
		        	status = "AWY";
		        } else if (contact.getPresence().equalsIgnoreCase("dnd")) {
		        	status = "DND";
		        } else if (contact.getPresence().equalsIgnoreCase("unavailable")) {
		       		status = "FLN";
		        }
    		} 
    	} 
    	return status;
    }

    /**
     *search the contacts list for occurrence of the given argument term
     * @param String term search term to be used to query contacts list
     */
    public final void searchContacts(String searchTerm) {
        Log.logMessage("searchContact searchTerm:" + searchTerm);
        String st = "<iq type='set' id='jud_search' to='" + searchHost + "' >" +
            "<query xmlns='jabber:iq:search' >" +
            "<x xmlns='jabber:x:data' type='submit'>" +
            "<field var=\"FORM_TYPE\" type=\"hidden\"><value>jabber:iq:search</value></field>" +
            "<field var=\"search\" type=\"text-single\"><value>" + XmlEscaper.escape(searchTerm) + "</value></field>" +
            "<field var=\"Username\" type=\"boolean\"><value>1</value></field>" +
            "<field var=\"Name\" type=\"boolean\"><value>1</value></field>" +
            "<field var=\"Email\" type=\"boolean\"><value>1</value></field>" +
            "</x>" +
            "</query>" +
            "</iq>";


        AppOptions.display.send(st);
    }

    /**
     *passes the given record on to the contact manager
     * @param OrderedMap record 
     */
    public final void addEntry(OrderedMap record) {
	  this.midlet.IM().getConnection().forwardMessage(record);
    }

    /**
     * @param RosterItem oldItem
     * @param RosterItem newItem
     */
    public final void processRosterRename(RosterItem oldItem, RosterItem newItem) {
    	Log.logMessage("processRosterRename " + newItem);
	       String group = null;
	       if(newItem.group.equalsIgnoreCase(Strings.defaultGroup)){
	    	   group = Strings.defaultGroup;
	       }else
	       {
	    	  group =  newItem.group;
	       }
	       this.midlet.IM().getConnection().updateContact(serviceName,group , newItem.getJid(), nameOf(newItem));
	       this.midlet.IM().getConnection().updateContact(serviceName, Strings.pendingGroup, newItem.getJid(), nameOf(newItem));
	       oldItem.setNickname(nameOf(newItem));
    }

    /**
     * @param RosterItem oldItem
     * @param RosterItem contact
     */
    public final void processRosterChangeGroup(RosterItem oldItem, RosterItem contact) {
    	Log.logMessage("processRosterChangeGroup " + contact);
	       oldItem.group = contact.group;
    }

    /**
     * @param RosterItem contact
     */
    public final void processRosterBlocked(RosterItem contact) {
    	Log.logMessage("processRosterBlocked " + contact);
        this.midlet.IM().getConnection().setContactName(contact.getJid(),ImManager.serviceName);
    }

    /**
     * @param RosterItem contact
     */
    public final void processRosterUnBlocked(RosterItem contact) {
    	Log.logMessage("processRosterUnBlocked " + contact);
        this.midlet.IM().getConnection().unblockContact(contact.getJid(), ImManager.serviceName);
    }

    /**
     * @param String group
     * @param String contact
     */
    public final void addContact(String group, String contact) {
        Log.logMessage("addContact");
        int aloc = -1;
        int s = contact.indexOf("@");        
        if (s > 0 && s < contact.length() - 2)        
          aloc = contact.indexOf("@", s + 1);

        if (aloc > 0) {
          contact = BlueUtils.replaceFirst(contact, "@", "\\40");
        }        
        RosterItem conta = new RosterItem(contact);
        conta.group = group;

        String ap = "<iq from=\"" + AppOptions.account.getAddress() + "\" type='set' id='Set_roster'><query xmlns='jabber:iq:roster'><item jid=\"" +
                    xmlText(conta.getAddress()) + "\" name=\"" + xmlText(nameOf(conta)) + "\"><group>" +
                    xmlText(conta.group) + "</group></item></query></iq>";

          ap += "<presence from=\"" + AppOptions.account.getAddress() + "\" to=\"" +
              xmlText(conta.getAddress()) + "\" type='subscribe'/>";
     
        AppOptions.display.send(ap);
    }

    /**
     * @param String contact 
     */
    public final void removeContact(String contact) {
        Log.logMessage("removeContact " + contact);
        String ap = "<iq from=\"" + AppOptions.account.getAddress() + "\" type=\"set\" id=\"roster_2\">" +
             "<query xmlns=\"jabber:iq:roster\">" +
             "<item jid=\"" + xmlText(contact) + "\" subscription=\"remove\"></item>" +
             "</query>" +
             "</iq>";

        AppOptions.display.send(ap);
    }

    /**
     * @param SymbolRecord item 
     * @param String name 
     */
    public final void renameContact(SymbolRecord item, String name) {
       Log.logMessage("renameContact");
       String ap = "<iq from=\"" + AppOptions.account.getAddress() + "\" type=\"set\" id=\"roster_rename\">" +
           "<query xmlns=\"jabber:iq:roster\">" +
           "<item jid=\"" + xmlText(item.getName()) + "\" name=\"" + XmlEscaper.escape(name) + "\" subscription=\"both\">" +
           "<group>" + xmlText(item.getCurrency()) + "</group></item></query></iq>";
       AppOptions.display.send(ap);
    }

    /**
     * @param RosterItem jid 
     * @param String group 
     */
    private void changeGroupContact(RosterItem jid, String group) {
        Log.logMessage("changeGroupContact contact: " + jid + " group: " + group);
       if(jid == null) return;
       String ap = "<iq from=\"" + AppOptions.account.getAddress() + "\" type=\"set\" id=\"roster_rename\">" +
            "<query xmlns=\"jabber:iq:roster\">" +
            "<item jid=\"" + xmlText(jid.getJid()) + "\" name=\"" + xmlText(nameOf(jid)) + "\" subscription=\"both\">" +
            "<group>" + xmlText(group) + "</group></item></query></iq>";
        AppOptions.display.send(ap);
     }

    /**
     * @param Record3 record Current group name to be renamed
     * @param String name new group name
     */
    public final void renameGroup(Record3 record, String name) {
    	Log.logMessage("renameGroup " + record.getName());
    	if(record.getName().equalsIgnoreCase(Strings.pendingGroup) || record.getName().equalsIgnoreCase(Strings.defaultGroup)) return;
         Vector contacts = AppOptions.getAccounts(true);
            if (contacts.size() > 0) {
              for (int i = 0; i < contacts.size(); i++) {
                  RosterItem contact = (RosterItem) contacts.elementAt(i);
                  if (contact.group.equalsIgnoreCase(record.getName())) {
                    changeGroupContact(contact, name);
                  }
              }
            }
         this.midlet.IM().getConnection().setContactGroupName(ImManager.serviceName, record.getName(), name);
    }

    /**
     * @param Record3 record group name to be deleted
     */
    public final void deleteGroup(Record3 record) {
    	Log.logMessage("deleteGroup " + record.getName());
    	if(record.getName().equalsIgnoreCase(Strings.pendingGroup) || record.getName().equalsIgnoreCase(Strings.defaultGroup)) return;
      RecordList elements = record.getStore();
         if (elements.count() > 0) {
           for (Enumeration enumerate = elements.elements(); enumerate.hasMoreElements();) {
               SymbolRecord element = (SymbolRecord) enumerate.nextElement();
               changeGroupContact((RosterItem) AppOptions.accountsByName.get(element.getName()), "");
           }
         }
         this.midlet.IM().getConnection().removeGroupMember(ImManager.serviceName, record.getName());
    }

    /**
     * @param String name group name to be added
     */
    public final void addGroup(String name) {
       Record3 mg  = new Record3(name, "", ImManager.serviceName, name, "");
       ItemList8 group = new ItemList8(ImManager.serviceName);
       group.addItem(mg);
       this.midlet.IM().getConnection().addGroup(group);
    }

    /**
     * @param RosterItem contact 
     */
    public final void doSubscribeRequest(RosterItem contact) {
    	Log.logMessage("doSubscribeRequest" + contact);
        RosterItem acc = (RosterItem) AppOptions.accountsByName.get(contact.getJid());
        if(acc == null){
            PairMessage event = new PairMessage(ImManager.serviceName,contact.getJid(),contact.getNickname());
            this.midlet.IM().sendEvent(event); 
          }else{
        	sendSubscribed(contact.getAddress());
          }
    }

    /**
     * @param String to 
     */
    public static void sendSubscribed(String to) {
       String st = "<presence from=\"" + AppOptions.account.getAddress() + "\" to=\"" +
                   xmlText(to) + "\" type='subscribed'/>";

         AppOptions.display.send(st);                                  
     }

    /**
     * @param String to 
     */
    public static void sendUnsubscribed(String to) {
       String st = "<presence from=\"" + AppOptions.account.getAddress() + "\" to=\"" +
                   xmlText(to) + "\" type='unsubscribed'/>";

        AppOptions.display.send(st);
     }
      
    /**
     * @return String username.
     */
    public final String getUsername() {
    	return this.username;
    }

    /**
     * @return long serverTimeOffset.
     */
    public final long getServerTimeOffset() {
    	return this.serverTimeOffset;
    }

    /**
     * @return SymbolRecord contact.
     */
    public final SymbolRecord getSelfContact() {
    	return this.midlet.IM().getConnection().getContactByName(FastpathRoom.workgroupJid);
    }

    /**
     * adds the user's own contact to the default group
     */
    public final void addSelfContact() {
    	SymbolRecord contact = new SymbolRecord(ImManager.serviceName, "NLN", FastpathRoom.workgroupJid, Strings.ownerName, Strings.defaultGroup, "", "", "", "", false, "");
        Record3 profile = this.midlet.IM().getConnection().getProfile(Strings.defaultGroup);
        if (profile != null) {
        	profile.addEntry(contact);
        }
    }

    /**
     * sends a support message to the given recipient
     * @param String to recipient
     */
    public final void sendSupportMessage(String to) {
        IncomingMessage message = new IncomingMessage("", "support");
	    message.setId(MessageRecord.nextId());
	    sendMessage(message, to, "", false);
    }
    /**
     * strips the resource from a jid, as defined by XMPP
     * @param String jid jid to have resource stripped
     * @return  String jid minus the resource
     */
    public static String stripResource(String jid) {
        int slash;
        return (slash = jid.indexOf("/")) > 0 ? jid.substring(0, slash) : jid;
    }
    /**
     * strips the domain from a jid, as defined by XMPP
     * @param String jid jid to have domain stripped
     * @return  String jid minus the domain
     */
    public static String stripDomain(String jid) {
        int slash;
        return (slash = jid.indexOf("@")) > 0 ? jid.substring(0, slash) : jid;
    }
    /**
     * Reports the disconnection to the connection
     * @param String reason, disconnection reason
     */
    public final void onDisconnected(String reason) {
    	Log.logMessage("onDisconnected " + reason);

    	connection.dispatchStatus(1, 0, -935, reason);
    	connection.dispatchStatus(2, 0, -935, reason);
    }
    /** 
     * Notifies the listener
     */
    public final void notifyListener(String label) {
	if (listener != null) {
		listener.handleEvent(1, 0, 0, label);
	}
    }
    /**
     * Intentionally does nothing.
     */
	  public final void accept(int i) {
	  }
	  
	  /**
	   *sends the given message to every contact in the group
	   * @param Record3 group 
	   * @param String message 
	   */
	  public final void broadcastToGroup(Record3 group, String message) {
		  RecordList store = group.getStore();
		  for (Enumeration enumeration = store.elements(); enumeration.hasMoreElements();) {
			  SymbolRecord rec = (SymbolRecord) enumeration.nextElement();
			  IncomingMessage bc = new IncomingMessage("", message);
			  bc.setId(MessageRecord.nextId());
			  sendMessage(bc, rec.getName(), "", false);
		  }
	  }
	  /**
	   *blocks or unblocks a contact by sending the matching subscription presence
	   * @param boolean block contact block status
	   * @param String jid 
	   */
    public final void setUserBlocked(boolean block, String jid) {
    	Log.logMessage("blockUnblockUser user: " + jid + " block: " + block);
    	if (block) {
    		sendUnsubscribed(jid);
    	} else {
    		sendSubscribed(jid);
    	}
    }
    /**
     *processes server time data
     * @param String time
     */
    public final void processServerTime(String time) {
    	Log.logMessage("processServerTime " + time);
 	            if(time == null || time.length() == 0) return;
 	            Date d = DateUtil.parseCompact(time);
 	            if(d != null) {
 	                ImManager.instance.serverTimeOffset =  d.getTime() - (new java.util.Date()).getTime();
 	            }
    }
    /**
     *returns the status XML stanza
     * @return String status XML stanza
     */
    public final String getStatusStanza() {
    	return buildPresenceStanza(this.savedStatus);
    }
    /**
     * builds a presence stanza for the given status type presence
     * @param status status code (NLN, AWY, DND or FLN)
     * @return  String
     */
    private String buildPresenceStanza(String status) {
    	if(status == null || status.length() == 0){ 
    		return "<presence/>";
    	}
    	String show = "";
    	String gstatus = "";
    	if(status.equals("NLN")){
			show = "chat";
			gstatus = Strings.onlineText;
    	}else if(status.equals("AWY")){
			show = "xa";
			gstatus = Strings.awayText;
    	}else if(status.equals("DND")){
			show = "dnd";
			gstatus = Strings.dndText;
    	}else if(status.equals("FLN")){
			show = "";
			gstatus = Strings.offlineText;
    	}

  	    String customMsg = getSetting(status);
  	    if(customMsg != null && customMsg.length() > 0){ 
  	    	gstatus = customMsg;
  	    }
  	    
    	String result;
    	if(show.equals("")){
  		  result = "<presence type='unavailable'></presence>";
    	}else if(gstatus.equals("")){
    		result = "<presence><show>" + show + "</show></presence>";
    	}else{
    		result = "<presence><show>" + show + "</show><status>" + XmlEscaper.escape(gstatus) + "</status></presence>";
    	}
    	return result;
    }
    /**
     *sends a packet of XML representing a presence stanza
     * @param            status     String status provided for the stanza      
     */
    public final void sendPresence(String status) {
        String msg = buildPresenceStanza(status);
        AppOptions.display.send(msg);
    }
    /**
     * Sends raw XMl to the recipient
     * @param String msg XML String message to be sent
     */
    public static void sendRaw(String msg) {
        AppOptions.display.send(msg);
    }
    /**
     * Sets the listener that notifyListener reports to
     * @param LoginController listener 
     */
    public final void setListener(LoginController listener) {
    	this.listener = listener;
    }




    /**
     * Sends an IQ response
     * @param JsmMessage r to be sent 
     * @param String to 
     */
    public static void sendIqResponse(JsmMessage r, String to) {
        String st = "<iq id=\"" + JsmMessage.MSG_TAG + "\"" +
                    " from=\"" + AppOptions.account.getAddress() + "\" type=\"" + r.typeName() + "\" to=\"" +
                    xmlText(to) + "\">" + r.toXml() + "</iq>";
            
        AppOptions.display.send(st);
    }

    /**
     * Processes the trade the request 
     * @param JsmMessage r 
     */
    public final void processTradeRequest(JsmMessage r) {
      Log.logMessage("processTradeMessage");
      FixSession.getInstance().onMessage(r.getBody());
    } 
    /**
     * Resend Status Lists
     */
    public final void resendStatusLists() {
        this.connection.dispatchStatus(1, this.initialStatusListPending ? 1 : 2, 0, null);
    	this.initialStatusListPending = false;
    	this.connection.dispatchStatus(2, this.initialMyStatusPending ? 1 : 2, 0, null);
    	this.initialMyStatusPending = false;
    }
    /**
     * Enables Ping
     */
    public final void enablePing() {
    	this.pingEnabled = true;
    }
    /**
     * disables Ping
     */
    public final void disablePing() {
    	this.pingEnabled = false;
    }
	
	/**
	 *Returns the ping stanza when ping is enabled, otherwise a single space
	 * @return            String     ping stanza
	 */
    public final String getPingStanza() {
    	if (this.pingEnabled) {
    		return "<iq from='" + AppOptions.account.getAddress() + "' to='" + AppOptions.host + "' id='s2c1' type='get'>" +
    		"<ping xmlns='urn:xmpp:ping'/>" +
    		"</iq>";
    		 } else {
    			return " ";
    		 }
    	}
	/**
	 *Processes the file stream request
	 * @param            id     String stanza id
	 * @param            from     String sender
	 * @param            streamId     String stream id
	 * @param            fileSize     long 
	 * @param            fileName     String 
	 */
    public final void processFileStreamRequest(String id, String from, String streamId, long fileSize, String fileName) {
		Log.logMessage("processFileTransferStreamRequest from: " + from + " filename: " + fileName + " filesize: " + fileSize + " stanzaId: " + id + " streamId: " + streamId);
		this.fileTransfer.offerIncoming(id, from, streamId, fileSize, fileName);
    }
	/**
	 *Processes the File IBB Open Request
	 * @param            id     String stanza id
	 * @param            from     String sender
	 * @param            streamId     String stream id
	 * @param            block     int
	 */
    public final void processFileIbbOpenRequest(String id, String from, String streamId, int block) {
		Log.logMessage("processFileTransferIBBOpenRequest from: " + from + " streamId: " + streamId + " stanzaId: " + id);
		this.fileTransfer.onOpenAck(id, from, streamId, block);
    }
	/**
	 *Processes the IBB Close Request
	 * @param            id     String stanza id
	 * @param            from     String sender
	 * @param            streamId     String stream id
	 */
    public final void processFileIbbCloseRequest(String id, String from, String streamId) {
		Log.logMessage("processFileTransferIBBCloseRequest from: " + from + " streamId: " + streamId + " stanzaId: " + id);
		this.fileTransfer.onFileComplete(id, from, streamId);
   }
     
 	/**
	 *Processes the File IBB Data
	 * @param            from     String sender
	 * @param            streamId     String stream id
	 * @param            seq     int
	 * @param            data     String
	 */
   public final void processFileIbbData(String from, String streamId, int seq, String data) {
		Log.logMessage("processFileTransferIBBData from: " + from + " streamId: " + streamId + " seq: " + seq);
		this.fileTransfer.onChunk(streamId, seq, data);
    }
   /**
    *Accepts a file transfer
    * @param id string file id
	* @param streamId string streamId
	* @param size string size
    */
public final void acceptFileTransfer(String id, String streamId, String size) {
	this.fileTransfer.setTransferError(id, streamId);
   }
/**
 *Handles the response to a file transfer 
 * @param id string  
 * @param streamId  string        
 */
   public final void handleFileTransferResponse(String id, String streamId) {
		this.fileTransfer.sendIbbOpenRequest(id, streamId);
   }
   /**
    *cancel a file transfer
    * @param id string file id
    * @param streamId string streamId
    */
  public final void cancelFileTransfer(String id, String streamId) {
		this.fileTransfer.onIbbOpen(id);
   }


    private void loadStatusList() {
        try {
      	  
  	    if(this.settings == null) {
          this.settings = new Hashtable(4);
  	    } else {
          this.settings.clear();
  	    }

      	  VersionedDataInput stream = RmsStore.createReader(statusListStorage);

            if(stream.isVersion((short)1)) {
              int count = stream.readInt();

              for(int i = 0; i < count; ++i) {
                String k = stream.readUTF();
                String v = stream.readUTF();

                this.settings.put(k, v);
              }
            }
            
            stream.close();
        } catch (Exception e) {
        
        }
    }
    
    /**
     * Save this user's status.
     * @param String status value to be stored
     */
    public static void saveMyStatus(String status) {
      	  
            RecordWriter stream =  RmsStore.createWriter(myStatusStorage, (short)1);
            
            try {
            	stream.writeUTF(status);
            } catch (IOException e) {
            } finally {
                try {
                  stream.close();
                } catch (java.io.IOException closeError) {
                  ;
                }
              }
    }   
}
