/*
 * Collects device, SIM, network, screen and app details for the rest of the app through one lazily
 * created instance bound to the application object. Telephony queries yield operator codes, an
 * operator label from the subscriber id, and several identifiers. getDeviceidIdentifier walks a
 * chain of fallbacks that can end in an installation UUID file or a timestamp, and getDeviceId
 * stores that result in PreferenceTool so later calls return the same value. The SIM serial,
 * Android ID and version name are also kept after their first lookup, while the static helpers
 * work from the application object or a given activity instead of the instance.
 */
package com.dream.wedding.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.dream.wedding.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息工具
 */
public class DeviceInfoUtils {

    /**
     * Fetched once in the constructor and used by getDeviceidIdentifier, getPhoneNumber and
     * getOperators; the MCC/MNC methods fetch their own manager on each call.
     */
    private TelephonyManager telephony = null;
    private Context context = null;

    private DeviceInfoUtils(Context context) {
        this.context = context;
        telephony = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
    }

    private static DeviceInfoUtils instance;

    /**
     * The first call builds the instance from BaseApplication, so the held Context lives as long
     * as the application rather than any one activity.
     */
    public static DeviceInfoUtils getInstance() {
        if (instance == null) {
            instance = new DeviceInfoUtils(BaseApplication.getInstance());
        }

        return instance;
    }

