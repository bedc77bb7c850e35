/*
 * Builds an account registration request as a query string and sends it, then reads the reply's
 * tagged fields into the public username, url and password. sendRegistration encrypts the
 * password, appends the fields and starts the request. onSuccess and onFinished both report to the
 * LoginController2 through handleLoginStatus, which can then read those three fields. They start
 * as empty strings, so the listener sees empty values rather than null when the reply lacks them.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

public final class RegisterAccountRequest extends DbiRequestHandler
{

    public RegisterAccountRequest(LoginController2 listener)
    {
        username = "";
        url = "";
        password = "";
        callback = listener;
    }

    public final void sendRegistration(UserInfo userInfo)
    {
        String builtType = "";
        String userEmail = null;
        String userPassword = null;
        String platform;
        String version;
        StringBuffer urlBuffer = null;
        
        platform = BlueUtils.getPlatformInfo();
        version = BlueMobileMidlet.getInstance().getAppProperty("MIDlet-Version");
        if(version == null)
        {
            version = "";
        }
        // The password is escaped first, and that escaped form is what gets encrypted.
        userPassword  = BlueUtils.escapeMarkers(userInfo.password);
        try
        {
            // The key comes from the bytes of a fixed application string. The output buffer is
            // sized by getOutputSize, filled by processBytes and doFinal, and then the whole
            // buffer is Base64-encoded. keyData is reused for the password bytes. If
            // ContactException is thrown, the escaped value from above is sent unchanged.
            CipherState cipherState = new CipherState();
            CipherEngine engine = new CipherEngine(cipherState);
            String appKey = new String("PLACEHOLDER_KEY1");
            byte keyData[];
            keyData = appKey.getBytes();
            KeyBytes key = new KeyBytes(keyData);
            engine.init(true, key);
            keyData = userPassword.getBytes();
            byte buffer[] = new byte[engine.getOutputSize(keyData.length)];
            int partialLength;
            partialLength = engine.processBytes(keyData, 0, keyData.length, buffer, 0);
            engine.doFinal(buffer, partialLength);
            userPassword  = new String(Base642.encode(buffer));
        }
        catch(ContactException _ex) { }
        urlBuffer  = new StringBuffer(builtType);
        urlBuffer.append("function=RegisterAccount");
        urlBuffer.append((new StringBuffer("&AppID=")).append(ViewModes.VIEW_COMPACT).toString());
        urlBuffer.append((new StringBuffer("&customerID=")).append(ViewModes.VIEW_FULL).toString());
        urlBuffer.append((new StringBuffer("&platform=")).append(BlueUtils.escapeMarkers(platform)).toString());
        urlBuffer.append((new StringBuffer("&email=")).append(BlueUtils.escapeMarkers(userInfo.email)).toString());
        urlBuffer.append((new StringBuffer("&encpassword=")).append(BlueUtils.escapeMarkers(userPassword )).toString());
        int type = 0;
        // BuiltType is sent as 0 on every request.
        urlBuffer.append((new StringBuffer("&BuiltType=")).append(type).toString());
        urlBuffer.append((new StringBuffer("&Version=")).append(BlueUtils.escapeMarkers(version)).toString());
        urlBuffer.append((new StringBuffer("&PhoneType=")).append(SettingsStore.getInstance().platform).toString());
        urlBuffer.append((new StringBuffer("&country=")).append(BlueUtils.escapeMarkers(userInfo.server)).toString());
        // Promo code (only when non-empty), alias and game id are appended only when VIEW_COMPACT,
        // the value sent as AppID, equals 2.
        if(ViewModes.VIEW_COMPACT == 2)
        {
            if(userInfo.promoCode.length() > 0 && ViewModes.VIEW_COMPACT == 2)
            {
                urlBuffer.append((new StringBuffer("&promocode=")).append(BlueUtils.escapeMarkers(userInfo.promoCode)).toString());
            }
            urlBuffer.append((new StringBuffer("&alias=")).append(BlueUtils.escapeMarkers(userInfo.alias)).toString());
            urlBuffer.append((new StringBuffer("&gameid=")).append(ViewModes.gameId).toString());
        }
        startSimpleRequest(urlBuffer.toString());
        BlueMobileMidlet.getInstance().AddToLog("CMS - Calling Verify And Complete Registration");
    }

    /**
     * Codes 0, 3, 4 and 5 are read as carrying a payload. Each root tag Pwd, US or URL fills
     * password, username or url, and unknown tags are printed to standard output. The loop stops
     * when getPayloadRoot returns null or an empty string. Other codes skip parsing, but
     * handleLoginStatus runs in both cases.
     */
    protected final void onSuccess()
    {
       int code;
       String tagName; 
        code = getErrorCode();
        if(code == 0 || code == 3 || code == 4 || code == 5)
        {
            for(tagName = getPayloadRoot(); tagName != null && tagName.length() > 0; tagName = getPayloadRoot())
            {
                if(tagName.equals("Pwd"))
                {
                    password = getPayload();
                } else
                if(tagName.equals("US"))
                {
                    username = getPayload();
                } else
                if(tagName.equals("URL"))
                {
                    url = getPayload();
                } else
                {
                    System.out.println((new StringBuffer()).append(getClass().getName()).append(" - Unprocessed/Unknown xml tag name : ").append(tagName).toString());
                }
            }
        }
        callback.handleLoginStatus();
    }

    protected final void onFinished(boolean canceled)
    {
        // The listener hears back even on cancellation; the canceled flag itself is not passed on.
        callback.handleLoginStatus();
    }

    private LoginController2 callback;
    public String username;
    public String url;
    public String password;
}
