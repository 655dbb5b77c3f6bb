/*
 * Presents the newest notification from NotificationAccessibilityService.entries in an overlay
 * window centred on screen, waking the display unless the sleep-time check reports sleep time. It
 * has no separate time field: the bracketed time and the content are joined into one message, and
 * the first characters of that message are coloured. The dismiss image pops the last list entry
 * and shows the next one, or closes the window once the list is empty. show runs acquireWakeLock,
 * addToWindow, findViews and refreshContent in this order, because each step uses what the one
 * before it set up.
 */
package com.lannovia.notifyme.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.PowerManager;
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
import com.lannovia.notifyme.activity.UnlockActivity;
import com.lannovia.notifyme.model.NotificationItem;
import com.lannovia.notifyme.service.NotificationAccessibilityService;
import com.lannovia.notifyme.utils.AppIcons;
import com.lannovia.notifyme.utils.SleepTimeChecker;

import java.util.Calendar;

@SuppressLint({ "SdCardPath", "HandlerLeak" })
public class SpannedNotifyFloatWindow implements View.OnClickListener {

    // Default shared preferences, consulted for purchase state, install time, font size, content
    // hiding and the sleep-time check.
    private SharedPreferences preferences;

    // Entry on screen; set by loadLatestNotification and read by the icon click.
    private NotificationItem currentNotification;

    private Context context;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;

    // Overlay root; null before show and after dismiss, which isShowing checks.
    private LinearLayout rootView;

    private ImageView iconView;

    private TextView titleView;

    private TextView messageView;

    private Button unlockButton;

    // An ImageView used as the dismiss control, wired to the dismissbutton id.
    private ImageView dismissButton;

    private PowerManager powerManager;

    // Made on the first wake-up and reused by each later one.
    private PowerManager.WakeLock wakeLock;

    @SuppressWarnings("deprecation")
	public SpannedNotifyFloatWindow(Context context, AttributeSet attrs) {
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void showIfEligible(){
    	
    	// if user has bought we show, otherwise only if installed for < 5 days
    	boolean hasbought = preferences.getBoolean("hasbought", false);
    	if(hasbought){ show(); }
    	else{
    		Calendar today = Calendar.getInstance();
    		// A missing installTime is read as 0, so the elapsed days run into the tens of
    		// thousands and the window is not shown.
    		long daysago = preferences.getLong("installTime", 0);
    		long difference = today.getTimeInMillis() - daysago;
    		// Truncating division: 4 days 23 hours counts as 4 and shows, exactly 5 days counts as
    		// 5 and does not.
    		int days = (int)(difference /( 1000 * 60 * 60 * 24));
    		if(days<5){
    			show();
    		}
    	}
    	
    }
    
    // findViews depends on rootView from addToWindow, and refreshContent on the views that
    // findViews binds.
    public void show() {

        acquireWakeLock();
        addToWindow();
        findViews();
        refreshContent();

    }

    public boolean isShowing(){
    	return (rootView==null) ? false : rootView.isShown();
    }
    
    private void addToWindow() {
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.spannable_notify_floatview, null);
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.gravity = Gravity.CENTER;
        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Integer math: a 1080 px screen gives 1080 * 11 / 12 = 990 px.
        layoutParams.width = (deviceWidth * 11 / 12);
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // System-level type, so the overlay appears above ordinary application windows without an
        // Activity.
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        windowManager.addView(rootView, layoutParams);
    }

    private void findViews() {
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        messageView = (TextView) rootView.findViewById(R.id.message);
        
        iconView = (ImageView) rootView.findViewById(R.id.app_icon);
        iconView.setOnClickListener(this);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Looked up as an ImageView; the onClick switch matches its id, dismissbutton.
        dismissButton = (ImageView) rootView.findViewById(R.id.dismissbutton);
        unlockButton = (Button) rootView.findViewById(R.id.dismiss_and_unlock_button);
        unlockButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        
        
        // Sizes in sp apply to title and message only: "0" gives 17, "1" gives 19, and "2", the
        // default, gives 23; other values keep the layout sizes.
        String fontkey = preferences.getString("fontkey", "2");
        if(fontkey.equals("0")){
        	titleView.setTextSize(17);	
        	messageView.setTextSize(17);
        }
        else if(fontkey.equals("1")){
        	titleView.setTextSize(19);
        	messageView.setTextSize(19);
        }
        else if(fontkey.equals("2")){
        	titleView.setTextSize(23);
        	messageView.setTextSize(23);
        }
        
        
        
    }

