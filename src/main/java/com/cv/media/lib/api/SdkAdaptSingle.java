/*
 * Holds one value of type T in the public field sdkAdaptSingle, null by default and returned by
 * getData.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.common_utils.obfuscation.KeepAll;

public class SdkAdaptSingle<T> implements KeepAll {
    public T sdkAdaptSingle = null;

    public T getData() {
        return sdkAdaptSingle;
    }

    public SdkAdaptSingle() {
    }

    public SdkAdaptSingle(T data) {
        this.sdkAdaptSingle = data;
    }
}
