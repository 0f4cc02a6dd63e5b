/*
 * Wraps whichever call adapter Retrofit would otherwise choose for a method. Each time a call is
 * adapted, NetWorksMonitor.callCreate receives its request, and everything else is left to that
 * adapter.
 */
package com.cv.media.lib.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * 每次调用 API 方法时通知 NetWorksMonitor
 */
class NetWorkMonitorCallAdapterFactory extends CallAdapter.Factory {
    @Override
    @SuppressWarnings("unchecked")
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // nextCallAdapter only looks at factories registered after this one, so an adapter factory
        // placed before it would bypass monitoring.
        return new NetWorkMonitorCallAdapter<>((CallAdapter<Object, Object>) retrofit.nextCallAdapter(this, returnType, annotations));
    }

    private static class NetWorkMonitorCallAdapter<R, T> implements CallAdapter<R, T> {
        private final CallAdapter<R, T> delegate;

        NetWorkMonitorCallAdapter(CallAdapter<R, T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public Type responseType() {
            return delegate.responseType();
        }

        @Override
        public T adapt(Call<R> call) {
            // adapt runs when the API method is invoked, before execute, which is why the test
            // sees a created event as soon as api.get returns.
            NetWorksMonitor.getInstance().callCreate(call.request());
            return delegate.adapt(call);
        }
    }
}
