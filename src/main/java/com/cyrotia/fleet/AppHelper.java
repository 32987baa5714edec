/*
 * Process-wide singleton that init builds once from the application context and that later code
 * reaches through getInstance, which throws until init has run. It answers device and app state
 * questions (screen on, keyguard, foreground, main process) through PowerManager, KeyguardManager
 * and ActivityManager, reads package version data and reports the default time zone offset.
 * Session calls go through the held UserData: login first runs logout, which clears web cookies.
 * Per-user values such as the login token and push entity are stored in shared preferences under
 * the current user id.
 */
package com.cyrotia.fleet;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;

import com.cyrotia.fleet.data.UserData;
import com.cyrotia.fleet.manager.NetworkManager;
import com.cyrotia.fleet.push.model.MessageEntity;
import com.cyrotia.fleet.util.AppSharedPreferencesUtils;
import com.cyrotia.fleet.util.SharedPreferencesUtils;
import com.cyrotia.fleet.webserver.result.UserInfoEntity;
import com.cyrotia.fleet.webview.KtrCookieUtils;

import java.util.List;
import java.util.TimeZone;

public final class AppHelper {

    /**
     * Volatile, so a value published by the synchronized init is seen by other threads.
     */
    private static volatile AppHelper sInstance;

    private final Context mContext;

    private final UserData mUserData;


    private AppHelper(final Context context) {
        // Holds the application context rather than the caller's, so an Activity passed in is not
        // kept alive by the singleton.
        mContext = context.getApplicationContext();
        mUserData = UserData.getInstance(mContext);
    }

    /**
     * Only the first call creates the instance; later calls are ignored even with a different
     * context.
     */
    public synchronized static void init(final Context context) {
        if (sInstance == null) {
            sInstance = new AppHelper(context.getApplicationContext());
        }
    }

    /**
     * Throws with a message telling the caller to call init first.
     */
    public synchronized static AppHelper getInstance() {
        if (sInstance == null) throw new RuntimeException("必须先调用init方法");
        return sInstance;

    }

