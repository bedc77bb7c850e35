package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/** * Code that implements the set up of an alert. */ 
public final class AlertSetupFlow implements ResultListener { 
   private SlotInfo slotInfo;
   private EntryEditForm entryForm;
   private AddAliasRequest request;
   private ConfirmExitForm form;

   /** * Creates a new instance with the given parameters.
    * @param entryForm The entry form requesting the alert be created.
    * @param slotInfo  The alert to create. */ 
   public AlertSetupFlow(EntryEditForm entryForm, SlotInfo slotInfo){ 
      this.entryForm = entryForm;
      this.slotInfo = slotInfo;
   }

   /** * Starts the setup task. */ 
   public final void start(){ 
      //build and show the form 
      form = new ConfirmExitForm(this, false);
      // The form is shown before the request is created and sent.
      BlueMobileMidlet.getInstance().displayForm(form);

      //send the request 
      request = new AddAliasRequest(this);
      request.addAlias(slotInfo);
   }

   /** * Implements ResultListener.onResult().
    * @param requestToken The reported value; unused. */ 
   public final void onResult(int requestToken){ 
      //unused 
   }

   /** * Called when the task finishes.
    * @param cancelled Whether the task was cancelled.
    * @param success   Whether the task was successful or not. */ 
   public final void finish(boolean cancelled, boolean success){ 
      //destroy the form 
      if(form != null){ 
         // The form is cleared after unregistering, so a repeated finish call skips this step.
         form.unregisterFromThread();
         form = null;
      }


      //if we got a cancel, report without a message
      if(cancelled){ 
         // All three outcomes report through onTaskFailed. Only a failure passes a message; cancel
         // and success both pass null.
         entryForm.onTaskFailed(null);
      }

      //check to see if successful or not 
      else if(!success){ 
         //failed - report the error message 
         entryForm.onTaskFailed(Strings.alertSetupFailed);
      }

      //success! 
      else{ 
         //add the new alert to our local list 
         BlueMobileMidlet.getInstance().QuoteBoards.updateItems(slotInfo);

         //show the new alias on the instrument's price alerts 
         BlueMobileMidlet.getInstance().getAlertDefinitions().setAlertText(slotInfo.x0, slotInfo.x1, slotInfo.x2, slotInfo.description);


         //let the entry form know we're done 
         entryForm.onTaskFailed(null);
      }

      //release the request 
      if(request != null){ 
         request = null; 
      }
   }
}
