/*
 * Serializes two strings, in constructor order, into a binary buffer tagged with request type
 * 6002.
 */
package unnamed;

public final class LoginRequest extends BinaryBuffer
{
	private short requestType;
	
	public LoginRequest(final String first, final String second)
	{
		this.requestType = 6002;
		this.writeString(first); this.writeString(second);
	}
	
	public final short getTag()
	{
		return this.requestType;
	}
}
