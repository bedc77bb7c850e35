package unnamed;

/**
 * This class contains public information about the chat server and room
 * and information saved in member variables for the current chat session
 *
 */
public final class FastpathRoom {
    /**
     * These static fields are shared by all rooms; only roomJid belongs to one instance.
     */
    public static String serviceName = "Fastpath";
    public static String serverHost = "workgroup.example";
    public static String workgroupJid;  
    public static String discoId = "fastpath-wjid";

    private String roomJid;
    
    /**
     * Set the address currently used to talk to Fastpath.
     */
    public final void setRoomJid(String discoAddress) {
        this.roomJid=discoAddress; 
    }

    /** 
     * Get the address currently used to talk to Fastpath.
     * @return
     */
    public final String getRoomJid() {
        return roomJid;
    }

    /**
     * Send presence to the current room so it delivers incoming messages
     */
    public final void sendPresence() {
    	// Without a room nothing is sent; leaveRoom has the same rule.
    	if (roomJid == null || roomJid.length() < 1) return; 
    	    // Builds the occupant address room/username, e.g. "r@h" and "u" give "r@h/u".
    	    String account = roomJid.concat("/").
            concat(ImManager.getInstance().getUsername());
            account = "<presence to=\"" + account 
             + "\"><x xmlns=\"http://jabber.org/protocol/muc\"></x></presence>";	
         ImManager.sendRaw(account);
    } 

    /**
     * Tell Fastpath that this user is leaving and leave the room.
     */
    public final void leaveRoom() {
        if (roomJid == null || roomJid.length() < 1) return; 
        // Send a message to the agent
	    IncomingMessage outgoing = new IncomingMessage("", "!bye");
	    outgoing.setId(MessageRecord.nextId()); 
        FastpathRoom chatSettings = ImManager.getInstance().getChatSettings();
        // The farewell goes to the room held by ImManager's FastpathRoom, which need not be this
        // instance.
        String destination = chatSettings.roomJid;
        ImManager.getInstance().sendMessage(outgoing, destination, null, false);
        String sentence = "<presence type='unavailable' to=\""
               + roomJid + "/"
               + ImManager.getInstance().getUsername()
               + "\"></presence>";
           ImManager.sendRaw(sentence); 
           // Cleared last, so a second call sends nothing.
           this.roomJid = null;
				
    }

    /**
     * Build the service discovery request for the workgroup server
     */
    public static String buildDiscoRequest() {  
        // discoId is used as the iq id, and the reply carries the same id.
        String request = "<iq id=\"" + discoId + 
          "\" type=\"get\" to=\"" + serverHost + "\">" +
          "<query xmlns=\"http://jabber.org/protocol/disco#items\"/></iq>"; 
        return request;
    }

}
