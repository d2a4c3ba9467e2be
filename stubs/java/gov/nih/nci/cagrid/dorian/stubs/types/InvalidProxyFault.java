/* Stand-in for caGrid's InvalidProxyFault, the fault that the Dorian service returns for a proxy it won't issue. */
package gov.nih.nci.cagrid.dorian.stubs.types;

public class InvalidProxyFault extends Exception {

    public InvalidProxyFault(String msg) {
        super(msg);
    }
}
