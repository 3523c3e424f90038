/*
 * Holds a log id, an app name and a package name, all final after construction, with no getters.
 */
package com.xq.qyad.bean.dt;

public class MLXBean {
    private final String logid;
    private final String app_name;
    private final String package_name;

    public MLXBean(String logid, String app_name, String package_name) {
        this.logid = logid;
        this.app_name = app_name;
        this.package_name = package_name;
    }
}
