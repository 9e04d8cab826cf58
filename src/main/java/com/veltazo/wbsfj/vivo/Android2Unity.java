/*
 * Connects a Unity game to the ad and account SDKs through one shared instance. The first call to
 * instance() grabs the Unity activity and shows a privacy consent dialog, unless consent was
 * already stored. initAdsdk builds an ad config whose privacy switches and device values come from
 * SettingSp, starts VivoAdManager, then creates the reward and interstitial ad objects kept in
 * static fields. Loginregister attaches the account callback, which records the open id in mUid
 * and reports role info after loginVivoAccount succeeds. Logout or a cancelled login goes to exit,
 * which kills the process once the player confirms.
 */
package com.veltazo.wbsfj.vivo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayerActivity;
import com.vivo.mobilead.demo.Ad.InterstitialAd;
import com.vivo.mobilead.demo.Ad.RewardAd;
import com.vivo.mobilead.demo.util.SettingSp;
import com.vivo.mobilead.demo.util.SpUtil;
import com.vivo.mobilead.demo.util.VivoUnionHelper;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * 与Unity 交互类
 * 1、初始化广告SDK
 * 2、登录vivo帐号
 */
public class Android2Unity {
    private static String TAG = "Android2Unity";
    private static Activity _activity;
    /**
     * Global debug switch that most ad methods OR with their own isdebug argument, so setting it
     * to true turns on logging even when callers pass false.
     */
    public static boolean isDebug = false;

    /**
     * Open id from the last successful login, set only by mAccountCallback and never cleared here;
     * while it is non-empty, loginVivoAccount refuses to log in again.
     */
    private String mUid;

    /**
     * 激励广告
     */
    public static RewardAd rewardAd;
    /**
     * 插屏广告
     */
    public static InterstitialAd interstitialAd;

    private String cpPayOrderNumber;
    private String cpOrderAmount;

    private static Android2Unity instance;

    /**
     * Only the first call creates the object, stores the current Unity activity in _activity and
     * runs initPrivacyDialog; later calls return the same object without doing that again.
     */
    public static Android2Unity instance() {
        if (instance == null) {
            instance = new Android2Unity();
            _activity = UnityPlayerActivity.GetActivity();
            instance.initPrivacyDialog();
        }
        return instance;
    }

    public void toast(String content) {
        Log.i(TAG, "toast:" + content);
        // Before instance() has stored an activity, the message is only logged and no toast is
        // shown.
        if (_activity != null) {
            Toast.makeText(_activity, content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 初始化广告SDK
     */
    public void initAdsdk(boolean isdebug) {
        // The start time is used only for the debug timing log below.
        long _start = System.currentTimeMillis();
        if (isdebug) {
            Log.d("SDKInit", "start:" + _start);
        }
        //广告请求请先初始化
        VAdConfig config = new VAdConfig.Builder().setMediaId(SettingSp.getInstance().getStringValue("media_id", "YOUR_MEDIA_ID"))
                .setDebug(isdebug).setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        // Each switch is read from SettingSp whenever the SDK asks and defaults to
                        // true when nothing was stored.
                        return SettingSp.getInstance().getBooleanValue("is_can_use_location", true);
                    }

                    @Override
                    public VLocation getLocation() {
                        try {
                            // Longitude comes first, then latitude, each parsed from its stored
                            // string.
                            return new VLocation(Double.parseDouble(SettingSp.getInstance().getStringValue("get_location_lng", "568.35")),
                                    Double.parseDouble(SettingSp.getInstance().getStringValue("get_location_lat", "198.35")));
                        } catch (Exception e) {
                            // If either stored string is not a number, for example "abc",
                            // parseDouble throws and the SDK gets no location.
                            return null;
                        }
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return SettingSp.getInstance().getBooleanValue("is_can_use_phone_state", true);
                    }

                    @Override
                    public String getImei() {
                        return SettingSp.getInstance().getStringValue("get_imei", "129948456089");
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return SettingSp.getInstance().getBooleanValue("is_can_use_wifi_state", true);
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return SettingSp.getInstance().getBooleanValue("is_can_use_write_external", true);
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return SettingSp.getInstance().getBooleanValue("is_can_use_imsi", true);
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return SettingSp.getInstance().getBooleanValue("is_can_use_applist", true);
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return SettingSp.getInstance().getBooleanValue("personal_recommend", true);
                    }
                }).build();

        // The callback only logs, and only in debug mode; the rest of this method neither waits
        // for it nor checks its result.
        VivoAdManager.getInstance().init(UnityPlayerActivity.GetActivity().getApplication(), config, new VInitCallback() {
            @Override
            public void suceess() {
                if (isdebug) {
                    Log.d("SDKInit", "suceess");
                }
            }

            @Override
            public void failed(VivoAdError error) {
                if (isdebug) {
                    Log.e("SDKInit", "failed: " + error.toString());
                }
            }
        });

        if (isdebug) {
            long _end = System.currentTimeMillis();
            // total is end minus start, so a start of 1000 and an end of 1250 logs total=250 ms,
            // covering the config build and the init call.
            Log.d("SDKInit", "end:" + _end + ", total=" + (_end - _start));
        }

        //修复底部NavigationBar
        VivoAdManager.getInstance().repairNavigationBar(false);
        initAd(isdebug);
    }

