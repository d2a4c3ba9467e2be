/* Stand-in for caGrid's Dorian X509Certificate bean: a certificate in PEM form. */
package gov.nih.nci.cagrid.dorian.bean;

public class X509Certificate {
    private String certificateAsString;

    public X509Certificate(String certificateAsString) {
        this.certificateAsString = certificateAsString;
    }

    public String getCertificateAsString() {
        return certificateAsString;
    }
}
