/* Stand-in for caGrid's Dorian SAMLAssertion bean, built from the assertion's XML. */
package gov.nih.nci.cagrid.dorian.bean;

public class SAMLAssertion {
    private String xml;

    public SAMLAssertion(String xml) {
        this.xml = xml;
    }
}
