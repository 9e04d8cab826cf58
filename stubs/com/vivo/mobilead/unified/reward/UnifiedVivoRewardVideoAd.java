package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the ad SDK's reward video ad: a load fails on an empty position id, else the ad
 * is ready at the bidding price of VivoAdManager; a show plays the video to its end at once and
 * grants the reward. Callbacks are posted to the main Looper.
 */
public class UnifiedVivoRewardVideoAd {
    private static final String TAG = "UnifiedVivoRewardVideoAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams adParams;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private int price;

    public UnifiedVivoRewardVideoAd(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * No ad is requested from the ad service here, unlike the SDK. The price is just
     * VivoAdManager.biddingPrice at callback time.
     */
    public void loadAd() {
        Log.i(TAG, "loadAd positionId=" + adParams.getPositionId() + " floorPrice=" + adParams.getFloorPrice());
        handler.post(() -> {
            if (TextUtils.isEmpty(adParams.getPositionId())) {
                Log.i(TAG, "onAdFailed");
                listener.onAdFailed(new VivoAdError(402, "position id is empty"));
                return;
            }
            price = VivoAdManager.biddingPrice;
            Log.i(TAG, "onAdReady price=" + price);
            listener.onAdReady();
        });
    }

    public int getPrice() {
        return price;
    }

    public String getPriceLevel() {
        return null;
    }

    public void sendWinNotification(int price) {
        Log.i(TAG, "sendWinNotification price=" + price);
    }

    public void sendLossNotification(int price, int reason) {
        Log.i(TAG, "sendLossNotification price=" + price + " reason=" + reason);
    }

    public void showAd(Activity activity) {
        Log.i(TAG, "showAd");
        handler.post(() -> {
            listener.onAdShow();
            if (mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoCompletion();
            }
            listener.onRewardVerify();
            listener.onAdClose();
            Log.i(TAG, "played to the end, rewarded and closed");
        });
    }
}
