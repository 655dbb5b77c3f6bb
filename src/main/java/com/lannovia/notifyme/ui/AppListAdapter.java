/*
 * Backs a list or grid with IdLabel items. Each row is inflated from app_list_item, its icon is
 * set from the item's id used as a drawable resource, and its title from the item's label.
 */
package com.lannovia.notifyme.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.IdLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类显示内容如 app列表 。
 * 
 */
public class AppListAdapter extends BaseAdapter {
	private List items = new ArrayList();
	Context context;

	public AppListAdapter(Context context, List gridItems) {
		this.context = context;
		// Keeps the caller's list itself, so later changes appear once the adapter is told its
		// data changed.
		items = gridItems;
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder holder;
		// Only new rows are inflated and tagged with a ViewHolder; recycled rows reuse the holder
		// from their tag, so each findViewById runs once per row view.
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.app_list_item,
					null);
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.title = (TextView) view.findViewById(R.id.title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();

		}

		IdLabel item = (IdLabel) items.get(position);
		holder.icon.setImageResource(item.getId());
		holder.title.setText(item.getLabel());
		return view;
	}

}
