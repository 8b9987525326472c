/*
 * Holds one app-wide DkAppDownloadListener and forwards each ad event to it. The instance is
 * created eagerly when the class loads. While no listener is set, each forwarding method does
 * nothing, and setting a listener replaces any earlier one.
 */
package com.tencent.tmsecure.dksdk.util;

public class DownloadListenerManage {

    private static DownloadListenerManage manager = new DownloadListenerManage();
    /**
     * Public and not synchronized. A null here, whether never set or cleared, makes every
     * forwarding method a no-op rather than an error.
     */
    public DkAppDownloadListener mListener;

    private DownloadListenerManage() {

    }

    public static DownloadListenerManage getInstance() {
        return manager;
    }


    /**
     * 设置广告回调监听
     */
    public void setDownStateListener(DkAppDownloadListener mListener) {
        this.mListener = mListener;
    }


    public void onClosed(String orderId, boolean isReward, int rewardAmount, String errorMsg, String appPackageName) {
        if (this.mListener != null) {
            mListener.onClosed(orderId, isReward, rewardAmount, errorMsg, appPackageName);
        }
    }

    public void onPlayed(String orderId) {
        if (this.mListener != null) {
            mListener.onPlayed(orderId);
        }
    }

    public void onAdClick(String orderId, String appPackageName) {
        if (this.mListener != null) {
            mListener.onAdClick(orderId, appPackageName);
        }
    }

    public void onLoadFail(String errorMsg) {
        if (this.mListener != null) {
            mListener.onLoadFail(errorMsg);
        }
    }

    /**
     * orderNo is passed through as the interface's orderId argument, in the same position.
     */
    public void onDownloadFinished(String orderNo, String appPackageName) {
        if (this.mListener != null) {
            mListener.onDownloadFinished(orderNo, appPackageName);
        }
    }


    public void onInstalled(String orderNo, String appPackageName) {
        if (this.mListener != null) {
            mListener.onInstalled(orderNo, appPackageName);
        }
    }


}
