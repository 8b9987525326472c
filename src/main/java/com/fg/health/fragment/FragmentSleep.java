/*
 * Sleep tab that shows whether a sleep is running and lists each stored sleep record as a row;
 * tapping a row can pay 100 gold once. It preloads the SLEEP reward video so that AdHelper can
 * show it, paying 100 gold when the video closes, and another button opens WithDrawActivity. It
 * registers in UserData.listeners so that a tab change redraws it.
 */
package com.fg.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.lib.AdHelper;
import com.ad.lib.AdInteractionHelper;
import com.fg.health.R;
import com.fg.health.WithDrawActivity;
import com.fg.health.bean.SleepBean;
import com.fg.health.data.UserData;
import com.fg.health.notify.FragmentListener;
import com.fg.health.widget.ToastUtils;
import com.manager.AdManager2;
import com.manager.RewardType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 睡眠页面：开始/结束睡眠，看视频赚金币，提现，每次睡眠记录可领取金币
 */
public class FragmentSleep extends Fragment implements FragmentListener {
    private TextView stateText;
    private TextView toggleText;
    private LinearLayout recordLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sleep, container, false);
        stateText = view.findViewById(R.id.tv_sleep_state);
        toggleText = view.findViewById(R.id.btn_sleep_toggle);
        recordLayout = view.findViewById(R.id.ll_sleep_records);
        toggleText.setOnClickListener(new SleepToggleClickListener(this));
        view.findViewById(R.id.btn_sleep_first).setOnClickListener(new SleepFirstClickListener(this));
        view.findViewById(R.id.btn_sleep_second).setOnClickListener(new SleepSecondClickListener(this));
        // Preloaded here so that AdHelper.showRewardVideo finds an ad in the SLEEP slot; AdHelper
        // preloads the next one after each show.
        AdManager2.getInstance().loadRewardAd(getActivity(), RewardType.SLEEP);
        // The fixed key means a recreated view replaces the earlier entry instead of adding a
        // second one.
        UserData.listeners.put("listener_frg_sleep", this);
        refreshSleepView();
        return view;
    }

    final void onSleepStart() {
        ToastUtils.showToast(getActivity(), "开始睡眠，晚安");
    }

    /**
     * 显示睡眠状态和睡眠记录
     */
    final void refreshSleepView() {
        boolean sleeping = UserData.isSleeping();
        stateText.setText(sleeping ? "睡眠中…" : "未在睡眠");
        toggleText.setText(sleeping ? "结束睡眠" : "开始睡眠");
        // Rows are rebuilt from storage on every refresh, so they reflect the saved rewarded
        // flags.
        recordLayout.removeAllViews();
        for (SleepBean sleep : UserData.getSleepRecords()) {
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.item_sleep_record, recordLayout, false);
            showSleepRow(sleep, row);
            row.setOnClickListener(new SleepItemClickListener(this, sleep, row));
            recordLayout.addView(row);
        }
    }

    private void showSleepRow(SleepBean sleep, View row) {
        // Times show as month-day hour:minute in the default locale, start then end, followed by
        // the reward state.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        ((TextView) row).setText(format.format(new Date(sleep.startTime)) + " - " + format.format(new Date(sleep.endTime))
                + (sleep.rewarded ? "  已领取" : "  领取100金币"));
    }

    /**
     * 看视频赚金币，视频关闭后发放
     */
    final void onSleepFirstClick() {
        // Gold is paid only in onClose, so a video that cannot play, reported through onError,
        // pays nothing.
        AdHelper.showRewardVideo(getActivity(), RewardType.SLEEP, new AdInteractionHelper.Callback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
                // Pays on every close of the video, with no limit per day.
                UserData.addGold(100);
                ToastUtils.showToast(getActivity(), "获得100金币");
            }

            @Override
            public void onError() {
            }
        });
    }

    final void onSleepSecondClick() {
        startActivity(new Intent(getActivity(), WithDrawActivity.class));
    }

    /**
     * 领取一次睡眠的金币
     */
    final void onSleepItemClick(SleepBean sleep, View view) {
        // Records already paid are skipped, so each record pays at most once.
        if (sleep.rewarded) {
            return;
        }
        // The flag is set before saving, so the stored record, matched by start time, keeps it.
        sleep.rewarded = true;
        UserData.addGold(100);
        UserData.saveSleepRecord(sleep);
        // Only this row is redrawn; the other rows keep their current views.
        showSleepRow(sleep, view);
    }

    @Override
    public final void onFragmentChange() {
        // MainActivity calls this on every tab change, even when the sleep tab is not the one
        // showing.
        refreshSleepView();
    }
}
