/*
 * Shows a centred overlay card in which the time is merged into the content as a coloured prefix
 * instead of having its own view, filled from a sample NotificationItem. show() runs showWindow to
 * inflate the layout and add it to the WindowManager, bindViews to find views, route clicks here
 * and apply the font preference, and refresh to write the title, spanned content and icon. Icon
 * clicks reveal the plain content; the close icon and action button both end in dismiss, which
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
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.NotificationItem;

@SuppressLint({"SdCardPath", "HandlerLeak"})
public class SpannedNotifyCard implements View.OnClickListener {

    // Private and assigned only in the constructor, so every refresh shows the same sample data.
    private NotificationItem item;
    private Context context;
    private LinearLayout layout;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private TextView titleView;
    private TextView contentView;
    private ImageView iconView;
    private Button actionButton;
    private ImageView closeIcon;

    public SpannedNotifyCard(Context context, AttributeSet attrs) {
        this.context = context;
        // Fixed sample item: title, time "12:00", a string resource as content, a bundled bitmap
        // as icon and a package name used only when the icon is null.
        item = new NotificationItem("Title", "12:00", this.context.getResources().getString(R.string.awesome_message), BitmapFactory.decodeResource(this.context.getResources(), R.drawable.preferences_icon), "com.testnotifyme", null);
    }

    private void showWindow() {
        layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.notify_me_spanned, null);
        // Kept in a field because dismiss must remove the view from this same WindowManager.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.CENTER;
        // Width is thirteen fourteenths of the screen, multiplied first for integer precision:
        // 1080 px gives 1002 px.
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 13 / 14;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A system overlay window type, so the card draws above other apps' windows.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        windowManager.addView(layout, layoutParams);
    }



    // Needs the layout added by showWindow; every lookup expects the id to exist in
    // notify_me_spanned.
    private void bindViews() {
        titleView = (TextView) layout.findViewById(R.id.popup_title);
        // Setting the title paint's flags to underline makes the title draw underlined.
        titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        contentView = (TextView) layout.findViewById(R.id.popup_content);
        iconView = (ImageView) layout.findViewById(R.id.popup_notification_icon);
        iconView.setOnClickListener(this);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeIcon = (ImageView) layout.findViewById(R.id.popup_close_icon);
        actionButton = (Button) layout.findViewById(R.id.popup_action_button);
        actionButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // This plain content is replaced during show by refresh's spanned text with the time
        // prefix.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_switch", false)) {
            contentView.setText("");
        } else {
            contentView.setText(item.getContent());
        }
        // Only title and content are sized, since this card has no time view: "0" gives 17 sp, "1"
        // 19 sp, default "2" 23 sp, any other value keeps the layout's sizes.
        String fontKey = PreferenceManager.getDefaultSharedPreferences(context).getString("fontkey", "2");
        if (fontKey.equals("0")) {
            titleView.setTextSize(17);
            contentView.setTextSize(17);
        } else if (fontKey.equals("1")) {
            titleView.setTextSize(19);
            contentView.setTextSize(19);
        } else if (fontKey.equals("2")) {
            titleView.setTextSize(23);
            contentView.setTextSize(23);
        }
    }

    // The action button and close icon lead to the same result: the card is removed.
    private void onActionClicked() {
        dismiss();
    }

    private void onCloseClicked() {
        dismiss();
    }

    // Order matters: bindViews reads the layout that showWindow created, and refresh writes into
    // the views bindViews found.
    public void show() {
        showWindow();
        bindViews();
        refresh();
    }

    public void refresh() {
        titleView.setText(item.getTitle());
        // Because time and content share one view, "hide_switch" blanks both.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_switch", false)) {
            contentView.setText("");
        } else {
            // Builds "[time] content"; with the sample time this starts "[12:00] " before the
            // content.
            SpannableStringBuilder ssb = new SpannableStringBuilder("[" + item.getTime() + "] " + item.getContent());
            // Colours the first seven characters, which for a five-character time such as "12:00"
            // is exactly "[12:00]"; the space and content keep the view's colour.
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.material_blue_500)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentView.setText(ssb);
        }
        if (item.getIcon() != null) {
            iconView.setImageBitmap(item.getIcon());
        } else {
            // Without a bitmap in the item, the application icon of the item's package is used; if
            // the package is not installed the exception is logged and a null bitmap clears the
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
            case R.id.popup_notification_icon:
                // Tapping the icon shows the plain content without the coloured time prefix, even
                // when "hide_switch" blanked it.
                contentView.setText(item.getContent());
                break;
            case R.id.popup_close_icon:
                onCloseClicked();
                break;
            case R.id.popup_action_button:
                onActionClicked();
                break;
            default:
                break;
        }
    }
}
