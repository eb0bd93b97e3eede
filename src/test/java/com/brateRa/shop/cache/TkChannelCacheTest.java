/*
 * Checks TkChannelCache by stopping and restarting the stub server on the same port. With no
 * server the cache answers a single default channel; with the server it answers the server's list,
 * and once that list is held it is answered again even while the server is down.
 */
package com.brateRa.shop.cache;

import com.brateRa.shop.AppTest;
import com.brateRa.shop.modle.TkChannelModel;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.*;

/** TkChannelCache: one default channel while the request fails (not cached), then the server's list, cached. */
public class TkChannelCacheTest extends AppTest {

    @Test
    public void fallsBackThenCaches() throws Exception {
        // Clears the static cache so that the first call has to ask the server.
        ReflectionHelpers.setStaticField(TkChannelCache.class, "channelList", null);
        int port = server.port();
        server.stop();
        try {
            assertEquals("[0 全部]", channels());
        } finally {
            // Restarted on the same port because AppTest has already pointed the API base URL
            // there.
            server = StubServer.start(port);
        }
        assertEquals("[0 全部, 1 淘宝, 2 京东, 3 拼多多]", channels());
        server.stop();
        try {
            assertEquals("[0 全部, 1 淘宝, 2 京东, 3 拼多多]", channels());
        } finally {
            server = StubServer.start(port);
        }
    }

    private static String channels() {
        List<String> out = new ArrayList<>();
        List<List<TkChannelModel>> answer = new ArrayList<>();
        // The callback may run later, so the answer is collected and the looper is run until
        // exactly one list has arrived.
        TkChannelCache.getChannelList(answer::add);
        waitFor(() -> answer.size() == 1);
        for (TkChannelModel m : answer.get(0))
            out.add(m.getExternalType() + " " + m.getExternalTypeDesc());
        return out.toString();
    }
}
