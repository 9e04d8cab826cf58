package com.vivo.unionsdk.open;

/**
 * Stand-in for the account SDK's exit callback.
 */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
