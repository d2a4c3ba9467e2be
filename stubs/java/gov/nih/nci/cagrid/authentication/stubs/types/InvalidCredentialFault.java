/* Stand-in for caGrid's InvalidCredentialFault, the fault that the Authentication service returns. */
package gov.nih.nci.cagrid.authentication.stubs.types;

public class InvalidCredentialFault extends Exception {

    public InvalidCredentialFault(String msg) {
        super(msg);
    }
}
