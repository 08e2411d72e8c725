package com.pritania.core.update;

/**
 * Reply of app/getVersionInfo: the newest version code, where to get it and what changed.
 */
public class UpdateBean {
    /**
     * Compared with the installed version code; only a larger value offers an update.
     */
    private int version;
    private String url;
    /**
     * Appended after "发现新版本<br>" in the update dialog.
     */
    private String content;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
