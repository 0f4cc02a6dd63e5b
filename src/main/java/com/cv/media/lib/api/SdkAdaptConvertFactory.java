/*
 * Converts response bodies for SdkAdaptList<X> and SdkAdaptSingle<X>. It parses the JSON with the
 * shared Gson into List<X> or X and wraps the result. Any other type, including a
 * non-parameterised one, gets null so that Retrofit tries later factories.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.common_utils.utils.GsonUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应读成 SdkAdaptList / SdkAdaptSingle
 */
class SdkAdaptConvertFactory extends Converter.Factory {
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        Type rawType = ((ParameterizedType) type).getRawType();
        // Only the first type argument is used; for example, SdkAdaptList<Item> gives dataType
        // Item and listType List<Item>.
        Type dataType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (rawType == SdkAdaptList.class) {
            Type listType = TypeToken.getParameterized(List.class, dataType).getType();
            // The explicit type argument makes read return List<Object>, which the SdkAdaptList
            // constructor is given.
            return value -> new SdkAdaptList<>(SdkAdaptConvertFactory.<List<Object>>read(value, listType));
        } else if (rawType == SdkAdaptSingle.class) {
            return value -> new SdkAdaptSingle<>(read(value, dataType));
        }

        return null;
    }

    private static <T> T read(ResponseBody value, Type type) {
        // try-with-resources closes the body after parsing, and also when Gson throws.
        try (ResponseBody body = value) {
            return GsonUtil.getGson().fromJson(body.charStream(), type);
        }
    }
}
