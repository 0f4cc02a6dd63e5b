/*
 * Configuration read from JSON with Gson, where each field maps to a one-letter key through
 * @SerializedName, so incoming JSON must use keys a to n and z rather than the field names. Gson
 * runs the field initializers through the implicit no-argument constructor, so a key missing from
 * the JSON keeps its default: booleans true, timing values -1, maps and sets empty, and cfgFrom
 * "local". navigators has no initializer and stays null when absent. Each getter returns the
 * stored value or reference, and each setter replaces it without checks.
 */
package com.cv.media.lib.api.pct;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Has no explicit constructor; the implicit one applies the same defaults when code creates an
 * instance directly.
 */
public class PctRemoteConfig {
    /**
     * Pct开关
     */
    @SerializedName("a")
    private boolean pctEnable = true;

    /**
     * 导航域名
     */
    @SerializedName("b")
    private String[] navigators;

    /**
     * 连接等待时间
     */
    @SerializedName("c")
    private long connectWaitTime = -1;

    /**
     * 失败影响时间
     */
    @SerializedName("d")
    private long failedAffectTime = -1;

    /**
     * 请求总等待时间
     */
    @SerializedName("e")
    private long callTimeout = -1;

    /**
     * 读取等待时间
     */
    @SerializedName("f")
    private long readTimeout = -1;

    /**
     * 统计post时间间隔
     */
    @SerializedName("g")
    private long statisticPostInterval = -1;

    /**
     * 是否保存任务指标
     */
    @SerializedName("h")
    private boolean saveTaskMetric = true;

    /**
     * 引擎参数
     */
    @SerializedName("i")
    private Map<String, String> engineParams = new HashMap<>();

    /**
     * 域名黑名单
     */
    @SerializedName("j")
    private Set<String> blacklist = new HashSet<>();

    /**
     * 域名白名单
     */
    @SerializedName("k")
    private Set<String> whitelist = new HashSet<>();

    /**
     * Serialized as key l; holds "local" unless the JSON or the setter supplies another string.
     */
    @SerializedName("l")
    private String cfgFrom = "local";

    /**
     * 按版本的 pct 开关
     * Map<versionName,Boolean>
     */
    @SerializedName("m")
    private Map<String, Boolean> pctEnableVersionMap = new HashMap<>();

    /**
     * 是否需要启动引擎
     */
    @SerializedName("n")
    private boolean startEngine = true;

    /**
     * 是否启用PCT
     */
    @SerializedName("z")
    private boolean enableInit = true;

    public boolean isPctEnable() {
        return pctEnable;
    }

    public void setPctEnable(boolean pctEnable) {
        this.pctEnable = pctEnable;
    }

    /**
     * Returns null when key b was absent, unlike the collection getters, which start empty.
     */
    public String[] getNavigators() {
        return navigators;
    }

    public void setNavigators(String[] navigators) {
        this.navigators = navigators;
    }

    /**
     * -1 is the initial value and is returned when key c was not supplied; the same holds for the
     * other long getters.
     */
    public long getConnectWaitTime() {
        return connectWaitTime;
    }

    public void setConnectWaitTime(long connectWaitTime) {
        this.connectWaitTime = connectWaitTime;
    }

    public long getFailedAffectTime() {
        return failedAffectTime;
    }

    public void setFailedAffectTime(long failedAffectTime) {
        this.failedAffectTime = failedAffectTime;
    }

    public long getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(long callTimeout) {
        this.callTimeout = callTimeout;
    }

    public long getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public long getStatisticPostInterval() {
        return statisticPostInterval;
    }

    public void setStatisticPostInterval(long statisticPostInterval) {
        this.statisticPostInterval = statisticPostInterval;
    }

    public boolean isSaveTaskMetric() {
        return saveTaskMetric;
    }

    public void setSaveTaskMetric(boolean saveTaskMetric) {
        this.saveTaskMetric = saveTaskMetric;
    }

    /**
     * Returns the live map, so changes through it alter this config; a key given as JSON null can
     * leave it null.
     */
    public Map<String, String> getEngineParams() {
        return engineParams;
    }

    public void setEngineParams(Map<String, String> engineParams) {
        this.engineParams = engineParams;
    }

    public Set<String> getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(Set<String> blacklist) {
        this.blacklist = blacklist;
    }

    public Set<String> getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(Set<String> whitelist) {
        this.whitelist = whitelist;
    }

    public String getCfgFrom() {
        return cfgFrom;
    }

    public void setCfgFrom(String cfgFrom) {
        this.cfgFrom = cfgFrom;
    }

    /**
     * Map.get for a version name with no entry returns null rather than false.
     */
    public Map<String, Boolean> getPctEnableVersionMap() {
        return pctEnableVersionMap;
    }

    public void setPctEnableVersionMap(Map<String, Boolean> pctEnableVersionMap) {
        this.pctEnableVersionMap = pctEnableVersionMap;
    }

    public boolean isStartEngine() {
        return startEngine;
    }

    public void setStartEngine(boolean startEngine) {
        this.startEngine = startEngine;
    }

    /**
     * Serialized under key z, separate from pctEnable under key a; both start true.
     */
    public boolean isEnableInit() {
        return enableInit;
    }

    public void setEnableInit(boolean enableInit) {
        this.enableInit = enableInit;
    }
}
