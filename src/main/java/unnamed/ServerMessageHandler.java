package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Vector;

public final class ServerMessageHandler extends DbiRequestHandler {

   /**
    * Receives onDbiParsed(false, false) on failure, (false, true) after parsing and (timedOut,
    * false) from onFinished.
    */
   private LoginController loginController;

   public ServerMessageHandler( LoginController _loginScreen ) {
      loginController = _loginScreen;
   }

   /**
    * Each step appends to the previous string, so the request always reads
    * A=…;C=…;V=…;T=…;P=…;F=…;R=…;L=…;G=…;B=0 in that order, with version, platform, configuration,
    * profiles, locale and language escaped first.
    */
   public final void parseStatus() {
      BlueUtils.logWithLevel(this, " >>> DBI - Calling spLogin", 2);
      SettingsStore settings = SettingsStore.getInstance();

      String A = null;
      String C = null;
      String V = null;
      String T = null;
      String D = null;

      String appVersion = BlueMobileMidlet.getInstance().getAppProperty("MIDlet-Version");
      String configuration = System.getProperty("microedition.configuration");
      String profiles = System.getProperty("microedition.profiles");
      String locale = System.getProperty("microedition.locale");
      String agent = BlueUtils.getPlatformInfo();

      // System.getProperty returns null for properties a device lacks; empty strings keep any
      // field from being written as null.
      if (appVersion == null) appVersion = "";
      if (configuration == null) configuration = "";
      if (profiles == null) profiles = "";
      if (locale == null) locale = "";
      if (agent == null) agent = "";

      A = "A=" + ViewModes.VIEW_COMPACT;
      C = A + ";C=" + ViewModes.VIEW_FULL;
      V = C + ";V=" + BlueUtils.escapeMarkers(appVersion);
      T = V + ";T=" + settings.platform;
      D = T + ";P=" + BlueUtils.escapeMarkers(agent);
      D = D + ";F=" + BlueUtils.escapeMarkers(configuration);
      D = D + ";R=" + BlueUtils.escapeMarkers(profiles);
      D = D + ";L=" + BlueUtils.escapeMarkers(locale);
      D = D + ";G=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage());
      D = D + ";B=" + 0;
      startRequest("spLogin1", D);
   }

