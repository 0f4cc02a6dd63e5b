/*
 * Exposes the host currently held as valid for network calls.
 */
package com.cv.media.lib.api;

public interface NetWorkApi {
    String getCurrentValidHost();
}
