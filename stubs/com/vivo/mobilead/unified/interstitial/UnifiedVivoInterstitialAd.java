package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Stand-in for the ad SDK's interstitial ad, image or video: a load fails on an empty position
 * id, else the ad is ready at the bidding price of VivoAdManager; a show plays it to its end at
 * once and closes it. Callbacks are posted to the main Looper.
 */
public class UnifiedVivoInterstitialAd {
    private static final String TAG = "UnifiedVivoInterstitialAd";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdParams adParams;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private int price;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams adParams, UnifiedVivoInterstitialAdListener listener) {
        this.adParams = adParams;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load("image");
    }

    public void loadVideoAd() {
        load("video");
    }

    /**
     * No ad is requested from the ad service here, unlike the SDK. The price is just
     * VivoAdManager.biddingPrice at callback time.
     */
    private void load(String material) {
        Log.i(TAG, "load " + material + " positionId=" + adParams.getPositionId() + " floorPrice=" + adParams.getFloorPrice());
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

    public void showAd() {
        show(false);
    }

    public void showVideoAd(Activity activity) {
        show(true);
    }

    private void show(boolean video) {
        Log.i(TAG, "show " + (video ? "video" : "image"));
        handler.post(() -> {
            listener.onAdShow();
            if (video && mediaListener != null) {
                mediaListener.onVideoStart();
                mediaListener.onVideoCompletion();
            }
            listener.onAdClose();
            Log.i(TAG, "played to the end and closed");
        });
    }
}
