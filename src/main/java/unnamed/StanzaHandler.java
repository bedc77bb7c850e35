package unnamed;

import java.util.Vector;

public final class StanzaHandler
{
    private StreamListener listener;
    public int state;
    private String stanzaId, stanzaType, stanzaFrom;

    public StanzaHandler(final StreamListener listener, final int state)
    {
        this.listener = listener;
        this.state = state;
    }

    public final void handleStanza(final XmlNode node)
    {
        stanzaId = node.getAttribute("id");
        stanzaType = node.getAttribute("type");
        stanzaFrom = node.getAttribute("from");
        node.getAttribute("to");

        if (node.tagName.equals("iq"))
        {
            readIQ(node);
        }
        else if (node.tagName.equals("presence"))
        {
            readPresence(node);
        }
        else if (node.tagName.equals("message"))
        {
            readMessage(node);
        }
        else if (node.tagName.equals("stream:error"))
        {
            XmlNode errNode =
                    node.findChildByAttribute(
                            "conflict",
                            "xmlns",
                            "urn:ietf:params:xml:ns:xmpp-streams");

            if (null == errNode)
            {
                listener.onError(new Exception("Stream Error " + node.text));
            }
            else
            {
                Log.logMessage("Error in stream. Conflict resouce, possible re-conn");
            }
        }

        else if (node.tagName.equals("stream:features"))
        {
            XmlNode bind = node.findChild("bind");
            if (null != bind && state == 1)
            {
                AppOptions.display.send("<iq type=\"set\" id=\"bind3\">" +
                                        "<bind xmlns=\"urn:ietf:params:xml:ns:xmpp-bind\">" +
                                    "<resource>" +
                        XmlEscaper.escape(AppOptions.account.getResource()) +
                    "</resource>" +
                    "</bind>" +
                    "</iq>");
                System.out.println("Binding resource");
                state = 2;
                return;
            }

            // check whether SASL PLAIN is offered
            boolean isPlainAvail = false;
            try
            {
              XmlNode mechanisms = node.findChild("mechanisms");
              Vector children = mechanisms.children;
              for (int i = 0; i < children.size(); i++)
              {
                XmlNode child = (XmlNode) children.elementAt(i);
                if (child.text.equals("PLAIN"))
                {
                    isPlainAvail = true;
                    break;
                }
              }
            }
            catch (Exception e)
            {
                //ignore
            }

            // too bad, we'll do simple auth
            if (!isPlainAvail)
            {
                AppOptions.display.send("<iq id='s1' type='get'>" +
                    "<query xmlns='jabber:iq:auth'>" +
                        "<username>" + XmlEscaper.escape(
                            AppOptions.account.getUsername()) +
                    "</username>" +
                    "</query>" +
                    "</iq>");
                state = 0;
                return;
            }
            // PLAIN auth with SASL
            System.out.println("Using plain authorization");
            String authStr = "\u0000" + AppOptions.account.getUsername() +
                    "\u0000" + AppOptions.getPassword();
            AppOptions.display.send("<auth id='sasl2' " +
                    "xmlns=\"urn:ietf:params:xml:ns:xmpp-sasl\" " +
                    "mechanism=\"PLAIN\">" +
                    Base64.encode(authStr.getBytes()) + "</auth>");
            state = 1;
        }

        else if (node.tagName.equals("success"))
        {
            AppOptions.display.send(
                    "<stream:stream to='" + AppOptions.serverHost + "'" +
                        " xmlns='jabber:client'" +
                        " xmlns:stream='http://etherx.jabber.org/streams'" +
                    " version='1.0'>");
        }
        else if (node.tagName.equals("failure"))
        {
            listener.onError(new Exception("Unauthorized"));
            state = 1;
        }
    }

