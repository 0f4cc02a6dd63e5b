/*
 * Records, for one host a request reaches, when each OkHttp call event happened. It also keeps the
 * data some events carry: the socket address, the protocol, the body byte counts, the response
 * code and the latest error message. Each callback stamps its own field with cts() from NW_Base
 * and reads no other field, so events may come in any order or not at all. The constructor calls
 * reset() to set every field to null or INVALID, which also lets an instance be reused. The tests
 * find these field names, such as responseCode and callEndTs, as keys of the hostRequests entries
 * in an event's description.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.common_utils.obfuscation.KeepClassMember;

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

/**
 * 一次请求访问的一个 host 及其各阶段时间
 */
class NW_HostNode extends NW_Base implements KeepClassMember {
    /**
     * Written only through setHost; no event callback sets it.
     */
    private String host;
    /**
     * Text of the socket address from the latest connectStart; a later connect attempt overwrites
     * it.
     */
    private String address;
    private String protocol;
    private long dnsStartTs;
    private long dnsEndTs;
    private long connectStartTs;
    private long secureConnectStartTs;
    private long secureConnectEndTs;
    private long connectEndTs;
    private long connectFailedTs;
    private long connectionAcquiredTs;
    private long connectionReleasedTs;
    private long requestHeadersStartTs;
    private long requestHeadersEndTs;
    private long requestBodyStartTs;
    private long requestBodyEndTs;
    /**
     * Byte counts use the same INVALID marker as timestamps until the matching body-end event
     * supplies the real count.
     */
    private long requestBodyBytes;
    private long responseHeadersStartTs;
    private long responseHeadersEndTs;
    private int responseCode;
    private long responseBodyStartTs;
    private long responseBodyEndTs;
    private long responseBodyBytes;
    private long callEndTs;
    private long callFailedTs;
    /**
     * Message of the last IOException passed to connectFailed or callFailed; a later failure
     * overwrites an earlier one, and it is null when the exception has no message.
     */
    private String errorMsg;

    /**
     * Starts from the reset state, so a new instance and a reused one look the same.
     */
    NW_HostNode() {
        reset();
    }

    @Override
    void reset() {
        host = null;
        address = null;
        protocol = null;
        dnsStartTs = INVALID;
        dnsEndTs = INVALID;
        connectStartTs = INVALID;
        secureConnectStartTs = INVALID;
        secureConnectEndTs = INVALID;
        connectEndTs = INVALID;
        connectFailedTs = INVALID;
        connectionAcquiredTs = INVALID;
        connectionReleasedTs = INVALID;
        requestHeadersStartTs = INVALID;
        requestHeadersEndTs = INVALID;
        requestBodyStartTs = INVALID;
        requestBodyEndTs = INVALID;
        requestBodyBytes = INVALID;
        responseHeadersStartTs = INVALID;
        responseHeadersEndTs = INVALID;
        // responseCode is an int while INVALID is a long, hence the narrowing cast.
        responseCode = (int) INVALID;
        responseBodyStartTs = INVALID;
        responseBodyEndTs = INVALID;
        responseBodyBytes = INVALID;
        callEndTs = INVALID;
        callFailedTs = INVALID;
        errorMsg = null;
    }

    void setHost(String host) {
        this.host = host;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTs = cts();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        dnsEndTs = cts();
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        connectStartTs = cts();
        address = inetSocketAddress.toString();
    }

    @Override
    public void secureConnectStart(Call call) {
        secureConnectStartTs = cts();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        secureConnectEndTs = cts();
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        connectEndTs = cts();
        // Keeps null rather than the text "null" when OkHttp passes no protocol.
        this.protocol = protocol != null ? protocol.toString() : null;
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        // Leaves connectStartTs and address as they were, so the node keeps data from the failed
        // attempt together with the failure time.
        connectFailedTs = cts();
        errorMsg = ioe.getMessage();
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        connectionAcquiredTs = cts();
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        connectionReleasedTs = cts();
    }

    @Override
    public void requestHeadersStart(Call call) {
        requestHeadersStartTs = cts();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        requestHeadersEndTs = cts();
    }

    @Override
    public void requestBodyStart(Call call) {
        requestBodyStartTs = cts();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        requestBodyEndTs = cts();
        requestBodyBytes = byteCount;
    }

    @Override
    public void responseHeadersStart(Call call) {
        responseHeadersStartTs = cts();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        responseHeadersEndTs = cts();
        // Taken from the response headers, so the code is recorded even when the body is never
        // read.
        responseCode = response.code();
    }

    @Override
    public void responseBodyStart(Call call) {
        responseBodyStartTs = cts();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        responseBodyEndTs = cts();
        responseBodyBytes = byteCount;
    }

    @Override
    public void callEnd(Call call) {
        callEndTs = cts();
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        callFailedTs = cts();
        // Also overwrites an errorMsg left by connectFailed. The failure test checks that this
        // message equals the message of the exception the caller received.
        errorMsg = ioe.getMessage();
    }
}
