/*
 * Shows the user's cash balance and gold coins, converts all coins into cash, offers three
 * withdrawal tiers and a promoted-app image, and fills a native ad slot. initViews routes every
 * click to onClick and fills the ad slot from AdManager2's cache, or else requests one ad. showAd
 * keeps the ad in adView so onDestroy can release it, then empties the cache and starts a reload.
 * selectLevel stores the chosen tier in selectedLevel, which the withdraw branch reads. That
 * branch calls dealWithMaxAmount, which combines UserData's last withdraw time with
 * calculateAmount to pick the number shown in the hint text.
 */
package com.fg.health;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ad.lib.AdListener;
import com.ad.lib.AdLoader;
import com.ad.lib.AdRequest;
import com.ad.lib.AdResult;
import com.fg.health.data.UserData;
import com.fg.health.util.AppHelper;
import com.fg.health.base.BaseActivity;
import com.fg.health.bean.DrainageBean;
import com.fg.health.widget.AdDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.manager.AdManager2;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.sdk.SdkManager;
import com.sdk.util.DateUtils;
import com.sdk.download.DownloadHelper;

import java.util.List;
import java.util.Random;
import java.util.TimeZone;

/**
 * 提现页面
 */
public class WithDrawActivity extends BaseActivity implements View.OnClickListener {

    //总收益
    private TextView moneyText;
    //我的金币
    private TextView goldText;
    //返回键
    private ImageView backView;
    //提现总额
    private int maxAmount = 568;
    //兑换金币按钮
    private TextView exchangeText;
    //提现按钮
    private Button withdrawButton;
    //一级选择
    private RelativeLayout firstLevelLayout;
    //二级选择
    private RelativeLayout secondLevelLayout;
    //三级选择
    private RelativeLayout thirdLevelLayout;
    //广点通广告
    private FrameLayout adContainer;
    //一级选择提示
    private TextView firstHintText;
    //二级选择提示
    private TextView secondHintText;
    //三级选择提示
    private TextView thirdHintText;
    //feeling广点通类型对象
    private NativeExpressADView adView;
    //图片下载
    private ImageView downloadImage;
    //当前提现的模式
    private int selectedLevel = 0;

    @Override
    public final int getLayoutId() {
        // Sets dark status bar text as a side effect before handing back the layout id.
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        return R.layout.activity_withdraw;
    }

