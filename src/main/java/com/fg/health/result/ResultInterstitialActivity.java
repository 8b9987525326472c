/*
 * Shows a native ad page with a close button. It first polls AdManager2 with key 42 or 43, chosen
 * by the isClose extra, binds the pooled ad if one exists and shows it. Otherwise it loads a
 * native ad through AdLoader and binds the result when it arrives. showAd fills the layout from
 * the ad and registers those views for clicks. Report events are sent on open, on ad show and on
 * ad click.
 */
package com.fg.health.result;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdHelper;
import com.ad.lib.AdListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.bumptech.glide.Glide;
import com.fg.health.R;
import com.fg.health.util.AppHelper;
import com.fg.health.base.BaseActivity;
import com.manager.AdManager2;
import com.sdk.SdkManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ResultInterstitialActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout btnContainer;
    ImageView adFromIcon = null;
    ImageView adInfoIcon = null;
    TextView adInfoName = null;
    TextView adInfoSubName = null;
    ImageView adInfoImage = null;
    TextView adInfoButton = null;
    LinearLayout adLayout = null;
    ImageView closeButton = null;

    /**
     * Comes from the isClose extra: true selects key 42 for pollAd and removeAd, false selects 43,
     * and true also skips the m_shipinhou_ad event in showAd.
     */
    private boolean isCloseMode = false;
    private int loaderType = 0;
    //广告参数
    private AdRequest adParams;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_result_ad;
    }

    @Override
    protected final void initViews(){
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent or this extra the flag stays false, so key 43 is used.
            isCloseMode = intent.getBooleanExtra("isClose", false);
        }

        loaderType = 0;

        // Requests two native ads at 1080 by 1920, used only when the pool returns nothing.
        adParams = new AdRequest();
        adParams.codeId = "YOUR_AD_SLOT_ID";
        adParams.width = 1080;
        adParams.height = 1920;
        adParams.adCount = 2;
        adLayout = findViewById(R.id.ad_layout1);
        closeButton = findViewById(R.id.close);
        adFromIcon = findViewById(R.id.ad_from);
        adInfoIcon = findViewById(R.id.ad_info_icon);
        adInfoName = findViewById(R.id.ad_info_name);
        adInfoSubName = findViewById(R.id.ad_info_sub_name);
        adInfoImage = findViewById(R.id.ad_info_image);
        adInfoButton = findViewById(R.id.ad_info_buttom);
        btnContainer = findViewById(R.id.rl_btn_container);

        // nextInt(10) gives 0 to 9: 8 or 9 (two in ten) pin the close button top right and 0 to 7
        // pin it top left, each with the AppHelper margin on top and on that side.
        int random = new Random().nextInt(10);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (random > 7) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = AppHelper.getMargin(this);
            layoutParams.topMargin = AppHelper.getMargin(this);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.leftMargin = AppHelper.getMargin(this);
            layoutParams.topMargin = AppHelper.getMargin(this);
        }
        closeButton.setLayoutParams(layoutParams);


        AdResult ad = AdManager2.pollAd(isCloseMode ? 42 : 43);
        // A pooled ad is bound at once and then shown with InterstitialAdListener, which sends the
        // report events and calls removeAd when the ad shows.
        if (ad != null) {
            showAd(ad);
            ad.interaction.show(this, new InterstitialAdListener());
        } else {
            // onAdFailed is empty, so a failed load leaves the ad views unbound.
            AdLoader.getInstance().getLoader(this, loaderType).loadNativeAd(adParams,new AdListener() {
                @Override
                public final void onAdFailed() {
                }
                @Override
                public final void onAdLoaded(AdResult ad) {
                    showAd(ad);
                }

                // Sends the same two show events as InterstitialAdListener but calls no removeAd,
                // because this ad did not come from the pool.
                @Override
                public final void onAdShow() {
                    SdkManager.getReporter().onEvent(getApplicationContext(), "m_fanhuihou_ad");
                    SdkManager.getReporter().onEvent(getApplicationContext(), "m_lingjinbi_fanhui_ad");
                }

                @Override
                public final void onAdClick() {
                    SdkManager.getReporter().onEvent(ResultInterstitialActivity.this, "m_fanhuihou_ad_c");
                    SdkManager.getReporter().onEvent(getApplicationContext(), "m_lingjinbi_fanhui_ad_c");
                }
            });
        }

        // Set after either branch, so the page can be closed even while the ad is still loading.
        closeButton.setOnClickListener(this);
        SdkManager.getReporter().onEvent(getApplicationContext(), "m_fanhuihou");

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
        }
    }


    /**
     * Called for a pooled ad and for each onAdLoaded result, so the latest ad overwrites the texts
     * in the views.
     */
    final void showAd(AdResult adResult) {
        if (!isCloseMode) {
            SdkManager.getReporter().onEvent(getApplicationContext(), "m_shipinhou_ad");
        }
        if (adResult.adLogo != null) {
            adFromIcon.setImageBitmap(adResult.adLogo);
        }

        Glide.with(ResultInterstitialActivity.this).load(adResult.iconUrl).into(adInfoIcon);
        // Only the first image URL is loaded, and a null or empty list leaves the image view as it
        // was.
        if (adResult.imageUrls != null && !adResult.imageUrls.isEmpty()) {
            Glide.with(ResultInterstitialActivity.this).load(adResult.imageUrls.get(0)).into(adInfoImage);
        }

        adInfoName.setText(adResult.title);
        adInfoSubName.setText(adResult.description);
        adInfoButton.setText(adResult.buttonText);

        String adStTag = "i_s_a_d";
        String cpTag = "i_s_c";
        // btnContainer is both the container passed to registerViews and one of the six click
        // views.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(btnContainer);
        clickViews.add(adInfoButton);
        clickViews.add(adInfoImage);
        clickViews.add(adInfoIcon);
        clickViews.add(adInfoName);
        clickViews.add(adInfoSubName);
        adResult.interaction.registerViews(btnContainer, clickViews, adStTag, cpTag);
    }


    private final class InterstitialAdListener extends AdHelper.AdEventListener {
        private InterstitialAdListener() {
        }

        @Override
        public final void onAdClick() {
            SdkManager.getReporter().onEvent(ResultInterstitialActivity.this, "m_fanhuihou_ad_c");
            SdkManager.getReporter().onEvent(getApplicationContext(), "m_lingjinbi_fanhui_ad_c");
        }

        @Override
        public final void onAdShow() {
            // Uses the same key expression as pollAd in initViews, so both calls refer to the same
            // pool entry.
            AdManager2.removeAd(isCloseMode ? 42 : 43);
            SdkManager.getReporter().onEvent(getApplicationContext(), "m_fanhuihou_ad");
            SdkManager.getReporter().onEvent(getApplicationContext(), "m_lingjinbi_fanhui_ad");
        }
    }

}
