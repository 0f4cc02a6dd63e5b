/*
 * Checks the events NetworkService sends to an INetWorkEventListener. Calling an API method gives
 * one created event, a finished or failed call gives one done event, and a removed listener hears
 * nothing. The listener puts created events in a list and wraps done events into a queue, reading
 * the description and the thread at the moment the event arrives. Tests poll that queue with a
 * timeout because done events arrive on another thread. setUp gives each test a new server, host
 * switch and API, and tearDown removes the listener so that no test hears another test's calls.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.api.TestBackEnd.HostSwitch;
import com.cv.media.lib.api.TestBackEnd.Item;
import com.cv.media.lib.api.TestBackEnd.ItemApi;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;

import static com.cv.media.lib.api.TestBackEnd.configuration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetWorksMonitorTest {
    /**
     * Reads the description during the callback, while it is still there. Field initialisers run
     * inside this constructor, which is called from onEventDone, so thread is the thread that
     * delivered the event.
     */
    private static class Done {
        final INetWorkEvent event;
        final String description;
        final Thread thread = Thread.currentThread();

        Done(INetWorkEvent event) {
            this.event = event;
            this.description = event.getDescription();
        }
    }

    /**
     * Concurrent collections, because the listener is called from threads other than the test
     * thread.
     */
    private final List<INetWorkEvent> created = new CopyOnWriteArrayList<>();
    private final BlockingQueue<Done> done = new LinkedBlockingQueue<>();
    private final INetWorkEventListener listener = new INetWorkEventListener() {
        @Override
        public void onEventCreated(INetWorkEvent event) {
            created.add(event);
        }

        @Override
        public void onEventDone(INetWorkEvent event) {
            done.add(new Done(event));
        }
    };
    private MockWebServer server;
    private HostSwitch hostSwitch;
    private ItemApi api;

    @Before
    public void setUp() throws Exception {
        server = TestBackEnd.startServer();
        hostSwitch = new HostSwitch(server);
        api = NetworkService.createAPI(ItemApi.class, configuration(hostSwitch));
        NetworkService.addNetWorkEventListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        // The listener registry is reached statically through NetworkService, so a listener left
        // registered would keep hearing later tests' calls.
        NetworkService.removeNetWorkEventListener(listener);
        server.shutdown();
    }

    @Test
    public void listenerHearsTheCallCreatedAndDoneWithItsDescription() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"name\":\"a\"}"));

        // Only creating the call, without running it, already yields the created event.
        Call<Item> call = api.get("7", "en");
        assertEquals(1, created.size());
        INetWorkEvent createdEvent = created.get(0);
        assertEquals("/items/7", createdEvent.getPath());
        assertEquals("GET", createdEvent.getMethod());
        assertNull(createdEvent.getDescription());

        call.execute();
        // poll returns null if nothing arrives within five seconds, and in that case the next line
        // fails.
        Done end = done.poll(5, TimeUnit.SECONDS);
        // The same tag links the done event to the created one.
        assertEquals(createdEvent.getTag(), end.event.getTag());
        assertEquals("/items/7", end.event.getPath());
        assertEquals("GET", end.event.getMethod());
        assertNotSame(Thread.currentThread(), end.thread);

        JsonObject description = new JsonParser().parse(end.description).getAsJsonObject();
        assertEquals("/items/7", description.get("path").getAsString());
        assertEquals("GET", description.get("method").getAsString());
        JsonObject host = description.getAsJsonArray("hostRequests").get(0).getAsJsonObject();
        assertEquals("http://127.0.0.1", host.get("host").getAsString());
        assertEquals(200, host.get("responseCode").getAsInt());
        // The test treats -1 as a timestamp that was never set.
        assertNotEquals(-1, host.get("responseHeadersEndTs").getAsLong());
        assertNotEquals(-1, host.get("callEndTs").getAsLong());
    }

    @Test
    public void failedCallIsDoneOnceWithItsError() throws Exception {
        // Binds a socket to a free port and closes it when the try ends, leaving a port that
        // nothing listens on, so a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            hostSwitch.host = "http://127.0.0.1:" + closed.getLocalPort();
        }

        // A null @Query value is left out by Retrofit, so the request path is just /items/7.
        ConnectException failure = assertThrows(ConnectException.class, () -> api.get("7", null).execute());

        Done end = done.poll(5, TimeUnit.SECONDS);
        JsonObject description = new JsonParser().parse(end.description).getAsJsonObject();
        // The description's errorMsg equals the message of the ConnectException the caller got.
        assertEquals(failure.getMessage(), description.get("errorMsg").getAsString());
        // A second poll that stays empty for half a second shows the failure was reported only
        // once.
        assertNull(done.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void removedListenerHearsNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        // Removed after setUp registered it and before any call is made.
        NetworkService.removeNetWorkEventListener(listener);

        api.get("7", null).execute();

        // The short wait covers done events, which would arrive asynchronously.
        assertTrue(created.isEmpty());
        assertNull(done.poll(500, TimeUnit.MILLISECONDS));
    }
}
