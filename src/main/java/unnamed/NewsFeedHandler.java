/*
 * Builds a headlines request for one of four query types and sends it through the inherited
 * request methods. The reply becomes a MessageSet of Record2 rows for the headlines controller.
 * The query is a semicolon-separated list of key=value pairs, with text values escaped by
 * BlueUtils.escapeMarkers. onSuccess reads rows while a T token is present and reports success or
 * failure; onFinished passes its supplemental flag through with a failed result.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class NewsFeedHandler extends DbiRequestHandler {

  private HeadlinesController listener;

  public MessageSet resultList;

  public NewsFeedHandler(HeadlinesController headlinesController) {
    listener = headlinesController;
  }

  public final void buildRequest(int type, ItemData item1) {
    String ps = "";
    String headlineQuery = "";

    // The page size sign follows item1.active: -20 when active, 20 otherwise.
    int ps1 = (item1.active ? -20 : 20);

    // Types 0 and 2 differ only in the NT value, and type 3 extends type 1 with SD and ED. Type 0
    // with title News and language en gives NT=1;PS=20;S=News;L=en when inactive, if escaping
    // leaves both unchanged. Any other type leaves the name and query empty but still starts the
    // request.
    switch(type) {
    case 0:
      ps = "spNews_Headlines";
      headlineQuery = "NT=1" + ";PS=" + ps1;
      headlineQuery = headlineQuery + ";S=" + BlueUtils.escapeMarkers(item1.title);
      headlineQuery = headlineQuery + ";L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage());
      break;
    case 1:
      ps = "spNews_InstrumentHeadlines";
      headlineQuery = "I=" + item1.id;
      headlineQuery = headlineQuery + ";E=" + item1.width;
      headlineQuery = headlineQuery + ";C=" + item1.height;
      headlineQuery = headlineQuery + ";NT=1";
      headlineQuery = headlineQuery + ";PS=" + ps1;
      headlineQuery = headlineQuery + ";S=" + BlueUtils.escapeMarkers(item1.title);
      headlineQuery = headlineQuery + ";L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage());
      break;
    case 2:
      ps = "spNews_Headlines";
      headlineQuery = "NT=2" + ";PS=" + ps1;
      headlineQuery = headlineQuery + ";S=" + BlueUtils.escapeMarkers(item1.title);
      headlineQuery = headlineQuery + ";L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage());
      break;
    case 3:
      ps = "spNews_InstrumentHeadlines";
      headlineQuery = "I=" + item1.id;
      headlineQuery = headlineQuery + ";E=" + item1.width;
      headlineQuery = headlineQuery + ";C=" + item1.height;
      headlineQuery = headlineQuery + ";NT=1";
      headlineQuery = headlineQuery + ";PS=" + ps1;
      headlineQuery = headlineQuery + ";S=" + BlueUtils.escapeMarkers(item1.title);
      headlineQuery = headlineQuery + ";L=" + BlueUtils.escapeMarkers(SettingsStore.getInstance().getLanguage());
      headlineQuery = headlineQuery + ";SD=" + BlueUtils.escapeMarkers(item1.subtitle);
      headlineQuery = headlineQuery + ";ED=" + BlueUtils.escapeMarkers(item1.hint);
      break;
    }

    startRequest(ps, headlineQuery);
    BlueMobileMidlet.getInstance().AddToLog("QSII - Calling " + ps);
 }

  protected final void onSuccess() {
    boolean headline1 = true;
    if(!hasFailed()) {
      resultList = new MessageSet();
      // Each row is read as key/value pairs until getKey returns null or an empty key.
      while(hasToken("T")) {
        String authorName = "";
        Record2 record1 = new Record2();

        for(String key = getKey(); key != null && key.length() > 0; key = getKey()) {
          String value = getValue();
          // A sets the label, B the description, C the author and D the sender; other keys set no
          // field.
          if(key.equals("A")) {
           record1.setLabel(value);
          }
          else
          if(key.equals("B")) {
           record1.setDescription(value);
          }
          else
          if(key.equals("C")) {
            authorName = value;
            record1.setAuthor(authorName);
          }
          else
          if(key.equals("D")) {
            record1.setSender(value);
          }
          else
          if(key.equals("E")) {
           value.equals("1");
          }
        }

        // the first row also fills the set's header fields
        if(headline1) {
          headline1 = false;
          resultList.setSender(record1.getSender());
          resultList.setTitle(record1.getLabel());
          resultList.setLocation(authorName);
        }
        // Every row overwrites these three fields, so after the loop they hold the last row's
        // values.
        resultList.setRecipient(record1.getSender());
        resultList.setSummary(record1.getLabel());
        resultList.setCategory(authorName);
        resultList.addElement(record1);
      }

      // Success is reported even when no row was read, leaving resultList empty.
      listener.onHeadlinesResult(false, true);
    }
    else {
      listener.onHeadlinesResult(false, false);
    }
  }

  /**
   * Always reports a failed result, with supplemental as the first argument.
   */
  protected final void onFinished(boolean supplemental) {
    listener.onHeadlinesResult(supplemental, false);
  }

}
