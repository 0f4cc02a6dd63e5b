/*
 * Collects timing and per-host detail for one HTTP call, fed by NetWorksMonitor. callCreated
 * records path, method and tag, and the interceptor hooks timestamp the request and response
 * chains. Each pass through the end of the request chain opens a NW_HostNode, which then receives
 * the OkHttp connection and transfer callbacks. Reporting goes through pushRequestInfo from
 * interceptorResponseChainDone, callEnd, callFailed or interceptorChainFail. Instances are pooled,
 * and recycle resets them.
 */
package com.cv.media.lib.api;

import com.cv.media.lib.common_utils.obfuscation.KeepClassMember;
import com.cv.media.lib.common_utils.pool.ObjectPool;
import com.cv.media.lib.common_utils.pool.ObjectPoolItem;
import com.cv.media.lib.common_utils.utils.GsonUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NW_ApiRequestEvent extends NW_Base implements ObjectPoolItem, INetWorkEvent, KeepClassMember {
    private String path;
    private String method;

    /**
     * Holds one node per pass through the end of the request chain, in order, and is serialized in
     * the description.
     */
    private List<NW_HostNode> hostRequests = new ArrayList<>();
    /**
     * Latest node, which the OkHttp callbacks below forward to; Gson skips this and the other
     * transient fields in getDescription.
     */
    private transient NW_HostNode currentRequest;
    private String errorMsg;
    private long startTs;
    private long interceptorRequestStartTs;
    private long interceptorRequestDoneTs;
    private long interceptorResponseStartTs;
    private long interceptorResponseDoneTs;
    private long endTs;
    /**
     * Set once reporting is triggered; callEnd and callFailed throw if it is already true.
     * Volatile so that a write on one thread is seen on others.
     */
    private transient volatile boolean isDone;
    /**
     * Snapshots handed out by transformToEvent, kept so that recycle can detach their description
     * callbacks.
     */
    private transient ArrayList<NetWorkEvent> events = new ArrayList<>();

    private transient String debugTip = "";
    private transient int tag;
    private Map<String, Object> pct; // 附加数据

    public NW_ApiRequestEvent() {
        reset();
    }

    @Override
    void reset() {
        // The cast -1 marks an unset tag, and each timestamp starts at INVALID so that callEnd and
        // getTotalCost can tell which phases ran.
        tag = (int) INVALID;
        isDone = false;
        interceptorRequestStartTs = INVALID;
        interceptorRequestDoneTs = INVALID;
        interceptorResponseStartTs = INVALID;
        interceptorResponseDoneTs = INVALID;
        startTs = INVALID;
        endTs = INVALID;
        errorMsg = null;
        path = null;
        method = null;
        hostRequests.clear();
        currentRequest = null;
        pct = null;
        events.clear();
    }

    public int getTag() {
        return tag;
    }

    public void setPct(Map<String, Object> pct){
        this.pct = pct;
    }

    /**
     * The tag is the request's hashCode, which NetWorksMonitor uses as the key to match this
     * record to the call when it starts.
     */
    public void callCreated(Request request){
        tag = request.hashCode();
        this.path = request.url().encodedPath();
        this.method = request.method();
    }

    public void interceptorRequestChainStart(Request request) {
        this.interceptorRequestStartTs = cts();
        this.path = request.url().encodedPath();
        this.method = request.method();
    }

    /**
     * Records the exception message and reports at once, without the isDone check that callFailed
     * makes.
     */
    public void interceptorChainFail(Call call, Exception e) {
        debugTip = e.getMessage();
        errorMsg = e.getMessage();
        isDone = true;
        NetWorksMonitor.getInstance().pushRequestInfo(call);
    }

    public void interceptorRequestChainDone(Request request) {
        this.interceptorRequestDoneTs = cts();

        // Takes a pooled node on each pass, so later connect and transfer events land on the most
        // recent host; the host is the scheme and host joined by "://", with no port or path.
        currentRequest = ObjectPool.obtain(NW_HostNode.class);
        hostRequests.add(currentRequest);
        currentRequest.setHost(request.url().scheme() + "://" + request.url().host());
    }

    public void interceptorResponseChainStart(Call call) {
        this.interceptorResponseStartTs = cts();
    }

    public void interceptorResponseChainDone(Call call) {
        interceptorResponseDoneTs = cts();

        // A set endTs means callEnd has already run while this chain was open and left the
        // reporting to this point.
        if (endTs != INVALID) {
            isDone = true;
            NetWorksMonitor.getInstance().pushRequestInfo(call);
        }
    }


    public void callStart(Call call) {
        startTs = cts();
    }

    /**
     * Until interceptorRequestChainDone creates a node, currentRequest is null and these forwarded
     * events are dropped.
     */
    public void dnsStart(Call call, String domainName) {
        if (currentRequest != null) currentRequest.dnsStart(call, domainName);
    }

    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (currentRequest != null) currentRequest.dnsEnd(call, domainName, inetAddressList);
    }

    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (currentRequest != null) currentRequest.connectStart(call, inetSocketAddress, proxy);
    }

    public void secureConnectStart(Call call) {
        if (currentRequest != null) currentRequest.secureConnectStart(call);
    }

    public void secureConnectEnd(Call call, Handshake handshake) {
        if (currentRequest != null) currentRequest.secureConnectEnd(call, handshake);
    }

    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (currentRequest != null)
            currentRequest.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (currentRequest != null)
            currentRequest.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    public void connectionAcquired(Call call, Connection connection) {
        if (currentRequest != null) currentRequest.connectionAcquired(call, connection);
    }

    public void connectionReleased(Call call, Connection connection) {
        if (currentRequest != null) currentRequest.connectionReleased(call, connection);
    }

    public void requestHeadersStart(Call call) {
        if (currentRequest != null) currentRequest.requestHeadersStart(call);
    }

    public void requestHeadersEnd(Call call, Request request) {
        if (currentRequest != null) currentRequest.requestHeadersEnd(call, request);
    }

    public void requestBodyStart(Call call) {
        if (currentRequest != null) currentRequest.requestBodyStart(call);
    }

    public void requestBodyEnd(Call call, long byteCount) {
        if (currentRequest != null) currentRequest.requestBodyEnd(call, byteCount);
    }

    public void responseHeadersStart(Call call) {
        if (currentRequest != null) currentRequest.responseHeadersStart(call);
    }

    public void responseHeadersEnd(Call call, Response response) {
        if (currentRequest != null) currentRequest.responseHeadersEnd(call, response);
    }

    public void responseBodyStart(Call call) {
        if (currentRequest != null) currentRequest.responseBodyStart(call);
    }

    public void responseBodyEnd(Call call, long byteCount) {
        if (currentRequest != null) currentRequest.responseBodyEnd(call, byteCount);
    }

    public void callEnd(Call call) {
        if (currentRequest != null) currentRequest.callEnd(call);

        // The response chain has started but not finished, so only endTs is stamped;
        // interceptorResponseChainDone then sees it and reports.
        if (interceptorResponseStartTs != INVALID && interceptorResponseDoneTs == INVALID) {
            // response chain still running; it reports once it finishes
            endTs = cts();
        } else if (interceptorResponseDoneTs != INVALID) {
            // The response chain has already finished, so the report happens here; a second report
            // through this path throws with the earlier message.
            endTs = cts();

            if (isDone) {
                throw new RuntimeException("done before: " + debugTip);
            }
            isDone = true;
            NetWorksMonitor.getInstance().pushRequestInfo(call);

        }
    }

    /**
     * Throws if the call was already reported; otherwise forwards to the host node, stores the
     * IOException message and reports.
     */
    public void callFailed(Call call, IOException ioe) {
        if (isDone) {
            throw new RuntimeException("done before: " + debugTip);
        }

        if (currentRequest != null) currentRequest.callFailed(call, ioe);

        errorMsg = ioe.getMessage();
        debugTip = ioe.getMessage();
        isDone = true;
        NetWorksMonitor.getInstance().pushRequestInfo(call);
    }

    /**
     * Returns every host node to the pool and detaches getDescription from each handed-out event
     * before this instance is reset and pooled.
     */
    public void recycle() {
        for (NW_HostNode request : hostRequests) {
            request.recycle();
        }
        for (NetWorkEvent event : events) {
           event.setDesCb(null);
        }
        super.recycle();
    }

    public long getTotalCost() {
        // If endTs was never stamped it stays -1, so the request-chain end is used instead. For
        // example, startTs 1000, interceptorRequestDoneTs 1020 and endTs 1300 give 300 ms.
        long v = Math.max(endTs, interceptorRequestDoneTs);
        return v - startTs;
    }

    @Override
    public String getDescription() {
        // Null until reported; Gson writes path, method, hostRequests, errorMsg, pct and the six
        // timestamps.
        return isDone ? GsonUtil.getGson().toJson(this) : null;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getMethod() {
        return method;
    }


    public INetWorkEvent transformToEvent(){
        // Copies path, method, tag and the cost as of now; the description is read later through
        // the callback.
        NetWorkEvent event = new NetWorkEvent(path, method, tag, getTotalCost(), this::getDescription);
        this.events.add(event);
        return event;
    }
}
