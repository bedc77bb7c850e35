/*
 * Keeps the IM side's screen stack: a current ScreenHandler, a history of screens that
 * addSelection pushes and isEnabled pops, and a stack of alerts drawn over the current screen.
 * Server packets arrive through onData and are dispatched by type code: queued alerts move to the
 * active stack, the session closes, or pair messages go to the current screen, with a ProfileTask
 * started first when no screen exists yet. The ContactManager session and the SvListRegistry are
 * made in create or show and dropped in close, which the closed flag limits to one teardown per
 * opening. Screen changes made by addSelection, isEnabled and clearSelection all go through
 * setSelection.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

public final class DisplayManager implements DataListener, RefreshableView, IntCallback2, ListSource, ResultListener5 {


   /**
    * Screens left behind by addSelection, newest last; isEnabled pops from the end.
    */
   private Vector history = new Vector();
   /**
    * Alerts on display, top of the stack last; clearSelection removes the last one and reshows the
    * one beneath it.
    */
   private Vector activeAlerts = new Vector();
   /**
    * Alerts held back until a 1002 packet of length 1 moves them, in order, into activeAlerts;
    * close empties it on every call.
    */
   private Vector pendingAlerts = new Vector();
   private ScreenHandler currentScreen;
   /**
    * The last Displayable handed to the display, either the current screen's or an alert.
    */
   private Displayable currentDisplayable;
   private ContactManager session;
   private SvListRegistry resources;
   /**
    * Set by close so its teardown runs once; create, and show when it rebuilds the session, set it
    * back to false.
    */
   private boolean closed = false;

   private boolean pendingUpdate = false;
   private boolean quoteBoardUpdates = false;

   /**
    * Starts empty; the 1002 length-100 branch and onEvent walk it and look up each item's symbol
    * in the session.
    */
   private WatchedItem[] watchedItems = new WatchedItem[0];
   /**
    * The ProfileTask started by show, or by a message that arrives while no screen is set; accept
    * sets it back to null.
    */
   private ProfileTask loadingScreen;

   /**
    * Builds a manager, a ContactManager bound to it and the shared SvListRegistry; the midlet's
    * getInstance runs before the session is created.
    */
   public static DisplayManager create() {
      DisplayManager manager = new DisplayManager();

      manager.closed = false;
      BlueMobileMidlet.getInstance();
      manager.session = ContactManager.create(manager, null);

      manager.resources = SvListRegistry.getInstance();
      return manager;
   }

   private DisplayManager() {
   }

   public final ScreenHandler getSelection() {
      return currentScreen;
   }

   /**
    * Pushes the current screen, if there is one, before showing next, so isEnabled can come back
    * to it. Example: roster shown, addSelection(chat) leaves history [roster] and chat current.
    */
   public final void addSelection(ScreenHandler next) {
      if (currentScreen != null) {
         history.addElement(currentScreen);
      }
      setSelection(next);
   }

   /**
    * onHide on the old screen and onShow on the new one run only when they differ; the display
    * update and onResume run on every call, so passing the current screen just reshows and resumes
    * it, which is how clearSelection returns from alerts.
    */
   public final void setSelection(ScreenHandler next) {
      if (currentScreen != next) {
         if (currentScreen != null) {
            currentScreen.onHide();
         }
         currentScreen = next;
         currentScreen.onShow();
      }
      // next must not be null, since its screen is read even when it is already current.
      currentDisplayable = next.getScreen();
      BlueMobileMidlet.getInstance().display(currentDisplayable);
      currentScreen.onResume();
   }

   /**
    * The alert's return target is the current screen's Displayable, or whatever the display holds
    * when no IM screen is set, so dismissing it goes back there.
    */
   private void showAlert(Alert al) {
      currentDisplayable = al;
      if (currentScreen == null) {
         Displayable nextDisplay = BlueMobileMidlet.getInstance().getDisplay().getCurrent();
         BlueMobileMidlet.getInstance().getDisplay().setCurrent(al, nextDisplay);
         return;
      }

      BlueMobileMidlet.getInstance().getDisplay().setCurrent(al, currentScreen.getScreen());
   }

   public final int getHistorySize() {
      if (history == null) {
         return 0;
      }
      return history.size();
   }

   /**
    * Forgets history, active alerts and the current screen without calling onHide; pendingAlerts
    * keeps its queue.
    */
   public final void refreshSelection() {
      history.removeAllElements();
      activeAlerts.removeAllElements();
      currentScreen = null;
   }

   /**
    * Goes back one screen: an empty history exits the IM and returns false, otherwise the newest
    * screen is popped, shown and true is returned.
    */
   public final boolean isEnabled() {
      if (history.size() == 0) {
         BlueUtils.logLine("IM-previousDisplay: Yes indeed, its the end of the line");
         BlueMobileMidlet.getInstance().exitIM();
         return false;
      }

      // Popped before it is shown: a screen that closes itself when it comes back (Callback after
      // the account form) pops the next one.
      ScreenHandler last = (ScreenHandler) history.lastElement();
      history.removeElement(last);
      setSelection(last);
      return true;
   }

   /**
    * Does nothing with no alerts; otherwise removes the top alert and shows the next one down, or
    * reshows the current screen once the stack is empty.
    */
   public final void clearSelection() {
      if (activeAlerts.size() == 0) {
         return;
      }

      Alert current = (Alert) activeAlerts.lastElement();
      new StringBuffer().append("dismissingAlert:").append(current.getTitle()).toString();

      activeAlerts.removeElement(current);

      if (activeAlerts.size() > 0) {
         current = (Alert) activeAlerts.lastElement();
         showAlert(current);
         return;
      }

      if (currentScreen != null) {
         setSelection(currentScreen);
      }
   }

   public final boolean hasAlerts() {
      if (activeAlerts.size() > 0) {
         return true;
      }
      return false;
   }

   /**
    * The message reaches the current screen only if one is set after the ProfileTask is started.
    */
   public final void handleMessage(PairMessage msg) {
      if (currentScreen == null) {
         loadingScreen = new ProfileTask(this);
         loadingScreen.start();
      }

      if (currentScreen != null) {
         currentScreen.handleEvent(msg);
      }
   }

   /**
    * Dispatches a packet by type code; for 1002 the TypedMessage length picks the branch: 0 is
    * ignored, 1 moves pending alerts and binds the session, 100 looks up the watched symbols, a
    * negative length closes.
    */
   public final void onData(int type, byte[] data) {
      switch (type) {
         case 1002:
            TypedMessage pm = new TypedMessage(data);
            if (pm.getLength() == 0) {
               return;
            } else if (pm.getLength() == 1) {

               // Drains pendingAlerts front to back so their order is kept, then shows the last
               // one as the top. Example: pending [a, b], active [] becomes active [a, b] with b
               // shown.
               int ntf = pendingAlerts.size();
               if (ntf > 0) {
                  do {
                     Alert a = (Alert) pendingAlerts.elementAt(0);
                     pendingAlerts.removeElementAt(0);
                     activeAlerts.addElement(a);
                  } while (pendingAlerts.size() != 0);

                  ntf = activeAlerts.size();
                  if (ntf > 0) {
                     Alert a = (Alert) activeAlerts.elementAt(ntf - 1);
                     showAlert(a);
                  }
               }

            // register this manager for the message types it handles
            ((ImConnection) null).registerHandler(6001, this);
            ((ImConnection) null).registerHandler(1004, this);
            ((ImConnection) null).registerHandler(6101, this);
            ((ImConnection) null).registerHandler(6003, this);
            ((ImConnection) null).registerHandler(4007, this);
            ((ImConnection) null).registerHandler(-9999, this);

            // An existing session makes the current screen close; without one a new session and
            // registry are created. Either way the manager then listens to the session's chats.
            if (session != null) {
               if (currentScreen != null) {
                  currentScreen.onClose();
               }
            } else {
               session = ContactManager.create(this, null);
               resources = SvListRegistry.getInstance();
            }

            session.addChatListener(this);
         } else if (pm.getLength() == 100) {
            for (int i = 0; i < watchedItems.length; i++) {
               WatchedItem item = watchedItems[i];
               String symbol = item.getSymbol();
               SymbolRecord record = session.getContactByName(symbol);
               if (record == null) {
                  String msg = BlueUtils.replaceFirst(Strings.MSG_UNKNOWN_SYMBOL, "{0}", symbol);
               }
            }
         } else if (pm.getLength() < 0) {
            pm.getLength();
            close();
         }
         return;
      // 1004 tears the session down through close.
      case 1004:
         int serverID = -1;
         close();
          return;
       case 6003:
          return;
       // Same path as handleMessage, with the payload read as a PairMessage.
       case 4007:
          PairMessage message = new PairMessage(data);
          if (currentScreen == null) {
             loadingScreen = new ProfileTask(this);
             loadingScreen.start();
          }
          if (currentScreen != null) {
             currentScreen.handleEvent(message);
          }
          return;
      // Shows the record's name under the alert title, on the current screen or through the midlet
      // when none is set.
      case -9999:
          DeviceRecord mr = new DeviceRecord(data);
          String title = Strings.TITLE_ALERT;
          String text = mr.getName();
          if (currentScreen == null) {
             BlueMobileMidlet.getInstance().alertInfo(title, text);
          } else {
             currentScreen.showMessage(title, text);
          }
          return;
      case 6001:
          final SecurityMessage cry = new SecurityMessage(data);
          return;
      case 6101:
          TitleBodyResponse quote = new TitleBodyResponse(data);
          String qb = quote.getTitle();
          String txt = quote.getBody();
          ((ImConnection) null).sendPacket(new LoginRequest( txt, qb ));

         return;
      }
   }

   /**
    * Only ids 2 and 3 act: 2 closes the manager and 3 asks the current screen to refresh; every
    * other id returns without effect.
    */
   public final void handleEvent(int id, String value) {
      switch (id) {
      case 2:
         BlueUtils.replaceAll(Strings.MSG_SUPPORT_CONTACT, "{0}", BlueUtils.getSupportEmail());
         close();

         return;
      case 3:
         if (currentScreen != null) {
            currentScreen.onRefresh();
         }
         break;
      case 0:
         return;
      case 1:
         return;
      case 4:
         return;
      case 97:
         if (currentScreen != null) {
            return;
         }
         break;
      case 98:
         if (currentScreen != null) {
            return;
         }
         break;
      }
   }

   public final void onEvent(SymbolRecord pr) {
      for (int i = 0; i < watchedItems.length; i++) {
         WatchedItem item = watchedItems[i];
         SymbolRecord record = session.getContactByName(item.getSymbol());

         if (record == pr) {
            break;
         }
      }
   }

   public final void onClose2() {
   }

   /**
    * Going offline is announced and the pending queue emptied on every call; the session and
    * registry are cleared and dropped only on the first call after opening.
    */
   public final void close() {
      ImManager.getInstance().notifyGoingOffline();
      pendingAlerts.removeAllElements();
      if (closed) {
         return;
      }
      closed = true;

      if (session != null) {
         session.clear();
         session = null;
      }
      if (resources != null) {
         resources.clear();
         resources = null;
      }
   }

   /**
    * Acts only on a sync that carries exactly one patch: the session opens or fetches the chat for
    * the patch's name, author and id, a new IMSessionHandler binds to it, and the sync is handed
    * over. A null chat ends it with no effect.
    */
   public final void sendPatch(PatchMessage sync) {
      if (sync.getPatchCount() != 1) {
         return;
      }

      String title = sync.getPatchName();
      String user = sync.getAuthorName();
      String convId = sync.getPatchId();

      ConversationManager at = session.openChat(title, user, convId);
      if (at != null) {
        IMSessionHandler handler = new IMSessionHandler();
        handler.open(this, at, convId);
        at.handleSync(sync);
      }
   }


   public final SvListRegistry getPanel() {
      return resources;
   }

   public final ContactManager getConnection() {
      return session;
   }

   public final void setItem(Item item) {
      BlueMobileMidlet.getInstance().setCurrentItem(item);
   }

   public final void setVisible(boolean enable) {
      this.quoteBoardUpdates = false;
      new StringBuffer().append("wantQuoteBoardUpdates( ").append("false").append(" )").toString();
   }

   /**
    * Moves the midlet on to its next display and drops the loading task reference.
    */
   public final void accept(int arg0) {
      BlueMobileMidlet.getInstance().displayNext(false);
      loadingScreen = null;
   }

   /**
    * Opens the user's own account chat as a user request, when both the session and the own
    * account exist.
    */
   public final void refreshWatched() {
      if (session == null) {
         return;
      }

      if (session.ownAccount != null) {
         openChat(session.ownAccount, true);
      }
  }


   /**
    * An unavailable network for the symbol shows an alert and stops. Otherwise the registry's chat
    * screens are searched for one that has pr's name as a member: a match is pushed with
    * addSelection, no match creates a chat through ChatScreen.newWithContact. Every stored item is
    * cast to ChatScreen.
    */
   public final void openChat(SymbolRecord pr, boolean userReq) {
      RowSection status = session.getNetwork(pr.getSymbol());
      if (!status.isAvailable()) {
         BlueMobileMidlet.getInstance().alertInfo(Strings.TITLE_ALERT, Strings.MSG_NOT_TRADABLE);
         return;
      }

      SvListRegistry registry = resources;
      String lookupKey = pr.getName();

      ChatScreen ls = null;
      // Linear scan; the first matching screen wins.
      for (int i = 0; i < registry.getStore().count(); i++) {

         ChatScreen st = (ChatScreen) registry.getStore().get(i);

         if (st.isMember(lookupKey)) {
            ls = st;
            break;
         }
      }

      if (ls == null) {
         ChatScreen.newWithContact(this, pr, userReq);
      } else {
         addSelection(ls);
      }
   }



   /**
    * Opens the IM on its roster (key 1008, the IM menu entries). Back on the roster closes the IM
    * again through accept.
    */
   public final void show() {
      // Rebuilds what close dropped and clears closed, so a later close tears the new session down
      // again.
      if (session == null) {
         closed = false;
         session = ContactManager.create(this, null);
         resources = SvListRegistry.getInstance();
      }
      // Each call starts a fresh ProfileTask and keeps it until accept clears it.
      loadingScreen = new ProfileTask(this);
      loadingScreen.start();
   }

   /**
    * Same as show: the IM hotkey of the screens that call it open.
    */
   public final void open() {
      show();
   }

   /**
    * Same as show: the IM hotkey of the quote list.
    */
   public final void flush() {
      show();
   }

   /**
    * Same as show: the IM hotkey of the news alert list.
    */
   public final void openChat() {
      show();
   }

   /**
    * Puts the user's own contact in the default group when it is not there yet, then opens the
    * IM on the roster.
    */
   public final void addSelfContact() {
      // The self contact is added only when ImManager has none, so repeated calls add it at most
      // once.
      if (ImManager.getInstance().getSelfContact() == null) {
         ImManager.getInstance().addSelfContact();
      }
      show();
   }

   /**
    * The transfer in progress (offered, accepted or sending), or null when none is.
    */
   public final FileTransferInfo getFileTransfer() {
      Vector transfers = ImManager.getInstance().getFileTransfer().getTransfers();
      // When several transfers are active, the first in list order is returned.
      for (int i = 0; i < transfers.size(); i++) {
         FileTransferInfo info = (FileTransferInfo) transfers.elementAt(i);
         // 0 offered, 1 receiving, 2 sending, 3 opened; 4 done and 5 failed are over.
         if (info.getType() >= 0 && info.getType() <= 3) {
            return info;
         }
      }
      return null;
   }

   /**
    * The chat screen shown now, or null when the IM shows another screen.
    */
   public final ChatScreen getChatForm() {
      if (currentScreen instanceof ChatScreen) {
         return (ChatScreen) currentScreen;
      }
      return null;
   }

   /**
    * Brings the chat screen to the front.
    */
   public final void setChatForm(ChatScreen chatForm) {
      addSelection(chatForm);
   }

   /**
    * A contact asks to see the user's presence: the screen in front asks the user whether to
    * accept (key = network, value = the contact's JID).
    */
   public final void sendEvent(PairMessage request) {
      // Going through handleMessage starts a ProfileTask when no screen is up to ask the user.
      handleMessage(request);
   }
}
