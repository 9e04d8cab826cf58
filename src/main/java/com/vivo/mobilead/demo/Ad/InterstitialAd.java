/*
 * Wraps an interstitial ad for the Unity game. loadAd builds fresh parameters from the stored
 * position id and the given floor price, creates a new ad object and starts a video load. The
 * listener sets isReady in onAdReady, and showAd plays the ad only while that flag is set. When
 * the loaded ad carries a price or price level, a bidding dialog lets a win or loss be reported,
 * and a win shows the ad chosen by materialType. Load failures, video errors and closes go to the
 * Unity object "SdkManager" through UnitySendMessage. The ad object, isReady and materialType are
 * shared by load, show and the callbacks, so each load replaces the previous ad.
 */
package com.vivo.mobilead.demo.Ad;

import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.demo.dialog.BiddingAdExchangeDialog;
import com.vivo.mobilead.demo.util.SettingSp;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

public class InterstitialAd extends BaseAd {
    private static final String TAG = "InterstitialAd";

    /**
     * Cleared when a load starts and after a show, and set in onAdReady, so one load allows at
     * most one show.
     */
    private boolean isReady = false;
    /**
     * Replaced on every load; callbacks and the bidding dialog always act on whichever object is
     * current when they run.
     */
    private UnifiedVivoInterstitialAd vivoInterstitialAd;

    /**
     * 1 after an image load and 2 after a video load; the bidding path reads it to pick the show
     * method.
     */
    private int materialType;
    /**
     * Rebuilt on each load, so the floor price of the latest call is the one used.
     */
    private AdParams imageAdParams;
    private AdParams videoAdParams;

    public InterstitialAd(boolean isDebug) {
        this.isDebug = isDebug;
    }

    /**
     * True only after onAdReady of the latest load, and false again once that ad is shown.
     */
    public boolean isAdReady() {
        return isReady;
    }