    @Override
    protected final void initViews() {
        moneyText = findViewById(R.id.tv_money);
        goldText = findViewById(R.id.tv_my_gold);
        backView = findViewById(R.id.wd_back);
        exchangeText = findViewById(R.id.tv_exchange);
        withdrawButton = findViewById(R.id.with_draw_bt);
        downloadImage = findViewById(R.id.img_down_qw);
        firstLevelLayout = findViewById(R.id.rl_first_level);
        secondLevelLayout = findViewById(R.id.rl_second_level);
        thirdLevelLayout = findViewById(R.id.rl_third_level);
        firstHintText = findViewById(R.id.tv_first_hint);
        secondHintText = findViewById(R.id.tv_second_hint);
        thirdHintText = findViewById(R.id.tv_third_hint);
        // Every view must be looked up before the listeners below are attached and before showAd
        // or showMoney touch the container and text views.
        adContainer = findViewById(R.id.ad_general);
        firstLevelLayout.setOnClickListener(this);
        secondLevelLayout.setOnClickListener(this);
        thirdLevelLayout.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        exchangeText.setOnClickListener(this);
        downloadImage.setOnClickListener(this);
        //赋值广告！！！
        adContainer.setVisibility(View.GONE);
        // The slot stays hidden and empty until showAd adds an ad, so a failed load leaves no
        // blank gap on the page.
        adContainer.removeAllViews();
        //优先加载缓存中的信息流，如果没有数据则重新从网络获取
        List<AdResult> list = AdManager2.getInstance().loadedAds;
        // A cached ad is used only if the first entry is a non-null NativeExpressADView; any other
        // cached type falls through to a fresh request.
        if (list != null && list.size() > 0 && list.get(0).ad != null
                && list.get(0).ad instanceof NativeExpressADView) {
            NativeExpressADView feeling = (NativeExpressADView) list.get(0).ad;
            showAd(feeling);
        } else {
            // Asks for a single ad, since only resultList.get(0) is ever read.
            AdRequest ad = new AdRequest();
            ad.adCount = 1;
            ad.codeId = "YOUR_GDT_POS_ID";
            AdLoader.getInstance().getLoader(SdkManager.getContext(), 1).loadNativeAd(ad, new AdListener() {

                @Override
                public void onAdsLoaded(List<AdResult> resultList) {
                    if (resultList.get(0).ad instanceof NativeExpressADView) {
                        NativeExpressADView feeling = (NativeExpressADView) resultList.get(0).ad;
                        // An ad that arrives after the page is gone is released, not shown.
                        if (isDestroyed()) {
                            feeling.destroy();
                            return;
                        }
                        showAd(feeling);
                    }
                }

                @Override
                public void onAdFailed() {
                }

                @Override
                public void onAdShow() {
                    // Each impression sends two report events, one for all ads and one for this
                    // page's ad slot.
                    SdkManager.getInstance().report(SdkManager.getContext(), "m_duobao_ad_all_show");
                    SdkManager.getInstance().report(SdkManager.getContext(), "m_duobao_tx_water_ad_show");
                }

                @Override
                public void onAdClose() {
                }

                @Override
                public void onAdClick() {
                    // Clicks mirror the impression reports, with the same two event names plus the
                    // "_c" suffix.
                    SdkManager.getInstance().report(SdkManager.getContext(), "m_duobao_ad_all_show_c");
                    SdkManager.getInstance().report(SdkManager.getContext(), "m_duobao_tx_water_ad_show_c");
                }
            });
        }
        //显示金币，钱数
        showMoney();
    }

