/*
 * Shows one native ad in an interstitial-style layout: onCreate binds the views, requests an ad
 * through AdLoader and fills the views when the ad arrives. Clicks, failures and the close button
 * finish the activity, while the back key finishes it only after a delay. Display, show and click
 * events go to SdkManager, and Umeng session tracking follows onResume and onPause.
 */
package com.ad.lib.tt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.ad.lib.R;
import com.bumptech.glide.Glide;
import com.sdk.SdkManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class TTInterstitialActivity extends Activity implements View.OnClickListener {


    /**
     * These views are looked up in onCreate and stay null before it; the ad listener writes into
     * them once an ad loads.
     */
    ImageView adFromLogo = null;
    ImageView adInfoIcon = null;
    TextView adTitleText = null;
    TextView adDescText = null;
    ImageView adImageView = null;
    Button actionButton = null;
    RelativeLayout adLayout = null;
    ImageView closeButton = null;

    private boolean isAdClose = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial);
        adLayout = findViewById(R.id.ad_layout1);
        closeButton = findViewById(R.id.close);
        adFromLogo = findViewById(R.id.ad_from);
        adInfoIcon = findViewById(R.id.ad_info_icon);
        adTitleText = findViewById(R.id.ad_info_name);
        adDescText = findViewById(R.id.ad_info_sub_name);
        adImageView = findViewById(R.id.ad_info_image);
        actionButton = findViewById(R.id.ad_info_buttom);
        // The request values are fixed in this activity: this code id, a 1080 by 1920 size and
        // native type 2.
        AdRequest adRequest = new AdRequest();
        adRequest.codeId = "934044027";
        adRequest.width = 1080;
        adRequest.height = 1920;
        adRequest.nativeAdType = 2;

        AdLoader.getInstance().getLoader(this, 0).loadNativeAd(adRequest, new AdListener() {
            @Override
            public void onAdLoaded(AdResult ad) {
                // A missing logo leaves the image view as the layout set it, and only the first
                // image URL is used below.
                if (ad.adLogo != null) {
                    adFromLogo.setImageBitmap(ad.adLogo);
                }
                Glide.with(TTInterstitialActivity.this).load(ad.iconUrl).into(adInfoIcon);
                if (ad.imageUrls != null && !ad.imageUrls.isEmpty()) {
                    Glide.with(TTInterstitialActivity.this).load(ad.imageUrls.get(0)).into(adImageView);
                }
                adTitleText.setText(ad.title);
                adDescText.setText(ad.description);
                actionButton.setText(ad.buttonText);

                // Both the whole ad layout and the action button are passed as click views; the
                // two strings name the show and click events for the interaction.
                List<View> clickViews = new ArrayList<>();
                clickViews.add(adLayout);
                clickViews.add(actionButton);

                ad.interaction.registerViews(adLayout,clickViews,"i_o_a_d","i_o_a_d_c");
            }

            @Override
            public void onAdFailed() {
                // A failed load closes the activity at once, so an ad-less layout does not stay on
                // screen.
                finish();
            }

            @Override
            public void onAdClick() {

                SdkManager.getInstance().trackEvent(TTInterstitialActivity.this, "interstital_s_c");

                // A click ends the interstitial right after the click event is tracked.
                finish();
            }

            @Override
            public void onAdShow() {
                SdkManager.getInstance().trackEvent(TTInterstitialActivity.this, "interstital_a_s");

            }
        });


        closeButton.setOnClickListener(this);
        // This display event is tracked as soon as the layout is set, whether or not an ad later
        // loads.
        SdkManager.getInstance().trackEvent(this, "interstital_d");

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause for Umeng session statistics.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * super is not called, so back does not close the activity at once; it finishes 2.5 seconds
     * later, and each extra press posts another delayed finish.
     */
    @Override
    public void onBackPressed() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2500);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // A close through the X button ends with RESULT_CANCELED.
            setResult(RESULT_CANCELED);
            finish();
        }
    }


}
