// Stand-in for the maker's common_utils library: a marker that keeps a class whole when the app is obfuscated.
package com.cv.media.lib.common_utils.obfuscation;

public interface KeepAll {
}