   protected final void onSuccess() {
      if (hasFailed()) {
         loginController.onDbiParsed(false, false);
         return;
      }

      ItemList7 ads = BlueMobileMidlet.getInstance().AdvertManager();

      while( hasToken("T") ) {
         String part = "";
         // Part 4's D value is kept here so a later M key in the same token can pair it with its
         // own value.
         String body = "";              // Default value

         for ( String key = getKey(); (key != null) && (key.length() > 0); key = getKey() ) {
            String cVal = getValue();
            if ( key.equals("I") ) {
               part = cVal;
               continue;
            }

            if ( key.equals("D") ) {
               // Records under five characters are skipped. Fields 1, 2 and 4 give record number,
               // code and text; record 0 sets the status code and text, record 6 sets serverFlag
               // when its code trims to 1. code and text carry over between records. Example:
               // [0|1|x|Welcome] gives statusCode 1 and statusText Welcome.
               if ( part.equals("0") ) {
                  int nC = 0;
                  String code = "";
                  String text = "";

                  // Choose Delimeters for reading a Record
                  TextTokenizer rowTokenizer = new TextTokenizer( cVal, "[]" );

                  // Loop through the Records
                  while ( rowTokenizer.hasMoreTokens() ) {
                     // Fetch the Record from the Tokenized String
                     String str = rowTokenizer.nextToken();

                     if ( str.length() >= 5 ) {
                        // Choose Delimeters for reading a Field within a Record
                        TextTokenizer fieldTokenizer = new TextTokenizer( str, "|", "", true);

                        int nF = 0;
                        while (fieldTokenizer.hasMoreTokens()) {
                           String val = fieldTokenizer.nextToken();
                              switch (++nF) {
                                 case 1: {
                                    // An unparsable number becomes -1, which no case below
                                    // handles.
                                    nC = BlueUtils.parseIntOrDefault(val, -1);
                                    break;
                                 }
                                 case 2: {
                                    code = val;
                                    break;
                                 }
                                 case 4: {
                                    text = val;
                                    break;
                                 }
                                 default:
                              }
                        }

                        switch ( nC ) {
                           case 0: {
                              statusCode = code;
                              statusText = text;
                              break;
                           }
                           case 6: {
                              serverFlag = code.trim().equals("1");
                              break;
                           }

                           default:
                        }
                     }
                  }
               } else if ( part.equals("1") ) {
                  sessionKey = cVal;
               } else if ( part.equals("2") ) {
                  loginMessage = cVal;
               } else if ( part.equals("3") ) {
                  // Consecutive records with the same id [id|code|slot|text|type] build one
                  // advert, the slot 1, 2, 3 or 7 choosing n1, n2, n3 or v1 for the text. Example:
                  // [5|c|1|Hi|T][5|c|2|There|T][6|d|1|X|U] flushes id 5 with n1 Hi and n2 There
                  // when 6 appears, then id 6 with n1 X after the loop.
                  int nC = -1;
                  int nH = -1;
                  int nP = -1;
                  String code = "";
                  String text = "";
                  String type = "";
                  String n1 = "";
                  String v1 = "";
                  String n2 = "";
                  String n3 = "";

                  // Choose Delimeters for reading a Record
                  TextTokenizer rowTokenizer = new TextTokenizer( cVal, "[]" );

                  // Loop through the Records
                  while ( rowTokenizer.hasMoreTokens() ) {

                     // Fetch the Record from the Tokenized String
                     String str = rowTokenizer.nextToken();

                     // Choose Delimeters for reading a Field within a Record
                     TextTokenizer fieldTokenizer = new TextTokenizer(str, "|", "", true);

                     int nF = 0;
                     while (fieldTokenizer.hasMoreTokens()) {

                        String val = fieldTokenizer.nextToken();
                        // Empty fields are skipped, so a blank field keeps the previous record's
                        // value, slot and text included.
                        if ( ++nF >= 1 && ( val.length() > 0 ) ) {
                           switch( nF ) {
                              case 1: {
                                 nH = BlueUtils.parseIntOrDefault(val, -1);
                                 // a new advert id flushes the one collected so far
                                 if ( nC != -1 && nC != nH) {
                                    ads.update( nC, type, code, n3, n2, n1, v1 );
                                    nC = nH;

                                    type = ""; code = ""; n1 = ""; n2 = ""; n3 = ""; v1 = "";
                                 }
                                 break;
                              }
                              case 2: {
                                 code = val;
                                 break;
                              }
                              case 3: {
                                 nP = BlueUtils.parseIntOrDefault(val, -1);
                                 break;
                              }
                              case 4: {
                                 text = val;
                                 break;
                              }
                              case 5: {
                                 type = val;
                                 break;
                              }
                           }
                        }
                     }

                     // The first record's id starts the advert being collected.
                     if ( nC == -1 && nH != -1 ) { nC = nH; }
                     switch ( nP ) {
                        case 1: {
                           n1 = text;
                           break;
                        }
                        case 2: {
                           n2 = text;
                           break;
                        }
                        case 3: {
                           n3 = text;
                           break;
                        }
                        case 7: {
                           v1 = text;
                           break;
                        }
                     }
                  }

                  // Flushes the advert still being collected unless the latest id read was -1.
                  if (nH != -1) {
                     ads.update( nH, type, code, n3, n2, n1, v1 );
                  }

                  // With no adverts after part 3, two built-in ones with ids -1 and -2 and bundled
                  // icons go straight into the list.
                  if ( ads.items.size() <= 0 ) {
                     ListItem ad = new ListItem( ads, -1, "Blue Trader", "In the time it's taken you to read this message, the markets have moved.\n\n Blue" + Strings.BRAND_MARK + " Trader brings the markets directly to you!", "+15550100000", "http://www.vendor.example", "http://www.vendor.example/resources/ads/blue.html", "" );
                     ad.icon = BlueUtils.loadImage("ad-6-1-300x50-blue-trader.png");
                     ads.items.addElement(ad);

                     ad = new ListItem( ads, -2, "Blue Player", "Trade the world, risk free. Create your own portfolio from more than 1 million stocks, commodities, currencies and mutual funds from across the globe.", "+15550100000", "http://www.vendor.example", "http://www.vendor.example/resources/ads/blue.html", "" );
                     ad.icon = BlueUtils.loadImage("ad-6-1-300x50-blue-player.png");
                     ads.items.addElement(ad);

                  }
               } else if ( part.equals("4") ) {
                  body = cVal;
               } else if ( part.equals("5") ) {
                  parsePermissions( cVal );
               } else if ( part.equals("6") ) {
                  parseGameSession( cVal );
               } else if ( part.equals("7") ) {
                  parseInstruments( cVal );
               }
            } else if (key.equals("M")) {
               if (part.equals("4")) {
                  ads.setImage(body, cVal);
               }
            }
         }
      }

      // Also reached when the reply has no T tokens, which still counts as success.
      loginController.onDbiParsed(false, true);
   }
   /**
    * Reports the end of the request with nothing parsed, passing timedOut through.
    */
   protected final void onFinished(boolean timedOut) {
      loginController.onDbiParsed(timedOut, false);
   }                                                                            //----------------------------------

