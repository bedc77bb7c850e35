/*
 * Runs the Telekurs pull channel. start opens the connection with a login request wrapped in XREQ
 * under a fresh request id. readLoop tokenizes the incoming XML, assembles XPUSH and XANSW blocks
 * and routes them through dispatch. Login answers go to onLoginResponse, numbered answers go to
 * TelekursManager's async handlers, and push documents become LogEntry events for the listener.
 * While readLoop runs, the scheduler calls tick, which sends a kalive request at most once per
 * interval, and only while keepaliveOk was set by a valid annotation or keepalive answer.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class PullSession extends ChannelBase implements Keepalive {
   /**
    * Starts at construction time, so the first keepalive waits at least one full interval after
    * the session is created.
    */
   private long lastSentTime = System.currentTimeMillis();
   /**
    * Holds only the latest keepalive id. An answer to an older keepalive falls through to the
    * async handlers.
    */
   private long keepaliveId = -1L;
   private int requestId = -1;
   private boolean keepaliveOk = false;
   /**
    * Half the server timeout, scaled by 1000. A timeout of 60 gives 30000, which is also the
    * scheduler period used in readLoop.
    */
   private final long keepaliveInterval;

   protected PullSession() {
      new Hashtable();
      this.keepaliveInterval = TelekursManager.getServerTimeout() * 1000L / 2L;
      this.channelId = 2;
      this.setEnabled(false);
   }

   public final void start(ContactListener handler) {
      this.listener = handler;

      try {
         // A failure here is only printed, and the connection is still opened.
         this.connection.setTimeouts(TelekursManager.getServerTimeout(), 1L, 1L);
      } catch (Exception e) {
         System.out.println(e.getMessage());
      }

      this.connection.setChunkedReading(true);
      this.connection.enableReconnect(true, 10, 2);
      // Kept so dispatch can tell the login answer apart from other tickets.
      this.requestId = TelekursManager.getInstance().nextRequestId();
      String loginRequest = TelekursManager.getInstance().buildLoginRequest();
      String loginXml = "<XREQ k=\"" + this.requestId + "\">" + loginRequest + "</XREQ>";
      this.reset();
      this.connection.open(TelekursManager.getServerHost(), loginXml, this.channelId, this, 2, TelekursManager.getServerPort());
   }

   public final void readLoop() {
      String xml = "";
      String key = null;
      String chunk = null;
      String eName = "";
      String endElement = "";
      StringBuffer buffer = null;
      long ticketId = -1L;
      // These names start a push document. Other elements inside a push block are ignored unless
      // they fall inside an open document.
      Vector docTags = null;
      docTags = new Vector();
      docTags.addElement("I");
      docTags.addElement("A");
      docTags.addElement("LT");
      buffer = new StringBuffer();
      TaskScheduler.getInstance().schedule(this, true, (int)this.keepaliveInterval);

      // ticketId: -1 outside a block, 0 inside a push block, > 0 inside an answer block
      while(!this.stopped) {
         // Token 0 is the element name, and currentText is the element's raw text, which is what
         // gets buffered and dispatched.
         if((xml = this.getToken(0)) != null && xml.length() != 0) {
            key = this.parser.currentText();
            if(xml.equals("/XPUSH") || xml.equals("/XANSW")) {
               // Only answer blocks flush the buffer here. A push block closing just returns to
               // the outside state.
               if(ticketId > 0L) {
                  chunk = buffer.toString();
                  eName = "";
                  endElement = "";
                  buffer.setLength(0);
                  this.dispatch(chunk, ticketId);
                  // Async completion is reported for every answer except the login and keepalive
                  // tickets.
                  if(ticketId != (long)this.requestId && ticketId != this.keepaliveId) {
                     TelekursManager.getInstance().onAsyncXmlRequestCompleted(ticketId);
                  }
               }

               ticketId = -1L;
            } else if(xml.equals("XPUSH")) {
               ticketId = 0L;
            } else if(xml.equals("XANSW")) {
               // The answer's first attribute must be k holding the ticket. A bad value sets -1,
               // so the block's elements then go through the outside-block branches.
               xml = this.getToken(1);
               if(xml.equals("k")) {
                  xml = this.getToken(2);

                  try {
                     ticketId = Long.parseLong(xml);
                  } catch (Exception e) {
                     System.out.println("TelekursPullParser - Invalid request ID....");
                     System.out.println(this.parser.currentText());
                     ticketId = -1L;
                  }
               } else {
                  System.out.println("TelekursPullParser - Invalid XANSW attribute....");
                  System.out.println(this.parser.currentText());
               }
            } else if(ticketId == 0L) {
               String rawData = "";
               boolean completed = false;
               if(eName.length() > 0) {
                  buffer.append(key);
                  if(xml.equals(endElement)) {
                     rawData = buffer.toString();
                     completed = true;
                  }
               } else if(docTags.contains(xml)) {
                  if(key.endsWith("/>")) {
                     rawData = key;
                     completed = true;
                  } else {
                     eName = xml;
                     endElement = "/" + eName;
                     buffer.append(key);
                  }
               }

               if(completed) {
                  eName = "";
                  endElement = "";
                  buffer.setLength(0);
                  this.dispatch(rawData, ticketId);
               }
            } else if(ticketId > 0L) {
               // Answer text is collected whole and sent when /XANSW arrives.
               buffer.append(key);
            } else if(xml.equals("A")) {
               // A bare A element outside any block is handled as push data.
               this.dispatch(key, 0L);
            } else {
               System.out.println("TP : Unknown Xml element.." + key);
            }
         }
      }

      TaskScheduler.getInstance().cancel(this);
   }

   /**
    * Routes by ticket: the login id, then the keepalive id, then 0 for push data, then positive
    * ids for async answers.
    */
   private void dispatch(String responseData, long ticketId) {
      if(ticketId == (long)this.requestId) {
         TelekursManager.getInstance().onLoginResponse(responseData);
      } else {
         boolean valid;
         if(ticketId == this.keepaliveId) {
            System.out.println("TP : Keepalive response received...");
            AdvertTag key = new AdvertTag(responseData);
            this.keepaliveOk = key.getType() == 3;
            TelekursManager.getInstance().handleHeartbeat();
         } else {
            String client;
            LogEntry data;
            if(ticketId == 0L) {
               // Push data that is not an A annotation goes to the listener as a type 5 event
               // carrying the connection handle.
               if(!responseData.startsWith("<A ")) {
                  client = responseData;
                  data = new LogEntry(this.channelId, (short)5, 0, 0, client);
                  data.id = this.connection.getHandle();
                  this.listener.onEvent(data);
                  return;
               }

               client = responseData;
               AdvertTag tag = new AdvertTag(client);
               int dataType = tag.getType();
               // Validity depends only on the type being 2, 3 or 4, because both outcomes of the
               // parse set true.
               if(dataType == 4 || dataType == 3 || dataType == 2) {
                  try {
                     Long.parseLong(tag.value);
                     valid = true;
                  } catch (NumberFormatException e) {
                     valid = true;
                  }
               } else {
                  valid = false;
               }

               // Follows the latest annotation, so an error annotation stops further keepalives
               // until a valid one arrives.
               this.keepaliveOk = valid;
               if(!valid) {
                  String annotationId = tag.key;
                  int mappedCode = -931;
                  System.out.println("TP : Annotation Key=" + tag.key + ", Annotation Value=" + tag.value);
                  if(annotationId.equals("e0028")) {
                     mappedCode = -931;
                  } else if(annotationId.equals("e0029")) {
                     // The errno checks need the match past the first character. "x errno:4" maps
                     // to -1, while a value starting with "errno:4" maps to -931. Any errno:3 to
                     // errno:12 text, including errno:30 by its errno:3 prefix, gives -1.
                     if(tag.value.indexOf("errno:3") <= 0 && tag.value.indexOf("errno:4") <= 0 && tag.value.indexOf("errno:5") <= 0 && tag.value.indexOf("errno:6") <= 0 && tag.value.indexOf("errno:7") <= 0 && tag.value.indexOf("errno:8") <= 0 && tag.value.indexOf("errno:9") <= 0 && tag.value.indexOf("errno:10") <= 0 && tag.value.indexOf("errno:11") <= 0 && tag.value.indexOf("errno:12") <= 0) {
                        mappedCode = -931;
                     } else {
                        mappedCode = -1;
                     }
                  } else if(annotationId.equals("e0030")) {
                     mappedCode = -934;
                  } else if(annotationId.equals("e0031")) {
                     mappedCode = -934;
                  } else if(annotationId.equals("e0039")) {
                     mappedCode = -934;
                  } else if(annotationId.equals("e0034")) {
                     mappedCode = -931;
                  } else if(annotationId.equals("e0033")) {
                     mappedCode = -931;
                  } else {
                     mappedCode = -931;
                     System.out.println("TP : unhandled heart beat error code..evicting user..");
                  }

                  // The error reaches the listener as a type 7 event carrying the mapped code and
                  // the annotation's key and value.
                  data = new LogEntry(this.channelId, (short)7, mappedCode, 9, tag.key + ": " + tag.value);
                  data.id = this.connection.getHandle();
                  this.listener.onEvent(data);
               } else {
                  TelekursManager.getInstance().handleHeartbeat();
               }
            } else if(ticketId > 0L) {
               TelekursManager.getInstance().onAsyncXmlBlock(responseData, ticketId);
            } else {
               System.out.println("Unknown request:# " + ticketId);
               System.out.println("Unprocessed xml data");
               System.out.println(responseData);
            }
         }
      }

   }

   /**
    * Synchronized, so keepalive and other sends are issued one at a time.
    */
   protected final synchronized void send(String request) {
      if(this.connection != null) {
         this.connection.sendAsync(request);
      }

   }

   public final void tick() {
      if(this.keepaliveOk) {
         System.out.println("TP : Sending keepalive...");
         this.keepalive(System.currentTimeMillis());
      } else {
         System.out.println("TP : Pull not running hence not sending keepalive..");
      }

   }

   private void keepalive(long now) {
      // The gap must exceed the interval strictly. With an interval of 30000 and a last send at 0,
      // a call at exactly 30000 sends nothing.
      if(this.keepaliveOk && now - this.lastSentTime > this.keepaliveInterval) {
         // A new id for each keepalive lets dispatch recognise its answer.
         this.keepaliveId = (long)TelekursManager.getInstance().nextRequestId();
         String id = Long.toString(this.keepaliveId);
         String xmlRequest = "<XREQ k=\"" + id + "\">" + "method=kalive" + "</XREQ>";
         this.send(xmlRequest);
         this.lastSentTime = now;
      }

   }
}
