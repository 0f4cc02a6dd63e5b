/*
 * Rewrites any request whose URL starts with NetworkService.STUB_BASEURL so it goes to the host
 * that getHost() returns, and passes other requests on unchanged; getHost() is read again for
 * every intercepted request.
 */
package com.cv.media.lib.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把 STUB_BASEURL 上的请求切到 getHost() 上
 */
public abstract class BaseHostSwitchInterceptor implements Interceptor {

    /**
     * @return 当前使用的 host，如 http://host:port
     */
    public abstract String getHost();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (url.startsWith(NetworkService.STUB_BASEURL)) {
            request = request.newBuilder().url(getHost() + url.substring(NetworkService.STUB_BASEURL.length())).build();
        }
        return chain.proceed(request);
    }
}
