/*
 * Exercises GridAuthenticationManagerImpl with an IdP URL and an IFS URL that name local files. A
 * helper builds a fresh manager for each login from the two URLs and a proxy lifetime in hours.
 * One test logs in a known user and checks the returned names, email, URLs, proxy text and
 * lifetime. The other runs a table of bad settings and requires each login to throw
 * GridLoginException.
 */
package com.quarorel.security.grid.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quarorel.security.grid.GridAuthenticationManager;
import com.quarorel.security.grid.GridLoginContext;
import com.quarorel.security.grid.exception.GridLoginException;

import java.io.ByteArrayInputStream;

import org.globus.gsi.GlobusCredential;
import org.junit.Test;

public class GridAuthenticationManagerImplTest {
    /**
     * Relative file: URLs resolve against the working directory, so these tests find their files
     * only when run from the folder that contains stubs.
     */
    private static final String IDP_URL = "file:stubs/users.properties";
    private static final String IFS_URL = "file:stubs/dorian.pem";

    private static GridAuthenticationManager manager(String idpUrl, String ifsUrl, int proxyLifetimeHours) {
        GridAuthenticationManagerImpl manager = new GridAuthenticationManagerImpl();
        manager.setIdpUrl(idpUrl);
        manager.setIfsUrl(ifsUrl);
        manager.setProxyLifetimeHours(proxyLifetimeHours);
        return manager;
    }

    @Test
    public void loginReturnsUserDetailsAndProxy() throws Exception {
        // A one-hour lifetime, which the check below expects to read back as at most 3600 seconds.
        GridLoginContext context = manager(IDP_URL, IFS_URL, 1).login("asmith", "secret2");

        assertEquals("asmith", context.getUserId());
        assertEquals("Alice", context.getFirstName());
        assertEquals("Smith", context.getLastName());
        assertEquals("alice.smith@example.org", context.getEmailId());
        assertEquals(IDP_URL, context.getIDPUrl());
        assertEquals(IFS_URL, context.getIFSUrl());
        // Parsing the PEM text back into a credential and comparing its first certificate and
        // private key with the proxy object checks that both views of the context hold the same
        // proxy.
        GlobusCredential proxy = (GlobusCredential) context.getGridProxyAsObject();
        GlobusCredential read = new GlobusCredential(new ByteArrayInputStream(context.getGridProxyAsString().getBytes("US-ASCII")));
        assertEquals(proxy.getCertificateChain()[0], read.getCertificateChain()[0]);
        assertArrayEquals(proxy.getPrivateKey().getEncoded(), read.getPrivateKey().getEncoded());
        // One hour is 3600 s, and the lower bound leaves up to 100 s between issuing the proxy and
        // reading its lifetime.
        assertTrue(context.getProxyLifeTime() > 3500 && context.getProxyLifeTime() <= 3600);
        // getStrength gives the key size in bits, so the proxy must carry a 2048-bit key.
        assertEquals(2048, proxy.getStrength());
    }

    @Test
    public void failuresEndInGridLoginException() {
        // Each row is IdP URL, IFS URL, password and lifetime in hours. The rows cover a wrong
        // password, an IdP URL with no scheme, an IFS URL with no scheme, and a zero-hour
        // lifetime.
        String[][] cases = {
            {IDP_URL, IFS_URL, "secret1x", "1"},
            {"no-url", IFS_URL, "secret1", "1"},
            {IDP_URL, "no-url", "secret1", "1"},
            {IDP_URL, IFS_URL, "secret1", "0"},
        };
        for (String[] c : cases) {
            try {
                manager(c[0], c[1], Integer.parseInt(c[3])).login("jdoe", c[2]);
                // fail throws AssertionError, which the catch below does not take, so a login that
                // succeeds ends the test as failed.
                fail("no GridLoginException for " + c[0] + " " + c[1] + " " + c[2] + " " + c[3] + "h");
            } catch (GridLoginException expected) {
            }
        }
    }
}
