/*
 * Logs a user in through two exchanges: the user id and password go to the authentication service
 * at the idp URL, which returns a SAML assertion, and that assertion plus a freshly generated RSA
 * public key go to the Dorian service at the ifs URL to obtain a proxy certificate chain. The
 * chain and the local private key form a Globus credential. The credential is returned with its
 * serialized text and the user's given name, surname and mail, read from the assertion XML. Every
 * setting is a plain property read during each call to login.
 */
package com.quarorel.security.grid.impl;

import com.quarorel.security.grid.GridAuthenticationManager;
import com.quarorel.security.grid.GridLoginContext;
import com.quarorel.security.grid.exception.GridLoginException;

import gov.nih.nci.cagrid.authentication.bean.BasicAuthenticationCredential;
import gov.nih.nci.cagrid.authentication.bean.Credential;
import gov.nih.nci.cagrid.authentication.bean.SAMLAssertion;
import gov.nih.nci.cagrid.authentication.client.AuthenticationServiceClient;
import gov.nih.nci.cagrid.authentication.stubs.types.InsufficientAttributeFault;
import gov.nih.nci.cagrid.authentication.stubs.types.InvalidCredentialFault;
import gov.nih.nci.cagrid.dorian.bean.X509Certificate;
import gov.nih.nci.cagrid.dorian.client.DorianClient;
import gov.nih.nci.cagrid.dorian.ifs.bean.DelegationPathLength;
import gov.nih.nci.cagrid.dorian.ifs.bean.ProxyLifetime;
import gov.nih.nci.cagrid.dorian.ifs.bean.PublicKey;
import gov.nih.nci.cagrid.dorian.stubs.types.InvalidAssertionFault;
import gov.nih.nci.cagrid.dorian.stubs.types.InvalidProxyFault;
import gov.nih.nci.cagrid.dorian.stubs.types.PermissionDeniedFault;
import gov.nih.nci.cagrid.dorian.stubs.types.UserPolicyFault;
import gov.nih.nci.cagrid.gridca.common.CertUtil;
import gov.nih.nci.cagrid.gridca.common.KeyUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.security.KeyPair;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.globus.gsi.GlobusCredential;
import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

/**
 * An implementation of GridAuthenticationManager which has implmentation based on the
 * cagrid stack
 */
public class GridAuthenticationManagerImpl implements GridAuthenticationManager {
    private static Log logger = LogFactory.getLog(GridAuthenticationManagerImpl.class);

    /**
     * Endpoint of the authentication service that checks the password; it is also handed back in
     * the login context.
     */
    private String idpUrl;
    /**
     * Endpoint of the Dorian service that issues the proxy; it is also handed back in the login
     * context.
     */
    private String ifsUrl;
    /**
     * With the minutes and seconds fields this forms the requested proxy lifetime, twelve hours by
     * default; the three parts are sent to Dorian separately and never summed here.
     */
    private int proxyLifetimeHours = 12;
    private int proxyLifetimeMinutes = 0;
    private int proxyLifetimeSeconds = 0;
    /**
     * Sent to Dorian as the delegation path length of the new proxy; 0 unless set.
     */
    private int delegationPathLength = 0;

    public int getDelegationPathLength() {
        return delegationPathLength;
    }

    public void setDelegationPathLength(int delegationPathLength) {
        this.delegationPathLength = delegationPathLength;
    }

    public String getIdpUrl() {
        return idpUrl;
    }

    public void setIdpUrl(String idpUrl) {
        this.idpUrl = idpUrl;
    }

    public String getIfsUrl() {
        return ifsUrl;
    }

    public void setIfsUrl(String ifsUrl) {
        this.ifsUrl = ifsUrl;
    }

    public int getProxyLifetimeHours() {
        return proxyLifetimeHours;
    }

    public void setProxyLifetimeHours(int proxyLifetimeHours) {
        this.proxyLifetimeHours = proxyLifetimeHours;
    }

    public int getProxyLifetimeMinutes() {
        return proxyLifetimeMinutes;
    }

    public void setProxyLifetimeMinutes(int proxyLifetimeMinutes) {
        this.proxyLifetimeMinutes = proxyLifetimeMinutes;
    }

    public int getProxyLifetimeSeconds() {
        return proxyLifetimeSeconds;
    }

    public void setProxyLifetimeSeconds(int proxyLifetimeSeconds) {
        this.proxyLifetimeSeconds = proxyLifetimeSeconds;
    }

