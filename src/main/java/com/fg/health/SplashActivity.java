/*
 * Starts the drainage load through the presenter and, separately, opens MainActivity after two
 * seconds and finishes itself. The main screen opens whether or not the load has completed.
 */
package com.fg.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.fg.health.presenter.SplashPresenter;
import com.fg.health.presenter.contract.SplashContract;

/**
 * Loads the drainage list, then opens the main screen; leaving detaches the presenter, which
 * disposes a load still running.
 */
public class SplashActivity extends AppCompatActivity implements SplashContract.View {

    private final SplashPresenter presenter = new SplashPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        presenter.attachView(this);
        presenter.loadDrainage();
        // A no-argument Handler created in onCreate uses the main looper, so openMain runs on the
        // UI thread after 2000 ms.
        new Handler().postDelayed(this::openMain, 2000);
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before super.onDestroy, so a late result no longer reaches
        // this view.
        presenter.detachView();
        super.onDestroy();
    }
}
