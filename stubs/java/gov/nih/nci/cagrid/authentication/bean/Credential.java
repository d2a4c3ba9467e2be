/* Stand-in for caGrid's Credential bean, which the Authentication Service takes. */
package gov.nih.nci.cagrid.authentication.bean;

public class Credential {
    private BasicAuthenticationCredential basicAuthenticationCredential;

    public BasicAuthenticationCredential getBasicAuthenticationCredential() {
        return basicAuthenticationCredential;
    }

    public void setBasicAuthenticationCredential(BasicAuthenticationCredential basicAuthenticationCredential) {
        this.basicAuthenticationCredential = basicAuthenticationCredential;
    }
}
