/*
 * Background service that, each time it is started while another app's activity is on top, posts
 * once to a notification server on a new thread and shows one system notification for each
 * returned item. The request carries the app id, last notification id, platform, a device UUID and
 * the polling interval from PollingConfig. The device UUID is computed once per process and cached
 * in a static field. Notifications open the package's launcher activity and get increasing ids, so
 * they do not replace each other.
 */
package org.cocos2dx.lua;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PollingService extends Service {
	public static final String TAG_POLLING_SERVICE = "PollingService";

	/**
	 * Sent as nid with every poll; this class only reads it.
	 */
	public static int mLastNid = 0;
	private static String mDeviceId = null;
	public static final String ACTION = "org.cocos2dx.lua.PollingService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.d(TAG_POLLING_SERVICE, "pollingService create!");
		super.onCreate();
	}

	/**
	 * Polling happens only when the foreground task belongs to another package, so nothing is
	 * fetched while the game itself is on screen. mDeviceId is resolved before the thread starts,
	 * because the thread reads it.
	 */
	@Override
	public void onStart(Intent intent, int i) {
		Log.d(TAG_POLLING_SERVICE, "pollingService start!");
		if (mDeviceId == null) {
			mDeviceId = getMyUUID();
		}
		if (isApplicationBroughtToBackground(getApplicationContext())) {
			new PollingThread().start();
		}
	}

	/**
	 * Incremented after each notify, so ids start at 1 and each notification gets its own slot.
	 */
	private static int sNotificationId = 1;
	private void showNotification(String title, String content, String ticker) {
		// An empty ticker falls back to the content text.
		if (ticker.equals("")) {
			ticker = content;
		}
		Log.d(TAG_POLLING_SERVICE, title + content + ticker);
		try {
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Context context = getApplicationContext();
			String packageName = context.getPackageName();
			// The target is the package's launcher activity, found at runtime. Any failure, such
			// as a missing launch intent, is caught and the notification is skipped.
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			String className = launchIntent.getComponent().getClassName();
			Class<?> targetClass = Class.forName(className);
			Intent intent = new Intent(context, targetClass);

			PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
			ApplicationInfo applicationInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			int appIconResId = applicationInfo.icon;
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder
				.setContentIntent(pendingIntent)
				.setSmallIcon(appIconResId)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setDefaults(Notification.DEFAULT_ALL);
			mNotificationManager.notify(sNotificationId++, builder.build());
		} catch(Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * The high 64 bits are the ANDROID_ID string's hashCode, and the low bits combine the device
	 * id hash shifted left by 32 with the SIM serial hash. The "" + prefix turns a null into
	 * "null", so hashCode never fails. The TelephonyManager reads need phone-state permission.
	 */
	private String getMyUUID(){
		TelephonyManager tm = (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE);  
		 
		final String tmDevice, androidId, tmSerial;  
		tmDevice = "" + tm.getDeviceId();  
		tmSerial = "" + tm.getSimSerialNumber();  
		androidId = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);  
		 
		UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());  
		String uniqueId = deviceUuid.toString();  
		return uniqueId; 
	}

	/**
	 * Looks only at the most recent task. It returns true when that task's top activity belongs to
	 * another package, and false when it is this app or when no task is returned.
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (!tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (!topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void onDestroy() {
		Log.d(TAG_POLLING_SERVICE, "pollingService stop!");
		super.onDestroy();
	}
	
	class PollingThread extends Thread {
		@Override
		public void run() {
			try {
				// Sends a form-encoded UTF-8 POST with 10-second socket and connection timeouts.
				HttpPost httpRequest = new HttpPost(PollingConfig.sNotifyServerUrl); 
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("app_id", String.valueOf(PollingConfig.sAppId)));
				params.add(new BasicNameValuePair("nid", String.valueOf(mLastNid)));
				params.add(new BasicNameValuePair("system", "android"));
				params.add(new BasicNameValuePair("device_id", mDeviceId));
				params.add(new BasicNameValuePair("time_interval", String.valueOf(PollingConfig.sTimeInterval)));
				httpRequest.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
				HttpClient client = new DefaultHttpClient();
				client.getParams().setIntParameter("http.socket.timeout", 10000);
				client.getParams().setIntParameter("http.connection.timeout", 10000);
				HttpResponse httpResponse = client.execute(httpRequest); 
				int code = httpResponse.getStatusLine().getStatusCode();
				Log.d(TAG_POLLING_SERVICE, "http request code:" + String.valueOf(code));
				// Only HTTP 200 with a JSON body whose code is 1 is used. data must be an array of
				// objects with push_title, push_content and push_ticker; a missing key stops the
				// loop at that item, so earlier items are still shown. All exceptions, including
				// network failures, are dropped silently.
				if(code == 200){
					String strResult = EntityUtils.toString(httpResponse.getEntity());
					Log.d(TAG_POLLING_SERVICE, "request notify result:" + strResult);
					JSONObject result = new JSONObject(strResult);
					int ret = result.getInt("code");
					if(ret != 1) {
						return;
					}
					JSONArray infos = result.getJSONArray("data");
					int len = infos.length();
					for(int i = 0; i < len; i ++) {
						JSONObject data = infos.getJSONObject(i);
						String content = null;
						String ticker = null;
						String title = data.getString("push_title");
						content = data.getString("push_content");
						ticker = data.getString("push_ticker");
						showNotification(title, content, ticker);
					}
				}
			} catch (Exception e) { }
		}
	}

}
