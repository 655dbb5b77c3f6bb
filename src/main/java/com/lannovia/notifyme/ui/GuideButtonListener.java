/*
 * Handles the guide's start button by committing the not-first-run flag and then opening
 * MainActivity through the owning adapter.
 */
package com.lannovia.notifyme.ui;

import android.view.View;

// 实现按钮单击事件监听器
class GuideButtonListener implements View.OnClickListener {
	final GuidePagerAdapter owner;

	GuideButtonListener(GuidePagerAdapter adapter) {
		this.owner = adapter;
	}

	@Override
	public void onClick(View v) {
		// 保存标志，标记并不是第一次运行
		owner.saveFirstInFlag();
		owner.openMainAndFinish();
	}
}
