// Stand-in for the Pangle (ByteDance) ad SDK's TTAdDislike: the dislike dialog; showing it picks the first reason.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {

    private DislikeInteractionCallback callback;

    public void setDislikeInteractionCallback(DislikeInteractionCallback callback) {
        this.callback = callback;
    }

    public void showDislikeDialog() {
        // No dialog appears; the SDK waits for the user.
        if (callback != null) {
            callback.onSelected(0, "not interested");
        }
    }

    public interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
