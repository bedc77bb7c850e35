package unnamed;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 * A buffered block cipher with PKCS7 padding over the engine of a CipherState. Call init, then
 * processBytes for the message and doFinal for the padded last block; getOutputSize gives the
 * room the output needs.
 */
public final class CipherEngine
{

    private final PaddedBufferedBlockCipher cipher;

    public CipherEngine(CipherState state)
    {
        cipher = new PaddedBufferedBlockCipher(state.engine);
    }

    public final void init(boolean forEncryption, ByteSource key)
    {
        cipher.init(forEncryption, new KeyParameter(key.getBytes()));
    }

    public final int getOutputSize(int length)
    {
        return cipher.getOutputSize(length);
    }

    public final int processBytes(byte in[], int inOff, int length, byte out[], int outOff)
    {
        return cipher.processBytes(in, inOff, length, out, outOff);
    }

    public final int doFinal(byte out[], int outOff)
        throws ContactException
    {
        try
        {
            return cipher.doFinal(out, outOff);
        }
        catch(InvalidCipherTextException e)
        {
            throw new ContactException(e.getMessage());
        }
    }
}
