/*
 * On each click, shares one fixed web page through WxApiHelper.shareWebpage, passing constant
 * title, description and page address strings.
 */
package com.fg.health.fragment;

import android.view.View;

import com.fg.health.wxapi.WxApiHelper;

final class SportShareClickListener implements View.OnClickListener {
    private final FragmentSport fragment;

    @Override
    public final void onClick(View view) {
        WxApiHelper.shareWebpage("Hello", "快乐回家", "http://baijiahao.baidu.com/s?id=1645556756706870261&wfr=spider&for=pc");
    }

    SportShareClickListener(FragmentSport fragment) {
        this.fragment = fragment;
    }
}
