/*
 * Shows the smallest working setup. It starts a local server and registers an event listener. It
 * then creates the API from a configuration whose only interceptor is an anonymous host switch
 * returning the server's URL. Finally it runs one call, printing the response body and the done
 * event's description.
 */
package com.cv.media.lib.api.example;

import com.cv.media.lib.api.BaseHostSwitchInterceptor;
import com.cv.media.lib.api.INetWorkEvent;
import com.cv.media.lib.api.INetWorkEventListener;
import com.cv.media.lib.api.NetworkService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The library's example, run under Robolectric: mvn -B test -Dtest=NetworkServiceExample
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceExample {
    interface GreetingApi {
        @GET("greeting")
        Call<Map<String, String>> greeting();
    }

    @Test
    public void run() throws Exception {
        // a local server standing in for the back end
        MockWebServer backEnd = new MockWebServer();
        backEnd.start(InetAddress.getByName("127.0.0.1"), 0);
        // One queued response for the single greeting call.
        backEnd.enqueue(new MockResponse().setBody("{\"text\":\"hello\"}"));
        String host = "http://127.0.0.1:" + backEnd.getPort();

        // Counted down by onEventDone, which may arrive on another thread after execute returns.
        // Awaiting it before shutdown gives the description time to print.
        CountDownLatch done = new CountDownLatch(1);
        NetworkService.addNetWorkEventListener(new INetWorkEventListener() {
            @Override
            public void onEventCreated(INetWorkEvent event) {
            }

            @Override
            public void onEventDone(INetWorkEvent event) {
                System.out.println("done: " + event.getDescription());
                done.countDown();
            }
        });

        Map<String, Object> configuration = new HashMap<>();
        // A host switch is required; createAPI refuses a configuration without one, as
        // NetworkServiceTest shows.
        configuration.put(NetworkService.KEY_OKHTTP_INTERCEPTORS, Collections.singletonList(new BaseHostSwitchInterceptor() {
            @Override
            public String getHost() {
                return host;
            }
        }));
        GreetingApi api = NetworkService.createAPI(GreetingApi.class, configuration);

        // Gson reads the JSON object into a Map<String, String>, which prints as {text=hello}.
        System.out.println("response: " + api.greeting().execute().body());
        // The await result is not checked: after five seconds the example goes on and shuts the
        // server down even if no event came.
        done.await(5, TimeUnit.SECONDS);
        backEnd.shutdown();
    }
}
