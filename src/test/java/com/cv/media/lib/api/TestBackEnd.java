/*
 * ItemApi covers a GET with path and query, a JSON POST, both SdkAdapt return types and a
 * NetWorkApi accessor. HostSwitch points requests on STUB_BASEURL at a MockWebServer bound to
 * 127.0.0.1. configuration() places the given interceptors under the interceptor key of a fresh
 * map.
 */
package com.cv.media.lib.api;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The caller's side in the tests: an API, its host switch and a local server on 127.0.0.1 standing in for the back end.
 */
class TestBackEnd {
    interface ItemApi {
        @GET("items/{id}")
        Call<Item> get(@Path("id") String id, @Query("lang") String lang);

        @POST("items")
        Call<Item> add(@Body Item item);

        @GET("items")
        Call<SdkAdaptList<Item>> list();

        @GET("items/first")
        Call<SdkAdaptSingle<Item>> first();

        /**
         * Has no Retrofit annotation, because NetWorkApiWrapper answers it instead of Retrofit.
         */
        NetWorkApi netWorkApi();
    }

    static class Item {
        String name;
        int count;

        Item(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    static class HostSwitch extends BaseHostSwitchInterceptor {
        /**
         * volatile, so a host set by a test is seen by whichever thread runs the interceptor.
         */
        volatile String host;

        HostSwitch(MockWebServer server) {
            host = "http://127.0.0.1:" + server.getPort();
        }

        @Override
        public String getHost() {
            return host;
        }
    }

    static MockWebServer startServer() throws IOException {
        MockWebServer server = new MockWebServer();
        // Port 0 lets the system choose a free port, which getPort() reports afterwards.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server;
    }

    static Map<String, Object> configuration(Interceptor... interceptors) {
        Map<String, Object> configuration = new HashMap<>();
        // A mutable ArrayList inside a HashMap, so tests can add keys afterwards, as the timeout
        // and converter tests do.
        configuration.put(NetworkService.KEY_OKHTTP_INTERCEPTORS, new ArrayList<>(Arrays.asList(interceptors)));
        return configuration;
    }
}
