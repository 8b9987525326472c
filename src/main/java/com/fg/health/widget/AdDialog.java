/*
 * Builds two styled dialogs from a builder that holds callbacks and texts set by the caller.
 * createDialog inflates an ad layout and fills its container through attachAd. It wires the reward
 * button to firstListener, the close button to thirdListener and the back key to a listener, then
 * starts countdownHandler, which counts down on the close button before making it clickable.
 * createWithdrawDialog fills a hint layout's title and subtitle and routes its close image to
 * secondListener.
 */
package com.fg.health.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.lib.AdResult;
import com.ad.lib.AdViewFactory;
import com.fg.health.R;
import com.manager.AdManager2;

public final class AdDialog extends Dialog {

    /**
     * 弹窗
     */
    public static final class AdDialogBuilder {
        public TextView waitHintView;

        public FrameLayout adContainer;
        public ImageView closeButton;
        public BtnOnClickListener firstListener;
        public BtnOnClickListener secondListener;
        public BtnOnClickListener thirdListener;

        public String confirmText;
        public String hintText;
        public String cancelText;

        public String title;
        public String subtitle;

        public Activity activity;

        /**
         * Countdown state shared by every dialog this builder creates: it is 2 on a fresh builder
         * and 3 after a countdown ends, so a second createDialog on the same builder counts from
         * 3.
         */
        int countdownStep = 2;

        public AdDialogBuilder(Activity appContext) {
            activity = appContext;
        }

        /**
         * 创建 dialog by native ad
         *
         * @return dialog
         */
        public AdDialog createDialog() {
            LayoutInflater inflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            AdDialog mDialog = new AdDialog(activity);
            // A tap outside doesn't dismiss the ad dialog, unlike the withdraw dialog.
            mDialog.setCanceledOnTouchOutside(false);

            View addView;
            addView = inflater.inflate(R.layout.dialog_ad_item, null);
            mDialog.addContentView(addView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));

            // These views go into builder fields, so a second createDialog points them, and the
            // countdown, at the newest dialog.
            waitHintView = addView.findViewById(R.id.tv_wait_hint);
            ImageView getRewardDoubleButton = addView.findViewById(R.id.img_get_reward_double);
            adContainer = addView.findViewById(R.id.fl_inside_ad_layout);
            closeButton = addView.findViewById(R.id.iv_cancel);

            waitHintView.setVisibility(View.GONE);
            waitHintView.setClickable(false);

            getRewardDoubleButton.setOnClickListener(new FirstButtonClickListener(this, mDialog));
            closeButton.setOnClickListener(new ThirdButtonClickListener(this, mDialog));

            // Passes the field just set, so attachAd's null check and its container parameter
            // refer to the same view here.
            attachAd(adContainer);

            mDialog.setOnKeyListener(new AdDialogBackKeyListener(this, mDialog));

            // Starts the countdown at once: from step 2 the button shows cancel_2, one second
            // later cancel_1, and after another second dialog_chahao, now clickable.
            countdownHandler.sendEmptyMessage(0);

            mDialog.setContentView(addView);
            return mDialog;
        }

        /**
         * 把广告添加到中插机容器处
         *
         * @param container 弹窗容器
         */
        public void attachAd(ViewGroup container) {
            // Does nothing while adContainer is unset, as before createDialog has run.
            if (adContainer == null) {
                return;
            }
            adContainer.removeAllViews();
            AdResult adResult = AdManager2.getInstance().pollAd(46);
            // Null means no ad was ready, so the container is hidden rather than left blank and a
            // load is requested for a later call.
            if (adResult == null) {
                AdManager2.getInstance().loadNativeAd();
                container.setVisibility(View.GONE);
                return;
            }

            View addView;
            addView = AdViewFactory.createAdView(activity, adResult);
            addView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            container.setVisibility(View.VISIBLE);
            container.addView(addView);
            // Both branches end by calling loadNativeAd, whether or not an ad was used.
            AdManager2.getInstance().loadNativeAd();
        }

        /**
         * Each tick lowers countdownStep, swaps the close icon and posts the next tick one second
         * later. The tick after step 1 makes the button clickable, shows the final icon and sets
         * the step to 3 without posting, which ends the chain.
         */
        public WeakHandler countdownHandler = new WeakHandler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Reached only when an earlier countdown on this builder has finished: shows
                // cancel_3 and then continues from 2.
                if (countdownStep == 3) {
                    countdownStep = 2;
                    closeButton.setBackgroundResource(R.drawable.cancel_3);
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                    closeButton.setClickable(false);
                } else if (countdownStep == 2) {
                    closeButton.setClickable(false);
                    countdownStep = 1;
                    closeButton.setBackgroundResource(R.drawable.cancel_2);
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } else if (countdownStep == 1) {
                    closeButton.setClickable(false);
                    countdownStep = 0;
                    closeButton.setBackgroundResource(R.drawable.cancel_1);
                    countdownHandler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    countdownStep = 3;
                    closeButton.setClickable(true);
                    closeButton.setBackgroundResource(R.drawable.dialog_chahao);
                }
                return false;
            }
        });

        /**
         * 提现广告弹出框
         *
         * @return dialog
         */
        public AdDialog createWithdrawDialog() {
            LayoutInflater inflater =
                    (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            AdDialog mDialog = new AdDialog(activity);
            mDialog.setCanceledOnTouchOutside(true);
            View addView = inflater.inflate(R.layout.dialog_withdraw_hint, null);
            addView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleView = addView.findViewById(R.id.tv_title);
            ImageView closeImg = addView.findViewById(R.id.img_dialog_close);
            TextView tvSub = addView.findViewById(R.id.tv_sub);
            // A null title or subtitle leaves the layout's own text in place.
            if (title != null) {
                titleView.setText(title);
            }

            if (subtitle != null) {
                tvSub.setText(subtitle);
            }

            // The click itself doesn't dismiss this dialog; closing is left to the listener or an
            // outside tap.
            closeImg.setOnClickListener(new CloseClickListener(this, mDialog));
            mDialog.setContentView(addView);
            return mDialog;
        }
    }

    /**
     * Receives the dialog that owns the clicked view.
     */
    public interface BtnOnClickListener {
        void onButtonClick(AdDialog mDialog);
    }

    public AdDialog(Context context) {
        super(context, R.style.Ad_DialogStyle);
    }
}
