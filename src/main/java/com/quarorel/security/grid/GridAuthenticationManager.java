package com.quarorel.security.grid;

import com.quarorel.security.grid.exception.GridLoginException;

/**
 *  GridAuthenticationManager generates GridLoginContext for UserId, password passed in 
 */
public interface GridAuthenticationManager {
	
	/**
	 * generates GridLoginContext for UserId & password
	 * @param userId
	 * @param aPassword
	 * @return GridLoginContext
	 * @throws GridLoginException
	 */
	public GridLoginContext login(String userId, String aPassword) throws GridLoginException;

}
