/*
 * Mutable settings holder in which each private field has a matching getter and setter that store
 * and return the reference exactly as given, with no validation, copying or defaults. No field has
 * an initializer, so every value is null until its setter runs or something fills the fields
 * directly. Accessor names keep the fields' snake_case suffix, as in getCustom_app_pct_key.
 */
package com.cv.media.lib.api.pct;

import com.cv.media.lib.common_utils.obfuscation.KeepClassMember;

import java.util.HashMap;
import java.util.Set;

public class PctLocalConfig implements KeepClassMember {

    private String custom_app_pct_package_name;
    private String custom_app_pct_release_id;
    private String custom_app_pct_key;
    private String custom_app_pct_nav_url;
    private String custom_app_pct_hard_type;

    /**
     * Arrays are stored and returned by reference, so writing into an array obtained from the
     * getter changes this config.
     */
    private String[] custom_app_pct_navigators;
    private String custom_app_pct_metric_action;
    private String[] custom_app_pct_metric_url;
    /**
     * Declared as HashMap rather than Map, so the setter accepts only a HashMap or a subclass of
     * it.
     */
    private HashMap<String, String> custom_app_pct_sid_servers;
    private String custom_app_pct_log_config;

    /**
     * Any Set implementation is accepted and kept as given.
     */
    private Set<String> custom_app_pct_black_list;


    public String getCustom_app_pct_package_name() {
        return custom_app_pct_package_name;
    }

    public void setCustom_app_pct_package_name(String custom_app_pct_package_name) {
        this.custom_app_pct_package_name = custom_app_pct_package_name;
    }

    public String getCustom_app_pct_release_id() {
        return custom_app_pct_release_id;
    }

    public void setCustom_app_pct_release_id(String custom_app_pct_release_id) {
        this.custom_app_pct_release_id = custom_app_pct_release_id;
    }

    public String getCustom_app_pct_key() {
        return custom_app_pct_key;
    }

    public void setCustom_app_pct_key(String custom_app_pct_key) {
        this.custom_app_pct_key = custom_app_pct_key;
    }

    public String getCustom_app_pct_nav_url() {
        return custom_app_pct_nav_url;
    }

    public void setCustom_app_pct_nav_url(String custom_app_pct_nav_url) {
        this.custom_app_pct_nav_url = custom_app_pct_nav_url;
    }

    public String getCustom_app_pct_hard_type() {
        return custom_app_pct_hard_type;
    }

    public void setCustom_app_pct_hard_type(String custom_app_pct_hard_type) {
        this.custom_app_pct_hard_type = custom_app_pct_hard_type;
    }

    /**
     * Returns the stored array itself, or null if none was set.
     */
    public String[] getCustom_app_pct_navigators() {
        return custom_app_pct_navigators;
    }

    public void setCustom_app_pct_navigators(String[] custom_app_pct_navigators) {
        this.custom_app_pct_navigators = custom_app_pct_navigators;
    }

    public String[] getCustom_app_pct_metric_url() {
        return custom_app_pct_metric_url;
    }

    public void setCustom_app_pct_metric_url(String[] custom_app_pct_metric_url) {
        this.custom_app_pct_metric_url = custom_app_pct_metric_url;
    }

    /**
     * Returns the same map instance that was set, so entries added through it show up in this
     * config.
     */
    public HashMap<String, String> getCustom_app_pct_sid_servers() {
        return custom_app_pct_sid_servers;
    }

    public void setCustom_app_pct_sid_servers(HashMap<String, String> custom_app_pct_sid_servers) {
        this.custom_app_pct_sid_servers = custom_app_pct_sid_servers;
    }

    public String getCustom_app_pct_metric_action() {
        return custom_app_pct_metric_action;
    }

    public void setCustom_app_pct_metric_action(String custom_app_pct_metric_action) {
        this.custom_app_pct_metric_action = custom_app_pct_metric_action;
    }

    /**
     * Returns the stored set itself, or null if none was set.
     */
    public Set<String> getCustom_app_pct_black_list() {
        return custom_app_pct_black_list;
    }

    public void setCustom_app_pct_black_list(Set<String> custom_app_pct_black_list) {
        this.custom_app_pct_black_list = custom_app_pct_black_list;
    }

    /**
     * Plain string accessors like this one neither trim nor check for empty values.
     */
    public String getCustom_app_pct_log_config() {
        return custom_app_pct_log_config;
    }

    public void setCustom_app_pct_log_config(String custom_app_pct_log_config) {
        this.custom_app_pct_log_config = custom_app_pct_log_config;
    }
}
