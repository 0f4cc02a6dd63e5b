/*
 * Pairs a value string with a type string, both public fields set by the single constructor.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.common_utils.obfuscation.KeepAll;

public class SdkAdaptObj implements KeepAll {
    // 变量名不能修改
    public String value;
    public String type;

    public SdkAdaptObj(String value, String type) {
        this.value = value;
        this.type = type;
    }

}
