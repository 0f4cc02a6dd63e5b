// Stand-in for the maker's common_utils library: marks a class whose instances ObjectPool reuses.
package com.cv.media.lib.common_utils.pool;

public interface ObjectPoolItem {
}