    private static void readRoster(final XmlNode nodeIQ)
    {
        System.out.println("+readRoster+");
        XmlNode query = nodeIQ.findChild("query");
        Vector items = query.children;

        for (int i = 0; i < items.size(); i++)
        {
            XmlNode node = (XmlNode)items.elementAt(i);
            RosterItem currAccount = new RosterItem(node.getAttribute("jid"));

            if (node.getAttribute("name") != null)
            {
                currAccount.setNickname(node.getAttribute("name"));
            }
            if (node.findChild("group") != null)
            {
                currAccount.group = node.findChild("group").text;
            }

            if (currAccount.getBareJid().equals(currAccount.getDomain()))
            {
                continue;
            }

            String subscr = node.getAttribute("subscription");

            if (AppOptions.accountsByName.get(currAccount.getKey())
                                                                                == null ||
                                                        subscr == null)
            {
                    AppOptions.addAccount(currAccount);

                    if (subscr != null &&
                        (subscr.equals("none") || subscr.equals("from")))
                    {
                        currAccount.setPresence(PresenceText.normalize("unsubscribed")); //not subscribed
                    }

                    if (subscr != null && (subscr.equals("to")))
                    {
                        currAccount.setPending(true);
                    }
                    ImManager.getInstance().processRosterAdded(currAccount);
                    continue;
            }

            RosterItem accToChange = (RosterItem) AppOptions.accountsByName.get(currAccount.getKey());

            if (subscr.equals("remove"))
            {
                AppOptions.accountsByName.remove(currAccount.getKey());
                ImManager.getInstance().processRosterDeleted(currAccount);
                Vector entries = AppOptions.entries;
                for (int j = 0; j < entries.size(); j++)
                {
                    NamedList namedList = (NamedList) entries.elementAt(j);
                    if (namedList.name.equals(currAccount.getBareJid()))
                    {
                        entries.removeElementAt(j);
                        break;
                    }
                }
            }
            else if (subscr.equals("none") || subscr.equals("from"))
            {
                accToChange.setPresence(PresenceText.normalize("unsubscribed")); //not subscribed
                // roster item is not valid anymore
                if (!accToChange.group.equalsIgnoreCase(currAccount.group))
                {
                    ImManager.getInstance().processRosterChangeGroup
                                                               (accToChange, currAccount);
                }
                else
                {
                    // or name changed
                    if (node.getAttribute("name") != null)
                    {
                        ImManager.getInstance().processRosterRename
                                                               (accToChange, currAccount);
                    }
                }
            }
            else if (subscr.equals("both"))
            {
                if (accToChange.isPending())
                {
                    //user authorized addition to roster
                    ImManager.getInstance().processRosterUnBlocked(currAccount);
                    accToChange.setPending(false);
                }
                // user changed group
                if (!accToChange.group.equalsIgnoreCase(currAccount.group))
                {
                    ImManager.getInstance().processRosterChangeGroup
                                                               (accToChange, currAccount);
                }
                else
                {
                    // or name changed
                    if (node.getAttribute("name") != null &&
                        !node.getAttribute("name").equalsIgnoreCase(accToChange.getDisplayName()))
                    {
                        ImManager.getInstance().processRosterRename
                                                               (accToChange, currAccount);
                    }
                }
            }
            else if (subscr.equals("to"))
            {
                if (!accToChange.isPending())
                {
                    ImManager.getInstance().processRosterBlocked(currAccount);
                    accToChange.setPending(true);
                }
            }
            // processing goes on with the next item in the roster
            continue;
        }
        if (!AppOptions.loaded)
        {
            AppOptions.loaded = true;
            ImManager.getInstance().loadRoster();
        }
    }

