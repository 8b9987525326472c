/*
 * Shows one drainage task, with its title and big image taken from intent extras, under a single
 * button. A task with no download URL opens a mini program through WxApiHelper by ghId and path. A
 * task with a URL is downloaded under its title.
 */
package com.fg.health;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fg.health.base.BaseActivity;
import com.fg.health.wxapi.WxApiHelper;
import com.sdk.download.Downloader;

/**
 * 引流任务页面：下载应用或打开小程序
 */
public class DrainageTaskActivity extends BaseActivity implements View.OnClickListener {

    private String downloadUrl;
    private String title;
    private String ghId;
    private String path;

    public static void start(Context context, int type, String bigImage, String downloadUrl, String packageName,
                             String title, String ghId, String path) {
        // The extra keys are the same strings initViews reads back, so a key must change in both
        // places.
        Intent intent = new Intent(context, DrainageTaskActivity.class);
        intent.putExtra("bigImage", bigImage);
        intent.putExtra("downloadUrl", downloadUrl);
        intent.putExtra("title", title);
        intent.putExtra("ghId", ghId);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        // BaseActivity.onCreate sets this layout before it calls initViews.
        return R.layout.activity_drainage_task;
    }

    @Override
    protected final void initViews() {
        Intent intent = getIntent();
        // These values are kept in fields for onClick, which branches on the same emptiness test
        // as the button label.
        downloadUrl = intent.getStringExtra("downloadUrl");
        title = intent.getStringExtra("title");
        ghId = intent.getStringExtra("ghId");
        path = intent.getStringExtra("path");
        ((TextView) findViewById(R.id.tv_task_title)).setText(title);
        Glide.with(this).load(intent.getStringExtra("bigImage")).into((ImageView) findViewById(R.id.img_task));
        Button taskButton = findViewById(R.id.btn_task);
        //没有下载地址的任务是小程序
        taskButton.setText(TextUtils.isEmpty(downloadUrl) ? "打开小程序" : "立即下载");
        taskButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A null or empty URL both count as a mini program task, matching the label chosen in
        // initViews.
        if (TextUtils.isEmpty(downloadUrl)) {
            WxApiHelper.openMiniProgram(this, ghId, path);
        } else {
            Downloader.download(this, downloadUrl, title);
        }
    }
}
