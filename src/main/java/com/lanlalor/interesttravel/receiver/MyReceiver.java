/*
 * Handles broadcasts from the JPush SDK and branches on the intent action. It logs every extra
 * first, then takes a specific step for some actions. Custom messages are checked against the
 * stored login token, and a mismatch ends the local session and opens the login screen. Opening a
 * notification starts the message screen. Other actions are only logged.
 */
package com.lanlalor.interesttravel.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.lanlalor.interesttravel.IntTraApplication;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.jpush.Logger;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.common.LoginActivity;
import com.lanlalor.interesttravel.ui.me.MessageActivity;
import com.lanlalor.interesttravel.util.DataUtils;
import com.lanlalor.interesttravel.util.Utils;
import com.zj.base.MyActivityManager;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
	/**
	 * Tag passed to every Logger call in this receiver.
	 */
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The whole handler is wrapped, so any exception while reading extras or handling an
		// action is only logged. For example, printBundle fails on a null bundle when the intent
		// has no extras.
		try {
			Bundle bundle = intent.getExtras();
			// printBundle runs before the action branches, so every broadcast's extras are logged
			// even for unhandled actions.
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
				String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

			} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
				// Only custom messages go through the token comparison that can force a logout.
				processCustomMessage(context, bundle);

			} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

			} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");

				//打开消息页面
				Intent i = new Intent(context, MessageActivity.class);
				// The receiver's context is not an Activity, and Android requires
				// FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

			} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
				// Defaults to false when the extra is missing.
				boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e) {
			Logger.e(TAG, "[MyReceiver] " + e);
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each extra is read with its matching typed getter: the notification id as int, the
		// connection flag as boolean, and the JSON extra key by key.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
				// An empty or missing extra JSON adds no line, only a log entry.
				if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					// Each JSON key becomes its own line. For example, {"a":"1","b":"2"} gives "[a
					// - 1]" and "[b - 2]", both under the EXTRA_EXTRA key.
					JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
					Iterator<String> it = json.keys();

					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// A parse failure is only logged; lines already appended for other extras stay
					// in the result.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				// Any other extra is printed through the generic get, so its text is whatever its
				// toString gives.
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	// 推送的token与当前登录的token不一致时，退出登录并跳转到登录页面
	private void processCustomMessage(Context context, Bundle bundle) {
		//解析数据
		Map<String, ?> data = DataUtils.parseDatas(bundle.getString(JPushInterface.EXTRA_EXTRA));

		//字符串处理
		String pushToken = Utils.getValue((String) data.get("token"));

		// Example: stored token "abc" and pushed token "xyz" differ, so the session is cleared.
		// The user id is read before clear() because clear() sets it to "", and removeJpushAlias
		// needs the old id.
		String token = UserInfoBean.getInstance().getToken();

		//比较推送的token与当前token
		if (!pushToken.equals(token)) {
			//清除前先取出当前用户ID
			String userId = UserInfoBean.getInstance().getId();

			//清除数据
			UserInfoBean.getInstance().clear();

			//删除当前用户的极光推送别名
			IntTraApplication.getInstance().removeJpushAlias(userId);

			//清除通知栏
			JPushInterface.clearAllNotifications(context);

			//清除所有页面
			MyActivityManager.getScreenManager().finishAllActivity();

			//跳转到登录页面
			Intent loginIntent = new Intent(context, LoginActivity.class);
			loginIntent.putExtra("flag", "1");
			// A new task is needed for the same reason as above, and all activities have just been
			// finished, so the login screen starts a fresh stack.
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(loginIntent);
		}
	}

	// 发送通知
	private void sendNotification(Context context, int notifyId, String title, String msg, PendingIntent pendingIntent) {
		// Builds and posts a notification that opens pendingIntent. Calling notify again with the
		// same notifyId replaces the earlier notification instead of adding one.
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The logo resource serves as both small and large icon. DEFAULT_ALL turns on the default
		// sound, vibration and lights, and auto-cancel removes the notification once it is tapped.
		Notification notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.mipmap.logo)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo))
				.setContentTitle(title)
				.setContentText(msg)
				.setTicker(msg)
				.setDefaults(Notification.DEFAULT_ALL)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();

		//发送通知
		mNotificationManager.notify(notifyId, notification);
	}
}