    private void readMessage(final XmlNode nodeMsg)
    {
        IncomingMessage msg = new IncomingMessage(nodeMsg);

        msg.setId(nodeMsg.getAttribute("id"));

        XmlNode threadNode = nodeMsg.findChild("thread");
        if (null == threadNode)
        {
            // Messages from the server itself or from the local user
            // are kept apart from the regular chats
            if ((msg.from.equalsIgnoreCase(AppOptions.serverHost)) ||
                        (AppOptions.isLocalUser(msg.from)))
            {
                System.out.println("server message");
                NamedList chat = new NamedList(msg.from);
                chat.messages.addElement(msg);
                AppOptions.entries.addElement(chat);
                return;
            }
        }

        XmlNode nodeInvite;
        if ((stanzaType == null || stanzaType.equals("normal")) &&
                nodeMsg.findChildByAttribute("x", "xmlns", "jabber:x:conference") != null &&
                nodeMsg.findChildByAttribute("x", "xmlns", "http://jabber.org/protocol/muc#user") != null &&
                (nodeInvite = nodeMsg.findChildByAttribute("x", "xmlns", "http://jabber.org/protocol/muc#user")).findChild("invite") != null)
        {
            // muc invitation
            String invFrom = nodeInvite.findChild("invite").getAttribute("from");
            String roomFrom = stanzaFrom;

            if (invFrom.equals(FastpathRoom.workgroupJid))
            {
                ImManager.getInstance().getChatSettings().setRoomJid(roomFrom);
                ImManager.getInstance().getChatSettings().sendPresence();
            }
            return;
        }
        
        XmlNode binaryFileStream = null;
        
        if ((stanzaType == null || stanzaType.equals("normal")) &&
            (binaryFileStream = nodeMsg.findChildByAttribute(IbbDataPacket.ELEMENT_NAME, "xmlns", IbbDataPacket.NAMESPACE)) != null)
        {
            String sid = binaryFileStream.getAttribute("sid");
            int    seq = BlueUtils.parseIntOrDefault(binaryFileStream.getAttribute("seq"), -1);
            
            ImManager.getInstance().processFileIbbData(stanzaFrom, sid, seq, binaryFileStream.text);
        }

        int i = 0;
        boolean writeToExisting = false;
        NamedList e = null;
        Vector entries = AppOptions.entries;

        while ((i < entries.size()) && (!writeToExisting))
        {
            e = (NamedList)entries.elementAt(i);
            if (RosterItem.stripResource(nodeMsg.getAttribute("from")).equals(RosterItem.stripResource(e.name)))
            {
                writeToExisting = true;
            }
            i++;
        }

        // messages w/o type should be treated as normal
        if (stanzaType == null)
        {
            stanzaType = "normal";
        }
        if (writeToExisting)
        {
            // got error!
            if (stanzaType.equals("error"))
            {
                msg.setError(nodeMsg.findChild("error").text);
                return;
            }
            else if (msg.body.equals("") && msg.subject.equals(""))
            {
              // this is chat state notification
              return;
            }

            ImManager.getInstance().processChat(msg, false);
            return;
        }
        else // new message, let's create thread
        {
            if (stanzaType.equals("error"))
            {
                msg.setError(nodeMsg.findChild("error").text);
                return;
            }
            else if (!stanzaType.equals("normal") &&
                !stanzaType.equals("chat") && !stanzaType.equals("groupchat"))
            {
                // headline messages do not start a chat, they are
                // handed over for display only
                if (stanzaType.equals("headline"))
                {
                    if (nodeMsg.findChild("gtx-event") != null)
                    {
                        // the event namespace tells alerts from adverts
                        String ns = nodeMsg.findChild("gtx-event").
                                                       getAttribute("xmlns");
                        if (ns.equals(AlertsConstants.alertsUrl))
                        {
                          ImManager.getInstance().processHeadlineAlert(msg);
                          return;
                        } else if (ns.equals(AdvertsConfig.ADVERTS_URL)) {
                            ImManager.getInstance().processHeadlineAd(msg);
                        }
                        return;
                    }
                    // regular message, let's treat normally
                    ImManager.getInstance().processHeadline(msg);
                }
                return;
            }

            AppOptions.accountsByName.get(RosterItem.stripResource(stanzaFrom));

            String msgTimeUtc = "";
            if (nodeMsg.findChild(TimeSyncXml.TAG_NAME) != null)
            {
                XmlNode nodeXTime = nodeMsg.findChild(TimeSyncXml.TAG_NAME);
                if (nodeXTime.getAttribute("xmlns") != null &&
                    nodeXTime.getAttribute("xmlns").equals(TimeSyncXml.NAMESPACE) &&
                        nodeXTime.findChild("utc") != null)
                {
                    msgTimeUtc = nodeXTime.findChild("utc").text;
                }
            }
            boolean receiptExpected = false;
            if (nodeMsg.children != null)
            {
                // search for receipt requests
                Vector children = nodeMsg.children;
                for (int j = 0; j < children.size(); j++)
                {
                    XmlNode node = (XmlNode)children.elementAt(j);
                    // request stanza found
                    if (node.tagName.equals("request"))
                    {
                        if (node.getAttribute("xmlns").equals(ReceiptMessage2.NAMESPACE))
                        {
                            // receipt expected
                             ReceiptMessage2 rMsg = new ReceiptMessage2(true);
                             rMsg.setId(msg.getId());
                             ImManager.getInstance().interceptMessageReceipts(rMsg, msg.from);
                        }
                        if (node.getAttribute("xmlns").equals(ReceiptMessage.NAMESPACE))
                        {
                            // read notification expected
                            receiptExpected = true;
                        }
                    }
                }
            }

            if (nodeMsg.findChild("received") != null)
            {
                if (nodeMsg.findChild("received").getAttribute("xmlns") != null &&
                    nodeMsg.findChild("received").getAttribute("xmlns").equals(ReceiptMessage2.NAMESPACE))
                {
                   String receivedId = nodeMsg.findChild("received").getAttribute("id");
                   // intercept message receipt here
                   if (null != receivedId && receivedId.length() > 0)
                   {
                       ReceiptMessage2 receivedMessage = new ReceiptMessage2(false);
                       receivedMessage.setId(receivedId);
                       // set message sent timestamp
                       receivedMessage.setTimestamp(msgTimeUtc);
                       ImManager.getInstance().interceptMessageReceipts(receivedMessage, msg.from);
                   }
                }
            }

            if (nodeMsg.findChild("read") != null)
            {
                if (nodeMsg.findChild("read").getAttribute("xmlns") != null &&
                    nodeMsg.findChild("read").getAttribute("xmlns").equals(ReceiptMessage.NAMESPACE))
                {
                    String messageReceiptId = nodeMsg.findChild("read").getAttribute("id");
                    if (null != messageReceiptId && messageReceiptId.length() > 0)
                    {
                        // message read notification
                        ReceiptMessage readMessage = new ReceiptMessage(false);
                        readMessage.setReceiptId(messageReceiptId);
                        // set message sent timestamp
                        readMessage.setSourceId(msgTimeUtc);
                        ImManager.getInstance().interceptMessageRead(readMessage, msg.from);
                    }
                }
            }

            if (nodeMsg.findChild("gone") != null)
            {
                if (nodeMsg.findChild("gone").getAttribute("xmlns") != null &&
                    nodeMsg.findChild("gone").getAttribute("xmlns").equals(ChatState.NAMESPACE))
                {
                    ChatState state = new ChatState(4);
                    ImManager.getInstance().interceptChatState(state, msg.from);
                }
            }

            if (nodeMsg.findChild("composing") != null)
            {
                if (nodeMsg.findChild("composing").getAttribute("xmlns") != null &&
                    nodeMsg.findChild("composing").getAttribute("xmlns").equals(ChatState.NAMESPACE))
                {
                    ChatState state = new ChatState(1);
                    ImManager.getInstance().interceptChatState(state, msg.from);
                }
            }

            if (nodeMsg.findChild("paused") != null)
            {
                if (nodeMsg.findChild("paused").getAttribute("xmlns") != null &&
                    nodeMsg.findChild("paused").getAttribute("xmlns").equals(ChatState.NAMESPACE))
                {
                    ChatState state = new ChatState(2);
                    ImManager.getInstance().interceptChatState(state, msg.from);
                }
            }

            if (msg.body.equals("") && msg.subject.equals(""))
            {
              // this is probably chat state notification
              // that's what we suppose
              return;
            }

            TimeSyncXml mh = new TimeSyncXml();
            mh.setOffset(TimeSyncXml.DEFAULT_OFFSET);
            mh.setUtc(msgTimeUtc);
            // store message header in incoming message
            msg.setHeader(mh);
            if (!stanzaType.equals("groupchat"))
            {
                // This is not groupchat, do usual processing. Single chat.
                ImManager.getInstance().processChat(msg, receiptExpected);
            }
            else
            {
                ImManager.getInstance().processGroupChat(msg);
            }
        }
    }

