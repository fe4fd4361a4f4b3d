/*
 * Pages a fixed list of pre-built pay item views through a ViewPager, about three per screen
 * width, using each page view itself as its page key.
 */
package com.google.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.talritia.lottery.view.PayPagerItemView;

import java.util.ArrayList;

/**
 * Pager页面适配器
 */
public final class PayPagerAdapter extends PagerAdapter {

	// 页面列表
	private final ArrayList<PayPagerItemView> pages;


	/**
	 * 构造函数
	 * @param array 页面列表
	 */
	public PayPagerAdapter(final ArrayList<PayPagerItemView> array) {
		super();
		this.pages = array;
	}



	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View)object);// 移走当前view
	}

	@Override
	public float getPageWidth(final int position) {
		// Three pages at 0.33334 take 1.00002 of the pager width, just over one full screen.
		return 0.33334f;// 设置Pager的宽度为屏幕的1/3
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(final View container, final int position) {
		// Adds the stored view instead of building one; any exception from addView is ignored and
		// the page is still returned.
		PayPagerItemView page = pages.get(position);
		 try {
             ((ViewPager) container).addView(page);
         } catch (Exception e) {}
		return page;
	}

	@Override
	public boolean isViewFromObject(final View arg0, final Object arg1) {
		// The key returned by instantiateItem is the view, so identity is the match.
		return arg0 == arg1;
	}

}
