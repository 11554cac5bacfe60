/*
 * Holds the parsed update file: an alert flag with its message, a gray flag, and a list of
 * releases. Each release has a version, a download URL, notes and an online-update flag.
 */
package com.example.module.main.version;

import java.util.List;

/**
 * The update file: Alert "0" = normal (else maintenance with Msg), IsGray, and the releases.
 */
public class UpdataBean {
    private String Alert;
    private String Msg;
    private String IsGray;
    private List<ResultsBean> Results;

    public String getAlert() { return Alert; }
    public String getMsg() { return Msg; }
    public String getIsGray() { return IsGray; }
    public List<ResultsBean> getResults() { return Results; }

    /**
     * One release entry. Every field is a string, flags included, so callers compare text rather
     * than numbers.
     */
    public static class ResultsBean {
        private String IsOnlineUpdate;
        private String Version;
        private String DownUrl;
        private String ReleaseNotes;

        public String getIsOnlineUpdate() { return IsOnlineUpdate; }
        public String getVersion() { return Version; }
        public String getDownUrl() { return DownUrl; }
        public String getReleaseNotes() { return ReleaseNotes; }
    }
}
