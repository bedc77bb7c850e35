/*
 * Requests a directors list for one ISIN over HTTP and tracks when that request is done.
 * fetchDirectors builds the query URL from the configured server URL and starts an AdvisorRequest
 * on a new thread, with this object as its listener. getReply and cancel then act on that same
 * request. finish and terminate both create an empty Message cache the first time either runs and
 * mark the fetch finished, while isReady and setActive delegate to the shared FundSession.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class DirectorsFetcher implements FetchListener
{
    
    private FundSession session;
    
    private AdvisorRequest fetcher;
    private String productHeader;
    private String userName;
    
    private boolean finished;
    
    private Message cache = null;
    
    private int index = -1;
    
    public DirectorsFetcher(FundSession session, String productHeader, String userName)
    {
        this.session = session;
        this.productHeader = productHeader;
        this.userName = userName;
    }
    
    public final boolean isReady()
    {
        return session.isComplete();
    }
    
    public final void setActive(boolean active)
    {
        session.register(this, active);
    }
    
    /**
     * The constructor's productHeader goes to the AdvisorRequest, while productHeaderValue is sent
     * in the query string. Each call replaces fetcher, so only the newest request can later be
     * read or cancelled.
     */
    public final void fetchDirectors(String productHeaderValue, String isin)
    {
        fetcher = new AdvisorRequest(this, productHeader, userName);
        String url = BlueMobileMidlet.getSettings().getServerUrl();
        url += "?ProductHeaderValue=" + productHeaderValue;
        url += "&Service=FDS";
        url += "&ISIN=" + isin;
        url += "&submitBtn=Show&command=BLUE_GetDirectors";
        fetcher.setUrl(url);
        BlueMobileMidlet.getInstance().AddToLog("QSII - Calling GetDirectors");
        Thread t = new Thread(fetcher);
        t.start();
    }
    
    public final boolean isRunning()
    {
        return AdvisorRequest.isDone(fetcher);
    }
    
    public final boolean isCompleted()
    {
        return finished;
    }
    
    /**
     * The guard keeps a second finish or terminate call from replacing a cache that getCache may
     * already have handed out.
     */
    public final void finish()
    {
        if (!finished)
        {
            createCache();
        }
        finished = true;
    }
    
    public final void terminate()
    {
        if (!finished)
        {
            createCache();
        }
        finished = true;
    }
    
    /**
     * fetcher is null before fetchDirectors and after cancel, so calling this at those times
     * throws NullPointerException.
     */
    public final String getReply()
    {
        return fetcher.getResult();
    }
    
    public final void cancel()
    {
        if (fetcher != null)
        {
            fetcher.cancel();
            fetcher = null;
        }
    }
    
    private void createCache()
    {
        cache = new Message();
    }
    
    public final Message getCache()
    {
        return cache;
    }
}