    public void initAd(boolean isdebug) {
        initRewradAd(isdebug);
        initInterstitialAd(isdebug);
    }

    /**
     * Creates the reward ad only once, so the first call fixes its debug setting: calling with
     * false and then true (with isDebug false) keeps a non-debug ad.
     */
    public static void initRewradAd(boolean isdebug) {
        if (rewardAd == null) {
            rewardAd = new RewardAd(isDebug || isdebug);
        }
    }

    /**
     * Reports false until a reward ad object exists.
     */
    public static boolean isRewardAdReady() {
        if (rewardAd != null) {
            return rewardAd.isAdReady();
        }
        return false;
    }

    /**
     * Unlike initRewradAd, a newly created ad here takes only the argument and ignores the global
     * isDebug. A load is requested only when no ad is ready, so repeated calls while an ad is
     * cached start no new load.
     */
    public static void loadrewardad(boolean isdebug) {
        if (rewardAd == null) {
            rewardAd = new RewardAd(isdebug);
        }
        if (!rewardAd.isAdReady()) {
            rewardAd.loadAd(1);
        }
    }

    /**
     * Shows nothing when no ad is ready and starts no load itself, so callers run loadrewardad
     * first and poll isRewardAdReady.
     */
    public static void showRewardAd(boolean isdebug) {

        if (isDebug || isdebug) {
            Log.d(TAG, "rewardAd.isAdReady()  = " + rewardAd.isAdReady());
        }
        if (rewardAd.isAdReady()) {
            rewardAd.showAd();
        }
    }

    public boolean isInterstitialAdReady() {
        if (interstitialAd != null) {
            return interstitialAd.isAdReady();
        }
        return false;
    }

    /**
     * The parameter hides the static isDebug field, which is why the field is qualified with the
     * class name.
     */
    public void initInterstitialAd(boolean isDebug) {
        if (interstitialAd  == null) {
            interstitialAd = new InterstitialAd(Android2Unity.isDebug || isDebug);
            if (Android2Unity.isDebug || isDebug) {
                Log.d(TAG, "new InterstitialAd  = ");
            }
        }
    }

    /**
     * Unlike the reward ad, this requests a load on every call without checking readiness; it
     * expects initInterstitialAd to have created interstitialAd.
     */
    public void loadInterstitialAd(boolean isdebug) {
        if (Android2Unity.isDebug || isdebug) {
            Log.d(TAG, " loadInterstitialAd  = ");
        }
        interstitialAd.loadAd(1);
    }

    public void showInterstitialAd(boolean isdebug) {
        if (Android2Unity.isDebug || isdebug) {
            Log.d(TAG, " showInterstitialAd  = ");
        }
        // Shows without a readiness check; callers can use isInterstitialAdReady first.
        interstitialAd.showAd();
    }


