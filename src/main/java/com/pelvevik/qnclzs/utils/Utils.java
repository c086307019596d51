/*
 * Static helpers for an Android app: cached screen metrics, storage paths, press-twice-to-exit and
 * ad-interval timers, time formatting and parsing, media metadata checks, installed-package
 * lookups, Fresco setup, a runtime-permission flow with explanation dialogs, and EditText input
 * filtering. Storage paths are built in layers: getFile picks the root, getSDPath and
 * getExternalStorageDirectory add the app folder, and getRecDirPath and getCacheDirPath add a
 * subfolder. The only shared mutable state is the static metrics filled by init and the two
 * timestamps behind ExitApp and getAdTime. The permission flow keeps a refusal flag through
 * AppDbHelper, and on refusal it reuses showRefusePermisionDlg and goAppSettingDetail.
 */
package com.pelvevik.qnclzs.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.pelvevik.baselib.utils.BaseUtils;
import com.pelvevik.baselib.utils.ToastUtils;
import com.pelvevik.qnclzs.AppConstant;
import com.pelvevik.qnclzs.R;
import com.pelvevik.qnclzs.helper.AppDbHelper;
import com.pelvevik.qnclzs.ui.dialog.PermissionRejustDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.functions.Action1;

public class Utils {

    /**
     * Screen metrics cached by init; they stay 0 until init runs with a non-null context.
     */
    public static float DENSITY;
    public static float DENSITY_SCALE;
    public static int DENSITY_DPI;
    public static int SCREEN_WIDTH;
    public static int SCREEN_HEIGHT;


    /**
     * Folder name under the storage root that getRecDirPath and getCacheDirPath build their paths
     * on.
     */
    public static String APP_DIR = "com.pelvevik.qnclzs";

    /**
     * 获取文件夹跟目录
     */
    public static String getExternalStorageDirectory(String dirName) {
        // The trailing separator lets callers append a subfolder directly, as getRecDirPath does
        // with "sound/".
        String directoryPath = getSDPath() + File.separator + dirName + File.separator;
        Log.e("FileNameUtils", "directoryPath" + "=" + directoryPath);
        return directoryPath;
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDPath() {
        File sdDir = getFile();//获取跟目录
        return sdDir.getAbsolutePath();
    }

    /**
     * On Android 11 (API R) and later this returns the app-specific Downloads directory from the
     * global context; below that it returns the shared external storage root, so the same relative
     * path lands in different places by OS version.
     */
    public static File getFile() {
        File sdDir = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            sdDir = BaseUtils.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        } else {
            Log.e("FileNameUtils", "==getFile==" + Environment.getExternalStorageDirectory());
            sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        }
        return sdDir;
    }

    //视频录音保持地址
    public static String getRecDirPath() {
        // The result is root + separator + APP_DIR + separator + "sound/", for example
        // "<root>/com.pelvevik.qnclzs/sound/".
        return Utils.getExternalStorageDirectory(Utils.APP_DIR) + "sound/";
    }

    /**
     * Reads from the application context's resources, so the values come from the app-level
     * display metrics whichever context is passed; a null context leaves the fields unchanged.
     */
    public static void init(final Context context) {
        if (context == null) return;
        final DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
        SCREEN_HEIGHT = metrics.heightPixels;
        DENSITY = metrics.density;
        DENSITY_SCALE = metrics.scaledDensity;
        DENSITY_DPI = metrics.densityDpi;
    }


    /**
     * Time of the last press that showed the exit hint; starts at 0, so the first call always
     * takes the hint branch.
     */
    private static long exitTime;

    /**
     * Returns true only when called again within 2000 ms of a press that showed the toast. For
     * example, presses at 0 ms and 1500 ms give false then true, while presses at 0 ms and 2500 ms
     * give false twice, each showing the hint and resetting the timestamp.
     */
    public static boolean ExitApp() {
        boolean isExitApp = false;
        long currentTime = System.currentTimeMillis();
        if (currentTime - exitTime > 2000) {
            ToastUtils.showShortToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            isExitApp = true;
        }
        return isExitApp;
    }

    /**
     * 判断播放广告播放时间
     */
    private static long adTime = System.currentTimeMillis();