    private void showMoney() {
        // The balance is formatted once and reused, so the span ranges below line up with the
        // digits actually shown.
        String money = AppHelper.formatMoney(UserData.getMoney());
        SpannableString spannable = new SpannableString(money + "元");
        //设置字体大小
        spannable.setSpan(new AbsoluteSizeSpan(80), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体加粗
        spannable.setSpan(new TypefaceSpan("default-bold"), 0, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The range from money.length() to money.length() + 1 covers only the trailing "元", which is
        // drawn smaller than the number.
        spannable.setSpan(new AbsoluteSizeSpan(50), money.length(), money.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Example: if formatMoney gives "12.50", the text "12.50元" gets 80px bold over indices 0
        // to 5 and 50px over index 5 to 6.
        moneyText.setText(spannable);
        goldText.setText(String.valueOf(UserData.getGoldCoins()));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Back closes the page without saving anything, because the balance and coins are
            // already stored in UserData.
            case R.id.wd_back://返回
                finish();
                break;
            case R.id.rl_first_level://一级
                // Tier indexes 0, 1 and 2 map to the 10, 30 and 50 yuan options read by the
                // withdraw branch.
                selectLevel(0);
                break;
            case R.id.rl_second_level:
                //二级
                selectLevel(1);
                break;
            case R.id.rl_third_level://三级
                selectLevel(2);
                break;
            case R.id.tv_exchange://兑换金币
                long goldCoins = UserData.getGoldCoins();
                // Zero or negative coins produce only a notice dialog and leave the stored values
                // untouched.
                if (goldCoins <= 0) {
                    AdDialog.AdDialogBuilder builder = new AdDialog.AdDialogBuilder(this);
                    builder.title = "温馨提示";
                    builder.subtitle = "金币余额不足，赶紧去赚金吧！";
                    builder.secondListener = dialog -> dialog.dismiss();
                    builder.createWithdrawDialog().show();
                } else {
                    double v = Double.valueOf(goldCoins);
                    // 10000 coins make one yuan, so 25000 coins become 2.5 yuan, and all coins are
                    // spent at once.
                    double coinValue = v / 10000;
                    UserData.addMoney(coinValue);
                    UserData.deductGold((int) goldCoins);
                    // Refreshes both labels, since money and coins changed in UserData.
                    showMoney();
                    showDialog("恭喜您", "成功兑换" + String.valueOf(coinValue) + "元！");
                }
                break;
            case R.id.with_draw_bt://提现按钮
                // Starts at 10 so that a selectedLevel outside 0 to 2 still falls back to the
                // lowest tier.
                double quoata = 10;
                if (selectedLevel == 0)//选择10元
                    quoata = 10;
                else if (selectedLevel == 1)//选择30元
                    quoata = 30;
                else if (selectedLevel == 2) //选择50元
                    quoata = 50;
                String hint;
                //判断选择的额度是否超过总额
                if (UserData.getMoney() < quoata) {
                    hint = "金币不足，赶紧去赚钱吧！";
                } else {
                    hint = dealWithMaxAmount();
                }
                showDialog("温馨提示", hint);
                break;
            case R.id.img_down_qw:
                DrainageBean drainageBean = UserData.getDrainage();
                // Only the first promoted entry is used; with no data the image is hidden so it
                // cannot be tapped again.
                if (drainageBean != null && drainageBean.data != null && drainageBean.data.size() != 0) {
                    DrainageBean.DrainageData drainageData = drainageBean.data.get(0);
                    // Order matters: an installed app is opened, a finished download is handed
                    // back to DownloadHelper, and only otherwise does the task page open.
                    if (AppHelper.isInstalled(drainageData.packageName)) {
                        AppHelper.openApp(this, drainageData.packageName);
                        return;
                    }
                    if (DownloadHelper.isDownloaded(drainageData.downloadUrl)) {
                        DownloadHelper.startDownload(this, drainageData.downloadUrl);
                        return;
                    }
                    DrainageTaskActivity.start(this, drainageData.type, drainageData.bigImage, drainageData.downloadUrl, drainageData.packageName,
                            drainageData.title, drainageData.ghId, drainageData.path);
                } else {
                    downloadImage.setVisibility(View.GONE);
                }
                break;
        }
    }

    /***
     * 进行条件判断处理
     */
    private String dealWithMaxAmount() {
        long lastTime = UserData.getLastTime();
        // A stored time of 0 means no earlier withdrawal, so the full maxAmount of 568 is shown.
        if (lastTime == 0) { //首次提现，显示总额
            return getExchangeHint(maxAmount);
        }
        // Within the same calendar day in the default time zone, the amount shrinks with time
        // since the last withdrawal; a new day clears the record and count first.
        if (DateUtils.isSameDay(lastTime, System.currentTimeMillis(), TimeZone.getDefault())) {
            //隔了多久
            long interval = System.currentTimeMillis() - lastTime;
            int amount = calculateAmount();
            // Amounts of 20 or less are already random values from calculateAmount and get no
            // further cut.
            if (amount <= 20) {//额度较低时直接显示
                return getExchangeHint(amount);
            }

            // Integer division yields whole hours, so 4 h 10 min gives 4, which takes the "> 3"
            // branch and removes 3, e.g. 528 becomes 525. The cut is at most 6, reached from 7
            // hours on.
            long hours = interval / 60 / 60 / 1000;
            if (hours > 6) {
                amount -= 6;
            } else if (hours > 5) {
                amount -= 5;
            } else if (hours > 4) {
                amount -= 4;
            } else if (hours > 3) {
                amount -= 3;
            } else if (hours > 2) {
                amount -= 2;
            } else if (hours > 1) {
                amount -= 1;
            }
            return getExchangeHint(amount);
        } else {
            // Clearing before calculateAmount makes the new day's figure use the reset count.
            UserData.clearWithdrawRecord();
            UserData.resetWithdrawTimes();
            int amount = calculateAmount();
            return getExchangeHint(amount);
        }
    }

    private void selectLevel(int i) {
        // Stored before the visual update, so the value is kept even for an index with no matching
        // branch.
        this.selectedLevel = i;
        if (i == 0) {//选择10元
            // Exactly one tier gets the highlight background and select color while the other two
            // are reset, so switching tiers leaves no stale highlight.
            firstLevelLayout.setBackgroundResource(R.drawable.wd_text_bg_high);
            secondLevelLayout.setBackgroundResource(R.drawable.wd_text_bg);
            thirdLevelLayout.setBackgroundResource(R.drawable.wd_text_bg);
            firstHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_select_color));
            secondHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_color));
            thirdHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_color));
        } else if (i == 1) {//选择30元
            firstLevelLayout.setBackgroundResource(R.drawable.wd_text_bg);
            secondLevelLayout.setBackgroundResource(R.drawable.wd_text_bg_high);
            thirdLevelLayout.setBackgroundResource(R.drawable.wd_text_bg);
            firstHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_color));
            secondHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_select_color));
            thirdHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_color));
        } else if (i == 2) { //选择50元
            firstLevelLayout.setBackgroundResource(R.drawable.wd_text_bg);
            secondLevelLayout.setBackgroundResource(R.drawable.wd_text_bg);
            thirdLevelLayout.setBackgroundResource(R.drawable.wd_text_bg_high);
            firstHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_color));
            secondHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_color));
            thirdHintText.setTextColor(getResources().getColor(R.color.wd_earn_enough_day_select_color));
        }
    }


    private void showDialog(String title, String hint) {
        AdDialog.AdDialogBuilder builder = new AdDialog.AdDialogBuilder(this);
        builder.title = title;
        builder.subtitle = hint;
        // The second button only closes the dialog; no other action is attached.
        builder.secondListener = dialog -> dialog.dismiss();
        builder.createWithdrawDialog().show();
    }

    /**
     * 数字替换
     *
     * @param amount 替换的数字
     */
    private String getExchangeHint(int amount) {
        // Puts the amount into the with_exchange_hint string resource as its format argument.
        String string = getString(R.string.with_exchange_hint, amount);
        return string;
    }

    /**
     * 根据变量的计算当前的总额
     */
    private int calculateAmount() {

        int reductionAmount = 0;//扣除的金额
        if (UserData.getWithdrawCount() > 0) {
            // With a count n above 0 the total cut is 8(n-1)+8n = 16n-8, e.g. n = 3 gives 40 and
            // an amount of 528; n = 0 gives no cut.
            reductionAmount = 8 * (UserData.getWithdrawCount() - 1);
        }
        reductionAmount += UserData.getWithdrawCount() * 8;
        int amount = maxAmount - reductionAmount;
        // From n = 35 on (576-560 = 16) the result is random: nextInt(25) returns 0 to 24, so the
        // value is between 5 and 29.
        if (amount <= 20) {
            Random random = new Random();
            return 5 + random.nextInt(25);
        } else {
            return amount;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adView is set only in showAd, so it is null when no ad was shown.
        if (adView != null) {
            adView.destroy();
        }
    }

    public final void showAd(final NativeExpressADView feeling) {
        // Kept so onDestroy can release this ad together with the page.
        this.adView = feeling;
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        // Rendered before it is added to the now-visible container, which was emptied first so
        // only one ad is ever shown.
        feeling.render();
        adContainer.addView(feeling);
        //显示后将缓存清理另外重新加载
        AdManager2 adManager = AdManager2.getInstance();
        // The shown ad is taken out of the shared cache so no other page reuses it, and loadAdList
        // refills the cache for later.
        if (adManager.loadedAds != null)
            adManager.loadedAds.clear();
        AdManager2.getInstance().loadAdList();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes the page here, and the event is still passed on to the base handling.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
