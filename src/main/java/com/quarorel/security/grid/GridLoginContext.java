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

    public GridLoginContext(Object proxyObject, String proxyString, String userId, String fristName, 
            String lastName, String emailId, String url, String url2, long time) {
        this.userId = userId;
        this.firstName = fristName;
        this.lastName = lastName;
        this.emailId = emailId;
        this.iFSUrl = url;
        this.iDPUrl = url2;
        this.proxyLifeTime = time;
        this.proxyString = proxyString;
        this.proxyObject = proxyObject;
    }

    public long getProxyLifeTime() {
        return proxyLifeTime;
    }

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
