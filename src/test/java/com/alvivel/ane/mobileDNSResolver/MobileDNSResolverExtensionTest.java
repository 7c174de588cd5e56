/*
 * Drives the resolver's lookup function. It should return the dotted address for a name, and null
 * for a malformed name, for no argument, or when resolving doesn't finish in time.
 */
package com.alvivel.ane.mobileDNSResolver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvivel.ane.ExtensionHost;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

public class MobileDNSResolverExtensionTest extends ExtensionHost {
    @Test
    public void lookupResolvesLocalhost() throws Exception {
        open(new MobileDNSResolverExtension());
        assertEquals("127.0.0.1", call("lookup", "localhost").getAsString());
    }

    @Test
    public void lookupReturnsNullForABadNameOrNoArgument() throws Exception {
        open(new MobileDNSResolverExtension());
        // An unclosed IPv6 literal fails before any name server is asked.
        assertNull(call("lookup", "[no-such-host"));
        assertNull(call("lookup"));
        // Only the kind of the first event is checked, since its log text isn't fixed by the test.
        assertTrue(events().get(0).startsWith("LOG_EVENT:"));
    }

    @Test
    public void lookupGivesUpOnASlowNameServer() throws Exception {
        open(new MobileDNSResolverExtension());
        // Holds every AsyncTask back for up to 10 s, so the lookup must give up and return null
        // first. Counting down afterwards lets the held thread finish instead of waiting out the
        // 10 s.
        CountDownLatch answered = startAsyncTasksLate();
        assertNull(call("lookup", "localhost"));
        answered.countDown();
    }
}
