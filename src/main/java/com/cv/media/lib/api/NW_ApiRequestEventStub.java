/*
 * No-op NW_ApiRequestEvent that NetWorksMonitor hands back for calls it is not tracking, so its
 * hooks can forward without null checks. Every request-chain, response-chain and OkHttp callback
 * here is final and empty. callCreated, interceptorChainFail, setPct, transformToEvent and the
 * getters are inherited. interceptorChainFail still reaches pushRequestInfo, which returns once it
 * finds this stub.
 */
package com.cv.media.lib.api;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

class NW_ApiRequestEventStub extends NW_ApiRequestEvent {
    /**
     * Empty, so the parent constructor's call to reset leaves the fields at Java defaults such as
     * 0 rather than INVALID.
     */
    void reset() {
    }

    public final void interceptorRequestChainStart(Request request) {

    }

    public final void interceptorRequestChainDone(Request request) {

    }

    public final void interceptorResponseChainStart(Call call) {

    }

    public final void interceptorResponseChainDone(Call call) {

    }

    public final void callStart(Call call) {

    }

    public final void dnsStart(Call call, String domainName) {
    }

    public final void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
    }

    public final void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
    }

    public final void secureConnectStart(Call call) {
    }

    public final void secureConnectEnd(Call call, Handshake handshake) {
    }

    public final void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
    }

    public final void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
    }

    public final void connectionAcquired(Call call, Connection connection) {
    }

    public final void connectionReleased(Call call, Connection connection) {
    }

    public final void requestHeadersStart(Call call) {
    }

    public final void requestHeadersEnd(Call call, Request request) {
    }

    public final void requestBodyStart(Call call) {
    }

    public final void requestBodyEnd(Call call, long byteCount) {
    }

    public final void responseHeadersStart(Call call) {
    }

    public final void responseHeadersEnd(Call call, Response response) {
    }

    public final void responseBodyStart(Call call) {
    }

    public final void responseBodyEnd(Call call, long byteCount) {
    }

    public final void callEnd(Call call) {

    }

    public final void callFailed(Call call, IOException ioe) {
    }

    /**
     * Empty, so the single shared stub is never reset or handed to ObjectPool.
     */
    public final void recycle() {
    }
}