    /**
     * logs a user in to the grid
     * @param userId
     * @param password
     * @return GridLoginContext
     * @throws GridLoginException
     */
    public GridLoginContext login(String userId, String password) throws GridLoginException {
        // These are the values returned when no proxy is issued: proxyStr and proxy stay null,
        // time stays 0 and xml stays empty.
        String proxyStr = null;
        long time = 0;
        String xml = "";

        GlobusCredential proxy = null;

        AuthenticationServiceClient client = null;
        try {
            // The client uses whatever idp URL is set when login runs; a failure here aborts
            // before any credential is sent.
            client = new AuthenticationServiceClient(getIdpUrl());
        } catch (Exception ex) {
            throw new GridLoginException("Error instantiating AuthenticationServiceClient: " + ex.getMessage(), ex);
        }

        BasicAuthenticationCredential bac = new BasicAuthenticationCredential();
        bac.setUserId(userId);
        bac.setPassword(password);
        Credential cred = new Credential();
        cred.setBasicAuthenticationCredential(bac);

        SAMLAssertion saml = null;
        try {
            // An invalid credential or an insufficient attribute fault is only logged, leaving
            // saml null; any other failure is wrapped and rethrown.
            saml = client.authenticate(cred);
        } catch (InvalidCredentialFault ex) {
            logger.error(ex);
        } catch (InsufficientAttributeFault ex) {
            logger.error(ex);
        } catch (Exception ex) {
            throw new GridLoginException("Error getting SAMLAssertion: " + ex.getMessage());
        }

        // Without an assertion the whole proxy step is skipped, so login still builds a context,
        // with null proxy and proxyStr, time 0, and the empty xml passed to the attribute readers.
        if (saml != null) {
            xml = saml.getXml();

            // The lifetime is copied from the properties on each call, so changing them affects
            // the next login.
            ProxyLifetime lifetime = new ProxyLifetime();
            lifetime.setHours(getProxyLifetimeHours());
            lifetime.setMinutes(getProxyLifetimeMinutes());
            lifetime.setSeconds(getProxyLifetimeSeconds());

            DorianClient dClient = null;
            KeyPair pair;
            PublicKey key;
            try {
                dClient = new DorianClient(this.getIfsUrl());
            } catch (Exception ex) {
                throw new GridLoginException("Error instantiating DorianClient: " + ex.getMessage(), ex);
            }
            try {
                // A new 2048-bit RSA pair is made per login; only the public half is sent to
                // Dorian, and the private half stays local until it is joined with the returned
                // chain.
                pair = KeyUtil.generateRSAKeyPair2048();
                key = new PublicKey(KeyUtil.writePublicKey(pair.getPublic()));
            } catch (Exception ex) {
                throw new GridLoginException("Error generating key pair: " + ex.getMessage(), ex);
            }

            gov.nih.nci.cagrid.dorian.bean.SAMLAssertion dorianSaml;
            try {
                // The authentication service and Dorian use separate SAMLAssertion classes, so the
                // XML text carries the assertion from one to the other.
                dorianSaml = new gov.nih.nci.cagrid.dorian.bean.SAMLAssertion(xml);
            } catch (Exception ex) {
                throw new GridLoginException("Error parsing SAMLAssertion: " + ex.getMessage(), ex);
            }

            X509Certificate[] list = null;
            try {
                // Each listed Dorian fault is logged and then wrapped; other exceptions are
                // wrapped without logging. In every case login throws instead of returning a
                // partial result.
                list = dClient.createProxy(dorianSaml, key, lifetime, new DelegationPathLength(this.getDelegationPathLength()));
            } catch (InvalidAssertionFault ex) {
                logger.error(ex);
                throw new GridLoginException("Error getting proxy: " + ex.getMessage(), ex);
            } catch (InvalidProxyFault ex) {
                logger.error(ex);
                throw new GridLoginException("Error getting proxy: " + ex.getMessage(), ex);
            } catch (UserPolicyFault ex) {
                logger.error(ex);
                throw new GridLoginException("Error getting proxy: " + ex.getMessage(), ex);
            } catch (PermissionDeniedFault ex) {
                logger.error(ex);
                throw new GridLoginException("Error getting proxy: " + ex.getMessage(), ex);
            } catch (Exception ex) {
                throw new GridLoginException("Error getting proxy: " + ex.getMessage(), ex);
            }

            // A null chain leaves proxy null, proxyStr null and time 0, and the context is still
            // built.
            if (list != null) {
                // Converts each certificate from its string form into the same array position,
                // keeping Dorian's order; any single failure aborts the login.
                java.security.cert.X509Certificate[] certs = new java.security.cert.X509Certificate[list.length];
                for (int i = 0; i < list.length; i++) {
                    try {
                        certs[i] = CertUtil.loadCertificate(list[i].getCertificateAsString());
                    } catch (Exception ex) {
                        throw new GridLoginException("Error loading certificate: " + ex.getMessage(), ex);
                    }
                }

                try {
                    // Joins the private key with the chain Dorian issued for its public half.
                    proxy = new GlobusCredential(pair.getPrivate(), certs);
                    // The remaining validity comes from the credential itself, not from the
                    // requested lifetime fields.
                    time = proxy.getTimeLeft();
                } catch (Exception ex) {
                    throw new GridLoginException("Error instantiating GlobusCredential: " + ex.getMessage(), ex);
                }
                try {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    // Writes the credential, certificates and private key, into memory; toString
                    // decodes the bytes with the platform default charset.
                    proxy.save(buf);
                    proxyStr = buf.toString();
                } catch (Exception ex) {
                    throw new GridLoginException("Error writing proxy to String: " + ex.getMessage(), ex);
                }

            }
        }
        // read user data from saml
        return new GridLoginContext(proxy, proxyStr, userId, getFirstName(xml), getLastName(xml), getEmailId(xml), getIfsUrl(), getIdpUrl(), time);
    }

