/*
 * Read-only view of one monitored request's timing and identity.
 */
package com.cv.media.lib.api;

public interface INetWorkEvent {
    public long getTotalCost();

    public String getDescription();

    public String getPath();

    public String getMethod();

    public int getTag();
}
