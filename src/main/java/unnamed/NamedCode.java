/*
 * Holds a short code together with its description, both fixed at construction; the constructor's
 * third int argument is not stored.
 */
package unnamed;

public final class NamedCode
{
    
    private short code;
    private String description;
    
    public NamedCode(short code, String description, int i)
    {
        this.code = code;
        this.description = description;
    }
    
    public final String getDescription()
    {
        return this.description;
    }
    
    public final short getCode()
    {
        return code;
    }
}
