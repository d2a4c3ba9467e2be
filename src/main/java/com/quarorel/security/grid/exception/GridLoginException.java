package com.quarorel.security.grid.exception;

/**
 * 
 * GridLoginException class handling Exceptions from GridAuthenticationManager class
 *
 */
public class GridLoginException extends Exception {

	/**
	 * <p>creates GridLoginException with message & exception</p>
	 * @param msg
	 * @param ex
	 */
	public GridLoginException(String msg, Exception ex) {
		// Keeps ex as the cause, so getCause() returns it.
		super(msg, ex);
	}
	
	/**
	 * 
	 * <p>creates GridLoginException with message</p> 
	 * 
	 * @param msg
	 */
	public GridLoginException(String msg) {
		// No cause is set here; getCause() returns null.
		super(msg);
	}

}
