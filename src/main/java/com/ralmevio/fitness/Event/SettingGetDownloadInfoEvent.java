/*
 * Value object carrying one download-in-progress flag, set only through the constructor, with no
 * setter.
 */
package com.ralmevio.fitness.Event;

public class SettingGetDownloadInfoEvent {
    private boolean isDownloading;

    public SettingGetDownloadInfoEvent(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
