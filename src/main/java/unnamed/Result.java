/*
 * Holds a numeric code with a text and a detail string, all public and set by the constructor.
 */
package unnamed;

public final class Result
  {
    public int code; public String text; public String detail;
    public Result(int code, String text, String detail)
    {
      this.code = code;
      this.text = text;
      this.detail = detail;
    }
  }
