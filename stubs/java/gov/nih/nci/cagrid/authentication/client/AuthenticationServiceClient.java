/*
 * Stand-in for caGrid's AuthenticationServiceClient, the client of the Identity Provider (the caGrid
 * Authentication Service). The service is not rebuilt: the URL names a user directory, a properties file
 * whose lines are userId=password,givenName,sn,mail, and a known user gets a SAML 1.0 assertion of those
 * three attributes.
 */
package gov.nih.nci.cagrid.authentication.client;

import gov.nih.nci.cagrid.authentication.bean.BasicAuthenticationCredential;
import gov.nih.nci.cagrid.authentication.bean.Credential;
import gov.nih.nci.cagrid.authentication.bean.SAMLAssertion;
import gov.nih.nci.cagrid.authentication.stubs.types.InsufficientAttributeFault;
import gov.nih.nci.cagrid.authentication.stubs.types.InvalidCredentialFault;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

public class AuthenticationServiceClient {
    private static final Namespace SAML = Namespace.getNamespace("urn:oasis:names:tc:SAML:1.0:assertion");
    private static final String[] ATTRIBUTES = {"givenName", "sn", "mail"};

    private URL url;

    public AuthenticationServiceClient(String url) throws MalformedURLException {
        this.url = new URL(url);
    }

    public SAMLAssertion authenticate(Credential credential)
            throws IOException, InvalidCredentialFault, InsufficientAttributeFault {
        BasicAuthenticationCredential basic = credential.getBasicAuthenticationCredential();
        Properties users = new Properties();
        InputStream in = url.openStream();
        try {
            users.load(in);
        } finally {
            in.close();
        }
        String entry = users.getProperty(basic.getUserId());
        String[] fields = entry == null ? null : entry.split(",");
        if (fields == null || !fields[0].equals(basic.getPassword())) {
            throw new InvalidCredentialFault("Invalid user id or password");
        }
        if (fields.length != ATTRIBUTES.length + 1) {
            throw new InsufficientAttributeFault("User " + basic.getUserId() + " lacks the attributes givenName, sn and mail");
        }
        // The assertion built here carries only the attribute values, with no subject, issuer,
        // identifier, issue time or signature, unlike the caGrid Authentication Service, whose
        // assertions are signed and name their subject and issuer.
        Element statement = new Element("AttributeStatement", SAML);
        for (int i = 0; i < ATTRIBUTES.length; i++) {
            Element value = new Element("AttributeValue", SAML).setText(fields[i + 1]);
            statement.addContent(new Element("Attribute", SAML)
                    .setAttribute("AttributeName", "urn:mace:dir:attribute-def:" + ATTRIBUTES[i]).addContent(value));
        }
        return new SAMLAssertion(new XMLOutputter().outputString(new Document(new Element("Assertion", SAML).addContent(statement))));
    }
}
