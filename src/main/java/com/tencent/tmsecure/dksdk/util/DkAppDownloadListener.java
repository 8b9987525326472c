/*
 * Callbacks an app implements to follow one ad through click, playback, closing with its reward
 * result, load failure, finished download and install; most events carry the orderId and the
 * package name.
 */
package com.tencent.tmsecure.dksdk.util;

public interface DkAppDownloadListener {

    void onClosed(String orderId, boolean isReward, int rewardAmount, String errorMsg, String appPackageName);

    void onPlayed(String orderId);

    void onAdClick(String orderId, String appPackageName);

    void onLoadFail(String errorMsg);

    void onDownloadFinished(String orderId, String appPackageName);

    void onInstalled(String orderId, String appPackageName);

}
