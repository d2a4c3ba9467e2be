/*
 * Stand-in for caGrid's DorianClient, the client of Dorian's IFS. The service is not rebuilt: the URL names
 * Dorian's signing credential (a PEM certificate and its RSA private key), with which a grid proxy is issued
 * for the given public key, lifetime and delegation path length. A lifetime of no length is refused.
 */
package gov.nih.nci.cagrid.dorian.client;

import gov.nih.nci.cagrid.dorian.bean.SAMLAssertion;
import gov.nih.nci.cagrid.dorian.bean.X509Certificate;
import gov.nih.nci.cagrid.dorian.ifs.bean.DelegationPathLength;
import gov.nih.nci.cagrid.dorian.ifs.bean.ProxyLifetime;
import gov.nih.nci.cagrid.dorian.ifs.bean.PublicKey;
import gov.nih.nci.cagrid.dorian.stubs.types.InvalidAssertionFault;
import gov.nih.nci.cagrid.dorian.stubs.types.InvalidProxyFault;
import gov.nih.nci.cagrid.dorian.stubs.types.PermissionDeniedFault;
import gov.nih.nci.cagrid.dorian.stubs.types.UserPolicyFault;
import gov.nih.nci.cagrid.gridca.common.CertUtil;
import gov.nih.nci.cagrid.gridca.common.KeyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;

import org.globus.gsi.GSIConstants;
import org.globus.gsi.GlobusCredential;
import org.globus.gsi.GlobusCredentialException;
import org.globus.gsi.X509ExtensionSet;
import org.globus.gsi.bc.BouncyCastleCertProcessingFactory;
import org.globus.gsi.proxy.ext.ProxyCertInfo;
import org.globus.gsi.proxy.ext.ProxyCertInfoExtension;
import org.globus.gsi.proxy.ext.ProxyPolicy;

public class DorianClient {
    private URL url;

    public DorianClient(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    /**
     * The saml argument is ignored here, so any assertion yields a proxy, whereas Dorian accepts
     * only an assertion signed by an Identity Provider it trusts.
     */
    public X509Certificate[] createProxy(SAMLAssertion saml, PublicKey key, ProxyLifetime lifetime, DelegationPathLength length)
            throws IOException, GeneralSecurityException, GlobusCredentialException,
            InvalidAssertionFault, InvalidProxyFault, UserPolicyFault, PermissionDeniedFault {
        int seconds = lifetime.getHours() * 3600 + lifetime.getMinutes() * 60 + lifetime.getSeconds();
        if (seconds <= 0) {
            throw new InvalidProxyFault("The proxy lifetime must be longer than 0 seconds.");
        }
        GlobusCredential signer;
        InputStream in = url.openStream();
        try {
            signer = new GlobusCredential(in);
        } finally {
            in.close();
        }
        X509ExtensionSet extensions = new X509ExtensionSet();
        extensions.add(new ProxyCertInfoExtension(new ProxyCertInfo(length.getLength(), new ProxyPolicy(ProxyPolicy.IMPERSONATION))));
        java.security.cert.X509Certificate proxy = BouncyCastleCertProcessingFactory.getDefault().createProxyCertificate(
                signer.getIdentityCertificate(), signer.getPrivateKey(), KeyUtil.loadPublicKey(key.getKeyAsString()),
                seconds, GSIConstants.CertificateType.GSI_4_IMPERSONATION_PROXY, extensions, null);
        return new X509Certificate[] {new X509Certificate(CertUtil.writeCertificate(proxy)),
                new X509Certificate(CertUtil.writeCertificate(signer.getIdentityCertificate()))};
    }
}
