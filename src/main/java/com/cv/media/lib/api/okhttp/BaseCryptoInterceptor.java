package com.cv.media.lib.api.okhttp;

import okhttp3.Interceptor;

/**
 * 加解密拦截器的基类，NetworkService 把它排在 HostSwitch 之前
 */
public abstract class BaseCryptoInterceptor implements Interceptor {
}