    @SuppressWarnings("deprecation")
	private void showNotification() {

        // Clears horizontal scroll while keeping the vertical offset, then draws the new last
        // entry.
        rootView.scrollTo(0, rootView.getScrollY());
        refreshContent();

    }

    private void loadLatestNotification() {
		// Needs a non-empty list; otherwise get(-1) throws IndexOutOfBoundsException.
		currentNotification = NotificationAccessibilityService.entries.get(NotificationAccessibilityService.entries.size() - 1);
    }

    private void openUnlockScreen() {
        try {
            // Removing the overlay first keeps it from covering the activity.
            dismiss();
            Intent intent = new Intent(context, UnlockActivity.class);
            // Needed because the context starting the activity is not necessarily an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {

        	// Any failure empties the whole queue and closes the window.
        	NotificationAccessibilityService.entries.clear();
            e.printStackTrace();
            dismiss();
        }
    }

    @SuppressWarnings("deprecation")
	private void dismissLatestNotification() {
        try {
            // Pops the shown entry; an already empty list makes remove(-1) throw, and the catch
            // clears the list and dismisses.
            NotificationAccessibilityService.entries.remove(NotificationAccessibilityService.entries.size() - 1);
            if (NotificationAccessibilityService.entries.size() > 0)
                showNotification();
            else
                dismiss();
        } catch (Exception e) {

        	NotificationAccessibilityService.entries.clear();
            dismiss();
            e.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    public void refreshContent(){
    	loadLatestNotification();
    	titleView.setText(currentNotification.getTitle());
        
        // With hiding on, the whole message, time included, is blank.
        boolean hideEnabled = preferences.getBoolean("hide_switch", false);
        if(hideEnabled){
        	messageView.setText("");
        }
        else{
        	// One string made of the time in brackets, a space and the content, for example
        	// "[12:30] Hello".
        	SpannableStringBuilder ssb = new SpannableStringBuilder("[" + currentNotification.getTime() + "] " + currentNotification.getContent());

            // highlight the leading app name part
            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.blue));
            // Colours the first 7 characters, which with a five-character time such as 12:30 is
            // exactly "[12:30]". Math.min keeps the end inside a shorter string, and
            // EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncoloured.
            ssb.setSpan(fcs, 0, Math.min(7, ssb.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            messageView.setText(ssb);
        }
        
        
        
        if (currentNotification.getIcon() != null) iconView.setImageBitmap(currentNotification.getIcon());
        else
        {
            // Used when the notification carries no bitmap: the app icon is fetched by package
            // name.
            Bitmap iconPicture = null;
            try {
				iconPicture = AppIcons.toBitmap(context.getPackageManager().getApplicationIcon(currentNotification.getPackageName()));
			} catch (PackageManager.NameNotFoundException e) {

				e.printStackTrace();
			}
            // Null if the package was not found, which clears the image view.
            iconView.setImageBitmap(iconPicture);
        }
    }
    
    public void dismiss() {

        // Acts only on a shown view; clearing rootView makes isShowing false, so the next show
        // inflates a fresh view.
        if (rootView != null && rootView.isShown()) {
            windowManager.removeView(rootView);
            rootView = null;
        }
    }

    /*
     * 点亮屏幕
     */
    public void acquireWakeLock() {
  	  // During sleep time no wake lock is taken and the screen stays off.
  	  if(!SleepTimeChecker.isSleepTime(preferences)){
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (wakeLock == null) {
            // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; FULL_WAKE_LOCK keeps screen
            // and keyboard bright.
            wakeLock = powerManager.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "");
        }

        // Timed hold, released automatically after 15 seconds.
        wakeLock.acquire(15 * 1000L /* 15 sec */);
  	  }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.app_icon:
                // Shows the plain content without the bracketed time or colour, even when
                // hide_switch blanked the message.
                messageView.setText(currentNotification.getContent());
                break;
            case R.id.dismiss_and_unlock_button:
                openUnlockScreen();
                break;
            case R.id.dismissbutton:
                dismissLatestNotification();
                break;


        }

    }
}
