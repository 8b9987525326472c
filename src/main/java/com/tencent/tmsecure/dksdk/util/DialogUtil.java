/*
 * Builds two dialogs and returns them without showing either one. The first has two buttons, and
 * its confirm button opens this app's page in system settings. The second is a loading dialog that
 * cannot be cancelled, with an animated image and a message.
 */
package com.tencent.tmsecure.dksdk.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmsecure.dksdk.R;

public class DialogUtil {


    /**
     * The dialog is built on context, but the settings page is started from mContext, so the two
     * may differ. Each button dismisses the dialog before doing anything else.
     */
    public static Dialog showSelectDialog(Context context, String title, String content, String ok, String cancel, final Context mContext) {

        return new AlertDialog.Builder(context).setTitle(title).setMessage(content).setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                goToAppSetting(mContext);
            }
        }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
    }


    /**
     * 得到自定义的progressDialog
     */
    public static Dialog createLoadingDialog(Context context, String msg) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.video_loading_progress, null);// 得到加载view
        LinearLayout layout = v.findViewById(R.id.progress_indicator);// 加载布局

        ImageView spaceshipImage = v.findViewById(R.id.img);
        TextView tipTextView = v.findViewById(R.id.pro_txt);// 提示文字
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.progress_animation);
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);

        tipTextView.setText(msg);// 设置加载信息

        // The dk_loading_dialog style sets the window's look, and the progress layout then fills
        // the dialog to match its parent in both directions.
        Dialog loadingDialog = new Dialog(context, R.style.dk_loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消

        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局
        return loadingDialog;

    }


    /**
     * 跳转到设置权限
     */
    private static void goToAppSetting(final Context context) {
        // Builds a package: URI from this app's own package name, so the settings screen opens on
        // this app's details, where permissions can be granted.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", ToolUtil.getPackageName(context), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

}
