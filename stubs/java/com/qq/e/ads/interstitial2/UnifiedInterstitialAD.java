// Stand-in for GDT (Tencent ads) UnifiedInterstitialAD: an interstitial ad (only named by the app).
package com.qq.e.ads.interstitial2;

public class UnifiedInterstitialAD {
}