    /**
     * Reads the position id stored under "interstitial_position_id", falling back to the given
     * default, and builds the image parameters with the back URL info and floor price.
     */
    private void initImageAdParams(int floorPrice) {
        String positionId = SettingSp.getInstance().getStringValue("interstitial_position_id", "YOUR_INTERSTITIAL_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(positionId);

        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
        builder.setFloorPrice(floorPrice);

        imageAdParams = builder.build();
    }

    /**
     * Same as the image builder but reads the position id from "interstitial_video_position_id".
     */
    private void initVideoAdParams(int floorPrice) {
        String positionId = SettingSp.getInstance().getStringValue("interstitial_video_position_id", "YOUR_INTERSTITIAL_POSITION_ID");
        AdParams.Builder builder = new AdParams.Builder(positionId);

        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
        builder.setFloorPrice(floorPrice);

        videoAdParams = builder.build();
    }

    private void loadImgAd(int floorPrice) {
        initImageAdParams(floorPrice);
        // Cleared before the new ad exists, so a ready flag left from the previous ad cannot let
        // showVideoAd show one that has not loaded.
        isReady = false;
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(UnityPlayerActivity.GetActivity(), imageAdParams, interstitialAdListener);
        vivoInterstitialAd.loadAd();
        vivoInterstitialAd.setMediaListener(mediaListener);

        materialType = 1;
    }

    /**
     * Shows without checking isReady, only guarding against no ad having been created.
     */
    private void showImgAd() {
        if (vivoInterstitialAd != null) {
            vivoInterstitialAd.showAd();
        }
    }

    protected void loadVideoAd(int floorPrice) {
        initVideoAdParams(floorPrice);
        isReady = false;
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(UnityPlayerActivity.GetActivity(), videoAdParams, interstitialAdListener);
        // The media listener is attached before the load starts, so video callbacks for this load
        // reach mediaListener.
        vivoInterstitialAd.setMediaListener(mediaListener);
        vivoInterstitialAd.loadVideoAd();

        materialType = 2;
    }

    /**
     * Shows only while isReady is set, then clears it; a second call without a new load shows the
     * tip instead.
     */
    protected void showVideoAd() {
        if (isAdReady()) {
            vivoInterstitialAd.showVideoAd(UnityPlayerActivity.GetActivity());
            isReady = false;
        } else {
            if (isDebug) {
                Log.d(TAG, "InterstitialAd == null ");
            }
            showTip("找不到广告");
        }
    }

    /**
     * Public entry point; it always takes the video path. The debug log prints the ready flag and
     * whether an ad object exists.
     */
    public void loadAd(int floorPrice) {
        if (isDebug) {
            Log.d(TAG, "loadAd interstitialAd.isAdReady()  = " + isAdReady()
                    + ")(" + (vivoInterstitialAd != null) + "，" + isReady);
        }
        loadVideoAd(floorPrice);
    }

    public void showAd() {
        if (isDebug) {
            Log.d(TAG, "showAd interstitialAd.isAdReady()  = " + isAdReady()
                    + ")(" + (vivoInterstitialAd != null) + "，" + isReady);
        }
        showVideoAd();
    }

    /**
     * Reacts to load results of whichever ad object is current.
     */
    private UnifiedVivoInterstitialAdListener interstitialAdListener = new UnifiedVivoInterstitialAdListener() {

        @Override
        public void onAdReady() {
            // A positive price or a non-empty price level marks a bidding ad: price 0 with level
            // "" skips the dialog, while price 120 opens it. isReady is set true in both cases.
            if (vivoInterstitialAd.getPrice() > 0 || !TextUtils.isEmpty(vivoInterstitialAd.getPriceLevel())) {
                handlerBidding(materialType);
            }
            isReady = true;
            if (isDebug) {
                Log.d(TAG, "onAdReady");
                showTip("onAdReady");
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (isDebug) {
                Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
                showTip("onAdFailed" + vivoAdError.toString());
            }
            // Forwards the error code as a string, so code 402 is sent as "402".
            UnityPlayer.UnitySendMessage("SdkManager", "OnAdsError", "" + vivoAdError.getCode());
        }

        @Override
        public void onAdClick() {
            if (isDebug) {
                Log.d(TAG, "onAdClick");
                showTip("onAdClick");
            }
        }

        @Override
        public void onAdShow() {
            if (isDebug) {
                Log.d(TAG, "onAdShow");
                showTip("onAdShow");
            }
        }

        @Override
        public void onAdClose() {
            // Tells Unity the interstitial closed, passing "Interstitial" as the message argument,
            // before any debug output.
            UnityPlayer.UnitySendMessage("SdkManager", "OnAdsClose","Interstitial");
            if (isDebug) {
                Log.d(TAG, "onAdClose");
                showTip("onAdClose");
            }
        }
    };

    /**
     * Only onVideoError reaches Unity; the other video events only log and toast in debug mode.
     */
    private MediaListener mediaListener = new MediaListener() {

        @Override
        public void onVideoStart() {
            if (isDebug) {
                Log.d(TAG, "onVideoStart");
                showTip("onVideoStart");
            }
        }

        @Override
        public void onVideoPause() {
            if (isDebug) {
                Log.d(TAG, "onVideoPause");
                showTip("onVideoPause");
            }
        }

        @Override
        public void onVideoPlay() {
            if (isDebug) {
                Log.d(TAG, "onVideoPlay");
                showTip("onVideoPlay");
            }
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            if (isDebug) {

                Log.d(TAG, "onVideoError: " + vivoAdError.toString());
                showTip("onVideoError: " + vivoAdError.toString());
            }
            UnityPlayer.UnitySendMessage("SdkManager", "OnAdsError", "" + vivoAdError.getCode());
        }

        @Override
        public void onVideoCompletion() {
            if (isDebug) {
                Log.d(TAG, "onVideoCompletion");
                showTip("onVideoCompletion");
            }
        }

        @Override
        public void onVideoCached() {
            if (isDebug) {
                Log.d(TAG, "onVideoCached");
                showTip("onVideoCached");
            }
        }
    };

    /**
     * Opens a dialog backed by an IBiddingAd that forwards to the current ad. A win reports the
     * price and then shows the ad, a loss reports price and reason, and the getters read the ad's
     * price data.
     */
    private void handlerBidding(int materialType) {
        BiddingAdExchangeDialog dialog = new BiddingAdExchangeDialog(UnityPlayerActivity.context);
        dialog.setBiddingAd(new BiddingAdExchangeDialog.IBiddingAd() {
            @Override
            public void sendWinNotification(int price) {
                vivoInterstitialAd.sendWinNotification(price);

                // Uses the materialType passed in when onAdReady ran, which shadows the field.
                if (materialType == 1) {
                    showImgAd();
                } else {
                    showVideoAd();
                }

            }

            @Override
            public void sendLossNotification(int price, int reason) {
                vivoInterstitialAd.sendLossNotification(price, reason);
            }

            @Override
            public int getPrice() {
                return vivoInterstitialAd.getPrice();
            }

            @Override
            public String getPriceLevel() {
                return vivoInterstitialAd.getPriceLevel();
            }
        });
        dialog.show();
    }
}
