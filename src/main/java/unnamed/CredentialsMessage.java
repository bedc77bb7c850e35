package unnamed;

/**
 * Message carrying a user name, a session id and a password.
 * 
 */
public final class CredentialsMessage extends BinaryBuffer
{
	private String userName;
	private String password;

	public CredentialsMessage(byte[] data)
	{
		super( data );
		// The read order must match the append order: user name, session id, password.
		userName = super.readString();
		// session id, not kept
		super.readString();
		password = super.readString();
	}

	/**
	 * The session id is written to the buffer but, like the parsed one, not kept in a field.
	 */
	public CredentialsMessage(String userName, String sessionid, String password)
	{
		this.userName = userName;
		super.writeString( userName );
		super.writeString( sessionid );
		this.password = password;
		super.writeString( password );
	}

	public final String getUserName()
	{
		return userName;
	}

	public final short getTag()
	{
		return 2004;
	}

	public final String getPassword()
	{
		return password;
	}
}