    /**
     * 帐号部分
     */
    //先登录帐号
    public void loginVivoAccount() {
        // A stored open id means a login already succeeded, so the request is turned down with a
        // toast.
        if (!TextUtils.isEmpty(mUid)) {
            Toast.makeText(UnityPlayerActivity.context, "已登录成功，禁止重复登录", Toast.LENGTH_SHORT).show();
            return;
        }
        VivoUnionHelper.login(UnityPlayerActivity.GetActivity());
    }

    public void Loginregister() {
        // Attaches mAccountCallback, which is the only code that fills mUid.
        VivoUnionSDK.registerAccountCallback(UnityPlayerActivity.GetActivity(), mAccountCallback);
    }

    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {
        @Override
        public void onVivoAccountLogin(String username, String openId, String authToken) {
            // Storing the open id is what blocks repeated logins in loginVivoAccount.
            mUid = openId;
            VivoRoleInfo roleInfo = new VivoRoleInfo(openId, "0", username, "区服ID", "区服名称");
            VivoUnionHelper.reportRoleInfo(roleInfo);

            Toast.makeText(UnityPlayerActivity.context, "登录成功", Toast.LENGTH_SHORT).show();
            // Queries orders still missing results for this account right after login.
            VivoUnionHelper.queryMissOrderResult(openId);
        }

        @Override
        public void onVivoAccountLogout(int i) {
            Toast.makeText(UnityPlayerActivity.context, "退出登录", Toast.LENGTH_SHORT).show();
            // Both logout and a cancelled login end in exit, which shows the SDK's exit flow.
            exit(UnityPlayerActivity.GetActivity());
        }

        @Override
        public void onVivoAccountLoginCancel() {
            Toast.makeText(UnityPlayerActivity.context, "取消登录", Toast.LENGTH_SHORT).show();
            exit(UnityPlayerActivity.GetActivity());
        }
    };

    private void initPrivacyDialog() {
        // Consent stored earlier skips the dialog entirely.
        if (SpUtil.getInstance().getBoolean("privacyPass", false)) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(UnityPlayerActivity.context);
        dialog.setTitle("隐私协议");
        dialog.setMessage("游戏隐私协议内容XXXXXXX");
        dialog.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(UnityPlayerActivity.context, "游戏退出", Toast.LENGTH_SHORT).show();
                // The 1000 ms delay gives the toast time to appear before killProcess and
                // System.exit end the app.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 1000);
            }
        });
        dialog.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Consent is saved before the SDK is told, so the next launch skips the dialog.
                SpUtil.getInstance().putBoolean("privacyPass", true);
                VivoUnionSDK.onPrivacyAgreed(UnityPlayerActivity.context);
                dialog.cancel();
            }
        });
        // With cancelling turned off, the player must pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.create().show();
    }

    /**
     * 退出vivo sdk
     */
    public static void exit(Activity activity) {
        // Reads only the global flag, since this static method has no debug argument.
        if(isDebug) {
            Toast.makeText(UnityPlayerActivity.context, "退出", Toast.LENGTH_SHORT).show();
        }

        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                Toast.makeText(UnityPlayerActivity.context, "取消退出", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onExitConfirm() {
                // Confirming in the SDK's exit flow ends the process at once, with no delay.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    /**
     * Unlike the privacy dialog, this one is not made uncancelable, and the cancel button just
     * dismisses it.
     */
    public static void confirmExit() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(UnityPlayerActivity.context);
        dialog.setTitle("确定退出游戏？");
        dialog.setMessage("抱歉，如您不同意用户隐私政策或者不勾选用户隐私政策，我们无法提供游戏服务内容，将退出游戏，确定退出吗？");
        dialog.setNegativeButton("确定退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(UnityPlayerActivity.context, "退出游戏", Toast.LENGTH_SHORT).show();
                // Same 1000 ms delay as the privacy refusal, so the toast shows before the process
                // is killed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                }, 1000);
            }
        });
        dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialog.create().show();
    }
}