   //----------------------------------

   private boolean serverFlag = false;
   /**
    * Raw code from record 0 of part 0, null until one arrives; getStatusCode parses it with 2 as
    * the default, so a missing or non-numeric code reads as 2.
    */
   private String statusCode;
   private String statusText;
   /**
    * Part 1's raw value; stays null when the reply has no part 1.
    */
   public String sessionKey;
   public String loginMessage;

   //----------------------------------

   public final int getStatusCode() { return BlueUtils.parseIntOrDefault(statusCode, 2); }
   public final String getStatusText() { return statusText; }
   public final boolean isServerFlag() { return serverFlag; }

   //----------------------------------

   public final void parseAccountInfo() {
      // Reads only the first T token; A, U and C keys set account name, user name and client
      // version and other keys are ignored.
      if (hasToken("T")) {
         String key = getKey();
         while ((key != null) && (key.length() > 0)) {
            String value = getValue();
            if (key.equals("A")) {
               accountName = value;
            } else if (key.equals("U")) {
               userName = value;
            } else if (key.equals("C")) {
               clientVersion = value;
            }
            key = getKey();
         }
      }
   }

   //----------------------------------

   private String accountName = "";
   public final String getAccountName() { return accountName; }                 //----------------------------------

   private String userName = "";
   public final String getUserName() { return userName; }                       //----------------------------------

   /**
    * Kept until parseAccountInfo reads a C key.
    */
   private String clientVersion = "271";
   public final String  getClientVersion() { return clientVersion; }            //----------------------------------

   /**
    * Part 5 holds the user's permission records [code|status|description]: the instrument code
    * ItemList6.check compares, the status letter (A real time, B delayed, G news, T or ? none) and
    * the text PermissionsForm shows. They replace the midlet's permissions.
    */
   private void parsePermissions( final String str ) {
      // A new list replaces the old one whole, so permissions absent from the reply are dropped
      // and an empty part leaves an empty list.
      ItemList6 permissions = new ItemList6();
      TextTokenizer rowTokenizer = new TextTokenizer( str, "[]" );
      while ( rowTokenizer.hasMoreTokens() ) {
         TextTokenizer fieldTokenizer = new TextTokenizer( rowTokenizer.nextToken(), "|", "", true);
         // Every record adds an entry, even with fewer than three fields; missing fields keep the
         // entry's defaults.
         ListEntry entry = new ListEntry( null );
         int nF = 0;
         while (fieldTokenizer.hasMoreTokens()) {
            String cVal = fieldTokenizer.nextToken();
            switch( ++nF ) {
               case 1: { entry.code = cVal; break; }
               case 2: { entry.status = cVal; break; }
               case 3: { entry.label = BlueUtils.unescapeMarkers(cVal); break; }
            }
         }
         permissions.add( entry );
      }
      BlueMobileMidlet.getInstance().Permissions = permissions;
   }

