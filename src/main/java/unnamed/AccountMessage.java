/*
 * Binary message with tag 6200 that carries a user name, a session key and an account record. The
 * byte constructor parses these fields, and the other constructor writes them in the same order,
 * so the two must stay in step.
 */
package unnamed;

public final class AccountMessage extends BinaryBuffer
{
    private String userName;
    private String sessionKey;
    private SymbolRecord account;
    private short messageId;
    public final String getUserName()
    {
        return userName;
    }

    public final SymbolRecord getAccount()
    {
        return account;
    }

    public final String getSessionKey()
    {
        return sessionKey;
    }

    public final short getTag()
    {
        return messageId;
    }

    public AccountMessage(byte data[])
    {
        super(data);
        messageId = 6200;
        userName = readString();
        sessionKey = readString();
        // The record is built from the user name read above plus the next three strings. The
        // writer below emits those three as the account's name, market and type.
        account = new SymbolRecord(userName, readString(), readString(), readString());
    }

    public AccountMessage(String userName, String sessionKey, SymbolRecord account)
    {
        messageId = 6200;
        writeString(userName);
        writeString(sessionKey);
        writeString(account.getName());
        writeString(account.getMarket());
        writeString(account.getType());
        this.userName = userName;
        this.sessionKey = sessionKey;
        this.account = account;
    }
}
