/*
 * Immutable message object carrying a single download-in-progress flag, set once in the
 * constructor.
 */
package com.ralmevio.fitness.Event;

public class DownloadNewApkEvent {
    private boolean isDownloading;

    public DownloadNewApkEvent(boolean isDownloading) {
        this.isDownloading = isDownloading;
    }

    public boolean isDownloading() {
        return isDownloading;
    }
}
