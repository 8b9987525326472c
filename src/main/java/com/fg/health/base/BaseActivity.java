/*
 * Template for activities: onCreate sets the layout from getLayoutId and then calls initViews, so
 * subclasses can look up their views there.
 */
package com.fg.health.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    public abstract int getLayoutId();

    protected abstract void initViews();
}
