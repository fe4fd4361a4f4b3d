/*
 * Receives the native ad list from the ad callback, stores it on MainActivity's nativeAds field
 * and then calls MainActivity.onNativeAdsLoaded.
 */
package com.talritia.ggg.activity;

import android.util.Log;

import com.admore.NativeData;
import com.admore.NativeDataCallBack;

import java.util.List;

final class MainNativeDataCallback implements NativeDataCallBack
{
  final MainActivity activity;

  MainNativeDataCallback(MainActivity activity)
  {
    this.activity = activity;
  }

  public final void getNaliveList(List<NativeData> list)
  {
    Log.e("Main", "获取到的数据List<NativeData>=====" + (list == null ? 0 : list.size()));
    // A null or empty list keeps whatever nativeAds the activity already had, and the load
    // callback is not called.
    if ((list == null) || (list.size() == 0))
      return;
    this.activity.nativeAds = list;
    MainActivity.onNativeAdsLoaded(this.activity);
  }
}
