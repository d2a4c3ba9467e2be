/* Stand-in for caGrid's gridca KeyUtil: RSA key pairs and PEM public keys, with the JDK's own classes. */
package gov.nih.nci.cagrid.gridca.common;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class KeyUtil {
    private static final String PUBLIC_KEY = "PUBLIC KEY";

    public static KeyPair generateRSAKeyPair2048() throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    public static String writePublicKey(PublicKey key) {
        return writePEM(PUBLIC_KEY, key.getEncoded());
    }

    public static PublicKey loadPublicKey(String pem) throws GeneralSecurityException {
        String base64 = pem.replace("-----BEGIN " + PUBLIC_KEY + "-----", "").replace("-----END " + PUBLIC_KEY + "-----", "");
        byte[] encoded = Base64.getMimeDecoder().decode(base64.trim());
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    static String writePEM(String type, byte[] encoded) {
        return "-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder(64, new byte[] {'\n'}).encodeToString(encoded)
                + "\n-----END " + type + "-----\n";
    }
}
