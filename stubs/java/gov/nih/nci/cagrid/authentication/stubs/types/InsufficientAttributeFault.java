/* Stand-in for caGrid's InsufficientAttributeFault, the fault that the Authentication service returns. */
package gov.nih.nci.cagrid.authentication.stubs.types;

public class InsufficientAttributeFault extends Exception {

    public InsufficientAttributeFault(String msg) {
        super(msg);
    }
}
