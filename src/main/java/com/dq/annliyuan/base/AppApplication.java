/*
 * Sets up process-wide services when the app starts and offers shared helpers to the rest of the
 * app. onCreate first starts the HTTP client and crash reporting in every process. Outside the
 * trace SDK's remote process it then starts the map SDK, caches the screen size, builds the trace
 * client and trace with a notification, opens the track_conf preferences and clears their start
 * flags. getCurrentLocation reads those flags to choose between a corrected latest-point query and
 * a raw real-time fix. getTag and initRequest stamp SDK requests with rising tags, and the static
 * setters and getters keep login and session strings through SPUtils.
 */
package com.dq.annliyuan.base;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import androidx.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.Trace;
import com.baidu.trace.api.entity.LocRequest;
import com.baidu.trace.api.entity.OnEntityListener;
import com.baidu.trace.api.track.LatestPointRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.model.BaseRequest;
import com.baidu.trace.model.OnCustomAttributeListener;
import com.baidu.trace.model.ProcessOption;
import com.dq.annliyuan.BMap.CommonUtil;
import com.dq.annliyuan.BMap.NetUtil;
import com.dq.annliyuan.R;
import com.dq.annliyuan.activity.LocusMapActivity;
import com.dq.annliyuan.utils.SPUtils;
import com.dq.annliyuan.utils.StringUtils;
import com.npay.xiaoniu.utils.httpcomponent.AppClient;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AppApplication extends Application {

    /**
     * 屏幕宽高
     **/
    public static int screenWidth;
    /**
     * Both sizes are static and written once by getScreenSize during onCreate; in the remote trace
     * process onCreate returns before that, so there they stay 0.
     */
    public static int screenHeight;

    /**
     * Feeds getTag; it starts at 0, so the first tag handed out is 1, and incrementAndGet gives
     * concurrent callers distinct values.
     */
    private AtomicInteger mSequenceGenerator = new AtomicInteger();
    private LocRequest locRequest = null;
    private Notification notification = null;

    public Context mContext = null;
    /**
     * Assigned only after the remote-process check in onCreate; clearTraceStatus and
     * getCurrentLocation both read it, so they depend on onCreate having reached that point.
     */
    public SharedPreferences trackConf = null;

    public LBSTraceClient mClient = null;
    public Trace mTrace = null;

    public long serviceId = 218409;
    /**
     * Only a default: onCreate replaces it with CommonUtil.getEntityName before the Trace is
     * built, so the trace and every LatestPointRequest use the replaced name.
     */
    public String entityName = "myTrace";

    public boolean isRegisterReceiver = false;
    public boolean isTraceStarted = false;
    public boolean isGatherStarted = false;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = getApplicationContext();
        entityName = CommonUtil.getEntityName(mContext);
        AppClient.initOkGo(this);
        Beta.enableNotification = true;
        Bugly.init(mContext,"YOUR_BUGLY_APP_ID",true);//appid是用来在腾讯bugly注册的应用的appid
        // onCreate runs once per app process; in the process named com.baidu.track:remote it stops
        // here, so mClient, mTrace, trackConf and locRequest stay null and the screen size is
        // never read.
        if ("com.baidu.track:remote".equals(CommonUtil.getCurProcessName(mContext))) {
            return;
        }
        SDKInitializer.initialize(mContext);
        initView();

        // 初始化轨迹服务客户端
        mClient = new LBSTraceClient(mContext);
        // 初始化轨迹服务
        mTrace = new Trace(serviceId, entityName);
        // 初始化通知栏(建议使用初始化轨迹服务)
        initNotification();
        // initNotification must run before this line, because it is what fills the notification
        // field attached here.
        mTrace.setNotification(notification);
        // 初始化轨迹服务配置文件
        trackConf = getSharedPreferences("track_conf", MODE_PRIVATE);
        // 初始化实时定位
        locRequest = new LocRequest(serviceId);
        // 设置自定义数据回调
        mClient.setOnCustomAttributeListener(new OnCustomAttributeListener() {

            @Override
            public Map<String, String> onTrackAttributeCallback() {
                Map<String, String> curCustomAttributesMap = new HashMap<>();
                curCustomAttributesMap.put("key1", "value1");
                curCustomAttributesMap.put("key2", "value2");
                return curCustomAttributesMap;
            }

            @Override
            public Map<String, String> onTrackAttributeCallback(long locTime) {
                System.out.println("onTrackAttributeCallback, locTime : "
                        + locTime);
                Map<String, String> curCustomAttributesMap = new HashMap<>();
                curCustomAttributesMap.put("key1", "value1");
                curCustomAttributesMap.put("key2", "value2");
                return curCustomAttributesMap;
            }
        });
        // Runs on each start, so flags written during an earlier run cannot make
        // getCurrentLocation treat tracing and gathering as still active.
        clearTraceStatus();
    }
    /**
     * Queries the latest denoised point through trackListener only when the network is up and both
     * flags are stored as true; otherwise it asks for a real-time fix through entityListener with
     * the shared locRequest. Example: network up, is_trace_started true, is_gather_started absent,
     * so the real-time query runs. Each call goes to exactly one of the two listeners.
     */
    public void getCurrentLocation(OnEntityListener entityListener, OnTrackListener trackListener) {

        // 网络连接正常，开启服务及采集，则查询纠偏后实时位置；否则进行实时定位
        if (NetUtil.isNetworkAvailable(mContext)
                && trackConf.contains("is_trace_started")
                && trackConf.contains("is_gather_started")
                && trackConf.getBoolean("is_trace_started", false)
                && trackConf.getBoolean("is_gather_started", false)) {
            // Each query takes a fresh tag from getTag, so no two calls share a tag.
            LatestPointRequest request = new LatestPointRequest(
                    getTag(), serviceId, entityName);

            ProcessOption processOption = new ProcessOption();
            // 设置需要纠偏
            processOption.setNeedDenoise(true);
            // 设置精度阈值(超过此精度将被过滤)
            processOption.setRadiusThreshold(100);
            request.setProcessOption(processOption);
            mClient.queryLatestPoint(request, trackListener);
        } else {
            mClient.queryRealTimeLoc(locRequest, entityListener);
        }
    }
    private void initView(){
        getScreenSize();
    }

    @TargetApi(16)
    private void initNotification() {
        // 定义Notification的各种属性
        Notification.Builder builder = new Notification.Builder(this);
        // Tapping the notification opens LocusMapActivity; request code 0 and flags 0 are passed
        // to getActivity.
        Intent notificationIntent = new Intent(this, LocusMapActivity.class);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        builder.setContentIntent(contentIntent).setLargeIcon(bitmap).setContentTitle("百度鹰眼")
                .setSmallIcon(R.mipmap.ic_launcher).setContentText("服务正在运行...")
                .setWhen(System.currentTimeMillis());
        notification = builder.build();
        // 设置为默认的声音
        notification.defaults = Notification.DEFAULT_SOUND;
    }
    private void getScreenSize(){
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }
    /**
     * Removes both flags in one editor session, and only when at least one exists; apply updates
     * the in-memory preferences at once and writes to disk asynchronously.
     */
    private void clearTraceStatus() {
        if (trackConf.contains("is_trace_started")
                || trackConf.contains("is_gather_started")) {
            SharedPreferences.Editor editor = trackConf.edit();
            editor.remove("is_trace_started");
            editor.remove("is_gather_started");
            editor.apply();
        }
    }

    /**
     * Prepares any SDK request by giving it a fresh tag and this app's serviceId; every other
     * field of the request stays as the caller set it.
     */
    public void initRequest(BaseRequest request) {
        request.setTag(getTag());
        request.setServiceId(serviceId);
    }

    /**
     * Returns 1, 2, 3 and so on for the life of the process; the counter is not persisted, so
     * numbering starts again at 1 after each restart.
     */
    public int getTag() {
        return mSequenceGenerator.incrementAndGet();
    }
    /**
     * Each setter below follows one rule: a non-empty value is stored under its key, and an empty
     * or null value stores null there instead. The matching getter passes "" as its default.
     */
    public static void setUserTypr(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "UserType", value);
        } else {
            SPUtils.put(context, "UserType", null);
        }
    }

    public static String getUserType(Context context) {
        return SPUtils.getString(context, "UserType", "");
    }
    /**
     * The key CookieSting is written here and read by getCookie; both must keep the same spelling.
     */
    public static void setCookie(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "CookieSting", value);
        } else {
            SPUtils.put(context, "CookieSting", null);
        }
    }

    public static String getCookie(Context context) {
        return SPUtils.getString(context, "CookieSting", "");
    }
    /**
     * Stored under the key Phone, which getPhone reads back.
     */
    public static void setPhone(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "Phone", value);
        } else {
            SPUtils.put(context, "Phone", null);
        }
    }

    public static String getPhone(Context context) {
        return SPUtils.getString(context, "Phone", "");
    }
    /**
     * Stored under the key first_login, which getFirst reads back.
     */
    public static void setFirst(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "first_login", value);
        } else {
            SPUtils.put(context, "first_login", null);
        }
    }

    public static String getFirst(Context context) {
        return SPUtils.getString(context, "first_login", "");
    }
    /**
     * Stored under the key Pwd, which getPwd reads back.
     */
    public static void setPwd(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "Pwd", value);
        } else {
            SPUtils.put(context, "Pwd", null);
        }
    }

    public static String getPwd(Context context) {
        return SPUtils.getString(context, "Pwd", "");
    }
    /**
     * Stored under the lowercase key pitch, which getPitch reads back.
     */
    public static void setPitch(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "pitch", value);
        } else {
            SPUtils.put(context, "pitch", null);
        }
    }

    public static String getPitch(Context context) {
        return SPUtils.getString(context, "pitch", "");
    }
    /**
     * Stored under the key Time, which getTime reads back.
     */
    public static void setTime(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "Time", value);
        } else {
            SPUtils.put(context, "Time", null);
        }
    }

    public static String getTime(Context context) {
        return SPUtils.getString(context, "Time", "");
    }
    /**
     * The lowercase key type is separate from the UserType key used by setUserTypr.
     */
    public static void setType(Context context, String value) {
        if (!StringUtils.isEmpty(value)) {
            SPUtils.put(context, "type", value);
        } else {
            SPUtils.put(context, "type", null);
        }
    }

    public static String getType(Context context) {
        return SPUtils.getString(context, "type", "");
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // attachBaseContext runs before onCreate, so installing MultiDex here lets classes from
        // secondary dex files load before the SDK setup in onCreate.
        MultiDex.install(base);
    }
}
