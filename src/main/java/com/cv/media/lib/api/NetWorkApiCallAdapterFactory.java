/*
 * Retrofit call-adapter factory that handles only service methods whose declared return type is
 * exactly NetWorkApi, answering them with an adapter whose response type is NetWorkApi. For any
 * other return type it returns null, so Retrofit moves on to the next registered factory.
 */
package com.cv.media.lib.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

class NetWorkApiCallAdapterFactory extends CallAdapter.Factory {
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (returnType == NetWorkApi.class) {
            return new NetWorkApiCallAdapter<>();
        }

        return null;
    }

    private static class NetWorkApiCallAdapter<R> implements CallAdapter<R, NetWorkApi> {
        @Override
        public Type responseType() {
            return NetWorkApi.class;
        }

        @Override
        public NetWorkApi adapt(Call<R> call) {
            return null;
        }
    }
}
