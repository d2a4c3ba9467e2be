/* Stand-in for caGrid's authentication SAMLAssertion bean: the assertion's XML. */
package gov.nih.nci.cagrid.authentication.bean;

public class SAMLAssertion {
    private String xml;

    public SAMLAssertion(String xml) {
        this.xml = xml;
    }

    public String getXml() {
        return xml;
    }
}
