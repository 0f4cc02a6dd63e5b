/*
 * Gives Retrofit a converter for the NetWorkApi type that turns any body into null. For every
 * other type it returns null, so Retrofit asks the next factory.
 */
package com.cv.media.lib.api;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

class NetWorkApiConverterFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == NetWorkApi.class) {
            return value -> null;
        }

        return null;
    }
}