    /**
     * adTime starts at class-load time, so the first true result comes only once more than six
     * hours (21,600,000 ms) have passed since then; each true result restarts the six-hour window,
     * and false results leave it unchanged.
     */
    public static boolean getAdTime() {
        boolean isAddAd = false;
        long curTime = System.currentTimeMillis();
        long tempTime = curTime - adTime;
        if (tempTime > 6 * 60 * 60 * 1000) {
            isAddAd = true;
            adTime = System.currentTimeMillis();
        }
        return isAddAd;
    }


    /**
     * 将毫秒转换为固定的格式"00:00:00"
     */
    public static String stringForTime(long ms) {
        String defaultTime = "00:00:00";
        // Durations of zero or less, or of a full day or more, fall back to the zero string rather
        // than being formatted.
        if (ms <= 0 || ms >= 24 * 60 * 60 * 1000) {
            return defaultTime;
        }
        // Any positive duration up to one second is rounded up to one second, so very short clips
        // never show as zero.
        if (ms <= 1000) {
            return "00:00:01";
        }
        long totalSeconds = ms / 1000;
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) ((totalSeconds / 60) % 60);
        int hours = (int) (totalSeconds / 3600);
        StringBuilder stringBuilder = new StringBuilder();
        Formatter mFormatter = new Formatter(stringBuilder, Locale.getDefault());
        // Hours are not zero-padded while the other fields are: 3,723,000 ms gives 3723 s, then 3
        // s, 2 min and 1 h, formatted as "1:02:03"; 65,000 ms takes the else branch and gives
        // "00:01:05".
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("00:%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * 获取路径中媒体的播放时长
     */
    public static long getMediaDuration(String filePath) {
        // Returns 0 for an empty path, a missing file, or any failure while reading, including a
        // missing or non-numeric duration entry, which makes Long.valueOf throw inside the try.
        if (TextUtils.isEmpty(filePath)) {
            return 0L;
        }
        if (!new File(filePath).exists()) {
            return 0L;
        }
        long value = 0;
        android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            value = Long.valueOf(mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)); //时长(毫秒)
            Log.d("duration", "Media final duration=" + value);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The return sits in finally, so the retriever is always released and the method
            // always returns value, which is still 0 if the try did not get that far.
            try {
                mmr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return value;
        }
    }