    /** 检查SD卡是否可写 */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /** 检查SD卡是否可读 */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * 设备是否处于可交互（亮屏）状态
     */
    @SuppressWarnings("deprecation")
    private boolean isDeviceInteractive() {
        boolean status;
        // API 20 and later use isInteractive; older versions fall back to isScreenOn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context
                    .POWER_SERVICE);
            status = powerManager.isInteractive();
        } else {
            PowerManager powerManager = (PowerManager) mContext.getSystemService(Context
                    .POWER_SERVICE);
            status = powerManager.isScreenOn();
        }
        return status;
    }

    /**
     * 系统是否处于锁屏状态
     * @return
     */
    public boolean isLockScreen() {
        boolean locked;
        KeyguardManager km =
                (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);

        // Locked only when restricted input mode is on and, on API 16 or later, the keyguard
        // reports locked; below API 16 this is always false.
        locked = km.inKeyguardRestrictedInputMode() &&
                (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && km.isKeyguardLocked());

        return locked;
    }

    /**
     * APP是否为前台状态
     * @return
     */
    public boolean isAppOnTop() {
        boolean onTop = false;
        Context context = mContext;
        String appPackageName = context.getPackageName();
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 5.0 以前 使用 getRunningTasks
        // 5.0 以后可以通过检查 当前process 的importance
        try {
            // On API 21+ the app counts as on top when a running process named like the package
            // has importance at or below IMPORTANCE_FOREGROUND, where a lower value means more
            // important.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
                if (procInfos != null && procInfos.size() > 0) {
                    for (RunningAppProcessInfo info : procInfos) {
                        if (appPackageName.equals(info.processName)
                                && info.importance <= RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            onTop = true;
                            break;
                        }
                    }
                }
            } else {
                // Before API 21 the top task's top activity package is compared with this app's
                // package.
                List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                if (runningTasks != null && runningTasks.size() > 0) {
                    String topAppPacket = runningTasks.get(0).topActivity.getPackageName();
                    onTop = appPackageName.equals(topAppPacket);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return onTop;
    }

    /**
     * 当前进程是否在后台执行
     * @return
     */
    public boolean isAppInBackground() {
        // Any one of screen off, keyguard locked or not in the foreground counts as background.
        boolean inBackground = !isDeviceInteractive() ||  isLockScreen() || !isAppOnTop();
        return  inBackground;
    }

    public boolean isActivityOnTop(String className) {
        boolean onTop = false;
        Context context = mContext;
        ActivityManager am =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Uses getRunningTasks on every API level and compares the top activity's full class name
        // with the given name.
        List<RunningTaskInfo> runningTasks = am.getRunningTasks(1);
        if (runningTasks != null && runningTasks.size() > 0) {
            String topClassName = runningTasks.get(0).topActivity.getClassName();
            onTop = className.equals(topClassName);
        }

        return onTop;
    }

    public String getPackageName() {
        return getContext().getPackageName();
    }

    /**
     * Any exception leaves the default "unknown".
     */
    public String getVersionName() {
        String versonName = "unknown";
        try {
            versonName = getContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(),
                            16384)
                    .versionName;
        } catch (Exception e) {
        }
        return versonName;
    }

    /** 去掉版本号中的测试阶段号 比如 3.1.0.1的，返回 3.1.0 */
    public String getReleaseVersionName() {
        String versonName = getVersionName();
        if (versonName != null && versonName.contains(".")) {
            versonName = versonName.substring(0, versonName.lastIndexOf("."));
        }
        return versonName;
    }

    /**
     * Returns -1 when the package info cannot be read.
     */
    public int getVersionCode() {
        int versonCode = -1;
        try {
            versonCode = getContext()
                    .getPackageManager()
                    .getPackageInfo(getPackageName(),
                            16384)
                    .versionCode;
        } catch (Exception e) {
        }

        return versonCode;
    }

    /**
     * 存在有用户登录，且设置了登录密码
     * @return
     */
    public boolean existLoginUser() {
        // Both must hold: UserData has a logged-in user and the password flag is set for that
        // user's id.
        return mUserData.existLoginUser() &&
                SharedPreferencesUtils.isSetPsw(mContext, mUserData.getUserId());
    }

    public boolean login(UserInfoEntity user) {
        // Clearing the previous session and its cookies first keeps one user's state from carrying
        // into the next login.
        logout();
        return mUserData.login(user);
    }

    public boolean logout() {
        KtrCookieUtils.removeAllCookies();
        return mUserData.logout();


    }

    /**
     * True only when a running process has this process's pid and is named exactly like the
     * package, which separately named secondary processes are not.
     */
    public boolean isMainProcess() {
        ActivityManager am = (ActivityManager) AppHelper.getInstance().getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = AppHelper.getInstance().getPackageName();
        int myPid = android.os.Process.myPid();
        for (RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    public NetworkManager getNetworkManager() {
        return NetworkManager.getInstance(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    public UserData getUserData() {
        return mUserData;
    }


    /**
     * 获取程式当前时区
     * 例如：东八区为 TimeZone "Asia/Shanghai" currentTimeZone   28800
     * 查询出来的是秒数
     * @return
     */

    public  String getTimeZone(){
        String mCurrentTimeZone="";
        TimeZone tz = TimeZone.getDefault();
        mCurrentTimeZone =String.valueOf(tz.getRawOffset()/1000);

        return mCurrentTimeZone;
    }


    /**
     * Formats an offset such as -19800000 ms: -330 minutes gives sign '-', 330/60 = 5 and 330%60 =
     * 30, so "GMT-05:30" with both flags set.
     */
    private static String createGmtOffsetString(boolean includeGmt,
                                                boolean includeMinuteSeparator, int offsetMillis) {
        int offsetMinutes = offsetMillis / 60000;
        char sign = '+';
        if (offsetMinutes < 0) {
            sign = '-';
            offsetMinutes = -offsetMinutes;
        }
        StringBuilder builder = new StringBuilder(9);
        if (includeGmt) {
            builder.append("GMT");
        }
        builder.append(sign);
        appendNumber(builder, 2, offsetMinutes / 60);
        if (includeMinuteSeparator) {
            builder.append(':');
        }
        appendNumber(builder, 2, offsetMinutes % 60);
        return builder.toString();
    }

    /**
     * Left-pads with zeros up to count digits; a longer value is appended in full, not cut.
     */
    private static void appendNumber(StringBuilder builder, int count, int value) {
        String string = Integer.toString(value);
        for (int i = 0; i < count - string.length(); i++) {
            builder.append('0');
        }
        builder.append(string);
    }


    public String getUserId() {
        return mUserData.getUserId();
    }

    /**
     * 定制的主菜单（CustomMenu 的 value 列表）。没有下发定制菜单（Custom 无接口），返回 null，
     * 由 CustomizedHelper 使用默认菜单。
     */
    public Integer[] getMainMenu() {
        // Always null in this code.
        return null;
    }

    /** 获取设备品牌 **/
    public String getDeviceType(){

        return  android.os.Build.BRAND ;

    }


    public void saveLoginToken(String loginToken) {
        // The token is stored under the current user id, so each user keeps a separate value.
        AppSharedPreferencesUtils.saveLoginToken(getContext(), getUserId(), loginToken);
    }


    public String getLoginToken() {
        return AppSharedPreferencesUtils.getLoginToken(getContext(), getUserId());

    }

    public void savePushEntity(MessageEntity pushEntity) {
        // Stored per current user id, like the login token.
        AppSharedPreferencesUtils.savePushEntity(getContext(), getUserId(), pushEntity);
    }


    public MessageEntity getPushEntity() {
       return AppSharedPreferencesUtils.getPushEntity(getContext(), getUserId());

    }


}
