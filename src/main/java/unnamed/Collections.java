package unnamed;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.KeyStore;

/**
 * The device's signing key: one RSA key pair in AndroidKeyStore under "dorsavan_device_key", made
 * on first use and reused. DorsaVanApi signs requests with it and sends its public key on
 * activation.
 */
public final class Collections {
    private Collections() {
    }

    public static KeyStore.PrivateKeyEntry getSigningKeyEntry() {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias("dorsavan_device_key")) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(new KeyGenParameterSpec.Builder("dorsavan_device_key", KeyProperties.PURPOSE_SIGN)
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setKeySize(2048)
                        .build());
                generator.generateKeyPair();
            }
            return (KeyStore.PrivateKeyEntry) keyStore.getEntry("dorsavan_device_key", null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
