// Stand-in for the Umeng socialize SDK's SocializeConfig: a share service's platforms and post
// listeners, plus the platforms whose SSO handlers have been added (addToSocialSDK), shared by all
// services. The share board offers the configured platforms that have a handler.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocializeConfig {
    private static final Set<SHARE_MEDIA> handled = Collections.synchronizedSet(EnumSet.noneOf(SHARE_MEDIA.class));

    private final List<SHARE_MEDIA> platforms = new ArrayList<>();
    private final List<SocializeListeners.SnsPostListener> listeners = new CopyOnWriteArrayList<>();

    public static void addHandler(UMSsoHandler handler) {
        handled.add(handler.getPlatform());
    }

    public void setPlatforms(SHARE_MEDIA... media) {
        platforms.clear();
        platforms.addAll(Arrays.asList(media));
    }

    public void setSsoHandler(UMSsoHandler handler) {
        addHandler(handler);
    }

    public void registerListener(SocializeListeners.SnsPostListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        listeners.remove(listener);
    }

    public void cleanListeners() {
        listeners.clear();
    }

    public List<SocializeListeners.SnsPostListener> getListeners() {
        return listeners;
    }

    /** The platforms the share board offers, in the order they were set. */
    public List<SHARE_MEDIA> getBoardPlatforms() {
        List<SHARE_MEDIA> board = new ArrayList<>();
        for (SHARE_MEDIA media : platforms) {
            if (handled.contains(media)) {
                board.add(media);
            }
        }
        return board;
    }
}
