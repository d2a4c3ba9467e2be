/* Stand-in for caGrid's Dorian PublicKey bean: a public key in PEM form. */
package gov.nih.nci.cagrid.dorian.ifs.bean;

public class PublicKey {
    private String keyAsString;

    public PublicKey(String keyAsString) {
        this.keyAsString = keyAsString;
    }

    public String getKeyAsString() {
        return keyAsString;
    }
}
