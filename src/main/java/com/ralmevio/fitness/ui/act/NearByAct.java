package com.ralmevio.fitness.ui.act;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.ralmevio.fitness.R;
import com.ralmevio.fitness.constans.URLs;
import com.ralmevio.fitness.db.TokenDao;

import java.util.HashMap;

/**
 * 附近的人: users sorted by distance from the device's last known location. Without a location
 * none is sent and the server uses the one it stored for the user. Rows follow and open the
 * profile as in FollowFansAct.
 */
public class NearByAct extends FollowFansAct {

    @Override
    protected int getLayoutId() {
        return R.layout.act_near_by;
    }

    @Override
    public void initView() {
        mTitle.setText("附近的人");
        initList("normal", "my");
    }

    @Override
    protected void getListData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", TokenDao.query().getUserID());
        params.put("Token", TokenDao.query().getToken());
        params.put("Start", pageIndex);
        params.put("Count", "20");
        Location location = lastLocation();
        if (location != null) {
            params.put("Latitude", String.valueOf(location.getLatitude()));
            params.put("Longitude", String.valueOf(location.getLongitude()));
        }
        postList(URLs.SEARCH_NEAR_USER, params);
    }

    /** The newest last-known fix of any provider, or null. */
    private Location lastLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager == null) {
            return null;
        }
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // location permission not granted
                return best;
            }
        }
        return best;
    }
}
