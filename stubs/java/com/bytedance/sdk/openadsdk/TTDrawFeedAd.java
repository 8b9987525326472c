// Stand-in for the Pangle (ByteDance) ad SDK's TTDrawFeedAd: a draw-feed ad (only named by the app).
package com.bytedance.sdk.openadsdk;

public class TTDrawFeedAd {
}
