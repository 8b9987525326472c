package com.fg.health.fragment.wrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdHelper;
import com.ad.lib.AdInteractionHelper;
import com.fg.health.WithDrawActivity;
import com.fg.health.data.UserData;
import com.fg.health.util.AppContextHolder;
import com.fg.health.util.AppHelper;
import com.fg.health.widget.AdDialog;
import com.fg.health.widget.WeakHandler;
import com.manager.RewardType;
import com.tencent.tmsecure.dksdk.util.DkAppDownloadListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Base of the step screen: the host, the layout, the flying coins that end each reward round,
 * the gold bubbles with their double-reward dialog, and the reward video.
 */
public abstract class FrgSportWrap extends Fragment {
    /**
     * Coins that fly to the gold icon in each reward round.
     */
    private static final int COIN_COUNT = 5;
    /**
     * Gold a bubble gives; its reward video gives it once more.
     */
    private static final int BUBBLE_GOLD = 50;

    protected Activity activity;
    protected Context context;
    /**
     * Every message is passed to handleMessage for subclasses. Returning true marks it as handled.
     */
    protected final WeakHandler handler = new WeakHandler(msg -> {
        handleMessage(msg);
        return true;
    });
    private View rootView;

    protected TextView goldText;
    protected ImageView goldImage;
    protected TextView moneyText;
    protected RelativeLayout withdrawLayout;
    protected RelativeLayout goldBubble1;
    protected RelativeLayout goldBubble2;
    protected RelativeLayout goldBubble3;

    protected int[] location = new int[2];
    /**
     * Translation offsets that carry each coin to the target, set by computeAnimPosition.
     */
    protected int targetX, targetY;
    /**
     * Coins of this round that have landed; rewarded is set once the round has paid.
     */
    protected int animEndCount = 0;
    protected boolean rewarded = false;

    /**
     * True while the coins pay a bubble's gold: from the bubble's click until its dialog closes
     * or its reward video has paid.
     */
    protected boolean bubbleReward = false;
    /**
     * While true, bubble clicks are ignored.
     */
    boolean dialogShowing = false;
    /**
     * Once set, the next paying round ends the bubble's round instead of showing the dialog again.
     */
    private boolean bubbleVideo = false;

    public abstract int getLayoutId();

    public abstract void initView();

    protected abstract void computeAnimPosition();

    protected abstract List<View> getViews();

    protected abstract RewardType getRewardType();

    protected abstract void onRewardVideoClose();

