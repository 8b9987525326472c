// Stand-in for Tencent dksdk's TxAdInfo: the ad order that AdInfoDao saves.
package com.tencent.tmsecure.dksdk.Bean;

public class TxAdInfo {
    private String ADname;
    private String AdPackageName;
    private String appPackName;
    private String productId;
    private String AdType;
    private String coinNum;
    private String channelId;
    private String orderId;

    public String getADname() {
        return ADname;
    }

    public void setADname(String ADname) {
        this.ADname = ADname;
    }

    public String getAdPackageName() {
        return AdPackageName;
    }

    public void setAdPackageName(String adPackageName) {
        AdPackageName = adPackageName;
    }

    public String getAppPackName() {
        return appPackName;
    }

    public String getProductId() {
        return productId;
    }

    public String getAdType() {
        return AdType;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
