package org.cocos2dx.lua;

/**
 * Settings of PollingService.
 */
public class PollingConfig {
    // 推送服务器地址, AppActivity sets it from R.string.notify_url when the game starts
    public static String sNotifyServerUrl = "";
    // 游戏在推送服务器的id
    public static int sAppId = 16;
    // 轮询间隔, 秒
    public static int sTimeInterval = 600;
}
