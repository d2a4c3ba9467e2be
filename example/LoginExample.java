/*
 * Reads four command-line arguments and sets the first two as the IdP and IFS URLs on the
 * implementation class. It then calls login through the GridAuthenticationManager interface with
 * the last two and prints each field of the returned context, followed by the grid proxy in text
 * form. Any failure leaves main as an exception.
 */
import com.quarorel.security.grid.GridAuthenticationManager;
import com.quarorel.security.grid.GridLoginContext;
import com.quarorel.security.grid.impl.GridAuthenticationManagerImpl;

/**
 * Logs a user in to the grid and prints the login context.
 * Arguments: idpUrl ifsUrl userId password
 */
public class LoginExample {

    public static void main(String[] args) throws Exception {
        GridAuthenticationManagerImpl impl = new GridAuthenticationManagerImpl();
        // With fewer than four arguments, an ArrayIndexOutOfBoundsException ends the program at
        // the first missing index, before login is attempted.
        impl.setIdpUrl(args[0]);
        impl.setIfsUrl(args[1]);
        GridAuthenticationManager manager = impl;
        GridLoginContext context = manager.login(args[2], args[3]);
        System.out.println("User ID:        " + context.getUserId());
        System.out.println("First name:     " + context.getFirstName());
        System.out.println("Last name:      " + context.getLastName());
        System.out.println("Email:          " + context.getEmailId());
        System.out.println("IFS URL:        " + context.getIFSUrl());
        System.out.println("IDP URL:        " + context.getIDPUrl());
        System.out.println("Proxy lifetime: " + context.getProxyLifeTime() + " s");
        System.out.println(context.getGridProxyAsString());
    }
}
