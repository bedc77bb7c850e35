/*
 * Keeps the list of price alerts and keeps per-quote counts on the quote boards in step with it. A
 * non-triggered alert adds one to its quote's count. Triggering it, through addAlert or
 * markTriggered, takes that one back and opens a confirmation dialog. The dialog's alert waits in
 * pendingTriggers under an integer key until FormConfirm_callback gets that key and sends a
 * request to delete it; onStatus then drops it from the list on success. The list and the map are
 * only touched inside synchronized methods.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public final class AlertManager implements ResultListener2, ConfirmCallback {
   /**
    * Holds UserProfile alerts in arrival order; nickname serves as the alert id, and accepted
    * marks an alert as triggered.
    */
   private Vector alerts = new Vector();
   // Alerts waiting for the user to confirm their trigger dialog, keyed by dialog id
   private Hashtable pendingTriggers = new Hashtable();

   /**
    * Decides by whether an alert with the same id is stored and whether each copy is triggered. A
    * new non-triggered alert is stored and its quote count goes up by one. A new triggered alert
    * is stored with no count change, and the dialog opens. A triggered copy of a stored
    * non-triggered alert replaces it, lowers the count by one and opens the dialog. Every other
    * pairing only logs and leaves the list unchanged.
    */
   public final synchronized void addAlert(UserProfile alert) {
      if(alert == null) {
         BlueUtils.logWithLevel(this, "Null alert definition input..", 1);
      } else {
         UserProfile existing = this.findAlert(alert.nickname);
         byte action = -1;
         if(existing == null) {
            if(!alert.accepted) {
               action = 0;
               this.alerts.addElement(alert);
               this.updateQuoteBoard(alert.ipAddress, 0);
            } else {
               action = 1;
               this.alerts.addElement(alert);
            }
         } else if(!existing.accepted && alert.accepted) {
            action = 1;
            this.alerts.removeElement(existing);
            this.alerts.addElement(alert);
            this.updateQuoteBoard(alert.ipAddress, 1);
         } else if(!existing.accepted && !alert.accepted) {
            BlueUtils.logWithLevel(this, "Non-triggered alert already exists in collection..", 4);
         } else if(existing.accepted && alert.accepted) {
            BlueUtils.logWithLevel(this, "Triggered alert already exists in collection..", 1);
         } else {
            BlueUtils.logWithLevel(this, "Previously triggered alert, received as non-triggered!!", 1);
         }

         // action stays -1 in the logging branches, so they also log the invalid-add message; 0
         // needs nothing further.
         if(action == 1) {
            this.showTriggerDialog(alert);
         } else if(action != 0) {
            BlueUtils.logWithLevel(this, "Invalid alert-add called..", 1);
            return;
         }

      }
   }

   /**
    * Only a still non-triggered alert gives back its quote count here, because a triggered one had
    * its count lowered when it was triggered, and lowering it again would count it twice.
    */
   public final synchronized void removeAlert(UserProfile alert) {
      if(alert != null && this.alerts.contains(alert)) {
         this.alerts.removeElement(alert);
         if(!alert.accepted) {
            this.updateQuoteBoard(alert.ipAddress, 2);
         }
      }

   }

   public final synchronized int alertCount() {
      return this.alerts.size();
   }

   /**
    * index must be within 0 to alertCount()-1, or Vector.elementAt throws.
    */
   public final synchronized UserProfile getAlert(int index) {
      return (UserProfile)this.alerts.elementAt(index);
   }

   /**
    * Linear search by nickname that returns the first match; a null alertId matches nothing and
    * gives null.
    */
   public final synchronized UserProfile findAlert(String alertId) {
      Enumeration elements = this.alerts.elements();
      while(elements.hasMoreElements()) {
         UserProfile alert;
         if((alert = (UserProfile)elements.nextElement()).nickname.equals(alertId)) {
            return alert;
         }
      }

      return null;
   }

   /**
    * Reads top-level tags until the parser returns null or an empty string. Each LM tag becomes
    * one alert built from its key/value pairs; unknown keys are skipped and numbers that fail to
    * parse become 0. An A tag is read as a status and logged unless its type is 3. The alerts are
    * only returned, not added to the manager.
    */
   public static Vector parseAlerts(String text) {
      XmlParser parser;
      (parser = new XmlParser(false)).feed(text);
      Vector result = new Vector();

      String tag;
      while((tag = parser.next(0)) != null && tag.length() != 0) {
         // Date and time can arrive in either order, so both are held until every pair is read and
         // then combined.
         String timeValue = "";
         String dateValue = "";
         if(tag.equals("LM")) {
            UserProfile alert = new UserProfile();

            String key;
            while((key = parser.next(1)) != null && key.length() > 0) {
               String value = parser.next(2);
               if(key.equals("k")) {
                  alert.nickname = value;
               } else if(key.equals("i")) {
                  alert.setIpAddress(value);
               } else if(key.equals("l")) {
                  try {
                     alert.latitude = Double.parseDouble(value);
                  } catch (Exception e) {
                     alert.latitude = 0.0D;
                     System.out.println(new StringBuffer().append("Invalid price alerts value: ").append(e.getMessage()).toString());
                  }
               } else if(key.equals("v")) {
                  try {
                     alert.longitude = Double.parseDouble(value);
                  } catch (Exception e) {
                     alert.longitude = 0.0D;
                     System.out.println(new StringBuffer().append("Invalid price triggered value: ").append(e.getMessage()).toString());
                  }
               } else if(key.equals("q")) {
                  // The quote id sits between the first and second '-'
                  boolean parsed = false;
                  int secondDash;
                  int firstDash;
                  // For "X-ABC-1", firstDash is 1 and secondDash is 5, giving "ABC"; a value that
                  // starts with '-' or has only one dash is not parsed, and the host name is left
                  // unchanged.
                  if((firstDash = value.indexOf('-')) > 0 && (secondDash = value.indexOf('-', firstDash + 1)) > firstDash) {
                     parsed = true;
                     alert.setHostName(value.substring(firstDash + 1, secondDash));
                  }

                  if(!parsed) {
                     System.out.println(new StringBuffer().append("AlertDefinitions: could not parse quote id").append(value).toString());
                  }
               } else if(key.equals("c")) {
                  alert.setPaddedId(value);
               } else if(key.equals("e")) {
                  alert.setPaddedKey(value);
               } else if(key.equals("r")) {
                  try {
                     alert.level = Integer.parseInt(value);
                  } catch (Exception e) {
                     alert.level = 0;
                     System.out.println(new StringBuffer().append("Invalid price limit direction: ").append(e.getMessage()).toString());
                  }
               } else if(key.equals("s")) {
                  alert.setType(value);
               } else if(key.equals("d")) {
                  dateValue = value;
               } else if(key.equals("t")) {
                  timeValue = value;
               }
            }

            alert.setCombinedId(dateValue, timeValue);
            result.addElement(alert);
         } else if(tag.equals("A")) {
            AdvertTag status;
            if((status = new AdvertTag(parser.currentText())).getType() != 3) {
               System.out.println(new StringBuffer().append("Alerts Definition/getLimit - Error:").append(status.getKey()).toString());
            }
         }
      }

      return result;
   }

   /**
    * Sets displayName on every alert whose quote matches all three components, not only on the
    * first match.
    */
   public final synchronized void setAlertText(int first, int second, int third, String text) {
      Enumeration elements = this.alerts.elements();

      while(elements.hasMoreElements()) {
         UserProfile alert;
         if((alert = (UserProfile)elements.nextElement()).ipAddress.first == first && alert.ipAddress.second == second && alert.ipAddress.third == third) {
            alert.displayName = text;
         }
      }

   }

   /**
    * Maps change to a count delta: 0 (new non-triggered alert) adds one, 1 (triggered) and 2
    * (removed) subtract one, and any other value shifts by zero.
    */
   private synchronized void updateQuoteBoard(TripleVersion quote, int change) {
      byte delta = 0;
      switch(change) {
      case 0:
         delta = 1;
         break;
      case 1:
      case 2:
         delta = -1;
      }

      BlueMobileMidlet.getInstance().QuoteBoards.shiftCounts(quote.first, quote.second, quote.third, delta);
   }

   /**
    * Updates a stored alert from a trigger notice. Date and time become its combined id, direction
    * becomes its level (1 if it does not parse) and triggeredValue becomes its longitude (0 if it
    * does not parse). It then marks the alert triggered, lowers its quote count and opens the
    * dialog.
    */
   public final synchronized void markTriggered(String alertId, String dateValue, String timeValue, String triggeredValue, String direction) {
      UserProfile alert;
      if((alert = this.findAlert(alertId)) != null) {
         alert.setCombinedId(dateValue, timeValue);

         int level;
         try {
            level = Integer.parseInt(direction);
         } catch (Exception e) {
            level = 1;
            System.out.println(new StringBuffer().append("Invlid price alert direction: ").append(e.getMessage()).toString());
         }

         alert.level = level;

         try {
            alert.longitude = Double.parseDouble(triggeredValue);
         } catch (Exception e) {
            alert.longitude = 0.0D;
            System.out.println(new StringBuffer().append("Invalid price triggered value: ").append(e.getMessage()).toString());
         }

         alert.accepted = true;
         this.updateQuoteBoard(alert.ipAddress, 1);
         this.showTriggerDialog(alert);
      } else {
         BlueUtils.logWithLevel(this, new StringBuffer().append("Triggered alert not found in collection..").append(alertId).toString(), 1);
      }
   }

   /**
    * Level 1 reads as above and any other level as below. The template's {0} to {3} get the id
    * value, display name, quote-direction-limit text and triggered value, with both numbers
    * formatted using alert.getStatus(); each replaceFirst fills one occurrence.
    */
   private synchronized void showTriggerDialog(UserProfile alert) {
      String directionText;
      if(alert.level == 1) {
         directionText = Strings.directionAbove;
      } else {
         directionText = Strings.directionBelow;
      }

      String limitText = BlueUtils.formatNumber(alert.latitude, alert.getStatus());
      String triggeredText = BlueUtils.formatNumber(alert.longitude, alert.getStatus());
      String condition = new StringBuffer().append(alert.getHostName()).append(directionText).append(limitText).toString();
      String message = BlueUtils.replaceFirst(Strings.alertTemplate, "{0}", alert.getIdValue());
      message = BlueUtils.replaceFirst(message, "{1}", alert.getDisplayName());
      message = BlueUtils.replaceFirst(message, "{2}", condition);
      message = BlueUtils.replaceFirst(message, "{3}", triggeredText);
      message = BlueUtils.replaceEscapedNewlines(message);
      // With keys 0 and 2 pending, size is 2 and key 2 is taken, so the new dialog gets key 3.
      int key = this.pendingTriggers.size();
      // Once an earlier dialog was answered, the count can name a key still waiting.
      while(this.pendingTriggers.containsKey(new Integer(key))) {
         key++;
      }
      this.pendingTriggers.put(new Integer(key), alert);
      Dialog dialog = BlueMobileMidlet.getInstance().confirmAndCallback(this, key, 5, 0, Strings.alertDialogTitle, message);
      // The alert comes at any time (even during the login wait): once answered, the dialog shows
      // the screen current then, not the one it interrupted.
      dialog.disableReturn();
      dialog.refresh2();
   }

   /**
    * Looks up the alert by key, removes it from pendingTriggers and sends a delete request for it
    * whichever choice was made. The alert stays in the list until onStatus reports success. An
    * unknown key or an empty map only logs.
    */
   public final synchronized void FormConfirm_callback(int commandId, int key, int choice) {
      if(this.pendingTriggers != null && this.pendingTriggers.size() > 0) {
         Integer triggerKey = new Integer(key);
         UserProfile alert;
         if((alert = (UserProfile)this.pendingTriggers.get(triggerKey)) == null) {
            BlueUtils.logWithLevel(this, new StringBuffer().append("Triggered alert not found.").append(key).toString(), 3);
            return;
         }
         BlueUtils.logWithLevel(this, new StringBuffer().append("Deleting triggered alert... ID=").append(alert.nickname).toString(), 3);
         this.pendingTriggers.remove(triggerKey);
         (new ServerRequestTask(this, alert, false)).execute();
      } else {
         BlueUtils.logWithLevel(this, "Triggered alert not found.", 3);
      }

   }

   /**
    * Status 0 removes the alert through removeAlert, which leaves quote counts alone for a
    * triggered alert; any other status only logs. This method is not synchronized, but removeAlert
    * checks contains, so an alert already gone is skipped.
    */
   public final void onStatus(int status, String alertId) {
      if(status == 0) {
         BlueUtils.logWithLevel(this, new StringBuffer().append("Alert deleted successfully... ID=").append(alertId).toString(), 2);
         UserProfile alert;
         if((alert = this.findAlert(alertId)) != null) {
            this.removeAlert(alert);
         } else {
            BlueUtils.logWithLevel(this, new StringBuffer().append("Deleted alert not found in the collection... ID=").append(alertId).toString(), 3);
         }
      } else {
         BlueUtils.logWithLevel(this, new StringBuffer().append("Delete alert failed... ID=").append(alertId).toString(), 1);
      }
   }
}
