/*
 * Stand-in for the RDP client library's BookmarkBase: a saved connection (label, user, password,
 * domain, port) with its screen settings and advanced settings (the remote program to start).
 * Written from this project's callers only.
 */
package com.welnenia.freerdpcore.domain;

public class BookmarkBase {

    public static class ScreenSettings {
        private String resolutionType;
        private int width;
        private int height;

        /** type names the mode (e.g. "fitscreen"); width and height count only for a fixed size. */
        public void setResolution(String type, int width, int height) {
            this.resolutionType = type;
            this.width = width;
            this.height = height;
        }

        public String getResolutionType() {
            return resolutionType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static class AdvancedSettings {
        private String remoteProgram;

        public void setRemoteProgram(String remoteProgram) {
            this.remoteProgram = remoteProgram;
        }

        public String getRemoteProgram() {
            return remoteProgram;
        }
    }

    private long id = -1;
    private String label;
    private String username;
    private String password;
    private String domain;
    private int port;
    private ScreenSettings screenSettings = new ScreenSettings();
    private AdvancedSettings advancedSettings = new AdvancedSettings();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public ScreenSettings getScreenSettings() {
        return screenSettings;
    }

    public void setScreenSettings(ScreenSettings screenSettings) {
        this.screenSettings = screenSettings;
    }

    public AdvancedSettings getAdvancedSettings() {
        return advancedSettings;
    }

    public void setAdvancedSettings(AdvancedSettings advancedSettings) {
        this.advancedSettings = advancedSettings;
    }
}
