/*
 * Tracks the app's open activities in one static stack and offers shared helpers for closing
 * activities or the whole process, reading version and device details, storing string settings in
 * one private preferences file, and applying bundled fonts. Callers reach every method through the
 * lazily created single instance. The activity stack and the preferences handle are static, so all
 * callers share them. Activities must register with addActivity and leave with removeActivity for
 * the finish methods to reach them.
 */
package com.baidu.dic.client;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.android.common.util.DeviceId;
import com.baidu.dic.common.util.LogUtils;

import java.util.Stack;

public class AppManager {
	/**
	 * Ordered by registration, so lastElement is the most recently added activity that has not
	 * been removed yet.
	 */
	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;
	
	private static SharedPreferences sp;

	private AppManager() {
	}

	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * Tracked activities are finished before the process is ended, so they close even if the later
	 * calls fail; any exception is swallowed.
	 */
	public void AppExit(Context context) {
		try {
			finishAllActivity();
			ActivityManager activityMgr = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.restartPackage(context.getPackageName());
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * BaseActivity adds itself when created and removes itself when destroyed.
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	public Activity currentActivity() {
		// Stack.lastElement throws NoSuchElementException when no activity is registered.
		Activity activity = activityStack.lastElement();
		return activity;
	}

	public void finishActivity() {
		Activity activity = activityStack.lastElement();
		finishActivity(activity);
	}

	public void finishActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		// Iterates over an array copy because finishActivity(Activity) removes from the stack,
		// which would break an iterator over the stack itself.
		for (Activity activity : activityStack.toArray(new Activity[0])) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
			}
		}
	}

	public void finishAllActivity() {
		 if (activityStack == null||activityStack.size() <= 0) {  
		        return;  
		    } 
		// Entries are only finished inside the loop, not removed, so the cached size and the
		// indexes stay valid; the stack is emptied in one step afterwards.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				activityStack.get(i).finish();
				System.out.println(activityStack.get(i).getClass().getSimpleName());
			}
		}
		

        activityStack.clear();  
	}
	
	
	public  String getAppVersion(Context context) {
		String versionCode="";
		PackageManager pkMag=context.getPackageManager();
		
		PackageInfo info;
		try {
			info = pkMag.getPackageInfo(context.getPackageName(), 0);
			// The integer version code as text, so 12 becomes "12"; any failure yields a fixed
			// fallback text instead.
			versionCode = info.versionCode+"";
		}catch (Exception e) {
			e.printStackTrace();
			versionCode="版本号未知";
		}
		
		return versionCode;
	}	
	
	public  String getAppVersionName(Context context) {
		String versionName="";
		PackageManager pkMag=context.getPackageManager();
		
		PackageInfo info;
		try {
			info = pkMag.getPackageInfo(context.getPackageName(), 0);
			versionName = info.versionName;
		}catch (Exception e) {
			e.printStackTrace();
			versionName="版本号未知";
		}
		
		return versionName;
	}
	
	public String getDeviceid(Context context) {
		String iMEI = DeviceId.getDeviceID(context);
		
		return iMEI;
		
	}
	
	
	public  String getPhoneInfo(Context context) {
		context.getSystemService(Context.TELEPHONY_SERVICE);
		String str ="[MODEL]:" + Build.MODEL;
		String str2 ="[SDK]:" + Build.VERSION.SDK;
		String str3 ="[RELEASE]:" + Build.VERSION.RELEASE;
		// Joined without separators, in the form "[MODEL]:<model>[SDK]:<sdk>[RELEASE]:<release>".
		return str+str2+str3;
	}	
	
	public String getSharedPref(Context context, String key){
		// The preferences handle is opened once with the first caller's context and then reused; a
		// missing key reads as an empty string.
		if(sp == null){
			sp = context.getSharedPreferences("baidu_config",
					Context.MODE_PRIVATE);
		}
		return sp.getString(key, "");

	}
	
	
	public SharedPreferences setSharedPref(Context context,String key,String value){
		if(sp == null){
			sp = context.getSharedPreferences("baidu_config",
					Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = sp.edit();

		editor.putString(key, value);

		// commit writes synchronously, so a getSharedPref call made right after sees the new
		// value.
		editor.commit();
		return sp;

	}
	
	public void setTextType(Context context,Button button,int i){
		String fonttype = "";
		// 1 selects the thin font and 2 the light one, while other values select no file; loading
		// failures are caught and logged, so the button keeps its current typeface.
		switch (i) {
		case 1:fonttype="fonts/Roboto-Thin.ttf";
			break;
		case 2:fonttype="fonts/Roboto-Light.ttf";
			break;
			

		}
		try {
			Typeface typeface = Typeface.createFromAsset(
					context.getAssets(), fonttype);
					button.setTypeface(typeface);
			} catch (Exception e) {
				LogUtils.logError(getClass(), "应用字体未找到");
		}
		
	}
	
	public void setTextType(Context context,TextView textView,int i){
		String fonttype = "";
		// Same mapping as the Button overload: 1 thin, 2 light, and a failed load is logged with
		// the view left unchanged.
		switch (i) {
		case 1:fonttype="fonts/Roboto-Thin.ttf";
			break;
		case 2:fonttype="fonts/Roboto-Light.ttf";
			break;
			

		}
		try {
			Typeface typeface = Typeface.createFromAsset(
					context.getAssets(), fonttype);
					textView.setTypeface(typeface);
			} catch (Exception e) {
				LogUtils.logError(getClass(), "应用字体未找到");
		}
		
	}
}
