/*
 * Answers getCurrentValidHost by asking its BaseHostSwitchInterceptor field for the host.
 */
package com.cv.media.lib.api;

class NetWorkApiImpl implements NetWorkApi {
    BaseHostSwitchInterceptor hostInterceptor;
    @Override
    public String getCurrentValidHost() {
        return hostInterceptor.getHost();
    }
}
