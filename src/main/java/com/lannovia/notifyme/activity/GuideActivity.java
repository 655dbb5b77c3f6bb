/*
 * Shows four swipeable guide pages with a row of dots marking the current one, unless the
 * "isFirstIn" preference is false; in that case it opens MainActivity and finishes. The same flag
 * is set to true by MainActivity's help item and to false by the start button on the last page
 * through GuidePagerAdapter. The layout's dot row must hold at least as many ImageView children as
 * there are pages.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.ui.GuidePagerAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本部分代码实现了显示启动导航栏的功能。
 * 
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener {
	private ViewPager viewPager; // android-support-v4中的滑动组件
	private List pageViews; // 滑动页面
	/**
	 * A disabled dot marks the current page, and every other dot stays enabled.
	 */
	private ImageView[] dots; // 导航引导点
	/**
	 * Index of the single disabled dot, which setCurrentDot keeps in step with the pager.
	 */
	private int currentPage; // 当前页
	boolean isFirstIn = false; // 是否是第一次安装运行
	private GuidePagerAdapter pagerAdapter;

	private void initPages() {
		// 初始化所有的待显示视图界面
		LayoutInflater inflater = LayoutInflater.from(this);
		// 视图界面 1
		pageViews = new ArrayList();
		pageViews.add(inflater.inflate(R.layout.guide_page_one, null));
		// 视图界面 2
		pageViews.add(inflater.inflate(R.layout.guide_page_two, null));
		// 视图界面 3
		pageViews.add(inflater.inflate(R.layout.guide_page_three, null));
		// 视图界面 4
		pageViews.add(inflater.inflate(R.layout.guide_page_four, null));
		// 实例化页面适配器
		pagerAdapter = new GuidePagerAdapter(pageViews, this);

		viewPager = (ViewPager) findViewById(R.id.guidePages);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * The array is sized from pageViews, so initPages must run first.
	 */
	private void initDots() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll);

		dots = new ImageView[pageViews.size()];

		// 循环取得每一个引导点
		for (int i = 0; i < pageViews.size(); i++) {
			dots[i] = (ImageView) linearLayout.getChildAt(i);
			dots[i].setEnabled(true); // 默认所有点都设为可用

		}

		currentPage = 0;
		dots[currentPage].setEnabled(false); // 除了当前视图。
	}

	/**
	 * 设置当前视图。
	 */
	private void setCurrentDot(int position) {
		// Out-of-range positions and reselecting the current page are ignored. For example, moving
		// from 0 to 2 disables dot 2, re-enables dot 0 and sets currentPage to 2.
		if (position < 0 || position > pageViews.size() - 1
				|| currentPage == position) {
			return;
		}

		dots[position].setEnabled(false);
		dots[currentPage].setEnabled(true);

		currentPage = position;
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentDot(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide);

		// 检查是否是第一次运行既定义的值。
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Defaults to true, so a fresh install shows the guide.
		isFirstIn = settings.getBoolean("isFirstIn", true);
		// 不是第一次运行时跳转到主界面
		if (!isFirstIn) {

			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			this.finish();
		}
		initPages();
		initDots();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
