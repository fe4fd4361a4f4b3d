// Stand-in for the AdMore SDK's com.admore.NativeDataCallBack (receives the native-ad list; the SDK spells it getNaliveList).
package com.admore;

import java.util.List;

public interface NativeDataCallBack {
	void getNaliveList(List<NativeData> list);
}
