package unnamed;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.engines.AESEngine;

/**
 * The block cipher engine given to a CipherEngine: AES, keyed with 16 bytes.
 */
public final class CipherState
{

    final BlockCipher engine;

    public CipherState()
    {
        engine = AESEngine.newInstance();
    }
}
