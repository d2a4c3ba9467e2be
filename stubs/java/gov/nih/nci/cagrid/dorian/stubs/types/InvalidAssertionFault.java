/* Stand-in for caGrid's InvalidAssertionFault, a fault that the Dorian service may return; the stand-in never does. */
package gov.nih.nci.cagrid.dorian.stubs.types;

public class InvalidAssertionFault extends Exception {
}
