package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class ChangePasswordHandler implements FetchListener
{

    public final void changePassword(final String newPassword)
    {
        this.request = new AdvisorRequest(this, BlueMobileMidlet.getInstance().Username, BlueMobileMidlet.getInstance().Password);
        String rawUrl = BlueMobileMidlet.getSettings().getServerUrl();
        
        rawUrl = rawUrl + "?Username=";
        rawUrl = rawUrl + BlueUtils.escapeMarkers(BlueMobileMidlet.getInstance().Username);
        rawUrl = rawUrl + "&Password=";
        rawUrl = rawUrl + BlueUtils.escapeMarkers(newPassword);
        rawUrl = rawUrl + "&submitBtn=Show&command=Blue_ChangePassword";
        request.setUrl(rawUrl);
        BlueMobileMidlet.getInstance().AddToLog("QSII - Calling ChangePassword");
        (new Thread(request)).start();
    }

    /**
     * The reply is wanted as long as the request has not been released.
     */
    public final boolean isReady()
    {
        return this.request != null;
    }

    /**
     * The form judges the reply itself through isDone and getResultCode. Its flag true would mean
     * the change was abandoned, which never reaches here: a cancelled request does not call back.
     */
    public final void setActive(final boolean ok)
    {
        this.listener.onChangeFinished(this, false);
    }

    public final boolean isDone()
    {
        return AdvisorRequest.isDone(this.request);
    }

    public final int getResultCode()
    {
        return AdvisorRequest.getResultCode(this.request);
    }

    public final void releaseRequest()
    {
        if (this.request != null)
        {
            this.request.cancel();
            this.request = null;
        }
    }  
    private ChangePasswordForm listener;
    private AdvisorRequest request;
    
    public ChangePasswordHandler(final ChangePasswordForm listener){
        this.listener = listener;
    }
}
