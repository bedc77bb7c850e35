/*
 * Carries first, last and middle names and a country in a BinaryBuffer, with message tag 6001. One
 * constructor reads the four strings from bytes and the other writes them, both in the order first
 * name, last name, middle name, country, so the two stay compatible only while that order matches.
 */
package unnamed;

public final class SecurityMessage extends BinaryBuffer
{
    private String country;
    private String lastName;
    private String middleName;
    private String firstName;
    private short messageId = 6001;
    
    public final String getCountry()
    {
        return this.country;
    }
    
    public final String getFirstName()
    {
        return this.firstName;
    }
    
    public final String getLastName()
    {
        return this.lastName;
    }
    
    public final Token toRecord()
    {
        // Token receives the names in last, middle, first order, which differs from the buffer
        // order.
        return new Token(lastName, middleName, firstName);
    }
    
    /**
     * @param buffer
     */
    public SecurityMessage(byte[] buffer)
    {
        super(buffer);
        firstName = readString();
        lastName = readString();
        middleName = readString();
        country = readString();
    }
    
    /**
     * Initializes a new SecurityMessage, forwarding empty buffer creation to the super class.
     */
    public SecurityMessage(String firstName, String lastName, String middleName, String country)
    {
        super();
        // The strings are written before the fields are set; this write order must match the reads
        // in the byte-array constructor.
        this.writeString(firstName);
        this.writeString(lastName);
        this.writeString(middleName);
        this.writeString(country);
        this.firstName = firstName;
        this.lastName = lastName;
        this.middleName = middleName;
        this.country = country;
    }
    
    public final short getTag()
    {
        return messageId;
    }
}