    /**
     * Takes the first three characters of the network operator code, e.g. "46001" gives "460"; a
     * null or shorter code gives null.
     */
    public String getMCC() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm.getNetworkOperator();
        if (op != null && op.length() >= 3)
            return op.substring(0, 3);
        else
            return null;
    }

    /**
     * Returns everything after the first three characters, so "46001" gives "01", and exactly
     * three characters give an empty string.
     */
    public String getMNC() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm.getNetworkOperator();
        if (op != null && op.length() >= 3)
            return op.substring(3);
        else
            return null;
    }

    /**
     * Same split as getMCC, but applied to the SIM's operator code instead of the network
     * currently in use.
     */
    public String getMCCofSIM() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm.getSimOperator();
        if (op != null && op.length() >= 3)
            return op.substring(0, 3);
        else
            return null;
    }


    /**
     * Same split as getMNC, applied to the SIM's operator code.
     */
    public String getHomeMNC() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm.getSimOperator();
        if (op != null && op.length() >= 3)
            return op.substring(3);
        else
            return null;
    }

    /**
     * Tries candidates in order: telephony device id, SIM serial, Build.SERIAL, ANDROID_ID, the
     * installation UUID, then the current time. A candidate is skipped when it is empty, made only
     * of zeros or contains a space.
     */
    public String getDeviceidIdentifier() {
        String serial = null;

        if (telephony != null) {
            serial = telephony.getDeviceId();
            //判断是否是全0
            if (!TextUtils.isEmpty(serial) && !isAllZero(serial) && !containSpace(serial)) {
                return serial;
            }
            serial = telephony.getSimSerialNumber();
            if (!TextUtils.isEmpty(serial) && !isAllZero(serial) && !containSpace(serial)) {
                return serial;
            }
        }

        serial = android.os.Build.SERIAL;
        // "unknown" is the value Build.SERIAL holds when the platform has no serial to report.
        if (TextUtils.isEmpty(serial) || "unknown".equals(serial) || isAllZero(serial) || containSpace(serial)) {
            serial = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(serial) || isAllZero(serial) || containSpace(serial)) {
                serial = DeviceInfoUtils.getUid(context);
                if (TextUtils.isEmpty(serial) || isAllZero(serial) || containSpace(serial))
                    serial = String.valueOf(System.currentTimeMillis()); //返回一个当前的时间戳
            }
        }

        return serial;
    }

    /**
     * Any space rules a candidate out, e.g. "0000 0000" is rejected even though it is not all
     * zeros.
     */
    private boolean containSpace(String serial) {
        return !TextUtils.isEmpty(serial) && serial.contains(" ");
    }


    private static final String INSTALLATION = "INSTALLATION";

    /**
     * The first call on an install writes a random UUID into INSTALLATION in the app's files
     * directory; later calls read it back, so the value stays fixed until app data is cleared. Any
     * I/O failure is rethrown unchecked.
     */
    public synchronized static String getUid(Context context) {
        // reuse original installation ID if present
        File installation = new File(context.getFilesDir(), INSTALLATION);

        try {
            if (!installation.exists())
                writeInstallationFile(installation);
            String sID = readInstallationFile(installation);
            return sID;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Reads the whole file into a byte array of its exact length and decodes it with the platform
     * default charset.
     */
    private static String readInstallationFile(File installation)
            throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();
        return new String(bytes);
    }


    /**
     * Writes the 36-character UUID text with no line ending, so a later read returns exactly that
     * string.
     */
    private static void writeInstallationFile(File installation)
            throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        String id = UUID.randomUUID().toString();
        out.write(id.getBytes());
        out.close();
    }

    /**
     * "000" gives true; "0a0" and an empty string give false.
     */
    private boolean isAllZero(String serial) {
        if (!TextUtils.isEmpty(serial)) {
            return serial.matches("[0]+");
        } else
            return false;
    }


    /**
     * A stored value is reused unless empty or all zeros; otherwise the fallback chain runs once
     * and its result is saved and committed, so a timestamp fallback stays fixed afterwards.
     */
    public String getDeviceId() {
        String deviceId = PreferenceTool.get("device_id", "");
        if (TextUtils.isEmpty(deviceId) || isAllZero(deviceId)) {
            deviceId = getDeviceidIdentifier();
            PreferenceTool.put("device_id", deviceId);

            PreferenceTool.commit();
        }
        return deviceId;
    }


    /**
     * Trimming only removes leading or trailing whitespace, since the chain already rejects values
     * with inner spaces.
     */
    public String getUniqueIdentifier() {
        String serial = getDeviceidIdentifier();
        if (serial != null && !"unknown".equals(serial)) {
        }
        return serial.trim();
    }


    /**
     * Calls Display.getSize(Point) through reflection and falls back to getWidth/getHeight if that
     * fails; the result looks like "1080x1920".
     */
    public String getScreenResolution() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point p = new Point();
        try {
            @SuppressWarnings("rawtypes")
            Class clz = Display.class;
            @SuppressWarnings("rawtypes")
            Class parameterTypes[] = {Class.forName("android.graphics.Point")};
            @SuppressWarnings("unchecked")
            Method method = clz.getMethod("getSize", parameterTypes);
            method.invoke(display, p);
        } catch (Exception e) {
            p.x = display.getWidth();
            p.y = display.getHeight();
        }

        return new String(p.x + "x" + p.y);
    }

    public float getCPUClock() {
        return 0;
    }

    public float getRamSize() {
        return 0;
    }

    public String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getOSIdentifier() {
        return Build.VERSION.RELEASE;
    }

    public int getScreenWidth() {
        android.util.DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        return dm.widthPixels;
    }

    public int getScreenHeight() {
        android.util.DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        return dm.heightPixels;
    }

    public String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    /**
     * The SDK level as a decimal string, e.g. "28".
     */
    public String getOSInt() {
        return "" + Build.VERSION.SDK_INT;
    }

    public String getOSRelease() {
        return "android";
    }

    //客户端版本号
    private String versionName = null;

    /**
     * Looked up once and kept in the field for later calls.
     */
    public String getAppVersionName() {
        if (versionName == null) {
            try {
                PackageInfo pi = BaseApplication.getInstance().getPackageManager().getPackageInfo(
                        BaseApplication.getInstance().getPackageName(), 0);
                versionName = String.valueOf(pi.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // An empty string is cached on failure, so the lookup is not retried.
                versionName = "";
            }
        }
        return versionName;
    }


    /**
     * The preference value wins when non-empty; otherwise the live SIM serial is read and saved,
     * so an empty lookup is retried on the next call.
     */
    public String getSimSerialNumber() {
        String Sim_Serial_Number = PreferenceTool.get("Sim_Serial_Number", "");
        if (TextUtils.isEmpty(Sim_Serial_Number)) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                Sim_Serial_Number = tm.getSimSerialNumber();
                PreferenceTool.put("Sim_Serial_Number", Sim_Serial_Number);
                PreferenceTool.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Sim_Serial_Number;
    }

    /**
     * Same caching rule as getSimSerialNumber: only an empty stored value triggers a fresh read.
     */
    public String getANDROID_ID() {
        String Android_id = PreferenceTool.get("Android_id", "");
        if (TextUtils.isEmpty(Android_id)) {
            try {
                Android_id = android.provider.Settings.System.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                PreferenceTool.put("Android_id", Android_id);
                PreferenceTool.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return Android_id;
    }

    public String getSerialNumber() {
        return android.os.Build.SERIAL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * True when an su binary exists in either /system/bin or /system/xbin.
     */
    public boolean isRoot() {
        boolean root = false;
        try {
            if ((!new File("/system/bin/su").exists())
                    && (!new File("/system/xbin/su").exists())) {
                return false;
            }
            root = true;
        } catch (Exception e) {
        }
        return root;
    }

    public String getChannelId() {
        String channelId = BaseApplication.getInstance().getChannelId();
        return channelId;
    }

    /**
     * Null and empty both come back as an empty string.
     */
    public String getPhoneNumber() {
        String number = telephony.getLine1Number();
        if (TextUtils.isEmpty(number))
            number = "";

        return number;
    }

    public String getPhoneFactory() {
        return android.os.Build.MANUFACTURER;
    }


    /**
     * Returns 3 for Wi-Fi, 1 for GPRS, EDGE and EVDO subtypes, 2 for UMTS, HSDPA and CDMA, and 4
     * when there is no active network or any other subtype.
     */
    public static int getNetWorkType() {
        int type = 4;
        ConnectivityManager connectMgr = (ConnectivityManager) BaseApplication.getInstance().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
        if (mNetworkInfo != null) {
            if (mNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                type = 3;
            } else {
                int subType = mNetworkInfo.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        type = 1;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        type = 2;
                        break;
                    default:// 其他网络是未知网络
                        type = 4;
                        break;
                }
            }
        }
        return type;
    }

    public String getCurrentCity() {
        String cityName = PreferenceTool.get("current_location_cityname", "");
        return cityName;
    }

    /**
     * Maps getOperators' codes 1–3 to fixed labels; code 4 keeps the "未知" default.
     */
    public String getOperatorName() {
        int op = getOperators();
        String OperatorName = "未知";
        if (op == 1)
            OperatorName = "中国移动";
        else if (op == 2)
            OperatorName = "中国联通";
        else if (op == 3)
            OperatorName = "中国电信";
        return OperatorName;
    }

    /**
     * Matches the subscriber id against fixed prefixes to return 1, 2 or 3; an empty id or any
     * other prefix gives 4.
     */
    public int getOperators() {
        int operator = 4;
        String IMSI = telephony.getSubscriberId();
        if (!TextUtils.isEmpty(IMSI)) {

            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
                    || IMSI.startsWith("46007")) {
                operator = 1;
            } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
                operator = 2;
            } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
                operator = 3;
            }
        }
        return operator;
    }

    /**
     * Reads the first DNS server from the Wi-Fi DHCP info and formats it as dotted text.
     */
    public String getDNS1(){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        android.net.DhcpInfo dhcpinfo = wifiManager.getDhcpInfo();
        return intToIp(dhcpinfo.dns1);
    }

    private String intToIp(int i) {  //将地址转成Ipv4
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 判断是否有navigationBar
     */
    public static boolean checkDeviceHasNavigationBar()
    {
        // Starts from the framework resource config_showNavigationBar, then lets the
        // qemu.hw.mainkeys property override it: "1" means no bar, "0" means a bar. An exception
        // keeps whatever was decided before it.
        boolean hasNavigationBar = false;
        try
        {
            Resources rs = BaseApplication.getInstance().getResources();
            int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0)
            {
                hasNavigationBar = rs.getBoolean(id);
            }
            // SystemProperties is not public API, so its get method is reached through reflection.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride))
            {
                hasNavigationBar = false;
            }
            else if ("0".equals(navBarOverride))
            {
                hasNavigationBar = true;
            }
        }
        catch (Exception e)
        {
        }
        return hasNavigationBar;
    }


    /**
     * Needs an Activity because it measures that activity's window display.
     */
    @SuppressLint("NewApi")
    public static boolean isNavigationBarShow(Activity context){
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Display display = context.getWindowManager().getDefaultDisplay();
            Point size = new Point();
            Point realSize = new Point();
            display.getSize(size);
            display.getRealSize(realSize);
            // On API 17 and above a bar is assumed when the real display height differs from the
            // usable height, e.g. 1920 versus 1794.
            result = realSize.y != size.y;
        } else {
            // On older versions a permanent menu key or a hardware back key means no on-screen
            // bar.
            boolean menu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean back = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            if(menu || back) {
                result = false;
            } else {
                result = true;
            }
        }
        return result;
    }

}
