/*
 * Shows a centred overlay card with title, time, content and app icon, filled from a sample
 * NotificationItem built in the constructor. show() must come first: showWindow inflates the
 * layout and adds it to the WindowManager, bindViews finds the views, routes their clicks to this
 * class and applies the font preference, and refresh writes the item into them. The icon, the
 * close image and the container panel all go through onClick; the last two end in dismiss, which
 * removes the window and clears the layout.
 */
package com.lannovia.notifyme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.NotificationItem;

@SuppressLint({"SdCardPath", "HandlerLeak"})
public class NotifyCardCompact implements View.OnClickListener {

    // Private and assigned only in the constructor, so refresh always shows the same sample data.
    private NotificationItem item;
    private Context context;
    private LinearLayout layout;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private ImageView iconView;
    private ImageView closeButton;
    private FrameLayout actionPanel;

    public NotifyCardCompact(Context context, AttributeSet attrs) {
        this.context = context;
        // Fixed sample item: title, time "12:00", a string resource as content, a bundled bitmap
        // as icon and a package name that refresh uses only when the icon is null.
        item = new NotificationItem("Title", "12:00", this.context.getResources().getString(R.string.awesome_message), BitmapFactory.decodeResource(this.context.getResources(), R.drawable.preferences_icon), "com.testnotifyme", null);
    }

    private void showWindow() {
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.notify_me_compact, null);
        // Kept in a field because dismiss must remove the view from this same WindowManager.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.CENTER;
        // Width is eleven twelfths of the screen, multiplied before dividing to keep integer
        // precision: 1080 px gives 1080 * 11 / 12 = 990 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 11 / 12;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A system overlay window type, so the card draws above other apps' windows instead of
        // inside an activity.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        windowManager.addView(layout, layoutParams);
    }

    // Needs the layout added by showWindow; every lookup expects the id to exist in
    // notify_me_compact.
    private void bindViews() {
        titleView = (TextView) layout.findViewById(R.id.popup_title);
        // Setting the title paint's flags to underline makes the title draw underlined.
        titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        timeView = (TextView) layout.findViewById(R.id.popup_time);
        contentView = (TextView) layout.findViewById(R.id.popup_content);
        iconView = (ImageView) layout.findViewById(R.id.popup_notification_icon);
        iconView.setOnClickListener(this);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeButton = (ImageView) layout.findViewById(R.id.popup_close_image);
        actionPanel = (FrameLayout) layout.findViewById(R.id.layout_container);
        actionPanel.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Text size follows the "fontkey" preference, default "2": "0" gives 17 sp, "1" 19 sp, "2"
        // 23 sp, and any other value keeps the sizes from the layout.
        String fontKey = PreferenceManager.getDefaultSharedPreferences(context).getString("fontkey", "2");
        if (fontKey.equals("0")) {
            titleView.setTextSize(17);
            timeView.setTextSize(17);
            contentView.setTextSize(17);
        } else if (fontKey.equals("1")) {
            titleView.setTextSize(19);
            timeView.setTextSize(19);
            contentView.setTextSize(19);
        } else if (fontKey.equals("2")) {
            titleView.setTextSize(23);
            timeView.setTextSize(23);
            contentView.setTextSize(23);
        }
    }

    private void onPanelClicked() {
        dismiss();
    }

    private void onCloseClicked() {
        dismiss();
    }

    // Order matters: bindViews reads the layout that showWindow created, and refresh writes into
    // the views that bindViews found.
    public void show() {
        showWindow();
        bindViews();
        refresh();
    }

    // The time is wrapped in brackets, e.g. "[12:00]"; with "hide_switch" on the content is
    // blanked, though a tap on the icon still reveals it.
    public void refresh() {
        titleView.setText(item.getTitle());
        timeView.setText("[" + item.getTime() + "]");
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_switch", false)) {
            contentView.setText("");
        } else {
            contentView.setText(item.getContent());
        }
        if (item.getIcon() != null) {
            iconView.setImageBitmap(item.getIcon());
        } else {
            // Without a bitmap in the item, the application icon of the item's package is used; if
            // that package is not installed the exception is logged and a null bitmap clears the
            // image.
            PackageManager packageManager = context.getPackageManager();
            Bitmap icon = null;
            try {
                Drawable drawIcon = packageManager.getApplicationIcon(item.getPackageName());
                BitmapDrawable bd = (BitmapDrawable) drawIcon;
                icon = bd.getBitmap();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            iconView.setImageBitmap(icon);
        }
    }

    // Works once per show: layout is nulled here, so the card must be shown again before another
    // dismiss.
    public void dismiss() {
        windowManager.removeView(layout);
        layout = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the icon writes the full content even when "hide_switch" blanked it.
            case R.id.popup_notification_icon:
                contentView.setText(item.getContent());
                break;
            case R.id.popup_close_image:
                onCloseClicked();
                break;
            case R.id.layout_container:
                onPanelClicked();
                break;
            default:
                break;
        }
    }
}
