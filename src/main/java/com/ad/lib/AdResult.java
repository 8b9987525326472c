/*
 * Holds one loaded ad, built around the Interaction its loader supplies. Loaders fill the public
 * fields after construction. For example, the GDT loader sets ad, loadTime and source 1 for each
 * view it receives.
 */
package com.ad.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One loaded ad: its texts and images, and the interaction that shows it and reports its events.
 */
public class AdResult {

    public Interaction interaction;
    /**
     * When this is non-null, AdViewFactory returns this view as is and builds nothing from the
     * texts.
     */
    public View ad;
    public String title;
    public String description;
    public String iconUrl;
    public String imageUrl;
    public List<String> imageUrls;
    public String buttonText;
    public Bitmap adLogo;
    /**
     * Epoch milliseconds from System.currentTimeMillis at the moment the loader wrapped the ad.
     */
    public long loadTime;
    public int source;

    public AdResult(Interaction interaction) {
        this.interaction = interaction;
    }

    public interface Interaction {

        void show(Activity activity, AdInteractionHelper.Callback callback);

        void bindDislike(Activity activity, View view);

        void registerViews(ViewGroup group, List<View> clickViews, String showEventId, String clickEventId);
    }
}