   /**
    * Each record [gid|ip] sets the midlet's game session id and server name. gid and ip persist
    * across records and empty fields are skipped, so a record with a blank field reuses the
    * earlier value.
    */
   private void parseGameSession( final String str ) {
      String cVal = "";
      String gid = "";
      String ip = "";
      String gameServer = "";
      int gameID = -1;

      // Choose Delimeters for reading a Record
      TextTokenizer rowTokenizer = new TextTokenizer( str, "[]" );
      Vector  rowData = new Vector();

      // Loop through the Records
      while ( rowTokenizer.hasMoreTokens() ) {

         // Fetch the Record from the Tokenized String
         String rowstr = rowTokenizer.nextToken();

         // Choose Delimeters for reading a Field within a Record
         TextTokenizer fieldTokenizer = new TextTokenizer( rowstr, "|", "", true);

         int nF = 0;
         while (fieldTokenizer.hasMoreTokens()) {

            cVal = fieldTokenizer.nextToken();
            nF++;
            if ( !cVal.equals("") ) {
               switch( nF ) {
                  case 1: { gid  = cVal; break; }
                  case 2: { ip   = cVal; break; }
               }
            }
         }

         // An empty or non-numeric gid makes parseInt throw, which sets the id to -1.
         try {
            gameID = Integer.parseInt(gid);
         } catch (Exception e) {
            gameID = -1;
         }
         BlueMobileMidlet.getInstance().setGameSessionID(gameID);
         gameServer = ip;
         BlueMobileMidlet.getInstance().setGameServerName(gameServer);

         BlueUtils.logWithLevel(this, "OMS: " + gameServer + " - " + Integer.toString(gameID), 2);
      } //while ( rowTokenizer.hasMoreTokens() )
   }

   /**
    * Each record [id|code|label|color|prevPx|bid|ask|rank] becomes a TradeEntry appended to items.
    * Fields reset for every record, unlike in parseGameSession. Records missing id, code, label,
    * bid or ask are dropped; rank, color and prevPx are optional.
    */
   private void parseInstruments( final String str ) {
      String cVal = "";

      // Choose Delimeters for reading a Record
      TextTokenizer rowTokenizer = new TextTokenizer( str, "[]" );
      Vector  rowData = new Vector();

      // Loop through the Records
      while ( rowTokenizer.hasMoreTokens() ) {

         String  ID  = "";
         String  code  = "";
         String  label  = "";
         String  color  = "";
         String  prevPx  = "";
         String  bid  = "";
         String  ask  = "";
         String  rank  = "";

         // Fetch the Record from the Tokenized String
         String rowstr = rowTokenizer.nextToken();

         // Choose Delimeters for reading a Field within a Record
         TextTokenizer fieldTokenizer = new TextTokenizer( rowstr, "|", "", true);

         int nF = 0;
         while (fieldTokenizer.hasMoreTokens()) {

            cVal = fieldTokenizer.nextToken();
            nF++;

            if ( ! cVal.equals("") ) {

               switch( nF ) {
                  case 1: { ID  = cVal; break; }
                  case 2: { code  = cVal; break; }
                  case 3: { label  = cVal; break; }
                  case 4: { color  = cVal; break; }
                  case 5: { prevPx  = cVal; break; }
                  case 6: { bid  = cVal; break; }
                  case 7: { ask  = cVal; break; }
                  case 8: { rank  = cVal; break; }
               }
            }
         }

       TradeEntry tc = new TradeEntry();


         if (     !ID.equals("") && ID != null
                  && !code.equals("") && code != null
                  && !label.equals("") && label != null
                  && !bid.equals("") && bid != null
                  && !ask.equals("") && ask != null
            ) {
            // A non-numeric id or rank makes Integer.parseInt throw, ending the parse with that
            // exception.
            tc.id = Integer.parseInt( ID );
            tc.name = code;
            tc.label = label;

            tc.bid = bid;
            tc.ask = ask;

            if (!rank.equals("") && rank != null) {
               tc.rank = Integer.parseInt(rank);
            }
            if (!color.equals("") && color != null) {
               tc.note = color;
            }
            if (!prevPx.equals("") && prevPx != null) {
               tc.extra = prevPx;
            }
         } else {
            tc = null;
         }

         if ( tc != null ) {
            // items is made on the first valid record and only appended to, so later replies add
            // to the same list.
            if ( items != null ) {
               items.addElement(tc);
            } else {
               items = new Vector();
               items.addElement( tc );
            }
         }
      } //while ( rowTokenizer.hasMoreTokens() )
   } // parseInstruments


   //----------------------------------

   public final Vector getItems() {
      // Null until some instrument record passes the checks.
      return items;
   }

   private Vector items = null;
}