    /**
     * 解析SRT时间(XX:XX:XX.XX),返回毫秒数
     */
    public static long parseStrTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0L;
        }
        // All spaces are stripped first, so "01 : 02 : 03" parses like "01:02:03".
        time = time.replaceAll(" ", "");
        long millisec = 0;
        int msecIndex = time.indexOf(".");
        if (msecIndex >= 0) {
            // The fraction is read as hundredths and multiplied by 10, so ".45" adds 450 ms and
            // ".5" adds only 50 ms.
            millisec += 10 * Long.parseLong(time.substring(msecIndex + 1, time.length()));
        }
        String timeStr = msecIndex >= 0 ? time.substring(0, msecIndex) : time;
        String[] split = timeStr.split(":");
        if (split != null && split.length != 0) {
            int stage = 0;
            // The parts are walked from the last one back: stage 0 is seconds, 1 is minutes and 2
            // is hours, and any parts left of the hours are skipped. For example, "01:02:03.45"
            // gives 450 + 3000 + 120000 + 3600000 = 3,723,450 ms. A non-numeric part throws
            // NumberFormatException to the caller.
            for (int i = split.length - 1; i >= 0; i--) {
                switch (stage) {
                    case 0:
                        int sec = Integer.parseInt(split[i]);
                        millisec += sec * 1000;//累加秒数
                        break;
                    case 1:
                        int minute = Integer.parseInt(split[i]);
                        millisec += minute * 60 * 1000;//累加分钟
                        break;
                    case 2:
                        int hour = Integer.parseInt(split[i]);
                        millisec += hour * 60 * 60 * 1000;//累计小时
                        break;
                }
                stage++;
            }
        }
        return millisec;
    }


    /**
     * 判断音频是否包含音轨
     */
    public static boolean hasAudioTrack(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        if (!new File(filePath).exists()) {
            return false;
        }
        boolean hasAudio = false;
        android.media.MediaMetadataRetriever mmr = new android.media.MediaMetadataRetriever();
        try {
            mmr.setDataSource(filePath);
            String value = mmr.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            // Only the exact metadata value "yes" counts as an audio track; a missing entry, any
            // other value, or an exception leaves the result false.
            if (!TextUtils.isEmpty(value) && TextUtils.equals(value, "yes")) {
                hasAudio = true;
            }
            Log.d("DANNY", "hasAudioTrack: hasAudio=" + hasAudio);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return hasAudio;
        }
    }

    /**
     * 获取手机唯一ID
     */
    public static String getUniqueid() {
        // Each field's length is reduced to one digit with % 10, and the leading "" makes every +
        // a string append rather than an addition, so the prefix is 13 digits followed by the
        // serial string.
        String uniqueid = "" +
                //主板
                Build.BOARD.length() % 10
                //系统定制商
                + Build.BRAND.length() % 10
                //cpu指令集
                + Build.CPU_ABI.length() % 10
                //设备参数
                + Build.DEVICE.length() % 10
                //显示屏参数
                + Build.DISPLAY.length() % 10
                //主机地址
                + Build.HOST.length() % 10
                //修订版本列表
                + Build.ID.length() % 10
                //硬件制造商
                + Build.MANUFACTURER.length() % 10
                //型号
                + Build.MODEL.length() % 10
                //产品名称
                + Build.PRODUCT.length() % 10
                //描述build的标签
                + Build.TAGS.length() % 10
                //buildTYPE
                + Build.TYPE.length() % 10
                //USER
                + Build.USER.length() % 10;
        //唯一序列号
        uniqueid = uniqueid + Build.SERIAL;
        return uniqueid;
    }

    /**
     * 获取剩余开通时间
     *
     * @return 剩余时间
     */
    public static String getRemainingTime(boolean isVip, String vipExpireTime) {
        String vipExpireTimeStr;
        if (!isVip) {
            vipExpireTimeStr = "未开通";
        } else {//是否开通会员
            if (TextUtils.isEmpty(vipExpireTime)) {
                vipExpireTimeStr = "未开通";
            } else {
                // Keeps only the text before the first space, the date part of a "date time"
                // string; a value with no space is used whole.
                String tempStr = vipExpireTime.split(" ")[0];//获取年月日
                vipExpireTimeStr = "会员到期时间：" + tempStr;
            }
        }
        return vipExpireTimeStr;
    }

    public static void hideSoftInput(Context context, View view) {
        if (context == null || view == null){
            return;
        }
        // A view with no window token is not attached to a window, so there is nothing to hide
        // from.
        if (view.getWindowToken() == null){
            return;
        }
        InputMethodManager methodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        methodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Scans every installed package for one fixed package name and compares ignoring case; it
     * stops at the first match and returns false when the list is null or has no match.
     */
    public static boolean isWechatAvailable(Context context) {
        boolean flag = false;
        //获取PackageManager
        PackageManager pm = context.getPackageManager();
        //获取系统中已安装的应用的信息
        List<PackageInfo> installedList = pm.getInstalledPackages(0);
        if (installedList != null) {
            for (int i = 0; i < installedList.size(); i++) {
                PackageInfo info = installedList.get(i);
                String name = info.packageName;
                if (name.equalsIgnoreCase("com.tencent.mm")) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }

    public static void frescoInit(Context mContext) {
        try {
            if (!Fresco.hasBeenInitialized()) {
                /**内存设置:最大内存缓存大小*/
                int MAX_MEM_CACHE_SIZE = (int) Runtime.getRuntime().maxMemory() / 3;
                // The bitmap cache and its eviction queue are both capped at one third of the heap
                // limit, while the entry-count and per-entry limits are left at Integer.MAX_VALUE,
                // so only total size bounds the cache.
                final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                        MAX_MEM_CACHE_SIZE,//内存缓存中图片总大小
                        Integer.MAX_VALUE,  //图片item中图片的最大数量
                        MAX_MEM_CACHE_SIZE, //回收后在重新分配的内存中占的总大小
                        Integer.MAX_VALUE,   //最大准备回收的item的总量
                        Integer.MAX_VALUE);  //单个缓存条目的最大大小
                /**磁盘存储配置*/
                DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(mContext)
                        .setMaxCacheSize(400 * 1024 * 1024)
                        .setBaseDirectoryName("gif_sdk")
                        .setBaseDirectoryPathSupplier(new Supplier<File>() {
                            @Override
                            public File get() {
                                // The disk cache (400 MiB under "gif_sdk") is based in
                                // getExternalCacheDir, which is evaluated each time the supplier
                                // is asked.
                                return getExternalCacheDir(mContext);
                            }
                        })
                        .build();
                /*图片配置管道*/
                ImagePipelineConfig config = ImagePipelineConfig.newBuilder(mContext)
                        .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                            @Override
                            public MemoryCacheParams get() {
                                // The same params instance is returned on every call, so the cache
                                // limits do not change after initialization.
                                return bitmapCacheParams;
                            }
                        })
                        .setMainDiskCacheConfig(diskCacheConfig)
                        .setDownsampleEnabled(true)
                        .setBitmapsConfig(Bitmap.Config.RGB_565)
                        .build();
                /*图片加载其初始化*/
                Fresco.initialize(mContext, config);
            }
        } catch (Exception e) {
            // If building the custom config fails, Fresco is initialized with its default config
            // so image loading still works.
            e.printStackTrace();
            //异常的时候重新初始化
            Fresco.initialize(mContext);
        }
    }


    /**
     * 获取 Android SDK 系统提供的外部存储空间（磁盘）中的缓存目录
     * 注意：如果系统提供的外部存储空间缓存目录不可用则改为使用自定义的外部存储空间缓存目录
     */
    public static File getExternalCacheDir(Context context) {
        // hasExternalCacheDir is true on SDK 8 and later, so only older systems fall back to the
        // path built by getCacheDirPath.
        if (hasExternalCacheDir()) {
            return context.getExternalCacheDir();
        }
        final String cacheDirPath = getCacheDirPath();
        return createFile(cacheDirPath, "");
    }

    /**
     * 判断 Android SDK 系统提供的外部存储空间（磁盘）中的缓存目录是否可用
     */
    public static boolean hasExternalCacheDir() {
        return Build.VERSION.SDK_INT >= 8;
    }


    /**
     * 创建文件
     *
     * @param filePath 文件路径
     * @param fileName 文件名称
     */
    public static File createFile(String filePath, String fileName) {
        // Only the directories are created; the returned File for fileName is not created on disk.
        // With an empty fileName it points at the directory itself.
        File file = new File(filePath);
        // 文件目录不存在则自动创建目录
        if (!file.exists()) {
            file.mkdirs();
        }
        // 创建文件
        return new File(filePath, fileName);
    }

    /**
     * 比较当前时间跟指定时间大小
     * true 当前时间小于指定时间
     * false 当前时间大于指定时间
     */
    public static boolean compareCurTime(String dateStr) {
        // The string must match "yyyy-MM-dd HH:mm:ss". If parsing fails, flag keeps its initial
        // true, so the time is treated as still in the future.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//规定时间格式
        Date mCurTime;//当前时间
        Date mDate;//指定时间
        boolean flag = true;
        try {
            mCurTime = new Date(System.currentTimeMillis());
            mDate = format.parse(dateStr);
            // Returns true when the current time is earlier than or equal to the parsed time, and
            // false once it is strictly later.
            flag = mCurTime.getTime() > mDate.getTime() ? false : true;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 获取缓存文件夹路径
     */
    public static String getCacheDirPath() {
        return Utils.getExternalStorageDirectory(Utils.APP_DIR) + "cache/";
    }

    /**
     * 判断目标应用是否存在
     */
    public static boolean isTargetAppAvailable(Context context, String packageName) {
        // Unlike isWechatAvailable, the match here is exact and case-sensitive, and a null context
        // or empty name returns false without querying.
        boolean flag = false;
        if (context == null || TextUtils.isEmpty(packageName)) {
            return flag;
        }
        //获取PackageManager
        PackageManager pm = context.getPackageManager();
        //获取系统中已安装的应用的信息
        List<PackageInfo> installedList = pm.getInstalledPackages(0);
        if (installedList != null) {
            for (int i = 0; i < installedList.size(); i++) {
                PackageInfo info = installedList.get(i);
                String name = info.packageName;
                if (TextUtils.equals(name, packageName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * 获取渠道id
     */
    public static String getChannelId(Context context) {
        // "0" is the default channel id.
        String channelId = "0";
        String metaKey = "UMENG_CHANNEL";
        if (null == context || TextUtils.isEmpty(metaKey)) {
            return channelId;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (null != pm) {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (null != applicationInfo && null != applicationInfo.metaData && null != applicationInfo.metaData.get(metaKey)) {
                    // Stays "0" when there is no context, no metadata bundle, no channel entry or
                    // the package cannot be found.
                    channelId = applicationInfo.metaData.get(metaKey).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channelId;
    }


    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 手机号码正则：判断是否是正确的手机号
     *
     * @param str 传入的字符串
     * @return 是电话号码格式 返回true 反之false
     */
    public static boolean isPhoneNumber(String str) {
        // A match needs exactly 11 digits: one of the listed three-digit prefixes followed by
        // eight digits, with no spaces or signs.
        String regex = "^((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199|(147))\\d{8}$";
        return Pattern.compile(regex).matcher(str).matches();
    }

    /**
     * The callback is only ever called with true, and it is not called on cancel or denial.
     * permissionContent drives both the explanation rows and the refusal message, and it must be
     * non-null once the explanation dialog is built.
     */
    public static void handlePermission(FragmentActivity activity, String permissionContent, Action1<Boolean> callback, String... permission) {
        if (activity == null) return;
        if (activity.isFinishing()) return;
        // The RxPermissions instance is reused inside the click listener, so the later request
        // runs through the same activity.
        final RxPermissions rxPermissions = new RxPermissions(activity);
        boolean isAllGranted = true;
        // With no permissions passed, the loop does not run and the method reports success at
        // once.
        for (String s : permission) {
            if (!rxPermissions.isGranted(s)) {
                isAllGranted = false;
                break;
            }
        }
        // When everything is already granted, the stored refusal flag is cleared so a later
        // missing permission shows the explanation dialog again instead of the refusal dialog.
        if (isAllGranted) {
            //保存是否拒绝的权限
            AppDbHelper.setIsRefusePermision(activity, false);
            if (callback != null) {
                callback.call(true);
            }
        } else {
            // A refusal stored by an earlier run skips the system request and sends the user
            // straight to the dialog that points to app settings.
            boolean isRefuse = AppDbHelper.getIsRefusePermision(activity);
            if (isRefuse) {
                showRefusePermisionDlg(activity, permissionContent);
            } else {
                final Dialog dialog = new Dialog(activity, R.style.MaterialDesignDlg);
                dialog.setContentView(R.layout.dlg_permission);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);

                TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
                TextView tvEnsure = dialog.findViewById(R.id.tv_ensure);
                LinearLayout layout_permission = dialog.findViewById(R.id.layout_permission);
                List<String> contentList = new ArrayList<>();
                // Rows are chosen by substring match on permissionContent, so one string can add
                // several rows; if no keyword matches, the dialog shows no rows.
                if (permissionContent.contains("存储")) {
                    contentList.add("存储权限");
                }
                if (permissionContent.contains("相机")) {
                    contentList.add("相机权限");
                }
                if (permissionContent.contains("麦克风")) {
                    contentList.add("麦克风权限");
                }
                for (String title : contentList) {
                    String content = title;
                    if (TextUtils.equals(title, "存储权限")) {
                        content = "该权限要获取软件内文件的读、写权限，以保证此软件内的功能可正常使用，若您不想使用该功能，您可以拒绝申请。";
                    } else if (TextUtils.equals(title, "相机权限")) {
                        content = "为获取测量距离，我们需要打开摄像头，若您不想使用该功能，您可以拒绝申请。";
                    } else if (TextUtils.equals(title, "麦克风权限")) {
                        content = "为获取环境噪音，我们需要打开麦克风，若您不想使用该功能，您可以拒绝申请。";
                    }
                    // Each row is inflated with no parent and added full-width to the dialog's
                    // list layout in the order the keywords were checked.
                    View view = LayoutInflater.from(activity).inflate(R.layout.dlg_view_permission, null);
                    TextView tvTitle = view.findViewById(R.id.tvTitle);
                    tvTitle.setText(title);
                    TextView tvMsg = view.findViewById(R.id.tvMsg);
                    tvMsg.setText(content);
                    layout_permission.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                }
                tvEnsure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The request emits one combined boolean, true only if every requested
                        // permission was granted.
                        rxPermissions.request(permission)
                                .subscribe(granted -> {
                                    if (granted) {
                                        //保存是否拒绝的权限
                                        AppDbHelper.setIsRefusePermision(activity, false);
                                        if (callback != null) {
                                            callback.call(true);
                                        }
                                    } else {
                                        // The refusal is stored before the settings dialog is
                                        // shown, so the next handlePermission call skips the
                                        // explanation dialog.
                                        AppDbHelper.setIsRefusePermision(activity, true);
                                        // The rationale result is not used; the settings dialog is
                                        // shown whatever value is emitted.
                                        rxPermissions.shouldShowRequestPermissionRationale(activity, permission).subscribe(shouldShow -> {
                                            showRefusePermisionDlg(activity, permissionContent);
                                        });
                                    }
                                });
                    }
                });
                // Cancel only dismisses the dialog: no request is made, the callback is not
                // called, and the refusal flag is unchanged.
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The dialog cannot be cancelled by back press or an outside tap, so one of its
                // two buttons must be used.
                dialog.show();
            }
        }
    }

    /**
     * 跳转到应用设置界面
     */
    public static void goAppSettingDetail(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A "package:" URI with this app's own package name opens that app's details page in
            // system settings.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // If no activity can handle the intent, a toast asks the user to open the settings
            // page by hand.
            Toast.makeText(context, "自动跳转失败，请自行到设置中开启", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 显示被拒绝权限弹窗
     */
    public static void showRefusePermisionDlg(Activity activity, String permissionContent) {
        final PermissionRejustDialog dialog = new PermissionRejustDialog(activity);
        dialog.setTitleText("权限设置");
        dialog.setContentText(Html.fromHtml("检测到您拒绝了<font color='#cc0000'>"
                + permissionContent + "</font>,请前往应用手动开启!"));
        // For the two channels checked through AppConstant, the left button says a plain
        // acknowledgement and the right button gets an empty label; in all other cases they read
        // cancel and go-to-settings.
        dialog.setLeftButton((AppConstant.isYYb(activity) || AppConstant.isXM(activity)) ? "我知道了" : "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setRightButton((AppConstant.isYYb(activity) || AppConstant.isXM(activity)) ? "" : "去设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Dismissing first and then opening settings leaves no dialog behind when the user
                // comes back.
                Utils.goAppSettingDetail(activity);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * 从Assets中读取文本文件，每行以<br/>结尾
     */
    public static String getFromAssets(Context context, String fileNanme) {
        // Both readers are closed by try-with-resources; any failure, including a missing asset,
        // returns null.
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileNanme));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line = "";
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                // Every line, including the last, ends in "<br/>", so "a\nb" becomes
                // "a<br/>b<br/>" and the line breaks are dropped.
                Result.append(line).append("<br/>");
            }
            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 检测Bitmap是否解码成功
     */
    public static boolean checkBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The whole image is decoded just to test it and then recycled right away, so the result
        // is only a success flag.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return false;
        } else {
            bitmap.recycle();
            return true;
        }
    }

    public static void hindSoft(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The keyboard is asked to show and then hidden at once using the EditText's window
            // token.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0); //强制隐藏键盘
        }
    }

    /**
     * 设置EditText禁止输入空格和禁止输入特殊符号
     */
    public static void setEditTextInhibitInputSpace(final EditText editText, final int maxSize) {
        // setFilters replaces every filter already on the EditText, including any length filter.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String tmp = source.toString();
                //只能输入字母数字和 中文 和_
                String regEx = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    tmp = m.replaceAll("");  //去除所有不允许的字符
                }
                // The limit uses the current text length less the span being replaced: with maxSize
                // 10 and 8 characters present, pasting "abc" keeps "ab".
                int number = editText.getText().length() - (dend - dstart);
                if (tmp.length() + number > maxSize) {    //限制输入maxSize个字符
                    tmp = tmp.substring(0, maxSize - number);
                }
                // The filtered text is always returned, even when nothing changed, so it replaces
                // the typed or pasted span.
                return tmp;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }
}
