package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/** * Loads the language list and the translated strings from the jar. */ 
public final class TranslationSource { 
   private boolean gameStrings = true;
   private Hashtable strings;
   private Vector languages;

   /**
    * The flag picks the file load(String) reads: game strings when true, help strings when false.
    */
   public TranslationSource(boolean gameStrings){ 
      this.gameStrings = gameStrings; 
   }

   public final void load(){ 
      languages = new Vector();

      final String filePath = "/languages.xml";

      //read the file from jar 
      InputStream is = BlueMobileMidlet.getInstance().getClass().getResourceAsStream(filePath);
      if(is == null){ 
         System.out.println("Words : failed to read " + filePath); 
         return; 
      }

      //allow other threads to run 
      Thread.yield();

      //read the file and close the stream 
      String fileContent = ""; 
      int chunkCount = 0;
      try{ 
         // Reading continues until the end of the stream. The bytes are decoded as UTF-8 once
         // at the end.
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         while((chunkCount = is.read(buffer, 0, buffer.length)) != -1){ 
            bytes.write(buffer, 0, chunkCount);
         }
         fileContent = new String(bytes.toByteArray(), "UTF-8"); 
         is.close(); 
      }catch(IOException e){ 
         // After a read failure, parsing runs on empty text: the bytes are decoded only at the end.
         System.out.println("** Words : IOException" + e.getMessage()); 
      }

      //load parser     
      XmlParser xmlParser = new XmlParser(false);
      xmlParser.feed(fileContent);

      KeyValuePair newLang = null;
      String name = "", 
         ext = "";  

      //loop over languages 
      boolean fileExtRead = false;
      boolean eoTags = false;
      // Each language tag found adds at most one entry. The loop ends the first time
      // contains("language") is false.
      while(!eoTags){ 

         //search until we find the language tag 
         if(xmlParser.contains("language")){ 

            //parse header 
            name = "";
            ext = ""; 
            fileExtRead = false;

            while(true){ 
               String keyString = xmlParser.next(1);
               // A null or empty key ends the attribute list of the current tag.
               if(keyString == null || keyString.length() <= 0) break; 

               String valueString = xmlParser.next(2); 
               if(keyString.equals("name")) name = valueString; 
               else if(keyString.equals("fileExt")){ 
                  ext = valueString; 
                  fileExtRead = true;
               }
            }

            //add valid languages 
            if(fileExtRead){ 
               // Only entries with a fileExt are kept. A missing name leaves the key as an empty
               // string.
               newLang = new KeyValuePair(this);
               newLang.key = name;
               newLang.value = ext;
               languages.addElement(newLang); 
            }else{ 
               System.out.println("Unable to process LanguageItem from " + filePath); 
            }
         }else{ 
            eoTags = true; 
         }

      }
   }

   public final boolean load(String fileExt){ 
      System.currentTimeMillis();
      // The table is replaced before reading, so after a failed load every lookup returns its
      // default.
      strings = new Hashtable();

      String filePath;

      // Example: fileExt "en" gives "/JavaStrings_en.xml", or "/JavaHelpStrings_en.xml" for help
      // strings.
      if(gameStrings){ 
         filePath = "/JavaStrings_" + fileExt + ".xml"; 
      }else{ 
         //use the help strings instead 
         filePath = "/JavaHelpStrings_" + fileExt + ".xml"; 
      }

      //read the file from jar 
      InputStream is = BlueMobileMidlet.getInstance().getClass().getResourceAsStream(filePath);
      if(is == null){ 
         System.out.println("Words : failed to read " + filePath); 
         return false; 
      }

      //allow other threads to run 
      Thread.yield();

      //read the file and close the stream 
      String fileContent = ""; 
      int chunkCount = 0;
      try{ 
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         while((chunkCount = is.read(buffer, 0, buffer.length)) != -1){ 
            bytes.write(buffer, 0, chunkCount);
         }
         fileContent = new String(bytes.toByteArray(), "UTF-8"); 
         is.close(); 
      }catch(IOException e){ 
         System.out.println("** Words : IOException" + e.getMessage()); 
         return false;
      }

      //load parser     
      XmlParser xmlParser = new XmlParser(false); 
      xmlParser.feed(fileContent);
      //loop until no more tags     
      String keyName = null;
      String keyString = "", 
      valueString = ""; 
      for(String tag = xmlParser.nextTag(); tag != null; tag = xmlParser.nextTag()){ 
         //search until we find the data tag 
         if(tag.equals("data")){ 

               //we found a data tag -- parse it 
               for(keyName = xmlParser.nextAttributeName(); keyName != null; keyName = xmlParser.nextAttributeName()){ 

                  String val = xmlParser.nextAttributeValue(); 
                  // keyString and valueString are not reset between data tags, so a tag lacking
                  // name or value reuses the previous one. A repeated name overwrites the earlier
                  // value.
                  if(keyName.equals("name")){ 
                     keyString = val; 
                  } else if(keyName.equals("value")){ 
                     valueString = val; 
                  }
               }

               strings.put(keyString, valueString); 
         }
      }

      return true;
   }

   public final String lookup(String key, String defaults){ 
      String returnValue = null;
      Object temp = null;
      // Stored text is trimmed, then "[%CR]" becomes a newline before br tags are replaced.
      if((temp = strings.get(key)) != null){ 
         String s;
         s = temp.toString().trim();
         s = BlueUtils.replaceAll(s, "[%CR]", "\n");
         returnValue = BlueUtils.replaceBrTags(s);
      }else{ 
         returnValue = defaults; 
      }
      return returnValue;
   }

   /**
    * Same lookup under the name the help text loader uses.
    */
   public final String translate(String key, String defaults){ 
      return lookup(key, defaults); 
   }

   public final Vector getTranslations(){ 
      return languages; 
   }

   /**
    * Labels are rebuilt before the midlet refreshes its text, so the redraw uses the newly loaded
    * strings.
    */
   public static void clearCache() {
      Labels.initLabels();
      BlueUtils.resetLabels();
      BlueMobileMidlet.getInstance().refreshText();
   }

   public final int getLanguageCount(){ 
      // Returns 0 before load() has run.
      if(languages != null) return languages.size(); 
      else return 0; 
   } 

   public final KeyValuePair getEntry(int index){ 
      KeyValuePair temp = null;
      //the language at the index, or null when there is none 
      if(index < languages.size()) temp = (KeyValuePair)languages.elementAt(index);
      return temp;
   }
}
