/*
 * Builds a dynamic proxy over the API interface. Methods declared to return NetWorkApi get this
 * wrapper's own NetWorkApiImpl; every other call, Object methods included, is forwarded to the
 * implementation Retrofit made. setInterceptors passes the host-switch interceptor to that impl,
 * and the tests see getCurrentValidHost follow that interceptor's getHost.
 */
package com.cv.media.lib.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.List;

import okhttp3.Interceptor;

/**
 * 返回 NetWorkApi 的方法由 NetWorkApiImpl 回答，其余交给 Retrofit 的 API
 */
class NetWorkApiWrapper<T> {
    private final Class<T> api;
    private final T retrofitApi;
    private final NetWorkApiImpl netWorkApi = new NetWorkApiImpl();

    NetWorkApiWrapper(Class<T> api, T retrofitApi) {
        this.api = api;
        this.retrofitApi = retrofitApi;
    }

    void setInterceptors(List<Interceptor> interceptors) {
        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof BaseHostSwitchInterceptor) {
                // If the list holds several host-switch interceptors, the last one wins; with
                // none, hostInterceptor is left as it was.
                netWorkApi.hostInterceptor = (BaseHostSwitchInterceptor) interceptor;
            }
        }
    }

    @SuppressWarnings("unchecked")
    T getWrap() {
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            // Checked before forwarding, so no method returning NetWorkApi ever reaches the
            // Retrofit implementation.
            if (method.getReturnType() == NetWorkApi.class) {
                return netWorkApi;
            }
            try {
                method.setAccessible(true);
                return method.invoke(retrofitApi, args);
            } catch (InvocationTargetException e) {
                // Rethrows the cause, so callers get the exception the Retrofit implementation
                // threw rather than the reflective wrapper around it.
                throw e.getCause();
            }
        });
    }
}
