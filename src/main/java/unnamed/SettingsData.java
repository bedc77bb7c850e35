/*
 * Plain holder of four strings, each starting empty instead of null.
 */
package unnamed;

public final class SettingsData
{ 
    public String name;
    public String address;
    public String server;
    public String key;

    public SettingsData()
    {
		name = "";
		address = "";
		server = "";
		key = "";
    }
}
