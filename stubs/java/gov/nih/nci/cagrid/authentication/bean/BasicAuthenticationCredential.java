/* Stand-in for caGrid's BasicAuthenticationCredential bean: a user id and password. */
package gov.nih.nci.cagrid.authentication.bean;

public class BasicAuthenticationCredential {
    private String userId;
    private String password;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
