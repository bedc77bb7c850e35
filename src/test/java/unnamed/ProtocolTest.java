package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.melneto.bluemobile.BlueMobileMidlet;

/** The wire protocols through the program's own classes: the pull session (against the stand-in) and FIX. */
public class ProtocolTest {
    /** A DBI request as the program's requests are made: the rows' key/value pairs, or the error. */
    static final class Request extends DbiRequestHandler {
        /**
         * Counted down in both onSuccess and onFinished, so await returns either way; a second
         * countDown on a latch already at zero has no effect.
         */
        final CountDownLatch done = new CountDownLatch(1);
        /**
         * A thread-safe list, because the callbacks may fill it from another thread while the test
         * reads it after await.
         */
        final List<String> rows = new CopyOnWriteArrayList<>();
        /**
         * Set once the success callback runs, which shows that an answer arrived even when it
         * carries an error.
         */
        volatile boolean answered;

        Request(String sp, String params) {
            // Field initializers run before the constructor body, so the latch and the row list
            // exist before the request starts.
            startRequest(sp, params);
        }

        protected void onSuccess() {
            answered = true;
            // Reads one row for each "T" token until none is left or the request has failed.
            while (!hasFailed() && hasToken("T")) {
                StringBuilder row = new StringBuilder();
                // Appends key=value pairs until getKey returns null or an empty key, then trims
                // the trailing space; this yields rows such as "I=1 D=Top Performers.Gainers".
                for (String k = getKey(); k != null && k.length() > 0; k = getKey()) row.append(k).append('=').append(getValue()).append(' ');
                rows.add(row.toString().trim());
            }
            done.countDown();
        }

        protected void onFinished(boolean cancelled) {
            done.countDown();
        }

        Request await() throws InterruptedException {
            // Waits at most 20 seconds and fails the test otherwise; it returns the request so the
            // call can be chained with the constructor.
            assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
            return this;
        }
    }

    @BeforeClass
    public static void login() {
        // One login for all tests in this class; the requests below need its session.
        Emulator.login("tester8", "tester8pw");
    }

    @Test
    public void aPullAnswerReachesItsRequestAndAPushedQuoteTheMarketDataManager() throws Exception {
        List<VersionInfo> quotes = new CopyOnWriteArrayList<>();
        InstrumentCollection msft = new InstrumentCollection(false, false) {
            protected void onEvent(VersionInfo message, int marketType, int category, int sectorId) {
                // Keeps only pushed messages whose market type, category and sector match the MSFT
                // instrument added below.
                if (marketType == 1 && category == 67 && sectorId == 10005) quotes.add(message);
            }
        };
        msft.addInstrument(new Instrument(1, 67, 10005, 0, "NASDAQ", "MSFT", "2"));
        // The ranking request starts before the subscription, so the pulled answer and the pushed
        // quotes travel over the session at the same time.
        Request rankings = new Request("spQB_GetRankingQBs", "");
        BlueMobileMidlet.getInstance().getMarketDataManager().subscribe(msft);
        assertEquals("I=1 D=Top Performers.Gainers", rankings.await().rows.get(0));
        assertEquals(3, rankings.rows.size());
        // Polls for up to 15 seconds for the first pushed quote of MSFT.
        long end = System.currentTimeMillis() + 15000;
        while (quotes.isEmpty() && System.currentTimeMillis() < end) Emulator.sleep(100);
        assertFalse("no quote of MSFT pushed", quotes.isEmpty());
        // Unsubscribes so that later tests receive no more pushes for this collection.
        BlueMobileMidlet.getInstance().getMarketDataManager().unsubscribe();
    }

    @Test
    public void aDbiErrorCodeReachesItsRequest() throws Exception {
        // An unknown board id must come back as a failed answer with no rows: the success callback
        // still runs, and hasFailed is true with error code -20.
        Request unknownBoard = new Request("spQB_Instruments1", "QT=1;QI=999999").await();
        assertTrue(unknownBoard.answered);
        assertTrue(unknownBoard.hasFailed());
        assertEquals(-20, unknownBoard.getErrorCode());
        assertEquals("Unknown quote board 999999", unknownBoard.getMessage());
        assertTrue(unknownBoard.rows.isEmpty());
    }

    @Test
    public void aFixMessageWithARepeatingGroupSurvivesTextAndParse() throws Exception {
        FixParser parser = new FixParser(new FeedCodeSet());
        FieldMessage snapshot = parser.createMessage();
        snapshot.putText(35, "UF");
        snapshot.putText(49, "game1");
        snapshot.putText(34, 7);
        Vector entries = new Vector();
        String[][] positions = {{"IBM", "50", "180.00"}, {"NESN", "-3", "96.52"}};
        for (String[] p : positions) {
            FieldMessage entry = new FieldMessage();
            entry.putText(55, p[0]);
            entry.putText(38, p[1]);
            entry.putText(6, p[2]);
            entries.addElement(entry);
        }
        // The group is keyed by the same tag, 10035, under which the snapshot stores it below.
        UserProfile2 group = new UserProfile2("10035");
        group.setSettings(entries);
        snapshot.putField(10035, group);
        // A text value containing '=' and '|' checks that such characters survive the round trip
        // from text and back.
        snapshot.putText(58, "a=b|c");

        String text = snapshot.toString();
        FieldMessage back = parser.parse(text);
        // Writing the parsed message out again must give exactly the original text.
        assertEquals(text, back.toString());
        assertEquals("UF", back.getText(35));
        assertEquals("a=b|c", back.getText(58));
        Vector read = back.getField(10035).getSettings();
        assertEquals(2, read.size());
        assertEquals("NESN", ((FieldMessage) read.elementAt(1)).getText(55));
        assertEquals("-3", ((FieldMessage) read.elementAt(1)).getText(38));
        try {
            // Inserting a 9 after each "10=" changes the checksum field's value, and the parser
            // must reject the result with FixParseException.
            parser.parse(text.replace("10=", "10=9"));
            throw new AssertionError("a wrong checksum was accepted");
        } catch (FixParseException expected) {
        }
    }
}
