/*
 * Static pass-throughs from the game's plug-in to VivoUnionSDK for login, role reporting and
 * missed-order recovery. Only queryMissOrderResult adds logic, in the callback it gives the SDK.
 */
package com.vivo.mobilead.demo.util;

import android.app.Activity;
import android.util.Log;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.function.Consumer;

/**
 * 帐号与支付的辅助方法，都交给 VivoUnionSDK。
 */
public class VivoUnionHelper {
    private static final String TAG = "VivoUnionHelper";

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    /**
     * 查询掉单：SDK returns the orders paid but not yet completed; each is handed back as completed.
     */
    public static void queryMissOrderResult(String openId) {
        // The SDK answers through this Consumer with the orders it still holds for the open id.
        VivoUnionSDK.queryMissOrderResult(openId, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> orders) {
                // An empty list stops here, so reportOrderComplete is never called with nothing to
                // complete.
                if (orders.isEmpty()) {
                    return;
                }
                // Each order is logged under tag VivoUnionHelper, then the whole list is reported
                // in one call. For one order the log line is "miss order completed: order-1".
                for (String order : orders) {
                    Log.i(TAG, "miss order completed: " + order);
                }
                VivoUnionSDK.reportOrderComplete(orders);
            }
        });
    }
}
