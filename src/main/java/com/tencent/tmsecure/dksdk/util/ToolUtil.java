/*
 * Stateless helpers used across the SDK: device identifiers, screen size and density, app version
 * and package lookups, styled text spans, MD5 hex digests, date formatting, and small file and
 * random helpers. No method shares state with another. Several return a default instead of
 * throwing when a system lookup fails. Both log overloads have empty bodies, so every ToolUtil.log
 * call in the other classes prints nothing.
 */
package com.tencent.tmsecure.dksdk.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class ToolUtil {
    private static final String TAG = "adManage";
    public static final String UTF_8 = "UTF-8";

    /**
     * Falls back to a fresh random UUID when the device id is empty or the lookup throws, for
     * example without phone-state permission, so the result can differ on each call.
     */
    public static String getIMEI(Context mContext) {
        try {
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            if (TextUtils.isEmpty(imei)) {
                imei = getUUID();
            }
            return  imei;
        } catch (Exception e) {
            e.printStackTrace();
            return  getUUID();
        }
    }

    public static String getUUID() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }



    /**
     * The width is in physical pixels, read from the application's resources.
     */
    public static int getScreenWidth(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context){
        DisplayMetrics dm = new DisplayMetrics();
        dm = context.getApplicationContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }


    /**
     * Brand and model are joined with no separator, so brand X and model Y give XY.
     */
    public static String getPhoneModel() {
        try {
            return android.os.Build.BRAND+android.os.Build.MODEL;

        } catch (Exception e) {
            e.printStackTrace();
            return  "";
        }
    }

    // 日志输出已关闭
    public static void log(String msg) {
    }

    // 日志输出已关闭
    public static void log(String TAG, String msg) {
    }

    /**
     * Colors and scales only the characters from start up to but not including end; indexes
     * outside the text make setSpan throw. sizeProportion multiplies the view's text size, so 1.5f
     * draws that range half again as large.
     */
    public static void setTextViewColor(Context mContext, TextView textView, String text, int start, int end, int color, float sizeProportion) {
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(sizeProportion);//1,1f是原比例，前面为字体大小，后面为比例的倍数。
        spannableString.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        textView.setText(spannableString);
    }


    /**
     * The same span logic as setTextViewColor, applied to a Button.
     */
    public static void setBtnViewColor(Context mContext, Button btnView, String text, int start, int end, int color, float sizeProportion) {
        SpannableString spannableString = new SpannableString(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(sizeProportion);//1,1f是原比例，前面为字体大小，后面为比例的倍数。
        spannableString.setSpan(relativeSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        btnView.setText(spannableString);
    }


    /**
     * 返回当前程序版本号
     */
    public static int getVersionCode(Context ctx) {
        // Stays 0 if this package cannot be found.
        int versionCode = 0;
        try {
            versionCode = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            PackageInfo mPackageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
            versionName = mPackageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


    public static String getPackageName(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String packageName = packageInfo.packageName;
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * 时间戳转换成字符窜
     */
    public static String getDateToString(long time) {
        // time is taken as seconds since the epoch and multiplied into milliseconds, then
        // formatted in the device's default time zone.
        Date d = new Date(time * 1000);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }


    /**
     * dp和像素转换 dip
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.0, so 5 pixels.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 获取屏幕密度
     */
    public static float getDensity(Context context) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return scale;
    }


    /**
     * Hashes the string's bytes in the platform default charset, so non-ASCII text can hash
     * differently where that charset differs.
     */
    public static String getMD5(String info) {
        byte[] digesta = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(info.getBytes());
            digesta = digest.digest();
        } catch (NoSuchAlgorithmException e) {
        }
        // Signum 1 makes the digest read as a positive number, so the hex has no minus sign.
        BigInteger bi = new BigInteger(1, digesta);  //加密第二步 转换成16进制
        String md5_32 = bi.toString(16);

        StringBuilder md5Int = new StringBuilder(md5_32);
        // toString(16) drops leading zero digits: a digest whose first byte is 0x0a gives 31 hex
        // characters, so zeros are added back to reach 32.
        while (md5Int.length() < 32) {//小于32位前面补0
            md5Int.insert(0, "0");
        }
        return md5Int.toString();

    }


    // 检查指定包名的应用手机上是否安装
    public static boolean isPkgInstalled(Context mContext, String packageName) {
        // Any failure, not only a missing package, counts as not installed.
        PackageInfo pi = null;
        try {
            pi = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            // ignored
        }
        return pi != null;
    }


    /**
     * 得到0-10000的随机数
     */
    public static int getRandom() {
       // Math.random is below 1, so the result runs from 0 to 9999 and 10000 never occurs.
       return (int)( Math.random()*10000);
    }


    /**
     * 文件是否存在
     */
    public static boolean fileIsExists(String path) {
        // A null path makes new File throw, and the catch turns that into false.
        try {
            File file = new File(path);
            if (!file.exists()) {
               return false;
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return false;

    }


}
