/*
 * Holds the result of a grid login: the user's identity and email, two service URLs, and the grid
 * proxy in both object and string form along with its lifetime. The constructor sets every field,
 * and after that the getters only read them, since no field is reassigned.
 */
package com.quarorel.security.grid;

/**
 * GridLoginContext holds the user details and grid proxy of a login
 */
public class GridLoginContext {
    
    /** User ID*/
    private String userId;
    /** first name */
    private String firstName;
    /** last name */
    private String lastName;
    /** email address */
    private String emailId;
    /** IFS url */
    private String iFSUrl;
    /** IDP url */
    private String iDPUrl;
    /** proxy lifetime */
    private long proxyLifeTime;
    /** grid proxy */
    private String proxyString;
    /** grid proxy object */
    private Object proxyObject;

    /**
     * The argument order differs from the field order: proxy object and string come first and the
     * lifetime comes last. No argument is checked, so nulls are stored as given.
     */
    public GridLoginContext(Object proxyObject, String proxyString, String userId, String firstName, 
            String lastName, String emailId, String ifsUrl, String idpUrl, long proxyLifeTime) {
        this.userId = userId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.emailId = emailId;
        this.iFSUrl = ifsUrl;
        this.iDPUrl = idpUrl;
        this.proxyLifeTime = proxyLifeTime;
        this.proxyString = proxyString;
        this.proxyObject = proxyObject;
    }

    public long getProxyLifeTime() {
        return proxyLifeTime;
    }

    /**
     * Callers must cast the result to whatever type the login supplied.
     */
    public Object getGridProxyAsObject() {
        return proxyObject;
    }

    public String getGridProxyAsString() {
        return proxyString;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getIDPUrl() {
        return iDPUrl;
    }

    public String getIFSUrl() {
        return iFSUrl;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

}
