/*
 * Builds Retrofit API proxies that run over an OkHttp client assembled from a configuration map.
 * createAPI sets a fixed placeholder base URL, gets a client from createOkHttpClient, adds
 * converter and call-adapter factories, then wraps the Retrofit proxy in NetWorkApiWrapper
 * together with the configured interceptor list. createOkHttpClient requires at least one
 * BaseHostSwitchInterceptor, orders it last among the configured interceptors, and brackets them
 * with head and tail interceptors. Every client shares one static connection pool and reports
 * events to the NetWorksMonitor singleton, which is also where addNetWorkEventListener and
 * removeNetWorkEventListener register listeners.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.api.okhttp.BaseCryptoInterceptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.ew.rdns.lib.dns.EnhancedDns;

import okhttp3.ConnectionPool;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建 Retrofit API 的入口
 */
public class NetworkService {

    /**
     * Timeout values under these keys are cast with (int), so they must be boxed Integers; a null
     * value throws NullPointerException.
     */
    public static final String KEY_API_CONNECT_TIMEOUT = "KEY_API_CONNECT_TIMEOUT";
    public static final String KEY_API_READ_TIMEOUT = "KEY_API_READ_TIMEOUT";
    public static final String KEY_OKHTTP_INTERCEPTORS = "KEY_OKHTTP_INTERCEPTORS";
    public static final String KEY_OKHTTP_CONVERT_FACTORY = "KEY_OKHTTP_CONVERT_FACTORY";

    /**
     * Seconds, used when the matching key is absent from the map.
     */
    public static final int DEFAULT_API_CONNECT_TIMEOUT = 20;
    public static final int DEFAULT_API_READ_TIMEOUT = 20;

    public static final String STUB_BASEURL = "http://stub";


    /**
     * @param api 对应client的.api接口
     */
    public static <T> T createAPI(Class<T> api, Map<String, Object> configuration) {
        // Retrofit consults converter and call-adapter factories in the order they are added, so
        // the configured or Gson converter is asked before the two custom converter factories
        // below.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(STUB_BASEURL);

        OkHttpClient okHttpClient = createOkHttpClient(configuration);
        retrofitBuilder.client(okHttpClient);

        // A key present with a null value adds no such converter at all; only an absent key falls
        // back to Gson.
        if (configuration.containsKey(KEY_OKHTTP_CONVERT_FACTORY)) {
            Converter.Factory factory = (Converter.Factory) configuration.get(KEY_OKHTTP_CONVERT_FACTORY);
            if (factory != null) {
                retrofitBuilder.addConverterFactory(factory);
            }
        } else {
            retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        }

        retrofitBuilder.addConverterFactory(new NetWorkApiConverterFactory());
        retrofitBuilder.addCallAdapterFactory(new NetWorkApiCallAdapterFactory());
        retrofitBuilder.addCallAdapterFactory(new NetWorkMonitorCallAdapterFactory());
        retrofitBuilder.addConverterFactory(new SdkAdaptConvertFactory());

        Retrofit retrofit = retrofitBuilder.build();
        // The interceptor list handed to the wrapper is the caller's list from the map, not the
        // reordered copy built for the client.
        NetWorkApiWrapper<T> apiWrapper = new NetWorkApiWrapper<>(api, retrofit.create(api));

        List<Interceptor> interceptors = (List<Interceptor>) configuration.get(KEY_OKHTTP_INTERCEPTORS);
        apiWrapper.setInterceptors(interceptors);

        return apiWrapper.getWrap();
    }

    /**
     * 添加网络事件监听
     */
    public static void addNetWorkEventListener(INetWorkEventListener listener) {
        NetWorksMonitor.getInstance().addListener(listener);
    }

    /**
     * 移除网络事件监听
     */
    public static void removeNetWorkEventListener(INetWorkEventListener listener) {
        NetWorksMonitor.getInstance().removeListener(listener);
    }

    //所有客户端共享的连接池
    private static final ConnectionPool connectionPool = new ConnectionPool(8, 5, TimeUnit.MINUTES);

    private static OkHttpClient createOkHttpClient(Map<String, Object> configuration) {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.connectionPool(connectionPool);

        int connectTimeOut = DEFAULT_API_CONNECT_TIMEOUT;
        int readTimeOut = DEFAULT_API_READ_TIMEOUT;

        if (configuration.containsKey(KEY_API_CONNECT_TIMEOUT)) {
            connectTimeOut = (int) configuration.get(KEY_API_CONNECT_TIMEOUT);
        }
        if (configuration.containsKey(KEY_API_READ_TIMEOUT)) {
            readTimeOut = (int) configuration.get(KEY_API_READ_TIMEOUT);
        }
        // Sorting works on a copy so the caller's list keeps its order. Example: [HostSwitch,
        // Crypto, Log] becomes [Log, Crypto, HostSwitch].
        if (configuration.containsKey(KEY_OKHTTP_INTERCEPTORS)) {
            ArrayList<Interceptor> interceptors = new ArrayList((Collection) configuration.get(KEY_OKHTTP_INTERCEPTORS));
            // HostSwitch 排在最后，Crypto 排在其前
            Collections.sort(interceptors, (o1, o2) -> {
                if (o1 instanceof BaseHostSwitchInterceptor) {
                    return 1;
                } else if (o2 instanceof BaseHostSwitchInterceptor) {
                    return -1;
                } else if (o1 instanceof BaseCryptoInterceptor) {
                    return 1;
                } else if (o2 instanceof BaseCryptoInterceptor) {
                    return -1;
                } else {
                    return 0;
                }
            });

            // An empty list fails here with IndexOutOfBoundsException; a list without a HostSwitch
            // interceptor throws the RuntimeException.
            if (!(interceptors.get(interceptors.size() - 1) instanceof BaseHostSwitchInterceptor)) {
                throw new RuntimeException("NetWorkService 最后一个Interceptor必须是HostSwitch");
            }
            // Final order is head, the sorted interceptors, tail, then PctInterceptorWrapper if
            // its constructor did not throw; OkHttp runs application interceptors in this order.
            interceptors.add(0, new InterceptorHead());
            interceptors.add(new InterceptorTail());

            try {
                interceptors.add(new PctInterceptorWrapper());
            } catch (Exception e) {
            }

            okHttpBuilder.interceptors().addAll(interceptors);
        } else {
            throw new RuntimeException("NetWorkService 至少配置一个HostSwitchInterceptor");
        }

        // Each client built here reports its connection and call events to the same monitor that
        // holds the registered listeners.
        okHttpBuilder.eventListener(NetWorksMonitor.getInstance());

        okHttpBuilder.connectTimeout(connectTimeOut, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(readTimeOut, TimeUnit.SECONDS);

        // 增强部分DNS解析能力
        okHttpBuilder.dns(new EnhancedDns());

        return okHttpBuilder.build();
    }
}
