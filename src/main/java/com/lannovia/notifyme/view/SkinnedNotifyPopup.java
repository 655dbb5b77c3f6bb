/*
 * Shows a notification popup whose layout, window placement and colours come from the "skinkey"
 * preference, filled from a sample NotificationItem. show() runs showWindow, bindViews and refresh
 * in that order. Skin "4" is the special case: a full-width banner at the top whose
 * LinearLayoutView reports swipes and releases through PopupStatusListener, plus a detail
 * PopupWindow and an AutoHideTask posted to close the banner after 15 s. Those helpers reach
 * iconView, popupView, onActionClicked and onCloseClicked through package access, and popupView
 * turning null on dismiss tells them the popup is gone.
 */
package com.lannovia.notifyme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.NotificationItem;

@SuppressLint({"SdCardPath", "HandlerLeak"})
public class SkinnedNotifyPopup implements View.OnClickListener {

    // Private and assigned only in the constructor, so refresh always shows the same sample data.
    private NotificationItem item;
    private Context context;
    private LinearLayout swipeContainer;
    // Package-visible so PopupStatusListener can check whether the icon is being pressed when a
    // touch is released.
    ImageView iconView;
    // Set by showWindow and nulled by dismiss and dismissAnimated; AutoHideTask treats null as
    // already closed.
    LinearLayoutView popupView;
    // Bound to the Looper of the thread that builds this object, so the auto-hide task runs on
    // that thread.
    private Handler handler = new Handler();
    /**
     * closes the popup when posted with a delay (used by skin 4)
     */
    Runnable autoHideTask = new AutoHideTask(this);

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private TextView titleView;
    private TextView timeView;
    private TextView contentView;
    private Button closeButton;
    private Button actionButton;
    // Created on the first showDetailPopup and reused by later calls.
    private PopupWindow detailPopup;

    public SkinnedNotifyPopup(Context context, AttributeSet attrs) {
        this.context = context;
        // Fixed sample item: title, time "12:00", a string resource as content, a bundled bitmap
        // as icon and a package name used only when the icon is null.
        item = new NotificationItem("Title", "12:00", this.context.getResources().getString(R.string.awesome_message), BitmapFactory.decodeResource(this.context.getResources(), R.drawable.preferences_icon), "com.testnotifyme", null);
    }

    private void showWindow() {
        // The same preference is read again in bindViews: here it picks layout and window
        // placement, there the colours.
        String skinKey = PreferenceManager.getDefaultSharedPreferences(context).getString("skinkey", "0");
        // Skin "5" uses the compact layout and every other value the full popup layout; both must
        // inflate to a LinearLayoutView for the cast to hold.
        if (skinKey.equals("5")) {
            popupView = (LinearLayoutView) LayoutInflater.from(context).inflate(R.layout.notify_me_compact_alter, null);
        } else {
            popupView = (LinearLayoutView) LayoutInflater.from(context).inflate(R.layout.notify_me_popup_alter, null);
        }
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        // Skin "4" is a banner across the full screen width at the top that does not take focus,
        // so other windows keep key input, drawn opaque and with swipe handling attached.
        if (skinKey.equals("4")) {
            layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.TOP;
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;
            layoutParams.format = PixelFormat.RGB_888;
            setupSwipe();
        } else {
            layoutParams.format = PixelFormat.RGBA_8888;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            // Other skins get a centred card thirteen fourteenths wide, multiplied first for
            // integer precision: 1080 px gives 1002 px.
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels * 13 / 14;
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Every skin uses a system overlay type so the popup draws above other apps.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        windowManager.addView(popupView, layoutParams);
    }

    // Only skin "4" calls this, so for other skins the layout's touch tracking never moves or
    // reports anything.
    private void setupSwipe() {
        swipeContainer = (LinearLayout) popupView.findViewById(R.id.swipablle_container);
        popupView.setOnStatusListener(new PopupStatusListener(this));
    }

    // Needs popupView from showWindow; skins 0 to 5 restyle it, and any other number keeps the
    // layout's own look.
    private void bindViews() {
        titleView = (TextView) popupView.findViewById(R.id.popup_title);
        timeView = (TextView) popupView.findViewById(R.id.popup_time);
        contentView = (TextView) popupView.findViewById(R.id.popup_content);
        iconView = (ImageView) popupView.findViewById(R.id.popup_notification_icon);
        iconView.setOnClickListener(this);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeButton = (Button) popupView.findViewById(R.id.popup_close_button);
        actionButton = (Button) popupView.findViewById(R.id.popup_action_button);
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_switch", false)) {
            contentView.setText("");
        } else {
            contentView.setText(item.getContent());
        }
        // The preference must hold a decimal integer, because Integer.valueOf throws on anything
        // else; the default "0" selects the white skin.
        switch (Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getString("skinkey", "0"))) {
            case 0:
                popupView.setBackgroundResource(R.drawable.layout_white_background);
                closeButton.setBackgroundResource(R.drawable.preferences_ic);
                actionButton.setBackgroundResource(R.drawable.layout_gray_background);
                timeView.setTextColor(Color.BLACK);
                titleView.setTextColor(Color.BLACK);
                contentView.setTextColor(Color.BLACK);
                break;

            case 1:
                popupView.setBackgroundResource(R.drawable.gplus_icon_bg);
                closeButton.setBackgroundResource(R.drawable.gplus_icon_with_bg);
                actionButton.setBackgroundResource(R.drawable.gplus_icon_without_bg);
                closeButton.setTextColor(Color.WHITE);
                actionButton.setTextColor(Color.WHITE);
                timeView.setTextColor(Color.WHITE);
                titleView.setTextColor(Color.WHITE);
                contentView.setTextColor(Color.WHITE);
                break;

            case 2:
                popupView.setBackgroundResource(R.drawable.ghost_background);
                closeButton.setBackgroundResource(R.drawable.ghost_button);
                actionButton.setBackgroundResource(R.drawable.ghost_icon);
                closeButton.setTextColor(Color.WHITE);
                actionButton.setTextColor(Color.WHITE);
                timeView.setTextColor(Color.WHITE);
                titleView.setTextColor(Color.WHITE);
                contentView.setTextColor(Color.WHITE);
                break;

            case 3:
                popupView.setBackgroundResource(R.drawable.half_dark_background);
                closeButton.setBackgroundResource(R.drawable.hackernel_button);
                actionButton.setBackgroundResource(R.drawable.hackernel_button);
                timeView.setTextColor(Color.BLACK);
                titleView.setTextColor(Color.BLACK);
                contentView.setTextColor(Color.BLACK);
                closeButton.setTextColor(Color.BLACK);
                actionButton.setTextColor(Color.BLACK);
                break;

            case 4:
                // Skin 4 opens the detail window and schedules AutoHideTask to close the banner
                // after 15000 ms, which does nothing if it was already closed.
                showDetailPopup();
                handler.postDelayed(autoHideTask, 15000);
                popupView.setBackgroundColor(context.getResources().getColor(R.color.snack_bar_background));
                timeView.setTextColor(Color.BLACK);
                titleView.setTextColor(Color.BLACK);
                contentView.setTextColor(Color.BLACK);
                // The banner hides its close text.
                popupView.findViewById(R.id.popup_close_text).setVisibility(View.GONE);
                break;

            case 5:
                popupView.setBackgroundResource(R.drawable.gradient_background);
                // Skin 5 draws its gradient at 80% opacity.
                popupView.setAlpha(0.8f);
                closeButton.setBackgroundResource(R.drawable.bg);
                actionButton.setBackgroundResource(R.drawable.bg);

                actionButton.setTextColor(context.getResources().getColor(android.R.color.holo_blue_light));
                closeButton.setTextColor(context.getResources().getColor(android.R.color.darker_gray));

                timeView.setTextColor(Color.BLACK);
                titleView.setTextColor(Color.BLACK);
                contentView.setTextColor(Color.BLACK);
                break;
            default:
                break;
        }
        // Text size follows "fontkey", default "2": "0" gives 17 sp, "1" 19 sp, "2" 23 sp; any
        // other value keeps the layout's sizes.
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

