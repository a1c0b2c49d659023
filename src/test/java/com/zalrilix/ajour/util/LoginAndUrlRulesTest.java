/*
 * Checks the URLs built by AjourUrlKt for stub and real hosts, and checks that MD5.MD5Encode
 * returns the lower-case hex MD5 of the bytes it is given.
 */
package com.zalrilix.ajour.util;

import static org.junit.Assert.assertEquals;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.ZalriLix;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The address rules of AjourUrl.kt and the MD5 form of the password that offline login compares. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndUrlRulesTest {

    @Test
    public void testHostsUseHttpOthersHttpsAndRescueAlwaysGoesToTheVendor() {
        // The stub host gets http and the other host gets https; both get the /Webservice/sync/v10
        // prefix.
        assertEquals("http://stub.vendortest/Webservice/sync/v10/System/GetSystem", AjourUrlKt.GetSyncUrl("/System/GetSystem", "stub.vendortest"));
        assertEquals("https://firm.zalrilix.dk/Webservice/sync/v10/Login/Login", AjourUrlKt.GetSyncUrl("/Login/Login", "firm.zalrilix.dk"));
        assertEquals("https://firm.zalrilix.dk", AjourUrlKt.GetBimUrl("firm.zalrilix.dk"));
        // The first host is mapped to a different host; any other host comes back unchanged.
        assertEquals("portal.clientone.example", AjourUrlKt.ConvertHostnameIfExternal("clientone.vendor.example"));
        assertEquals("other.vendor.example", AjourUrlKt.ConvertHostnameIfExternal("other.vendor.example"));
        // GetApiUrl takes its host from the current system, so one is set here and cleared at the
        // end, because the singleton outlives the test.
        AjourApplication.getInstance().setCurrentSystem(new ZalriLix(1, "Test", "stub.vendortest", null, null, null, null, null));
        assertEquals("http://stub.vendortest/api/sync/v1/registrations/plan", AjourUrlKt.GetApiUrl("/api/sync/v1/registrations/plan"));
        // The rescue URL does not use the current system's host.
        assertEquals("https://app.vendor.example/Rescue/GetFile", AjourUrlKt.GetNewRescueUrl("GetFile"));
        AjourApplication.getInstance().setCurrentSystem(null);
    }

    @Test
    public void passwordHashIsTheLowerCaseHexMd5OfItsUtf8Bytes() throws Exception {
        // The empty string and the non-ASCII letters check that the UTF-8 bytes are hashed.
        for (String password : new String[]{"anna123", "", "blåbær-Æ", "x"}) {
            byte[] bytes = password.getBytes(StandardCharsets.UTF_8);
            // BigInteger(1, …) reads the digest as positive, and %032x pads leading zeros to 32
            // hex digits.
            String expected = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
            assertEquals(expected, MD5.MD5Encode(bytes));
        }
    }
}