    private void readPresence(final XmlNode node)
    {
        System.out.println("+readPRESENCE+");
        if (stanzaType == null)
        {
            if (node.findChild("show") == null || node.findChild("show").text.equals("chat"))
            {
                stanzaType = "online";
            }
            else
            {
                if (node.findChild("show").text.equals("xa"))
                {
                    stanzaType = "away";
                }
                else
                {
                    stanzaType = node.findChild("show").text;
                }
            }
        }

        // presence error item
        if (stanzaType.equals("error"))
        {
            XmlNode nodeError = node.findChild("error");
            if (nodeError != null && nodeError.children != null &&
                    !nodeError.children.isEmpty())
            {
                String errorTag = ((XmlNode)nodeError.children.firstElement()).tagName;
                String error = errorTag + " (error code:" +
                        nodeError.getAttribute("code") + ")";
                return;
            }
            else
            {
                if (nodeError != null &&
                        ((nodeError.getAttribute("code") == null) ||
                        !nodeError.getAttribute("code").equals("407")))
                {
                    if (nodeError.getAttribute("code") != null &&
                        nodeError.getAttribute("code").startsWith("5"))
                    {
                        String status = "Jabber Server Error: " + nodeError.text;
                    }
                }
                return;
            }
        }

        else if (stanzaType.equals("online") ||
                stanzaType.equals("unavailable") ||
                stanzaType.equals("away") ||
                stanzaType.equals("dnd"))
        {
            if (stanzaFrom.indexOf("@") == -1)
            {
                // server presence
                return;
            }

            if (stanzaFrom.equals(AppOptions.account.getJid()))
            {
                // local user presence
                return;
            }

            RosterItem account = new RosterItem(stanzaFrom);

            if (node.findChild("status") != null)
            {
                XmlNode nodeStatus = node.findChild("status");
                String prescName = PresenceText.normalize(stanzaType);
                account.setPresence(prescName, nodeStatus.text);
            }
            else
            {
                account.setPresence(PresenceText.normalize(stanzaType));
            }

            // If an entity becomes unavailable, the 'show' element
            // and 'status' description MUST NOT be included.
            if (stanzaType.equals("unavailable"))
            {
                account.status = "";
            }

            RosterItem rosterAccount =
                    (RosterItem) AppOptions.accountsByName.get(account.getKey());
            if (rosterAccount != null)
            {
                account.group = rosterAccount.group;
                rosterAccount.setPresence(account.getPresence(), account.status);
                rosterAccount.setResource(account.getResource());
            }
            // let's write changes in chat
            ImManager.getInstance().processPresenceChange(account);
        }
        else if (stanzaType.equals("subscribe"))
        {
            RosterItem account = new RosterItem(stanzaFrom);
            //subscription request has arrived,
            //are you authorizing this user?
            ImManager.getInstance().doSubscribeRequest(account);
        }
        else if (stanzaType.equals("subscribed"))
        {
            RosterItem account = new RosterItem(stanzaFrom);
            // authorization
            RosterItem rosterAccount =
                    (RosterItem) AppOptions.accountsByName.get(account.getKey());
            if (rosterAccount != null)
            {
                account.group = rosterAccount.group;
                rosterAccount.setPresence(account.getPresence(), account.status);
                rosterAccount.setResource(account.getResource());
                ImManager.getInstance().processPresenceChange(account);
            }
        }
        else if (stanzaType.equals("unsubscribe"))
        {
            // nothing to do
        }
        else if (stanzaType.equals("unsubscribed"))
        {
            RosterItem account = new RosterItem(stanzaFrom);
            // you have been unsubscribed
        }

        else if (stanzaType.equals("probe"))
        {
        }
    }

