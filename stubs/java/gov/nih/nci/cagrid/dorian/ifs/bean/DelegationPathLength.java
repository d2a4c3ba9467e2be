/* Stand-in for caGrid's Dorian DelegationPathLength bean: how far a proxy may be delegated. */
package gov.nih.nci.cagrid.dorian.ifs.bean;

public class DelegationPathLength {
    private int length;

    public DelegationPathLength(int length) {
        this.length = length;
    }

    public int getLength() {
        return length;
    }
}
