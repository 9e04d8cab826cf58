package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Stand-in for the ad SDK's manager: init logs the config and every answer of its controller,
 * then reports success, or failure when the media id is empty. No ad service is reached.
 */
public class VivoAdManager {
    private static final String TAG = "VivoAdManager";
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    /**
     * The price every ad loaded afterwards bids with; 0 is no bidding. Only a test sets it.
     */
    public static int biddingPrice = 0;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        VCustomController c = config.getCustomController();
        Log.i(TAG, "init mediaId=" + config.getMediaId() + " debug=" + config.isDebug());
        Log.i(TAG, "controller location=" + c.isCanUseLocation() + " " + c.getLocation()
                + " phoneState=" + c.isCanUsePhoneState() + " imei=" + c.getImei()
                + " wifiState=" + c.isCanUseWifiState() + " writeExternal=" + c.isCanUseWriteExternal()
                + " imsi=" + c.isCanUseImsi() + " applist=" + c.isCanUseApplist()
                + " personalRecommend=" + c.isCanPersonalRecommend());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.getMediaId())) {
                Log.i(TAG, "init failed");
                callback.failed(new VivoAdError(401, "media id is empty"));
            } else {
                Log.i(TAG, "init suceess");
                callback.suceess();
            }
        });
    }

    public void repairNavigationBar(boolean repair) {
        Log.i(TAG, "repairNavigationBar " + repair);
    }
}
