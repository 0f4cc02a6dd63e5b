/*
 * Holds a call's path, method, tag and total cost, which are fixed at construction, and a
 * replaceable callback that builds the description each time it is asked for. getDescription
 * copies desCb into a local once, so a concurrent setDesCb(null) cannot clear it between the null
 * check and the call. volatile makes a replaced callback visible to listener threads.
 */
package com.cv.media.lib.api;

/**
 * 交给 INetWorkEventListener 的事件；描述在请求回收后为 null
 */
class NetWorkEvent implements INetWorkEvent {
    interface DesCb {
        String getDescription();
    }

    private final String path;
    private final String method;
    private final int tag;
    private final long totalCost;
    private volatile DesCb desCb;

    NetWorkEvent(String path, String method, int tag, long totalCost, DesCb desCb) {
        this.path = path;
        this.method = method;
        this.tag = tag;
        this.totalCost = totalCost;
        this.desCb = desCb;
    }

    /**
     * Passing null makes later getDescription calls return null.
     */
    void setDesCb(DesCb desCb) {
        this.desCb = desCb;
    }

    @Override
    public long getTotalCost() {
        return totalCost;
    }

    @Override
    public String getDescription() {
        DesCb cb = desCb;
        return cb != null ? cb.getDescription() : null;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public String getMethod() {
        return method;
    }

    @Override
    public int getTag() {
        return tag;
    }
}
