/*
 * Provides one lazily created shared instance holding a user name, which nothing in this class
 * changes after its initial value.
 */
package unnamed;

public final class UserInfo2 {
  private static UserInfo2 instance = null;
  private String userName = "";

  public static UserInfo2 getInstance() {
    if (instance == null) {
      instance = new UserInfo2();
    }

    return instance;
  }

  public static String getDefaultString() {
    return "";
  }

  public final String getUserName() {
    return userName;
  }
}
