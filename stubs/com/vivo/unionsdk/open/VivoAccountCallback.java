package com.vivo.unionsdk.open;

/**
 * Stand-in for the account SDK's login callback.
 */
public interface VivoAccountCallback {
    void onVivoAccountLogin(String username, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
