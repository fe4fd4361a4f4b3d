/*
 * Builds a snapshot of device, telephony, network and display details through the static factory
 * collect. collect fills every field of a new DeviceInfo in one pass, and only a few of those
 * fields have getters. Numeric and boolean values are stored as strings. isWifiConnected supplies
 * the Wi-Fi flag and turns any failure into false. Screen metrics are also sent to the verbose log
 * on each collection.
 */
package com.google.app;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Wrapper class around device information. */
public class DeviceInfo {
  private static final String logTag = DeviceInfo.class.getClass().getSimpleName();
  private String model;
  private String softwareVersion;
  private String deviceId;

  private String wifiConnected;
  private String networkCountry;
  private String networkType;
  private String operatorName;
  private String phoneType;
  private String resolution;//分辨率
  private String date;
  private String remark;
  private String subscriberId;
  private String simSerial;
  private String macAddress;

  /**
   * Needs a Context that can supply the telephony, Wi-Fi and connectivity services; each call
   * reads current values, so the result reflects the moment of collection.
   */
  public static DeviceInfo collect(Context context) {
    DeviceInfo deviceInfo = new DeviceInfo();
    TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    deviceInfo.model = Build.MODEL;
    deviceInfo.softwareVersion = telephony.getDeviceSoftwareVersion();
    deviceInfo.deviceId = telephony.getDeviceId();
    deviceInfo.wifiConnected = String.valueOf(isWifiConnected(context));
    deviceInfo.networkCountry = telephony.getNetworkCountryIso();
    // Network type and phone type are the telephony integer codes, stored as decimal text.
    deviceInfo.networkType = String.valueOf(telephony.getNetworkType());
    deviceInfo.operatorName = telephony.getNetworkOperatorName();
    deviceInfo.phoneType = String.valueOf(telephony.getPhoneType());
    DisplayMetrics dm = new DisplayMetrics();
    Resources resources = context.getApplicationContext().getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // absolute width
    int widthPixels = displayMetrics.widthPixels;
    // absolute height
    int heightPixels = displayMetrics.heightPixels;
    // logical density of the display
    float density = displayMetrics.density;
    // X dimension : pixels per inch
    float xdpi = displayMetrics.xdpi;
    // Y dimension : pixels per inch
    float ydpi = displayMetrics.ydpi;

    // This message goes only to Logger.verbose, which writes nothing unless logging is enabled
    // there.
    String msg = "The absolute width:" + String.valueOf(widthPixels) + "pixels\n";
        msg += "The absolute heightin:" + String.valueOf(heightPixels) + "pixels\n";
        msg += "The logical density of the display.:"
            + String.valueOf(density) + "\n";
        msg += "X dimension :" + String.valueOf(xdpi) + "pixels per inch\n";
        msg += "Y dimension :" + String.valueOf(ydpi) + "pixels per inch\n";
        Logger.verbose(logTag, "Screen is："+msg);

    // Width and height joined by an asterisk, e.g. 1080 and 1920 give "1080*1920".
    deviceInfo.resolution = String.valueOf(widthPixels) + "*" + String.valueOf(heightPixels);
    Date d = new Date(System.currentTimeMillis());
    // Two-digit year with minute precision in the default locale; the stored date is the
    // collection time, not a property of the device.
    SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd HH:mm", Locale.getDefault());
    deviceInfo.date = sdf.format(d);
    deviceInfo.remark = "";

    deviceInfo.subscriberId = telephony.getSubscriberId();
    deviceInfo.simSerial = telephony.getSimSerialNumber();
    WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    // Stays empty when there is no Wi-Fi service or no connection info, so in those cases the
    // stored MAC is an empty string.
    String macAddressStr = "";
      if (wifiManager != null) {
        WifiInfo wifiInfo = null;
        wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
          macAddressStr = wifiInfo.getMacAddress();
        }
      }
    // Colons become underscores, e.g. "aa:bb:cc" becomes "aa_bb_cc"; a null address from WifiInfo
    // is stored as null.
    if (macAddressStr != null) {
      macAddressStr = macAddressStr.replace(":", "_");
    }
    deviceInfo.macAddress = macAddressStr;
    return deviceInfo;
  }
  
  /**
   * Returns true as soon as any network whose type name is exactly "WIFI" reports connected. Other
   * networks, a missing service or array, and any exception all leave the result false.
   */
  private static boolean isWifiConnected(Context context) {
    boolean connected = false;
    try {
      ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      if (connectivityManager != null) {
        NetworkInfo[] networks = connectivityManager.getAllNetworkInfo();
        if (networks != null) {
          for (int i = 0; i < networks.length; i++) {
            String typeName = networks[i].getTypeName();
           if (typeName.equals("WIFI")){
             if(networks[i].isConnected()){
               connected = true;
               break;
             }
           }
          }
        }
      }
    } catch (Exception e) {
    }
    return connected;
  }

  /**
   * @return the model
   */
  public final String getModel() {
    return model;
  }

  /**
   * @return the simSerial
   */
  public final String getSimSerial() {
    return simSerial;
  }
  /**
   * Returns device's id.
   */
  public final String getDeviceId() {
    return deviceId;
  }
  /**
   * @return the subscriberId
   */
  public final String getSubscriberId() {
    return subscriberId;
  }
}
