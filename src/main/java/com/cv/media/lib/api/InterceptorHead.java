/*
 * Tells NetWorksMonitor about the request before handing it down the chain and about the response
 * once it returns. An exception from further down is reported with interceptorException and then
 * rethrown.
 */
package com.cv.media.lib.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class InterceptorHead implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Call call = chain.call();
        NetWorksMonitor.getInstance().requestIn(request, call);
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            NetWorksMonitor.getInstance().interceptorException(call, e);
            throw e;
        }
        NetWorksMonitor.getInstance().responseOut(response, call);
        return response;
    }
}
