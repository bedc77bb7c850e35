package unnamed;

/**
 * Raised by CipherEngine when the cipher cannot finish a message (bad padding or a broken last
 * block).
 */
public class ContactException extends Exception
{

    public ContactException(String message)
    {
        super(message);
    }
}
