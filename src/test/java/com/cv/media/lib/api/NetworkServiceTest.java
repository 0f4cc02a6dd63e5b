/*
 * Runs NetworkService.createAPI against a local server. Requests built on STUB_BASEURL reach the
 * host switch's host, and Gson reads and writes the bodies. Caller interceptors run before crypto,
 * and crypto runs before host switching. A configuration without a host switch throws, the timeout
 * keys take effect, and NetWorkApi reports the host switch's current host. setUp gives each test a
 * new server and HostSwitch, and each test builds its own API from configuration(...).
 */
package com.cv.media.lib.api;

import com.cv.media.lib.api.TestBackEnd.HostSwitch;
import com.cv.media.lib.api.TestBackEnd.Item;
import com.cv.media.lib.api.TestBackEnd.ItemApi;
import com.cv.media.lib.api.okhttp.BaseCryptoInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static com.cv.media.lib.api.TestBackEnd.configuration;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private MockWebServer server;
    private HostSwitch hostSwitch;

    @Before
    public void setUp() throws Exception {
        server = TestBackEnd.startServer();
        hostSwitch = new HostSwitch(server);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void callsGoToTheSwitchedHostAndGsonReadsAndWritesJson() throws Exception {
        // Responses are served in the order they were enqueued: the first goes to get, the second
        // to add.
        server.enqueue(new MockResponse().setBody("{\"name\":\"a\",\"count\":1}"));
        server.enqueue(new MockResponse().setBody("{\"name\":\"b\",\"count\":2}"));
        ItemApi api = NetworkService.createAPI(ItemApi.class, configuration(hostSwitch));

        Item got = api.get("7", "en").execute().body();
        RecordedRequest get = server.takeRequest();
        // Path and query come from @Path and @Query. The request line shows the call reached this
        // server even though the API was built on STUB_BASEURL.
        assertEquals("GET /items/7?lang=en HTTP/1.1", get.getRequestLine());
        assertEquals("a", got.name);

        Item added = api.add(new Item("b", 2)).execute().body();
        RecordedRequest post = server.takeRequest();
        assertEquals("POST /items HTTP/1.1", post.getRequestLine());
        // The request body is the Item written out as JSON by Gson.
        assertEquals("{\"name\":\"b\",\"count\":2}", post.getBody().readUtf8());
        assertEquals(2, added.count);
    }

    @Test
    public void callerInterceptorsRunBeforeCryptoWhichRunsBeforeTheHostSwitch() throws Exception {
        server.enqueue(new MockResponse().setBody("{}"));
        List<String> seen = new ArrayList<>();
        // Each test interceptor records the URL it sees before passing the request on.
        Interceptor other = chain -> {
            seen.add("other " + chain.request().url());
            return chain.proceed(chain.request());
        };
        BaseCryptoInterceptor crypto = new BaseCryptoInterceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                seen.add("crypto " + chain.request().url());
                // The header added here must reach the server, which proves that the request
                // crypto changed is the one sent on.
                return chain.proceed(chain.request().newBuilder().header("X-Crypto", "on").build());
            }
        };
        // The interceptors are passed as hostSwitch, crypto, other, yet other runs first, so
        // NetworkService sets the order itself.
        ItemApi api = NetworkService.createAPI(ItemApi.class, configuration(hostSwitch, crypto, other));

        api.get("7", null).execute();

        // Both interceptors still see the URL before any host rewrite, so the host switch runs
        // after them.
        assertEquals("[other http://stub/items/7, crypto http://stub/items/7]", seen.toString());
        assertEquals("on", server.takeRequest().getHeader("X-Crypto"));
    }

    @Test
    public void configurationWithoutHostSwitchIsRefused() {
        Interceptor other = chain -> chain.proceed(chain.request());
        // An empty map has no interceptor list at all, while configuration(other) has a list with
        // no host switch. Both must fail with a message naming HostSwitch.
        RuntimeException noInterceptors = assertThrows(RuntimeException.class,
                () -> NetworkService.createAPI(ItemApi.class, new HashMap<>()));
        RuntimeException noHostSwitch = assertThrows(RuntimeException.class,
                () -> NetworkService.createAPI(ItemApi.class, configuration(other)));

        assertTrue(noInterceptors.getMessage().contains("HostSwitch"));
        assertTrue(noHostSwitch.getMessage().contains("HostSwitch"));
    }

    @Test
    public void readTimeoutFailsASlowerServer() {
        // The headers are held back two seconds, which the test expects to outlast the read
        // timeout of 1 set below, so execute throws SocketTimeoutException.
        server.enqueue(new MockResponse().setBody("{}").setHeadersDelay(2, TimeUnit.SECONDS));
        Map<String, Object> configuration = configuration(hostSwitch);
        configuration.put(NetworkService.KEY_API_CONNECT_TIMEOUT, 1);
        configuration.put(NetworkService.KEY_API_READ_TIMEOUT, 1);
        ItemApi api = NetworkService.createAPI(ItemApi.class, configuration);

        assertThrows(SocketTimeoutException.class, () -> api.get("7", null).execute());
    }

    @Test
    public void netWorkApiFollowsTheHostSwitch() {
        ItemApi api = NetworkService.createAPI(ItemApi.class, configuration(hostSwitch));
        // The same API object is used for both checks.
        assertEquals(hostSwitch.getHost(), api.netWorkApi().getCurrentValidHost());

        // A host changed after the API was built is seen without rebuilding the API.
        hostSwitch.host = "http://other.test";
        assertEquals("http://other.test", api.netWorkApi().getCurrentValidHost());
    }
}
