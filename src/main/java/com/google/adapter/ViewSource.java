package com.google.adapter;

import android.database.DataSetObserver;
import android.view.View;

/**
 * 提供视图项并允许注册数据观察者的数据源
 */
public interface ViewSource {
	
	/** 
	 * 获取最大个数
	 */
	public int getCount();
	/**
	 * 获取View Item对象
	 */
	public View getView(int position, View convertView);
	/**
	 * 注册观察者对象
	 */
	public void registerObserver(DataSetObserver obj); 
	/**
	 * 注销观察者对象
	 */
	public void unregisterObserver(DataSetObserver obj);
}
