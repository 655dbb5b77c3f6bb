/*
 * Supplies the guide pages to a ViewPager and gives the last page's start button a
 * GuideButtonListener, which calls back into saveFirstInFlag and openMainAndFinish. Each page
 * object is the View itself, which is why isViewFromObject compares by identity.
 */
package com.lannovia.notifyme.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.Button;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.activity.MainActivity;

import java.util.List;

/**
 * 引导页的 ViewPager 适配器。
 * 
 */
public class GuidePagerAdapter extends PagerAdapter {
	private List pages;
	private Activity activity;

	/**
	 * 接受页面视图列表和所属 Activity 作为参数。
	 */
	public GuidePagerAdapter(List pages, Activity activity) {
		this.pages = pages;
		this.activity = activity;
	}

	@Override
	public void startUpdate(View collection) {
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) pages.get(position), 0);
		// Only the last page gets the listener; the button is looked up in the pager, where that
		// page has just been added.
		if (position == pages.size() - 1) {
			Button startButton = (Button) container
					.findViewById(R.id.start);
			startButton.setOnClickListener(new GuideButtonListener(
					this));
		}
		return pages.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) pages.get(position));
	}

	/**
	 * Finishing keeps the guide out of the back stack behind MainActivity.
	 */
	@SuppressWarnings({ "deprecation", "unchecked" })
	final void openMainAndFinish() {
		// 打开主程序
		Intent mainIntent = new Intent(activity, MainActivity.class);
		activity.startActivity(mainIntent);
		activity.finish();
	}

	@SuppressWarnings("deprecation")
	final void saveFirstInFlag() {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(activity);
		SharedPreferences.Editor editor = settings.edit();
		// false makes the next GuideActivity launch go straight to MainActivity; commit writes
		// synchronously, before the listener opens MainActivity.
		editor.putBoolean("isFirstIn", false);
		editor.commit();
	}

	@Override
	public int getCount() {
		return pages != null ? pages.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// No pager state is saved, so restoreState has nothing to restore.
		return null;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public void finishUpdate(View container) {
	}
}
