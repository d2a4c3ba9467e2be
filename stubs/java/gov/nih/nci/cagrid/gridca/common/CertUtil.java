/* Stand-in for caGrid's gridca CertUtil: X.509 certificates to and from PEM, with the JDK's own classes. */
package gov.nih.nci.cagrid.gridca.common;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertUtil {

    public static X509Certificate loadCertificate(String pem) throws GeneralSecurityException {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    public static String writeCertificate(X509Certificate certificate) throws GeneralSecurityException {
        return KeyUtil.writePEM("CERTIFICATE", certificate.getEncoded());
    }
}
