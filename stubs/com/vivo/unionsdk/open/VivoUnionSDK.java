package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the account SDK: login and exit are plain dialogs, login signs in one local test
 * account, and the billing side keeps the missed orders per openId. No account service is reached.
 */
public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final String TEST_USERNAME = "test_player";
    public static final String TEST_OPEN_ID = "test_open_id";
    private static final String TEST_TOKEN = "test_token";

    private static VivoAccountCallback accountCallback;

    /**
     * Paid orders not yet reported complete, per openId. Empty unless a test adds one.
     */
    public static final Map<String, List<String>> missOrders = new HashMap<>();

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        Log.i(TAG, "registerAccountCallback");
        accountCallback = callback;
    }

    public static void onPrivacyAgreed(Context context) {
        Log.i(TAG, "onPrivacyAgreed");
    }

    public static void login(Activity activity) {
        Log.i(TAG, "login");
        new AlertDialog.Builder(activity)
                .setTitle("vivo帐号登录")
                .setMessage("测试帐号 " + TEST_USERNAME)
                .setPositiveButton("登录", (dialog, which) -> {
                    Log.i(TAG, "login " + TEST_OPEN_ID);
                    accountCallback.onVivoAccountLogin(TEST_USERNAME, TEST_OPEN_ID, TEST_TOKEN);
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    Log.i(TAG, "login cancelled");
                    accountCallback.onVivoAccountLoginCancel();
                })
                .setCancelable(false)
                .show();
    }

    /**
     * What the account centre does when the player logs out there.
     */
    public static void logoutFromAccountCentre() {
        Log.i(TAG, "logout");
        new Handler(Looper.getMainLooper()).post(() -> accountCallback.onVivoAccountLogout(0));
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.i(TAG, "reportRoleInfo " + roleInfo);
    }

    public static void queryMissOrderResult(String openId, Consumer<List<String>> callback) {
        List<String> orders = new ArrayList<>(missOrders.getOrDefault(openId, new ArrayList<>()));
        Log.i(TAG, "queryMissOrderResult " + openId + ": " + orders.size() + " orders");
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(orders));
    }

    public static void reportOrderComplete(List<String> orders) {
        for (List<String> pending : missOrders.values()) {
            pending.removeAll(orders);
        }
        Log.i(TAG, "reportOrderComplete " + orders);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        Log.i(TAG, "exit");
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> {
                    Log.i(TAG, "exit confirmed");
                    callback.onExitConfirm();
                })
                .setNegativeButton("取消", (dialog, which) -> {
                    Log.i(TAG, "exit cancelled");
                    callback.onExitCancel();
                })
                .setCancelable(false)
                .show();
    }
}
