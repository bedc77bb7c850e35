package unnamed;

/**
 * The account details gathered by the registration (SettingsForm) and sent by
 * RegisterAccountRequest. server holds the country code chosen from Labels.loadCountries;
 * promoCode is the code field of the form. password is the one the server returns.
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
