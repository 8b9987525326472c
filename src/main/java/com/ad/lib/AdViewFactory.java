/*
 * Turns an AdResult into a View. An ad that brings its own view gets it back unchanged. Otherwise
 * a vertical layout with the first image, the title and the description is built and handed to the
 * ad's interaction, which registers it for show and click events.
 */
package com.ad.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the view of a loaded ad: an express ad's own view, or a native ad's image and texts,
 * registered so that its show and click are reported.
 */
public class AdViewFactory {

    public static View createAdView(Activity activity, AdResult result) {
        return create(activity, result);
    }

    public static View create(Context context, AdResult result) {
        // Express ads arrive with their own view, so registerViews is never called for them.
        if (result.ad != null) {
            return result.ad;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Height 0 with weight 1 lets the image take whatever height the two texts leave.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Only the first image URL is loaded; with a null or empty list the image stays blank.
        if (result.imageUrls != null && !result.imageUrls.isEmpty()) {
            Glide.with(context).load(result.imageUrls.get(0)).into(image);
        }
        TextView title = new TextView(context);
        title.setText(result.title);
        layout.addView(title);
        TextView description = new TextView(context);
        description.setText(result.description);
        layout.addView(description);

        List<View> clickViews = new ArrayList<>();
        // The whole layout is the one click target, so a tap anywhere on the ad counts.
        clickViews.add(layout);
        result.interaction.registerViews(layout, clickViews, "banner_ad_show", "banner_ad_click");
        return layout;
    }
}
