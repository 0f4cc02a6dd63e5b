/*
 * Holds a list in the public field sdkAdaptList, which stays null when the no-argument constructor
 * is used.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.common_utils.obfuscation.KeepAll;

import java.util.List;

/**
 * 用于适配列表类型的数据
 */
public class SdkAdaptList<T> implements KeepAll {
    // 变量名不能修改
    public List<T> sdkAdaptList = null;

    public SdkAdaptList() {
    }

    public SdkAdaptList(List<T> dataList) {
        this.sdkAdaptList = dataList;
    }
}