    protected void handleMessage(Message msg) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an Activity, or this cast fails.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so each instance registers exactly once.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, getSafeContext, getHostContext and getHostActivity return null.
        activity = null;
        context = null;
    }

    protected View findView(int id) {
        // Valid only after onCreateView has set rootView.
        return rootView.findViewById(id);
    }

    protected Activity getSafeContext() {
        return activity;
    }

    /**
     * The application context stays valid after this fragment is detached.
     */
    protected Context getAppContext() {
        return AppContextHolder.context;
    }

    Context getHostContext() {
        return context;
    }

    Activity getHostActivity() {
        return activity;
    }

    /**
     * Adds the coins, hidden in the middle of the header, to views.
     */
    protected void initCoinViews(List<View> views, RelativeLayout header) {
        // The coins copy goldImage's drawable, so goldImage must be set and the fragment attached
        // before this runs.
        for (int i = 0; i < COIN_COUNT; i++) {
            ImageView coin = new ImageView(context);
            coin.setImageDrawable(goldImage.getDrawable());
            // Each coin is a 20 dp square.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AppHelper.dp2px(20), AppHelper.dp2px(20));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            coin.setVisibility(View.INVISIBLE);
            header.addView(coin, params);
            views.add(coin);
        }
    }

    /**
     * Starts a round: the coins fly one after another to the target point and each landing calls
     * onRewardComplete.
     */
    protected void startCoinAnim() {
        // Reset first, so counts from the last round do not carry over.
        refreshState();
        // Must fill targetX and targetY before the animations below read them.
        computeAnimPosition();
        List<View> views = getViews();
        for (int i = 0; i < views.size(); i++) {
            View coin = views.get(i);
            // Reset, so each round flies from the coins' laid-out place rather than where the last
            // round left them.
            coin.setTranslationX(0);
            coin.setTranslationY(0);
            coin.setVisibility(View.VISIBLE);
            // Coin i starts i × 100 ms later and flies for 600 ms. With 5 coins, the last one
            // lands 400 + 600 = 1000 ms after the start.
            coin.animate().translationX(targetX).translationY(targetY).setDuration(600).setStartDelay(i * 100L)
                    .setListener(new CoinLandListener(coin)).start();
        }
    }

    /**
     * Starts a new round: no coin has landed and nothing is paid yet.
     */
    protected void refreshState() {
        animEndCount = 0;
        rewarded = false;
    }

    /**
     * A bubble round: once all coins have landed the bubble's gold is paid, then its dialog offers
     * the reward video, unless this round was that video's.
     */
    protected void onRewardComplete() {
        // Every landing counts, even after the round has paid.
        animEndCount++;
        // Pays only when the last coin lands, and only once per round. With 5 coins, the fifth
        // landing pays.
        if (rewarded || animEndCount < getViews().size()) return;
        rewarded = true;
        UserData.addGold(BUBBLE_GOLD);
        goldText.setText(String.valueOf(UserData.getGold()));
        // A round started for the video pays once more and ends the bubble's round, with no second
        // dialog.
        if (bubbleVideo) {
            onRewardDialogClose();
            return;
        }
        AdDialog.AdDialogBuilder builder = new AdDialog.AdDialogBuilder(getSafeContext());
        builder.firstListener = new SportDialogClickListener(this);
        // Closing the dialog ends the round before the dialog is dismissed.
        builder.thirdListener = dialog -> {
            onRewardDialogClose();
            dialog.dismiss();
        };
        builder.createDialog().show();
        // Bubble clicks stay blocked until the dialog's close or the video ends the round.
        dialogShowing = true;
    }

    void onSportClick() {
        onBubbleClick();
    }

    void onGoldBubbleFirstClick() {
        onBubbleClick();
    }

    void onGoldBubbleSecondClick() {
        onBubbleClick();
    }

    private void onBubbleClick() {
        // A click while the dialog is up starts nothing.
        if (dialogShowing) return;
        bubbleReward = true;
        startCoinAnim();
    }

    /**
     * The bubble dialog's double button: the coming reward video pays the bubble's gold again.
     */
    void onRewardStart() {
        // Only sets the flag. The round it affects starts later.
        bubbleVideo = true;
    }

    /**
     * A reward dialog closed: the bubble's round, if any, is over.
     */
    protected void onRewardDialogClose() {
        // Clears all three flags, so the next bubble click starts a fresh round with its dialog.
        dialogShowing = false;
        bubbleReward = false;
        bubbleVideo = false;
    }

    protected void showRewardVideo() {
        // Uses the host activity set in onAttach.
        AdHelper.showRewardVideo(activity, getRewardType(), new RewardVideoCallback(this));
    }

    protected void openWithdraw() {
        startActivity(new Intent(activity, WithDrawActivity.class));
    }

    /**
     * The reward video's callback: its close ends the video's reward round through onRewardVideoClose;
     * a video that cannot play ends the bubble's round unpaid.
     */
    static final class RewardVideoCallback implements AdInteractionHelper.Callback {
        final FrgSportWrap sportWrap;

        RewardVideoCallback(FrgSportWrap sportWrap) {
            this.sportWrap = sportWrap;
        }

        @Override
        public final void onShow() {
        }

        @Override
        public final void onClick() {
        }

        @Override
        public final void onClose() {
            // Close is the only path that pays. What it pays is up to the subclass.
            sportWrap.onRewardVideoClose();
        }

        @Override
        public final void onError() {
            // An error ends the bubble's round unpaid, so the bubbles can be clicked again.
            sportWrap.onRewardDialogClose();
        }
    }

    /**
     * Not static, so each landing reaches this fragment's onRewardComplete.
     */
    private final class CoinLandListener extends AnimatorListenerAdapter {
        private final View coin;

        CoinLandListener(View coin) {
            this.coin = coin;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Hidden on landing, so the coin stays out of sight until the next round.
            coin.setVisibility(View.INVISIBLE);
            onRewardComplete();
        }
    }

    /**
     * Download ads of the dksdk report here; the step screen does nothing with them.
     */
    public static class DownloadStateListener implements DkAppDownloadListener {

        /**
         * Every callback here is empty, so a download ad gives no reward on this screen.
         */
        @Override
        public void onClosed(String orderId, boolean isReward, int rewardAmount, String errorMsg, String appPackageName) {
        }

        @Override
        public void onPlayed(String orderId) {
        }

        @Override
        public void onAdClick(String orderId, String appPackageName) {
        }

        @Override
        public void onLoadFail(String errorMsg) {
        }

        @Override
        public void onDownloadFinished(String orderId, String appPackageName) {
        }

        @Override
        public void onInstalled(String orderId, String appPackageName) {
        }
    }
}
