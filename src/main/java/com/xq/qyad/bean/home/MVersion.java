/*
 * Read-only update reply: a need_update int plus a nested Version holding download URL,
 * description and version number strings.
 */
package com.xq.qyad.bean.home;

public class MVersion {
    private int need_update;
    private Version version;

    public int getNeed_update() {
        return need_update;
    }

    public Version getVersion() {
        return version;
    }

    /**
     * Static nested, so it needs no MVersion instance; an unfilled reply leaves getVersion
     * returning null.
     */
    public static class Version {
        private String download_url;
        private String update_desc;
        private String version_num;

        public String getDownload_url() {
            return download_url;
        }

        public String getUpdate_desc() {
            return update_desc;
        }

        public String getVersion_num() {
            return version_num;
        }
    }
}
