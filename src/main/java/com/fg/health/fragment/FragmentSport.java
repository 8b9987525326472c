/*
 * Runs the step-exchange screen: it shows today's steps, gold and money, floats three gold
 * bubbles, and fills an ad card. It also starts reward videos and grants gold after a coin
 * animation. initView binds the views and wires the small listener classes, which call back into
 * the package-private on...Click methods here. It posts message 2, which handleMessage turns into
 * a new-user gift dialog or an upgrade dialog. The flags exchanging, closed and newUserShown,
 * together with the base class's rewarded and animEndCount, decide whether a round of
 * onRewardComplete calls grants 100 gold, shows the exchange dialog, or does nothing.
 */
package com.fg.health.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.lib.AdListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.ad.lib.AdViewFactory;
import com.ad.lib.listener.InteractionListener;
import com.fg.health.R;
import com.fg.health.data.BaseMessageEvent;
import com.fg.health.data.UserData;
import com.fg.health.util.AnimUtil;
import com.fg.health.util.AppContextHolder;
import com.fg.health.util.AppHelper;
import com.fg.health.fragment.wrapper.FrgSportWrap;
import com.fg.health.fragment.wrapper.GoldBubbleFirstClickListener;
import com.fg.health.fragment.wrapper.GoldBubbleSecondClickListener;
import com.fg.health.fragment.wrapper.SportClickListener;
import com.fg.health.notify.FragmentListener;
import com.fg.health.result.ResultInterstitialActivity;
import com.fg.health.widget.AdDialog;
import com.fg.health.widget.AdDialogFirstButtonListener;
import com.fg.health.widget.AdDialogFirstButtonPressListener;
import com.fg.health.widget.AdDialogSecondButtonClickListener;
import com.fg.health.widget.AdDialogSecondButtonKeyListener;
import com.fg.health.widget.BackKeyBlocker;
import com.fg.health.widget.DHealthyProgressView;
import com.fg.health.widget.RiseNumberTextView;
import com.fg.health.widget.ToastUtils;
import com.fg.health.wxapi.WxApiHelper;
import com.manager.AdManager2;
import com.manager.RewardType;
import com.sdk.SdkManager;
import com.sdk.cloud.CloudConfig;
import com.sdk.download.Downloader;
import com.sdk.util.AppUtil;
import com.tencent.tmsecure.dksdk.util.DownloadListenerManage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSport extends FrgSportWrap implements FragmentListener {
    /**
     * Cached from AppHelper.getSteps by updateStepDisplay; onExchangeClick compares it with 200 to
     * allow or refuse an exchange.
     */
    private long steps = 0;

    private AdRequest adRequest;
    private RelativeLayout adLayout;
    private CardView cardLayout;

    private RelativeLayout headerLayout;
    private TextView circleBtnHint;
    private RelativeLayout earnGoldLayout;
    private DHealthyProgressView healthProgress;
    private RiseNumberTextView riseNumberView;
    /**
     * Filled by initCoinViews and returned by getViews; its size is how many onRewardComplete
     * calls a round needs before gold is granted.
     */
    private List<View> views = new ArrayList<>();
    private int headerHeight = 0, headerWidth = 0;
    /**
     * True only after an exchange click with enough steps; onRewardVideoClose, the new-user dialog
     * and the next exchange click clear it.
     */
    private boolean exchanging = false;
    /**
     * Latest exchange dialog built in onRewardComplete; kept so the next reward completion or
     * video close can dismiss it.
     */
    private AdDialog dialog;
    private int adCount = 0;

    public static FragmentSport newInstance() {
        return new FragmentSport();
    }

    @Override
    public final void initView() {
        // The findView calls must come before any use of the fields below; moneyText, for example,
        // is written right after it is bound.
        refreshState();
        healthProgress = (DHealthyProgressView) findView(R.id.health_progress);
        riseNumberView = (RiseNumberTextView) findView(R.id.tv_rise_num);
        circleBtnHint = (TextView) findView(R.id.tv_circle_btn_hint);
        headerLayout = (RelativeLayout) findView(R.id.rl_header);
        withdrawLayout = (RelativeLayout) findView(R.id.rl_withdraw);
        goldText = (TextView) findView(R.id.tv_gold);
        goldImage = (ImageView) findView(R.id.img_gold);
        moneyText = (TextView) findView(R.id.tv_money);
        earnGoldLayout = (RelativeLayout) findView(R.id.rl_earn_gold);
        adLayout = (RelativeLayout) findView(R.id.ad_layout);
        cardLayout = (CardView) findView(R.id.card_layout);
        moneyText.setText(getString(R.string.home_money,
                AppHelper.formatMoney(UserData.getMoney())));
        earnGoldLayout.setOnClickListener(new SportEarnGoldClickListener(this));

        // Asks AdManager2 to load the sport reward ahead of any click that plays it.
        AdManager2.getInstance().loadSportReward();

        circleBtnHint.setOnClickListener(new SportCircleClickListener(this));
        withdrawLayout.setOnClickListener(new SportWithdrawClickListener(this));

        // Runs only after goldText, healthProgress and riseNumberView are bound, because it writes
        // to all three.
        updateStepDisplay();
        // Fills views before any onRewardComplete round can compare animEndCount against its size.
        initCoinViews(views, headerLayout);
        // Message 2 is the only one handleMessage acts on; it leads to the new-user or upgrade
        // dialog.
        handler.sendEmptyMessageAtTime(2, 3000);
        // Registers this fragment as a FragmentListener in UserData.listeners under a fixed key.
        UserData.listeners.put("listener_frg_sport", this);

        goldBubble1 = (RelativeLayout) findView(R.id.in_gold1);
        goldBubble2 = (RelativeLayout) findView(R.id.in_gold2);
        goldBubble3 = (RelativeLayout) findView(R.id.in_gold3);

        AnimUtil.startFloat(goldBubble1);
        AnimUtil.startFloat(goldBubble2);
        AnimUtil.startFloat(goldBubble3);
        DownloadListenerManage.getInstance().setDownStateListener(new FrgSportWrap.DownloadStateListener());
        goldBubble1.setOnClickListener(new GoldBubbleFirstClickListener(this));
        goldBubble2.setOnClickListener(new GoldBubbleSecondClickListener(this));
        goldBubble3.setOnClickListener(new SportClickListener(this));

        // The login button shares one stateless listener, because logging in needs no fragment
        // state.
        findView(R.id.btn_login).setOnClickListener(SportLoginClickListener.instance);
        findView(R.id.btn_fenxiang).setOnClickListener(new SportShareClickListener(this));
        // Called last, because showAdView needs cardLayout and adLayout to be bound already.
        loadAd();
    }

    /**
     * Rereads steps and gold, then animates the progress view and the rising number over 1500 ms
     * up to the new step value. initView, the reward paths and onFragmentChange all use it.
     */
    private void updateStepDisplay() {
        steps = AppHelper.getSteps();
        goldText.setText(String.valueOf(UserData.getGold()));
        healthProgress.setDuration(1500);
        healthProgress.setmValue(steps);

        riseNumberView.withNumber(steps);
        riseNumberView.setDuration(1500L);
        riseNumberView.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Counts each finished callback and grants the reward once all views have reported.
    @Override
    protected final void onRewardComplete() {
        // Any exchange dialog left from an earlier round is closed first, so two are never open at
        // once.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Bubble rewards go to the base class handling and skip the counter and flags below.
        if (bubbleReward) {
            super.onRewardComplete();
            return;
        }

        // The count rises even when a flag below stops the grant. For example, with views.size()
        // of 3, the first two calls return at the size check and the third goes on.
        animEndCount++;
        // After the new-user dialog, or once this round has granted, further calls only count.
        if (newUserShown || rewarded) return;
        if (animEndCount < views.size()) return;
        // Set before gold is added, so a round can grant only once even if more calls arrive.
        rewarded = true;

        // The video-close path adds 100 gold and refreshes the display, with no exchange record
        // and no dialog.
        if (closed) {
            UserData.addGold(100);
            updateStepDisplay();
            return;
        }

        // The exchange path records the exchange, adds 100 gold, then offers the dialog. Its first
        // button plays the reward video; its close button opens the result screen.
        if (exchanging) {
            UserData.recordStepExchange();
            UserData.addGold(100);
            updateStepDisplay();

            // When the activity is finishing, the gold is still added but no dialog is built.
            if (!activity.isFinishing()) {
                AdDialog.AdDialogBuilder builder = new AdDialog.AdDialogBuilder(activity);
                builder.firstListener = new SportAdDialogClickListener(this);
                builder.thirdListener = new ExchangeDialogCloseListener();
                dialog = builder.createDialog();
                dialog.show();
            }
        }
    }

    @Override
    protected final List<View> getViews() {
        return views;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_sport;
    }

    /**
     * Aims the coin animation at the gold icon, shifted left by half the header width and up by
     * the header height, plus 15 dp on each axis. For example, an icon at (900, 300), a header of
     * 1000×400 and dp2px(15) = 45 give a target of (445, -55). The measured sizes are 0 until the
     * header has been laid out.
     */
    @Override
    protected final void computeAnimPosition() {

        goldImage.getLocationOnScreen(location);
        headerWidth = headerLayout.getMeasuredWidth();
        headerHeight = headerLayout.getMeasuredHeight();
        targetX = location[0] - headerWidth / 2 + AppHelper.dp2px(15);
        targetY = location[1] - headerHeight + AppHelper.dp2px(15);
    }

    @Override
    protected final void onRewardVideoClose() {
        if (dialog != null) dialog.dismiss();
        closed = true;
        exchanging = false;
        startCoinAnim();
        startActivity(new Intent(activity, ResultInterstitialActivity.class));
    }

    @Override
    protected final RewardType getRewardType() {
        return RewardType.SPORT;
    }

    /**
     * Set when the new-user dialog opens; it blocks onRewardComplete grants until the next
     * exchange click clears it.
     */
    private boolean newUserShown = false;
    /**
     * Set when the reward video closes; onExchangeClick clears it at the start of each round.
     */
    private boolean closed = false;

    // Shows the new-user gift dialog, otherwise the upgrade dialog when a newer version is published.
    @Override
    protected final void handleMessage(Message msg) {
        // Nothing is shown when the activity is finishing, so a late message after the screen
        // closes does nothing.
        if (msg.what == 2) {
            if (!activity.isFinishing()) {
                // The new-user dialog takes priority, and the return skips the upgrade check for
                // this message.
                if (UserData.isNewUser()) {
                    newUserShown = true;
                    exchanging = false;
                    SdkManager.getInstance().onEvent(activity, "m_new_libao");
                    AdDialog.AdDialogBuilder builder = new AdDialog.AdDialogBuilder(getSafeContext());
                    builder.secondListener = new NewUserCloseListener();
                    builder.firstListener = new NewUserClaimListener();
                    LayoutInflater inflater = (LayoutInflater) builder.activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The builder only carries the two listeners; each button listener gets the
                    // builder and this dialog together.
                    AdDialog newUserDialog = new AdDialog(builder.activity);
                    newUserDialog.setCanceledOnTouchOutside(false);
                    View view = inflater.inflate(R.layout.dialog_new_user_item, null);
                    newUserDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    TextView claimView = view.findViewById(R.id.tv_new_user_get);
                    ImageView closeView = view.findViewById(R.id.new_user_close);
                    claimView.setOnClickListener(new AdDialogFirstButtonListener(builder, newUserDialog));
                    closeView.setOnClickListener(new AdDialogSecondButtonClickListener(builder, newUserDialog));
                    newUserDialog.setOnKeyListener(new AdDialogSecondButtonKeyListener(builder, newUserDialog));
                    newUserDialog.setContentView(view);
                    newUserDialog.show();
                    return;
                }
                // The upgrade dialog shows only when the cloud config's newVersion is above the
                // installed version code. For example, 12 against 11 shows it; a missing key reads
                // as 0 and never does.
                CloudConfig config = CloudConfig.getInstance(activity);
                int newVersion = config.prefs.getInt("newVersion", 0);
                if (newVersion > AppUtil.getVersionCode(activity)) {
                    String hint = CloudConfig.getInstance(activity).prefs.getString("uploadTitle", "");
                    boolean isForce = CloudConfig.getInstance(activity).prefs.getBoolean("isforce", false);
                    AdDialog.AdDialogBuilder builder = new AdDialog.AdDialogBuilder(activity);
                    builder.title = getString(R.string.upgrade_main_hint);
                    builder.hintText = hint;
                    // A forced upgrade leaves cancelText null. That hides the cancel button below,
                    // and the back-key blocker is attached.
                    builder.cancelText = isForce ? null : "取消";
                    // Cancel only closes the dialog; nothing is recorded.
                    builder.secondListener = dialog1 -> dialog1.dismiss();
                    builder.confirmText = getString(R.string.btn_imm_sure);
                    builder.firstListener = new UpdateDownloadListener();
                    LayoutInflater inflater = (LayoutInflater) builder.activity
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    AdDialog updateDialog = new AdDialog(builder.activity);
                    updateDialog.setCanceledOnTouchOutside(false);
                    View view = inflater.inflate(R.layout.dialog_update_version, null);
                    updateDialog.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    ((TextView) view.findViewById(R.id.tv_update_title)).setText(builder.title);
                    Button sureButton = view.findViewById(R.id.btn_sure);
                    Button cancelButton = view.findViewById(R.id.btn_cancel);
                    TextView messageView = view.findViewById(R.id.message);
                    cancelButton.setVisibility(TextUtils.isEmpty(builder.cancelText) ? View.GONE : View.VISIBLE);
                    sureButton.setVisibility(TextUtils.isEmpty(builder.confirmText) ? View.GONE : View.VISIBLE);
                    // Lets long release notes scroll inside the message view.
                    messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
                    // The hint text is applied only when it is non-empty; otherwise the layout's
                    // own text stays.
                    if (!TextUtils.isEmpty(builder.hintText)) {
                        messageView.setText(builder.hintText);
                    }
                    sureButton.setOnClickListener(new AdDialogFirstButtonPressListener(builder, updateDialog));
                    cancelButton.setOnClickListener(new AdDialogSecondButtonClickListener(builder, updateDialog));
                    // Without a cancel option the back key cannot close the dialog.
                    if (TextUtils.isEmpty(builder.cancelText)) {
                        updateDialog.setOnKeyListener(BackKeyBlocker.blocker);
                    }
                    updateDialog.setContentView(view);
                    updateDialog.show();
                }
            }
        }
    }

    /**
     * The confirm button downloads from the cloud-config URL when one is set, or shows an error
     * toast otherwise; the dialog closes either way.
     */
    final class UpdateDownloadListener implements AdDialog.BtnOnClickListener {

        @Override
        public void onButtonClick(AdDialog dialog) {
            if (!TextUtils.isEmpty(CloudConfig.getInstance(activity).getDownloadUrl())) {
                Downloader.download(activity, CloudConfig.getInstance(activity).getDownloadUrl(), "多宝");
                dialog.dismiss();
            } else {
                ToastUtils.showToast(activity, "下载链接错误，请稍后重试");
                dialog.dismiss();
            }
        }
    }

    /**
     * Closing the gift still adds 20000 gold, the same as claiming it; only the analytics event
     * differs.
     */
    final class NewUserCloseListener implements AdDialog.BtnOnClickListener {
        @Override
        public void onButtonClick(AdDialog dialog) {
            SdkManager.getInstance().onEvent(activity, "m_new_guanbilibao");
            UserData.addGold(20000);
            // Refreshes the gold, money and step labels before the dialog closes and the coin
            // animation starts.
            onFragmentChange();
            dialog.dismiss();
            startCoinAnim();
        }
    }

    /**
     * Adds 20000 gold, refreshes the labels, closes the dialog and starts the coin animation.
     */
    final class NewUserClaimListener implements AdDialog.BtnOnClickListener {

        @Override
        public void onButtonClick(AdDialog dialog) {
            SdkManager.getInstance().onEvent(activity, "m_new_lingqulibao");
            UserData.addGold(20000);
            onFragmentChange();
            dialog.dismiss();
            startCoinAnim();
        }
    }

    /**
     * Close button of the exchange dialog: it calls the base class's onRewardDialogClose, then
     * opens the result screen with isClose set to true.
     */
    final class ExchangeDialogCloseListener implements AdDialog.BtnOnClickListener {

        @Override
        public void onButtonClick(AdDialog dialog) {
            SdkManager.getInstance().onEvent(activity, "m_zoulu_lingjinbi_guanbi");
            onRewardDialogClose();
            dialog.dismiss();
            startActivity(new Intent(activity, ResultInterstitialActivity.class).putExtra("isClose", true));
        }
    }

    /**
     * Static, so the shared login listener can call it without holding a fragment.
     */
    static final void loginWeChat() {
        WxApiHelper.sendLoginRequest();
    }

    /**
     * Logs analytics events when a polled banner ad is shown or clicked.
     */
    private final class BannerAdListener extends InteractionListener {

        @Override
        public final void onBannerClick() {
            SdkManager.getInstance().onEvent(getAppContext(), "m_duobao_sport_banner_ad_show_c");
        }

        @Override
        public final void onBannerShow() {
            SdkManager.getInstance().onEvent(getAppContext(), "m_duobao_sport_banner_ad_show");
        }
    }

    /**
     * Uses an ad from AdManager2.pollAd(46) when there is one; otherwise it requests one 1080×1920
     * native ad and shows it once loaded. It runs from initView and again on every
     * BaseMessageEvent.
     */
    private void loadAd() {
        AdResult result = AdManager2.pollAd(46);
        if (result != null) {
            result.interaction.show(activity, new BannerAdListener());
            showAdView(result);
            // After a cached ad is used, asks for the next native ad so a later call can poll one.
            AdManager2.getInstance().loadNativeAd();
        } else {
            adCount = 0;
            adRequest = new AdRequest();
            adRequest.codeId = "YOUR_AD_CODE_ID";
            adRequest.width = 1080;
            adRequest.height = 1920;
            adRequest.adCount = 1;
            AdLoader.getInstance().getLoader(activity, 0).loadNativeAd(adRequest, new AdListener() {
                @Override
                public void onAdLoaded(AdResult adResult) {
                    showAdView(adResult);
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdClick() {
                    SdkManager.getInstance().onEvent(getAppContext(), "m_duobao_sport_banner_ad_show_c");
                }

                @Override
                public void onAdShow() {
                    AdManager2.getInstance().loadNativeAd();
                    SdkManager.getInstance().onEvent(getAppContext(), "m_duobao_sport_banner_ad_show");
                }
            });
        }
        refreshState();
    }

    private void showAdView(AdResult result) {
        // Returns when the fragment has no activity, so a late ad callback does nothing.
        if (activity == null) return;
        for (View view : new View[]{cardLayout}) {
            if (view != null) view.setVisibility(View.VISIBLE);
        }

        // Clears the previous ad first, so repeated loadAd calls replace the ad instead of
        // stacking them.
        adLayout.removeAllViews();
        View view = AdViewFactory.create(context, result);
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adLayout.addView(view);
    }

    final void onDialogConfirm() {
        showRewardVideo();
    }

    final void onEarnGoldClick() {
        showRewardVideo();
    }

    /**
     * A fast second click is dropped. Each accepted click resets all three round flags so the new
     * round starts clean.
     */
    final void onExchangeClick() {
        if (AppHelper.isFastClick()) {
            return;
        }
        newUserShown = false;
        closed = false;
        exchanging = false;

        // For example, 199 steps shows a centred long toast 200 px below the centre and stops; 200
        // or more starts the exchange.
        if (steps < 200) {

            Context context = getActivity();
            Toast toast = new Toast(context);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.cus_toast_layout,
                    null);
            TextView text = layout.findViewById(R.id.toast_text);
            text.setText(R.string.sport_exchange_step_hint_not_enough);
            toast.setGravity(Gravity.CENTER, 0, 200);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            toast.show();
            return;
        }
        SdkManager.getInstance().onEvent(activity, "m_zoulu_lingjinbi");
        // Set before the coin animation, so the onRewardComplete round that follows takes the
        // exchange branch.
        exchanging = true;
        startCoinAnim();
    }

    final void onWithdrawClick() {
        openWithdraw();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void baseMessage(BaseMessageEvent event) {
        loadAd();
    }

    @Override
    public final void onFragmentChange() {
        goldText.setText(String.valueOf(UserData.getGold()));
        moneyText.setText(AppContextHolder.toMoneyText(AppHelper.formatMoney(UserData.getMoney())));
        updateStepDisplay();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
