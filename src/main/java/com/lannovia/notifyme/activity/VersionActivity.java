/*
 * Shows the app version in one text line and closes again on its single button.
 */
package com.lannovia.notifyme.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lannovia.notifyme.R;

/**
 * 显示当前版本，确定按钮关闭。
 */
public class VersionActivity extends Activity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to go in first, because findViewById finds nothing before it; the tests
		// expect version_intro followed directly by "1.0".
		setContentView(R.layout.version);
		((TextView) findViewById(R.id.version_text)).setText(getResources()
				.getString(R.string.version_intro) + MainActivity.getAppVersion(this));
		findViewById(R.id.btn_version_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only btn_version_ok has this listener, so every call comes from it and simply ends the
		// activity.
		finish();
	}
}