    /**
     * action and close listeners, both dismiss the popup
     */
    final void onActionClicked() {
        dismiss();
    }

    // Package-visible so AutoHideTask can close the popup after its delay.
    final void onCloseClicked() {
        dismiss();
    }

    private void showDetailPopup() {
        // Built once: three quarters of the screen width by a quarter of its height, e.g. 1080 x
        // 1920 gives 810 x 480.
        if (detailPopup == null) {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popup = li.inflate(R.layout.popup_detail, null);
            TextView tv = (TextView) popup.findViewById(R.id.popup_notification_detail);
            tv.setText(R.string.notify_popup_detail);
            tv.setTextColor(Color.RED);
            tv.setMovementMethod(ScrollingMovementMethod.getInstance());
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            detailPopup = new PopupWindow(popup, dm.widthPixels * 3 / 4, dm.heightPixels / 4);
        }
        // Focusable lets the red detail text scroll; outside-touchable together with a background
        // drawable lets a touch outside close the window.
        detailPopup.setFocusable(true);
        detailPopup.setOutsideTouchable(true);
        detailPopup.setBackgroundDrawable(new BitmapDrawable());
        detailPopup.showAtLocation(new View(context), Gravity.CENTER, 0, 0);
    }

    // Order matters: bindViews reads the popupView that showWindow created, and refresh writes
    // into the views bindViews found.
    public void show() {
        showWindow();
        bindViews();
        refresh();
    }

    /**
     * Animated dismiss view with swipe actions
     * @param toRight boolean
     */
    public void dismissAnimated(boolean toRight) {
        // Chooses the exit animation by swipe direction, then in the same call removes the view
        // and nulls popupView just as dismiss does.
        Animation animation;
        if (toRight) {
            animation = AnimationUtils.loadAnimation(context, R.anim.out_right_animation);
            popupView.startAnimation(animation);
        } else {
            animation = AnimationUtils.loadAnimation(context, R.anim.out_left_animation);
            popupView.startAnimation(animation);
        }
        windowManager.removeView(popupView);
        popupView = null;
    }

    public void refresh() {
        titleView.setText(item.getTitle());
        // Unlike the other cards, the time is shown without brackets.
        timeView.setText(item.getTime());
        // With "hide_switch" on the content stays empty until the icon is tapped.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("hide_switch", false)) {
            contentView.setText("");
        } else {
            contentView.setText(item.getContent());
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

    // Works once per show; nulling popupView also makes a still-pending AutoHideTask skip its
    // close.
    public void dismiss() {
        windowManager.removeView(popupView);
        popupView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_notification_icon:
                // Tapping the icon writes the full content even when "hide_switch" blanked it.
                contentView.setText(item.getContent());
                break;
            case R.id.popup_close_button:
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