    /**
     * Creates a SAX builder that does not resolve external entities or DTDs.
     */
    private static SAXBuilder newSaxBuilder() {
        // A new builder is made on every call, so each attribute reader parses the assertion on
        // its own.
        SAXBuilder builder = new SAXBuilder();
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        return builder;
    }

    /**
     * Parses the assertion XML and returns the text of the AttributeValue under the givenName
     * Attribute of the SAML 1.0 AttributeStatement. By XPath string rules the first match wins and
     * no match gives an empty string. Parse or read failures become GridLoginException.
     */
    private String getFirstName(String xml) throws GridLoginException{
        String fName="";
        Document document = null;
        try {
            document = newSaxBuilder().build(new StringReader(xml));
            // The ns prefix in this path resolves only because addNamespace binds it before
            // valueOf runs.
            XPath xpath = XPath.newInstance("/ns:Assertion/ns:AttributeStatement/ns:Attribute[@AttributeName='urn:mace:dir:attribute-def:givenName']/ns:AttributeValue");
            xpath.addNamespace("ns", "urn:oasis:names:tc:SAML:1.0:assertion");
            fName = xpath.valueOf(document);
        } catch (JDOMException e) {
            throw new GridLoginException("Error parsing sml XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new GridLoginException("Error parsing sml XML: " + e.getMessage(), e);
        }
        return fName;
    }

    /**
     * Same steps as getFirstName but selects the attribute named sn, so the assertion is parsed a
     * second time.
     */
    private String getLastName(String xml) throws GridLoginException {
        String lName="";

        Document document = null;
        try {
            document = newSaxBuilder().build(new StringReader(xml));
            XPath xpath = XPath.newInstance("/ns:Assertion/ns:AttributeStatement/ns:Attribute[@AttributeName='urn:mace:dir:attribute-def:sn']/ns:AttributeValue");
            xpath.addNamespace("ns", "urn:oasis:names:tc:SAML:1.0:assertion");
            lName = xpath.valueOf(document);
        } catch (JDOMException e) {
            throw new GridLoginException("Error parsing sml XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new GridLoginException("Error parsing sml XML: " + e.getMessage(), e);
        }

        return lName;
    }

    /**
     * Same steps again for the mail attribute; with the other two readers, each login parses the
     * XML three times.
     */
    private String getEmailId(String xml)throws GridLoginException {
        String email="";

        Document document = null;
        try {
            document = newSaxBuilder().build(new StringReader(xml));
            XPath xpath = XPath.newInstance("/ns:Assertion/ns:AttributeStatement/ns:Attribute[@AttributeName='urn:mace:dir:attribute-def:mail']/ns:AttributeValue");
            xpath.addNamespace("ns", "urn:oasis:names:tc:SAML:1.0:assertion");
            // An assertion holding several mail values yields only the first.
            email = xpath.valueOf(document);
        } catch (JDOMException e) {
            throw new GridLoginException("Error parsing sml XML: " + e.getMessage(), e);
        } catch (IOException e) {
            throw new GridLoginException("Error parsing sml XML: " + e.getMessage(), e);
        }

        return email;
    }
}
