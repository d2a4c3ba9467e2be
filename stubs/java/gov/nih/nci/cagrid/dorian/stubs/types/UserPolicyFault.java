/* Stand-in for caGrid's UserPolicyFault, a fault that the Dorian service may return; the stand-in never does. */
package gov.nih.nci.cagrid.dorian.stubs.types;

public class UserPolicyFault extends Exception {
}
