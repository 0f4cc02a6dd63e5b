// Stand-in for the maker's common_utils library: the one Gson that the app shares.
package com.cv.media.lib.common_utils.utils;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
