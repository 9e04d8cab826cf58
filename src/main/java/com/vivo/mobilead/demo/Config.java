/*
 * Holds the ad app id, app key and CP_ID as constants.
 */
package com.vivo.mobilead.demo;

public class Config {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String CP_ID = "YOUR_CP_ID";
}
