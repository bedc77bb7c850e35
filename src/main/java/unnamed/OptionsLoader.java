package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

/** * Loads the user options from the server. */ 
public final class OptionsLoader extends DbiRequestHandler{ 
   //instance variables 
   private InfoTask owner;
   private FormState options;

   /** * Creates a new instance with the given parameters.
    * @param owner The controlling instance. */ 
   public OptionsLoader(InfoTask owner){ 
      this.owner = owner; 
   }

   /** * Fetches the set of options from the server. */ 
   public final void reloadOptions(){ 
      //start the request 
      startRequest("spUser_GetGeneralOptions", "");
      BlueMobileMidlet.getInstance().AddToLog("DBI - Calling spUser_GetGeneralOptions");
   }

   /** * Returns the set of options loaded from the server.
    * @return The set of options loaded from the server. */ 
   public final FormState getOptions(){ 
      return options; 
   }

   /** * Called when the request completes. */ 
   protected final void onSuccess(){ 
      //check to see if we succeeded - exit if we didn't 
      if(hasFailed()){ 
         // A failed request is reported as not cancelled and not successful.
         owner.finish(false, false); 
         return; 
      }

      // itemId carries over between tokens and between T records. An "A" key sets it, and the next
      // "B" key is read according to it. Each successful load replaces the options object.
      int itemId = 0; 

      //we're good so far - store the form state object 
      options = new FormState();

      //loop over all the items 
      while(hasToken("T")){ 
         String currToken = getKey();
         while(true){ 
            //check to see if we should continue 
            if(currToken == null || currToken.length() <= 0) break;

            //get the key and the value 
            String key = currToken; 
            String value = getValue();

            //parse the key and value and update as required. 
            if(key.equals("A")){ 
               itemId = Integer.parseInt(value); 
            }else if(key.equals("B")){ 
               // Only id 2 resets itemId, so after ids 1, 3 or 4 another "B" without a new "A"
               // applies to the same id. Unknown ids are ignored.
               switch(itemId) { 
                  case 2: 

                     //reset the id and store the number 
                     itemId = 0; 
                     options.setNumber(Integer.parseInt(value));
                     break;

                  case 1:
                     //store the text 
                     options.setText(value);

                     break; 
                  // Values other than 0 or 1 leave visibility unchanged. Case 4 applies the same
                  // rule to enabled.
                  case 3: 

                     //set the visibility 
                     if(Integer.parseInt(value) == 0){ 
                        options.setVisible(false); 
                     }else if(Integer.parseInt(value) == 1){ 
                        options.setVisible(true);
                     }
                     break;

                  case 4: 

                     //set whether enabled 
                     if(Integer.parseInt(value) == 0){ 
                        options.setEnabled(false); 
                     }else if(Integer.parseInt(value) == 1){ 
                        options.setEnabled(true);
                     }
                     break; 
               } 
            } 

            //fetch the next key 
            currToken = getKey(); 

         } 
      } 

      //notify the owner we succeeded 
      owner.finish(false, true);
   }

   /** * Called when the task finishes without success.
    * @param cancelled
    *            Whether the task was cancelled. */ 
   protected final void onFinished(boolean cancelled){ 
      // A request that ends without success is always reported as unsuccessful, passing the
      // cancelled flag through.
      owner.finish(cancelled, false); 
   }
}