    private static boolean isRosterPushOrigin(final String from)
    {
        // roster pushes come from the user's own account or server
        if (from == null || from.length() == 0)
        {
            return true;
        }
        String bare = RosterItem.stripResource(from);
        return bare.equalsIgnoreCase(RosterItem.stripResource(AppOptions.account.getJid())) ||
               bare.equalsIgnoreCase(AppOptions.serverHost);
    }

    private void readIQ(final XmlNode nodeIQ)
    {
        System.out.println("+readIQ+");
        StringBuffer msgBuf = new StringBuffer(0);
        boolean discoQuery = false;

        if (stanzaType.equals("error"))
        {
            // does the discovery of jabber server services has failed?
            if (stanzaId != null && stanzaId.equals("discoitem1"))
            {
                System.out.println("Discovery error");
            }
            else if (state == 1 || state == 0)
            {
                // errors during the authentication stage are reported
                listener.onError(new Exception("Authentication error"));
                return;
            }
            else if (stanzaId != null && stanzaId.equals("bind3"))
            {
                System.out.print("Error in binding");
                return;
            }
            else if (stanzaId != null && stanzaId.equals("sess_1"))
            {
                System.out.print("Error in session");
                return;
            }
            else if (stanzaId != null && stanzaId.equals("disco-info1-" + JsmMessage.MSG_TAG))
            {
                XmlNode errorNode = nodeIQ.findChild("error");
                String errorRes = "";
                if (null != errorNode)
                {
                    errorRes = errorNode.getAttribute("code");
                }
                Log.logMessage("Error in discover trade server:" + errorRes);
                FixSession.getInstance().onDiscoveryError(errorRes, "");
            }
            else if (stanzaId != null && stanzaId.startsWith("ftqid-"))
            {
                // handle file transfer error response
                XmlNode errorNode = nodeIQ.findChild("error");
                String errorRes = "";
                if (null != errorNode)
                {
                    errorRes = errorNode.getAttribute("code");
                }
                Log.logMessage("Error file transfer " + errorRes);
                ImManager.getInstance().acceptFileTransfer(errorRes, stanzaId, null);
            }
            else // let's do a simple error parsing
            {
                String errorString = "";

                try
                {
                   // find possible error node
                   XmlNode errorNode = nodeIQ.findChild("error");
                   // see if it has any children
                   if (errorNode != null &&
                        errorNode.children != null &&
                            !errorNode.children.isEmpty() &&
                                errorNode.children.firstElement() != null)
                   {
                      XmlNode rError =
                            (XmlNode) errorNode.children.firstElement();
                       errorString =
                               rError.tagName + " (error code:" +
                                 errorNode.getAttribute("code") + ")";
                   }
                   else if (errorNode != null)
                   {
                       errorString = errorNode.text;
                   }
                }
                catch (Exception e)
                {
                }

                if (stanzaId != null)
                {
                    if (stanzaId.equals(JsmMessage.MSG_TAG))
                    {
                        Log.logMessage("Error in trade msg. error:" + errorString);
                        FixSession.getInstance().onError(errorString, "");
                    }
                }
            }
        }
        else if (stanzaType.equals("result"))
        {
            if (stanzaId != null && stanzaId.equals("discoitem1"))
            {
                discoQuery = false;
                XmlNode queryNode = nodeIQ.findChild("query");
                Vector queryItems = queryNode != null ? queryNode.children : null;
                if (queryNode != null && queryItems != null &&
                    queryItems.size() > 0)
                {
                    for (int i = 0; i < queryItems.size(); i++)
                    {
                        XmlNode item = (XmlNode)queryItems.elementAt(i);
                        if (item.tagName.equals("item"))
                        {
                            if (item.getAttribute("name") != null)
                            {
                                // store just jid and name
                                String[] res = {item.getAttribute("name"), item.getAttribute("jid")};
                                AppOptions.queue.addElement(res);
                                if (item.getAttribute("name").equals(JsmMessage.SERVER_NAME))
                                {
                                    discoQuery = true;
                                    item.getAttribute("jid");
                                    msgBuf.append(DiscoInfoBuilder.buildDiscoInfo(JsmMessage.MSG_TAG, item.getAttribute("jid")));
                                }else if (item.getAttribute("name").equals(FastpathRoom.serviceName))
                                {
                                        FastpathRoom.serverHost = item.getAttribute("jid");
                                        msgBuf.append(DiscoInfoBuilder.buildDiscoInfo(null, item.getAttribute("jid")));
                                        msgBuf.append(FastpathRoom.buildDiscoRequest());
                               }
                               else if(item.getAttribute("name").equals("User Search"))
                               {
                                   ImManager.searchHost = item.getAttribute("jid");
                               }
                            }
                            else
                            {
                                // well, name is just not specified,
                                // so store blank name
                                String[] res = {"", item.getAttribute("jid")};
                                AppOptions.queue.addElement(res);
                            }
                        }
                    }
                }
                if (!discoQuery)
                {
                    FixSession.getInstance().onDiscoveryError("", "discoitem couldn't find trade component");
                }
            }
            else if (stanzaId != null && stanzaId.equals("discoRooms"))
            {
                XmlNode queryNode = nodeIQ.findChild("query");
                Vector queryItems = queryNode != null ? queryNode.children : null;
                // see if result is empty
                if (queryNode != null && queryItems != null &&
                    queryItems.size() > 0)
                {
                    AppOptions.sessions = new Vector(2);
                    for (int i = 0; i < queryItems.size() && i < 10; i++)
                    {
                        XmlNode item = (XmlNode)queryItems.elementAt(i);
                        if (item.tagName.equals("item"))
                           {
                               AppOptions.sessions.addElement(item.getAttribute("jid"));
                           }
                    }
                }
                return;
            }
            else if (stanzaId != null && stanzaId.equals("reg1"))
            {
                // ask which authorization fields the server expects
                msgBuf.append("<iq id='s1' type='get'><query xmlns='jabber:iq:auth' >");
                msgBuf.append("<username>" + XmlEscaper.escape(AppOptions.account.getUsername()) + "</username></query></iq>");
                state = 0;
            }
            // roster_2 iq> that's deleting result
            // we blindly assume it's successful
            // though just warn about it.
            else if (stanzaId != null && stanzaId.equals("roster_2"))
            {
                System.out.println("Contact deleted");
                return;
            } // answer to the s1 query listing the auth fields
            else if (state == 0)
            {
                // try to authorize
                System.out.println(nodeIQ.findChild("query").findChild("digest"));
                String passNode = null;
                if (nodeIQ.findChild("query").findChild("digest") == null)
                {
                  passNode = "<password>" + XmlEscaper.escape(AppOptions.getPassword()) + "</password>";
                }
                else
                {
                  passNode = "<digest>" + AppOptions.getCredentials() + "</digest>";
                }

                // set initial resource
                String resourceNode = "";
                if (nodeIQ.findChild("query").findChild("resource") != null)
                {
                    resourceNode = "<resource>" +
                            XmlEscaper.escape(AppOptions.account.getResource()) +
                                "</resource>";
                }
                msgBuf.append("<iq id='s2' type='set'>"
                            + "<query xmlns='jabber:iq:auth'>"
                            + "<username>"
                            + XmlEscaper.escape(AppOptions.account.getUsername())
                            + "</username>"
                            + resourceNode
                            + passNode
                            + "</query></iq>");
                state = 1;
            }
            else if (state == 1)
            {
                // auth successful
                msgBuf.append("<iq id='s3' type='get'><query xmlns='jabber:iq:roster'/></iq>");
                state = 3;
                msgBuf.append("<iq type='get' from='" + AppOptions.account.getJid() + "' to='" +
                        AppOptions.serverHost + "' id='discoitem1'>"+
                        "<query xmlns='http://jabber.org/protocol/disco#items'/></iq>");
            }
            else if (state == 2)
            {
                // response to resource binding: update the resource
                // if the server assigned another one
                String fullname, resource;
                XmlNode bindNode;
                if ((bindNode = nodeIQ.findChild("bind")) != null && bindNode.findChild("jid") != null)
                {
                  fullname = bindNode.findChild("jid").text;
                  if (fullname != null && !fullname.equals(""))
                  {
                    resource = fullname.substring(fullname.indexOf("/")+1);
                    if (!AppOptions.account.getResource().equals(resource))
                    {
                      AppOptions.account.setResource(resource);
                    }
                  }
                }

                // ask for session opening
                msgBuf.append("<iq to=\"" + AppOptions.serverHost +
                                "\" type=\"set\" id=\"sess_1\">" +
                                "<session xmlns=\"urn:ietf:params:xml:ns:xmpp-session\"/></iq>");
                System.out.println("Opening session");
                state = 3;
            }// state == 2
            else if (stanzaId != null && stanzaId.equals("sess_1"))
            {
                 System.out.println("Session Open!");
                // send roster query
                msgBuf.append("<iq id='s3' type='get'><query xmlns='jabber:iq:roster'/></iq>");

                state = 3;
                // perform discovery
                msgBuf.append("<iq type='get' from='" + AppOptions.account.getJid() +
                                "' to='" +
                                AppOptions.serverHost + "' id='discoitem1'>"+
                                  "<query xmlns='http://jabber.org/protocol/disco#items'/></iq>");
            }

            // roster loaded
            else if (stanzaId != null && stanzaId.equals("s3"))
            {
                // received roster from server
                state = 4;
                // set online presence
                AppOptions.account.setStatus(PresenceText.normalize("online"));
                // presence info is sent at the end of the method
                msgBuf.append(ImManager.getInstance().getStatusStanza());

                if (AppOptions.loaded)
                {
                  ImManager.getInstance().resendStatusLists();
                }
                // turn on ping timer
                ImManager.getInstance().enablePing();
                // load roster
                StanzaHandler.readRoster(nodeIQ);

                // request server time
               msgBuf.append("<iq to=\"" + AppOptions.serverHost +
                                      "\" type=\"get\" id=\"ss_time\">" +
                                      "<query xmlns=\"jabber:iq:time\"></query></iq>");
            }
            else if (stanzaId != null && stanzaId.equals("roster_rename"))
            {
                // received roster confirm, nothing to do here for now..
                System.out.println("Contact renamed");
                return;
            }
            else if (stanzaId != null && stanzaId.equals("jud_search"))
            {
                //parse result
                System.out.println(nodeIQ.findChild("query"));
                XmlNode queryNode = nodeIQ.findChild("query");
                System.out.println(queryNode);
                XmlNode xNode =  queryNode.findChild("x");
                System.out.println(xNode);
                Vector items = xNode.children;
                OrderedMap resultMap = new OrderedMap();
                if (items != null)
                for (int i = 0; i < items.size(); i++)
                {
                    XmlNode item = (XmlNode)items.elementAt(i);
                    if (item.tagName.equals("item"))
                    {
                        System.out.println(item);
                        XmlNode value = ((XmlNode) item.children.
                                  elementAt(0)).findChild("value");
                        System.out.println(value.text);
                        resultMap.put(value.text, value.text);
                    }
                }
                ImManager.getInstance().addEntry(resultMap);
                return;
            }
            else if (stanzaId != null && stanzaId.equals("ss_time"))
            {
                //parse result
                System.out.println(nodeIQ.findChild("query"));
                XmlNode queryNode = nodeIQ.findChild("query");
                System.out.println(queryNode);
                String utc = queryNode.findChild("utc").text;
                ImManager.getInstance().processServerTime(utc);
                return;
            }
            else if (stanzaId != null && stanzaId.equals(FastpathRoom.discoId))
            {
                // take the jid of the first discovered item
                XmlNode queryNode =
                    nodeIQ.findChildByAttribute("query", "xmlns",
                            "http://jabber.org/protocol/disco#items");
                // work with the requested query
                if (null != queryNode)
                {
                  XmlNode itemNode = null;
                  if (null != (itemNode = queryNode.findChild("item")))
                  {
                    String foundjid = itemNode.getAttribute("jid");
                    if (null != foundjid && foundjid.length() > 0)
                    {
                      FastpathRoom.workgroupJid = foundjid;
                      ImManager.getInstance().addSelfContact();
                    }
                  }
                }
            }
            else if (stanzaId != null && stanzaId.equals(JsmMessage.MSG_TAG))
            {
                FixSession.getInstance().onDiscovered();
            }
            else if (state == 4)
            {
                //parse result
                System.out.println(nodeIQ.findChild(JsmMessage.ACTION_TAG));
                XmlNode jsmElem = nodeIQ.findChild(JsmMessage.ACTION_TAG);
                if (jsmElem != null && jsmElem.getAttribute("xmlns") != null
                        && jsmElem.getAttribute("xmlns").
                            equals(JsmMessage.NAMESPACE))
                {
                    JsmMessage jsmMsg = new JsmMessage(2);
                    XmlNode binaryNode = null;
                    if ((binaryNode = jsmElem.findChild("binary")) != null)
                    {
                        jsmMsg.setBody(binaryNode.text);
                    }
                    ImManager.getInstance().processTradeRequest(jsmMsg);
                }

                XmlNode simplePkt = nodeIQ.findChildByAttribute(SiStanza.elementName, "xmlns", SiStanza.namespace);
                if (null != simplePkt)
                {

                    XmlNode fnegPkt = simplePkt.findChildByAttribute(FeatureNegotiation.elementName, "xmlns", FeatureNegotiation.namespace);
                    if (null != fnegPkt)
                    {
                        // find x element
                        XmlNode xelem = fnegPkt.findChildByAttribute("x", "xmlns", "jabber:x:data");
                        if (null != xelem)
                        {
                            // lookup field component of x node
                            XmlNode fieldNode = xelem.findChild("field");
                            if (null != fieldNode)
                            {
                                String varName = fieldNode.getAttribute("var");
                                if (null != varName && varName.equals("stream-method"))
                                {
                                    // the value holds the chosen stream method
                                    XmlNode val = fieldNode.findChild("value");
                                    if (null != val)
                                    {
                                        if (val.text.equals(IbbDataPacket.NAMESPACE))
                                        {
                                            ImManager.getInstance().handleFileTransferResponse(stanzaId, stanzaFrom);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                

                if (stanzaId.startsWith("ftqiid-"))
                {
                    // outbound IBB open request was answered
                    Log.logMessage("Outbound IBB request response. id:" + stanzaId + "from:" + stanzaFrom);
                    ImManager.getInstance().cancelFileTransfer(stanzaId, stanzaFrom);
                }
                
            }
        }
        else if (stanzaType.equals("set"))
        {
            if (null != nodeIQ.findChild("query") && null != nodeIQ.findChild("query").getAttribute("xmlns") &&
                nodeIQ.findChild("query").getAttribute("xmlns").equals("jabber:iq:roster") &&
                isRosterPushOrigin(stanzaFrom))
            {
                StanzaHandler.readRoster(nodeIQ);
            }
            XmlNode data = null;
            XmlNode binaryNode = null;
            // trade request!

            if ((data =
                nodeIQ.findChildByAttribute(JsmMessage.EVENT_TAG, "xmlns",
                    JsmMessage.NAMESPACE)) != null &&
                (binaryNode = data.findChild("binary")) != null)
            {
                JsmMessage reqMsg = new JsmMessage(1);
                reqMsg.markEvent(true);
                reqMsg.setBody(binaryNode.text);
                if (binaryNode != null)
                {
                    reqMsg.setBody(binaryNode.text);
                }
                ImManager.getInstance().processTradeRequest(reqMsg);
               
            }

            if ((data =
                nodeIQ.findChildByAttribute(SiStanza.elementName, "xmlns", SiStanza.namespace)) != null)
            {
                String id = data.getAttribute("id");
                if (null != id && id.length() > 0)
                {
                    XmlNode fileInfoNode = data.findChild(FileTransferInfo.elementName);
                    // this is an inbound transfer probably, lets check that there is a file node attached
                    if (null != fileInfoNode)
                    {

                            long filesize = BlueUtils.parseLongOrDefault(fileInfoNode.getAttribute("size"), -1);
                    if (filesize > 0)
                    {
                        String filename = fileInfoNode.getAttribute("name");
                        if (null != filename && filename.length() > 0)
                        {
                            
                            ImManager.getInstance().processFileStreamRequest(stanzaId, stanzaFrom, id, filesize, filename);

                         }
                    }
                }
            }
            }
            
            // check for IBB open request
            if ((data = nodeIQ.findChildByAttribute(IbbStanza.OPEN, "xmlns", IbbStanza.NAMESPACE)) != null)
            {
                // let's get this on higher level
                String sid = data.getAttribute("sid");
                int    blockSize = BlueUtils.parseIntOrDefault(data.getAttribute("block-size"), 4096);
                if (null != sid && sid.length() > 0)
                {
                    ImManager.getInstance().processFileIbbOpenRequest(stanzaId, stanzaFrom, sid, blockSize);
                }
                
            }
            
            // check whether IBB close requested
            if ((data = nodeIQ.findChildByAttribute(IbbStanza.CLOSE, "xmlns", IbbStanza.NAMESPACE)) != null)
            {
                String sid = data.getAttribute("sid");
                
                // check stream id valid
                if (null != sid && (sid.length() > 0))
                {
                    ImManager.getInstance().processFileIbbCloseRequest(stanzaId, stanzaFrom, sid);
                }
                
            }
        }
        else if (stanzaType.equals("get"))
        {
            if (null != nodeIQ.findChild("query") && null != nodeIQ.findChild("query").getAttribute("xmlns") &&
                nodeIQ.findChild("query").getAttribute("xmlns").equals("http://jabber.org/protocol/disco#info"))
            {
                msgBuf.append("<iq to=\"" + XmlEscaper.escape(stanzaFrom) + "\" from=\"" + AppOptions.account.getJid() + "\" type=\"result\" id=\"" + XmlEscaper.escape(stanzaId) + "\">" +
                                    "<query xmlns=\"http://jabber.org/protocol/disco#info\">");
                msgBuf.append("<identity category=\"client\" name=\"xmpp\" type=\"blackberry\" />");
                msgBuf.append("<feature var=\"http://messenger.example/protocol\" />");
                msgBuf.append("</query>");
                msgBuf.append("</iq>");
            }
        }
        if (msgBuf.length() > 0)
        {
        	AppOptions.display.send(msgBuf.toString());
        }
    }
}
