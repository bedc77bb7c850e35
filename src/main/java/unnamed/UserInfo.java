package unnamed;

/**
 * The account details gathered by the registration (SettingsForm) and sent by
 * RegisterAccountRequest. server holds the country code chosen from Labels.loadCountries;
 * promoCode is the code field of the form. username and email are the e-mail address typed,
 * password the password typed; the server's reply may replace the password.
 */
public final class UserInfo
{
    public String username;
    public String password;
    public String email;
    public String server;
    public String phone;
    public String promoCode;
    public String alias;

    public UserInfo()
    {
        username = "";
        password = "";
        email = "";
        server = "";
        phone = "";
        promoCode = "";
        alias = "";
    }
}
