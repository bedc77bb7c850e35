/*
 * Requests price limit alerts from the server and parses the reply into UserProfile records held
 * by an AlertManager, reporting to a LoginController. requestLimits builds the parameters from the
 * language setting and, when alerts exist, the combinedId of the accepted alert whose getIdRecord
 * is latest, then calls getLimit. onSuccess reads one record per T token, adds each to the manager
 * and calls onAlertsResult(false, true); a failed reply gives (false, false), and onFinished
 * passes its flag with false.
 */
package unnamed;

public final class GetAlertsRequest extends DbiRequestHandler
{
	public GetAlertsRequest(LoginController loginController, AlertManager alertList)       
	{
		// A null manager is replaced with a new empty one, so later code uses alerts without
		// checks; a null callback is only logged, and each use of callback is guarded.
		alerts = null;
		callback = loginController;
		if (callback == null)
		 {
		 	System.out.println("DBIGetAlerts callback is null.");
		 }		 
		 this.alerts = alertList;
		 if (this.alerts == null)
		     this.alerts = new AlertManager();
	}
	
   
	public final void requestLimits()
	{
    String dbiParams = "";
    
    if(alerts != null && alerts.alertCount() > 0)
    {
    	// The DT marker is added whenever alerts exist; it stays empty when no accepted alert has
    	// a timestamp.
    	dbiParams = ";DT=";
    	String curTrIdent = "";
    	DateFormatter latestTimeDate = null;
    	int n = alerts.alertCount();
        for(int i = 0; i < n; i++)
        {
        	UserProfile al = alerts.getAlert(i);
        	// Alerts not accepted take no part in picking the latest timestamp.
        	if(!al.accepted)
        		continue;			
    		
    		DateFormatter trTime = al.getIdRecord();
    		if (trTime != null) 
    		{
 		       // The first timestamp starts the search and later ones replace it only when
 		       // strictly later, so on a tie the earlier alert keeps its id.
 		       if (latestTimeDate == null) 
 		       {
 			     latestTimeDate = trTime;
 		         curTrIdent = al.combinedId;
 		       } 
 		       else if (trTime.isAfter(latestTimeDate)) 
 		       {
 			     latestTimeDate = trTime;
 			     curTrIdent = al.combinedId;
 		       }
    		}
    		else
    		{
    			System.out.println("DBI - getAlerts - raised alerts does not have triggered timestamp.!!!");
    		}
        }
        
        if(latestTimeDate != null)
        {
            dbiParams += BlueUtils.escapeMarkers(curTrIdent);
        }
    }
    // Language goes first: with language en and latest id X the parameters read ln=en;DT=X, both
    // values passed through escapeMarkers.
    dbiParams = "ln=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage()) + dbiParams;
    
    String funcName = "getLimit";

    
    BlueUtils.logWithLevel(this, "DBI - Calling " + funcName, 3);
    startRequestWithArg(funcName, dbiParams);
	}
	
	
	protected final void onSuccess()
	{
		UserProfile al;
		if(!hasFailed())
		{
			    // Each T token opens one record, whose key/value pairs are read until getKey
			    // returns null or an empty key.
			    while (hasToken("T")) 
			    {
				 String ip = "";
				 String eu = "";
				 String ec = "";
				 
				 al = new UserProfile();
				 String closestTimeBase = "";
				 String closestTimeTrigger = "";
				 
   			     // Set only when a P value parses, so a missing or bad price format ends as
   			     // ViewModes.defaultPriceFormat after the loop.
   			     boolean foundPF = false;
   			    
			    for (String variable = getKey(); variable != null && variable.length() > 0; variable = getKey()) 
			    {
					String value = getValue();
					if(variable.equals("LI"))
					{
						al.nickname = value;
					}
					else if(variable.equals("I"))
					{
						ip = value;
					}
					else if(variable.equals("E"))
					{
						eu = value;
					}
					else if(variable.equals("F"))
					{
						// Number fields that fail to parse get a fallback value and a log line
						// instead of ending the parse.
						try
						{
						   al.prefixType = Integer.parseInt(value);
						}
						catch(Exception e)
						{
							al.prefixType = -1;
							System.out.println("DBI - getAlerts - Invalid Feed Type: " + value);
						}
					}
					else if(variable.equals("P"))
					{
						try
						{
						   al.defaultStatus = Integer.parseInt(value);
						   foundPF = true;
						}
						catch(Exception e)
						{
							al.defaultStatus = ViewModes.defaultPriceFormat;
							System.out.println("DBI - getAlerts - Invalid Price Format: " + value);
						}
					}
					else if(variable.equals("C"))
					{
						ec = value;
					}
					else if(variable.equals("S"))
					{
						al.domain = value;
					}
					else if(variable.equals("EC"))
					{
						al.username = value;
					}
					else if(variable.equals("A"))
					{
						al.displayName = BlueUtils.unescapeMarkers(value);
					}
					else if(variable.equals("LV"))
					{
						try
						{
						   al.latitude = Double.parseDouble(value);
						}
						catch(Exception e)
						{ 	
							al.latitude = 0.0;
							System.out.println("Invalid price alerts value: " + value);
						}
					}
					else if(variable.equals("BV"))
					{
						try
						{
						   al.longitude = Double.parseDouble(value);
						}
						catch(Exception e)
						{
							al.longitude = 0.0;
							System.out.println("Invalid price triggered value: " + value);
						}
					}
					else if(variable.equals("LQ"))
					{
					   // take the part between the first and the second '-'
					   int posStart = value.indexOf('-');
					   // Needs a '-' after the first character and a second '-' after it:
					   // "ab-cd-ef" yields cd, while a value starting with '-' or holding one '-'
					   // leaves the host name unset.
					   if(posStart > 0)
					   {
						   int posEnd = value.indexOf('-', posStart + 1);
					       if(posEnd > posStart)
					       {
						      al.setHostName(value.substring(posStart + 1, posEnd));
					       }
					   }
					}
					else if(variable.equals("CD"))
					{
						al.setPaddedId(value);
					}
					else if(variable.equals("ED"))
					{
						al.setPaddedKey(value);
					}
					else if(variable.equals("IC"))
					{
						try
						{
						    al.groupType = Integer.parseInt(value);
						}
						catch(Exception e)
						{
							al.groupType = 0;
							System.out.println("DBI - getAlerts - Invalid instrument category id: " + value);
						}
					}
					else if(variable.equals("LT"))
					{
						try
						{
						    al.level	= Integer.parseInt(value);
						}
						catch(Exception krex)
						{
							al.level = 0;
							System.out.println("Invalid price limit direction: " + krex.getMessage());
						}
					}
					else if(variable.equals("LS"))
					{
						al.setType(value);
					}
					else if(variable.equals("BD"))
					{
						closestTimeBase = value;
					}
					else if(variable.equals("BT"))
					{
						closestTimeTrigger = value;
					}
			    } 
				 // I, E and C are joined with commas, empty when absent, as in 1,2,3; BD and BT
				 // feed setCombinedId, the id requestLimits sends back later.
				 al.setIpAddress(ip + "," + eu + "," + ec);
				 al.setCombinedId(closestTimeBase, closestTimeTrigger);
				 alerts.addAlert(al);	
		          
 		         if(!foundPF)
		         {
		            al.defaultStatus = ViewModes.defaultPriceFormat;
		            BlueUtils.logWithLevel(this, "Priceformat for alert not found. Alert ID = " + al.nickname + 
		        		                       " Symbol Name: " + al.domain + "." + al.username, 
		        		                       3);
		         }
			    }
			    if (callback != null)
			       callback.onAlertsResult(false, true);
			    return;
		}
		if (callback != null)
		    callback.onAlertsResult(false, false);
	}


	protected final void onFinished(boolean flag)
	{
			if(callback != null)
			{
				callback.onAlertsResult(flag, false);
			}
	}


    private LoginController callback;
    private AlertManager alerts;
}
