/*
 * Groups static helpers in nested classes: empty checks, decimal and HTML text formatting,
 * dp-to-pixel and screen size, calendar fields of a timestamp, package info with install and chat
 * launching, clipboard, bitmap bytes, network type, and status-bar offsets for title bars. The
 * classes share no state. Strings.format backs both formatDouble string variants, and every
 * TitleBar method relies on the same status bar height lookup.
 */
package com.kz.base.kit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 常用工具集合
 */
public class Kits {

    public static class Empty {

        /**
         * Whitespace counts as content, so " " is not empty.
         */
        public static boolean check(String str) {
            return str == null || str.length() == 0;
        }
    }

    public static class Strings {

        public static StringBuilder append(Object obj) {
            return new StringBuilder().append(obj);
        }

        /** 金额保留两位小数 */
        public static String formatDouble(String amount) {
            return format(amount, 2);
        }

        /**
         * BigDecimal.valueOf uses the double's shortest decimal text, so 2.675 rounds half up to
         * 2.68 without binary drift.
         */
        public static String formatDouble(double amount) {
            return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

        /** 保留一位小数 */
        public static String formatDouble1(String amount) {
            return format(amount, 1);
        }

        /**
         * Null or empty input gives zero at the scale ("0.00" for 2). Numeric text is trimmed and
         * rounded half up, e.g. " 1.005 " at scale 2 gives "1.01". Unparsable text, including
         * whitespace only, is returned unchanged.
         */
        private static String format(String amount, int scale) {
            if (Empty.check(amount)) return BigDecimal.ZERO.setScale(scale).toPlainString();
            try {
                return new BigDecimal(amount.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
            } catch (NumberFormatException e) {
                return amount;
            }
        }

        /** 服务端文本转成Html：换行变成<br> */
        public static String parseContent(String content) {
            if (content == null) return "";
            // CRLF is replaced first; replacing \n first would leave a stray \r before each <br>.
            return content.replace("\r\n", "<br>").replace("\n", "<br>");
        }

        /** 给文字的[start, end)部分设置颜色 */
        public static void setTextSpan(TextView textView, String text, int color, int start, int end) {
            SpannableString span = new SpannableString(text);
            // start and end index into text and must satisfy 0 <= start <= end <= length, or
            // setSpan throws; the exclusive flags keep text inserted at either edge uncoloured.
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span);
        }
    }

    public static class Dimens {

        public static float dpToPx(Context context, float dp) {
            // Multiplies by display density, e.g. 10dp at density 3.0 gives 30px.
            return dp * context.getResources().getDisplayMetrics().density;
        }

        public static int dpToPxInt(Context context, float dp) {
            // Adding 0.5 before truncating rounds positive values to nearest: 10.4px gives 10,
            // 10.6px gives 11.
            return (int) (dpToPx(context, dp) + 0.5f);
        }

        public static int getScreenWidth() {
            // Read from Resources.getSystem, so no Context is needed.
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }

        public static int getScreenHeight() {
            return Resources.getSystem().getDisplayMetrics().heightPixels;
        }
    }

    public static class Date {

        public static boolean isToday(long ms) {
            Calendar now = Calendar.getInstance();
            Calendar other = Calendar.getInstance();
            other.setTimeInMillis(ms);
            // Year and day-of-year are both compared in the default time zone; day-of-year alone
            // would match the same date in different years.
            return now.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                    && now.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
        }

        public static int getHour(long ms) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ms);
            return c.get(Calendar.HOUR_OF_DAY);
        }

        public static int getMinute(long ms) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(ms);
            return c.get(Calendar.MINUTE);
        }

        /** 格式 MM-dd HH:mm */
        public static String getMdhM(long ms) {
            // Uses the default locale and time zone; a new formatter per call avoids sharing
            // SimpleDateFormat, which is not thread-safe.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(ms));
        }
    }

    public static class Package {

        public static int getAppVersionCode(Context context) {
            PackageInfo info = getPackageInfo(context);
            // 0 and "" stand for a failed lookup, which getPackageInfo reports as null.
            return info == null ? 0 : info.versionCode;
        }

        public static String getAppVersionName(Context context) {
            PackageInfo info = getPackageInfo(context);
            return info == null ? "" : info.versionName;
        }

        private static PackageInfo getPackageInfo(Context context) {
            try {
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        /** 渠道号：清单文件中的UMENG_CHANNEL */
        public static String getChannelName(Context context) {
            try {
                // Meta-data is only filled with GET_META_DATA; a missing bundle, missing key or
                // lookup failure all give "", and non-string values go through String.valueOf.
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info.metaData != null) {
                    Object channel = info.metaData.get("UMENG_CHANNEL");
                    return channel == null ? "" : String.valueOf(channel);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            return "";
        }

        public static boolean haveInstalledAppByPackage(Context context, String packageName) {
            // Null or empty names return false without a lookup; otherwise a NameNotFoundException
            // means not installed.
            if (Empty.check(packageName)) return false;
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** 安装apk */
        public static void installNormal(Context context, String apkPath) {
            File file = new File(apkPath);
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared in the manifest, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK allows starting from a non-Activity context; the read grant lets the
            // installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }

        /** 打开QQ聊天 */
        public static void jumpQQChat(Context context, String qq) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no installed app handles this URI, ActivityNotFoundException is caught and a
            // toast is shown instead.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                com.hjq.toast.ToastUtils.show("请先安装QQ");
            }
        }
    }

    public static class Copy {

        public static void copyBoard(Context context, String text) {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    public static class IO {

        public static byte[] bmpToByteArray(Bitmap bitmap) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value has no effect and the bytes hold the full
            // bitmap.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return out.toByteArray();
        }
    }

    public static class NetWork {

        public static String getNetworkTypeName(Context context) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // No manager, no active network, or one not yet connected all read as "disconnect";
            // any connected type other than Wi-Fi, Ethernet included, reads as "mobile".
            if (info == null || !info.isConnected()) return "disconnect";
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
    }

    public static class TitleBar {

        private static int statusBarHeight(Activity activity) {
            // Looks up the platform dimen by name; 0 when it is absent.
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }

        public static void setTitleBarMarginTop(Activity activity, View titleBar) {
            // The title bar's parent must give margin-capable layout params, or the cast throws
            // ClassCastException; the top margin is replaced, not added to.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) titleBar.getLayoutParams();
            params.topMargin = statusBarHeight(activity);
            titleBar.setLayoutParams(params);
        }

        public static void setRelativeTitleBarMarginTop(Activity activity, View titleBar) {
            setTitleBarMarginTop(activity, titleBar);
        }

        /** total的高度为状态栏+dp，titleBar下移状态栏高度 */
        public static void setTotalHeightAndMargin(Activity activity, int dp, View total, View titleBar) {
            ViewGroup.LayoutParams params = total.getLayoutParams();
            // e.g. a 72px status bar plus 44dp at density 3 gives 72 + 132 = 204px.
            params.height = statusBarHeight(activity) + Dimens.dpToPxInt(activity, dp);
            total.setLayoutParams(params);
            setTitleBarMarginTop(activity, titleBar);
        }
    }
}
