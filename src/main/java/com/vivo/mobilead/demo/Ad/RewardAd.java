/*
 * Wraps a rewarded video ad for the Unity game. The constructor builds one parameter builder from
 * the stored position id. Each loadAd sets the floor price on that builder, creates a new ad,
 * registers the media listener and loads. In onAdReady, bidding ads go to a dialog that shows them
 * on a win. Other ads set the ready flag and are shown at once when isLoadAndShow is set. Close,
 * reward verification and errors are forwarded to the Unity object "SdkManager" under separate
 * method names.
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
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public class RewardAd extends BaseAd {

    private static final String TAG = "RewardAd";

    /**
     * Replaced on every load; callbacks and the bidding dialog use whichever object is current.
     */
    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    private boolean onAdReady = false;
    /**
     * When true, the next non-bidding onAdReady shows the ad immediately and clears the flag.
     */
    private boolean isLoadAndShow = false;
    /**
     * Kept across loads: setFloorPrice changes it in place, so each build takes the latest floor
     * price and keeps the back URL info.
     */
    private AdParams.Builder builder;

    /**
     * True only after a non-bidding ad is ready, and false again once showAd runs or a new load
     * starts. Bidding ads never set it.
     */
    public boolean isAdReady() {
        return onAdReady;
    }

    public RewardAd(boolean isDebug) {
        this.isDebug = isDebug;

        // Must run before any loadAd, which calls setFloorPrice on the builder.
        initAdParams();
    }

    protected void initAdParams() {
        // Reads the position id stored under "video_position_id", falling back to the given
        // default.
        String positionId = SettingSp.getInstance().getStringValue("video_position_id", "YOUR_VIDEO_POSITION_ID");
        builder = new AdParams.Builder(positionId);

        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com", "testabcdteststststststtsst");
        builder.setBackUrlInfo(backUrlInfo);
    }

    public void loadAd(int floorPrice) {
        builder.setFloorPrice(floorPrice);
        // Cleared before the new ad is created, so a ready flag from the previous ad does not
        // carry over.
        onAdReady = false;
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(UnityPlayerActivity.context, builder.build(), rewardVideoAdListener);
        vivoRewardVideoAd.setMediaListener(mediaListener);
        vivoRewardVideoAd.loadAd();
    }

    /**
     * Only guards against no ad having been loaded; readiness is for the caller to check through
     * isAdReady.
     */
    public void showAd(){
        if (vivoRewardVideoAd != null) {
            vivoRewardVideoAd.showAd(UnityPlayerActivity.GetActivity());
            onAdReady = false;
        }
    }

    private UnifiedVivoRewardVideoAdListener rewardVideoAdListener = new UnifiedVivoRewardVideoAdListener() {

        @Override
        public void onAdReady() {
            // A positive price or a non-empty price level routes to the bidding dialog: price 0
            // with level "" marks the ad ready, while price 80 opens the dialog and leaves the
            // flag false.
            if (vivoRewardVideoAd.getPrice() > 0 || !TextUtils.isEmpty(vivoRewardVideoAd.getPriceLevel())) {
                handlerBidding();
            } else {
                onAdReady = true;
                if (isLoadAndShow) {
                    showAd();
                    isLoadAndShow = false;
                }
            }
            if (isDebug){
                Log.d(TAG, "onAdReady");
                showToast("onAdReady");
            }
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            if (isDebug) {

                Log.d(TAG, "onAdFailed: " + vivoAdError.toString());
                showToast("onAdFailed: " + vivoAdError.toString());
            }
            // Sends the error code as a string, so code 402 becomes "402".
            UnityPlayer.UnitySendMessage("SdkManager", "OnAdsError", vivoAdError.getCode() + "");
        }

        @Override
        public void onAdClick() {
            if (isDebug) {
                Log.d(TAG, "onAdClick");
                showToast("onAdClick");
            }
        }

        @Override
        public void onAdShow() {
            if (isDebug) {
                Log.d(TAG, "onAdShow");
                showToast("onAdShow");
            }
        }

        @Override
        public void onAdClose() {
            if (isDebug) {
                Log.d(TAG, "onAdClose");
                showToast("onAdClose");
            }
            //播放器关闭 unity关闭广告界面
            UnityPlayer.UnitySendMessage("SdkManager", "OnRewardedAdsClose","Rewards");
        }

        // Rewards are reported here, apart from the close message, so Unity hears of the reward as
        // soon as it is verified.
        @Override
        public void onRewardVerify() {
            if (isDebug) {
                Log.d(TAG, "onRewardVerify");
                showToast("onRewardVerify");
            }
            //激励完成回调 unity显示奖励
            UnityPlayer.UnitySendMessage("SdkManager", "OnAdsRewarded","Rewards");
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
                showToast("onVideoStart");
            }
        }

        @Override
        public void onVideoPause() {
            if (isDebug) {
                Log.d(TAG, "onVideoPause");
                showToast("onVideoPause");
            }
        }

        @Override
        public void onVideoPlay() {
            if (isDebug) {
                Log.d(TAG, "onVideoPlay");
                showToast("onVideoPlay");
            }
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            if (isDebug) {

                Log.d(TAG, "onVideoError: " + vivoAdError.toString());
                showToast("onVideoError: " + vivoAdError.toString());
            }
            // Uses the same Unity error method as onAdFailed, so Unity sees load and playback
            // errors alike.
            UnityPlayer.UnitySendMessage("SdkManager", "OnAdsError", vivoAdError.getCode() + "");
        }

        @Override
        public void onVideoCompletion() {
            if (isDebug) {
                Log.d(TAG, "onVideoCompletion");
                showToast("onVideoCompletion");
            }
        }

        @Override
        public void onVideoCached() {
            if (isDebug) {
                Log.d(TAG, "onVideoCached");
                showToast("onVideoCached");
            }
        }
    };

    /**
     * Opens a dialog backed by an IBiddingAd that forwards to the current ad. A win reports the
     * price and shows the ad directly, a loss reports price and reason, and the getters expose the
     * ad's price data.
     */
    private void handlerBidding() {
        BiddingAdExchangeDialog dialog = new BiddingAdExchangeDialog(UnityPlayerActivity.context);
        dialog.setBiddingAd(new BiddingAdExchangeDialog.IBiddingAd() {
            @Override
            public void sendWinNotification(int price) {
                vivoRewardVideoAd.sendWinNotification(price);
                // Shows without going through showAd, so onAdReady stays false for bidding ads.
                vivoRewardVideoAd.showAd(UnityPlayerActivity.GetActivity());
            }

            @Override
            public void sendLossNotification(int price, int reason) {
                vivoRewardVideoAd.sendLossNotification(price, reason);
            }

            @Override
            public int getPrice() {
                return vivoRewardVideoAd.getPrice();
            }

            @Override
            public String getPriceLevel() {
                return vivoRewardVideoAd.getPriceLevel();
            }
        });
        dialog.show();
    }
}
