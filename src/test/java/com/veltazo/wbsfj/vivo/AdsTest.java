/*
 * Robolectric tests of ad init, reward and interstitial loading and showing, and the bidding
 * dialog, all through Android2Unity. Settings are written straight into the setting_sp preferences
 * that SettingSp reads. Setting VivoAdManager.biddingPrice above zero turns bidding on. idle runs
 * the ad callbacks posted to the main looper. Results are read from the SDK's log lines and from
 * the messages sent to the game's SdkManager.
 */
package com.veltazo.wbsfj.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.vivo.mobilead.demo.dialog.BiddingAdExchangeDialog;
import com.vivo.mobilead.manager.VivoAdManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Ad SDK init, reward video ad, interstitial ad, and the bidding exchange of both.
 */
public class AdsTest extends PluginTestBase {

    private void storeSetting(String key, String value) {
        // commit finishes the write before returning, so the value is in place before the plug-in
        // reads it.
        activity.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    @Test
    public void initAdsdkPassesSettingsOrDefaults() {
        Android2Unity plugin = agreedPlugin();
        plugin.initAdsdk(true);
        idle();
        // With nothing stored, init uses the defaults: media id YOUR_MEDIA_ID, and the location
        // and IMEI checked on the next line.
        assertTrue(logged("VivoAdManager", "init mediaId=YOUR_MEDIA_ID debug=true"));
        assertTrue(logged("VivoAdManager", "controller location=true VLocation(lng=568.35, lat=198.35) phoneState=true imei=129948456089"));
        assertTrue(logged("VivoAdManager", "init suceess"));
        assertNotNull(Android2Unity.rewardAd);
        assertNotNull(Android2Unity.interstitialAd);

        // Stored settings replace the defaults. With an unparseable lng stored and location turned
        // off, the controller reports no location (null) and init still completes its logging.
        storeSetting("media_id", "1234567");
        storeSetting("get_location_lng", "east");
        activity.getSharedPreferences("setting_sp", Context.MODE_PRIVATE).edit().putBoolean("is_can_use_location", false).commit();
        // No idle is needed before these checks, because init logs its config synchronously and
        // only its result callback is posted.
        plugin.initAdsdk(false);
        assertTrue(logged("VivoAdManager", "init mediaId=1234567 debug=false"));
        assertTrue(logged("VivoAdManager", "controller location=false null "));
    }

    @Test
    public void rewardAdLoadsShowsAndRewardsOnce() {
        agreedPlugin().initAdsdk(true);
        // The load's result is posted to the main looper, so the ad is ready only after idle.
        Android2Unity.loadrewardad(true);
        idle();
        assertTrue(Android2Unity.isRewardAdReady());

        Android2Unity.showRewardAd(true);
        idle();
        assertEquals(Arrays.asList("SdkManager.OnAdsRewarded(Rewards)", "SdkManager.OnRewardedAdsClose(Rewards)"), unityMessages());
        // Showing uses up the ad, and it must be loaded again before it is ready.
        assertFalse(Android2Unity.isRewardAdReady());

        // A second show without a new load adds no messages, so the count stays 2 and the reward
        // is not granted twice.
        Android2Unity.showRewardAd(true);
        idle();
        assertEquals(2, unityMessages().size());
    }

    @Test
    public void rewardAdWithoutPositionIdSendsError() {
        // An empty position id makes the load fail with code 402, which the plug-in forwards to
        // SdkManager as OnAdsError(402).
        storeSetting("video_position_id", "");
        agreedPlugin().initAdsdk(true);
        Android2Unity.loadrewardad(true);
        idle();
        assertEquals(Arrays.asList("SdkManager.OnAdsError(402)"), unityMessages());
        assertFalse(Android2Unity.isRewardAdReady());
    }

    @Test
    public void interstitialAdShowsAfterLoadAndTipsBefore() {
        Android2Unity plugin = agreedPlugin();
        plugin.initAdsdk(true);
        // Before any load there is no ad, so show only toasts, and SdkManager later receives just
        // the close from the real show.
        plugin.showInterstitialAd(true);
        assertEquals("找不到广告", ShadowToast.getTextOfLatestToast());

        plugin.loadInterstitialAd(true);
        idle();
        assertTrue(plugin.isInterstitialAdReady());
        plugin.showInterstitialAd(true);
        idle();
        assertEquals(Arrays.asList("SdkManager.OnAdsClose(Interstitial)"), unityMessages());
    }

    @Test
    public void rewardBiddingLossIsReportedAndWinShowsTheAd() {
        // With bidding price 50, a load opens BiddingAdExchangeDialog once idle. Its info line
        // shows 50 and a null level.
        VivoAdManager.biddingPrice = 50;
        agreedPlugin().initAdsdk(true);
        Android2Unity.loadrewardad(true);
        idle();
        Dialog bidding = ShadowDialog.getLatestDialog();
        assertTrue(bidding instanceof BiddingAdExchangeDialog);
        assertNotNull(viewWithText(bidding.getWindow().getDecorView(), "价格：50，价格等级：null"));

        // The price field is found by its starting text 50. Clearing it makes parsing fail, so the
        // dialog toasts and stays open.
        TextView priceField = viewWithText(bidding.getWindow().getDecorView(), "50");
        priceField.setText("");
        viewWithText(bidding.getWindow().getDecorView(), "竞价成功").performClick();
        assertEquals("请输入正确的价格", ShadowToast.getTextOfLatestToast());
        assertTrue(bidding.isShowing());

        // A loss at 40 closes the dialog and reports reason 1 (LOSS_REASON_LOW_PRICE). The ad is
        // not shown, so SdkManager gets nothing.
        priceField.setText("40");
        viewWithText(bidding.getWindow().getDecorView(), "竞价失败").performClick();
        idle();
        assertFalse(bidding.isShowing());
        assertTrue(logged("UnifiedVivoRewardVideoAd", "sendLossNotification price=40 reason=" + BiddingAdExchangeDialog.LOSS_REASON_LOW_PRICE));
        assertTrue(unityMessages().isEmpty());

        // A fresh load opens a new dialog. Winning with the untouched field reports the ad's own
        // price of 50, and the ad is then shown, giving the reward and the close.
        Android2Unity.loadrewardad(true);
        idle();
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "竞价成功").performClick();
        idle();
        assertTrue(logged("UnifiedVivoRewardVideoAd", "sendWinNotification price=50"));
        assertEquals(Arrays.asList("SdkManager.OnAdsRewarded(Rewards)", "SdkManager.OnRewardedAdsClose(Rewards)"), unityMessages());
    }

    @Test
    public void interstitialBiddingWinShowsTheAd() {
        // The interstitial goes through the same dialog. A win at 30 shows it, and SdkManager gets
        // its close.
        VivoAdManager.biddingPrice = 30;
        Android2Unity plugin = agreedPlugin();
        plugin.initAdsdk(true);
        plugin.loadInterstitialAd(true);
        idle();
        viewWithText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "竞价成功").performClick();
        idle();
        assertTrue(logged("UnifiedVivoInterstitialAd", "sendWinNotification price=30"));
        assertEquals(Arrays.asList("SdkManager.OnAdsClose(Interstitial)"), unityMessages());
    }
}
