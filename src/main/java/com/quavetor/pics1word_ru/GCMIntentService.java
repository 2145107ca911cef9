/*
 * Handles GCM callbacks. On registration it sends a small JSON array holding the app tag and the
 * registration id through XMLManager.connect. On a message it reads the "json" extra and parses
 * the first array element's contextTitle into a MessageObj. It then posts a notification that
 * opens the app's store page. Errors and unregistration are ignored.
 */
package com.quavetor.pics1word_ru;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gcm.GCMBaseIntentService;
import com.quavetor.serverconfig.ServerConfig;
import com.quavetor.serverconfig.XMLManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The sender id comes from Constants.GCM_SENDER_ID.
		super(Constants.GCM_SENDER_ID);
	}

	@Override
	protected void onError(Context context, String errorId) {
	}

	@Override
	protected void onMessage(Context context, Intent data) {

		Bundle extras = data.getExtras();
		// The payload is expected to be a JSON array encoded as a string under the "json" extra.
		String mess = extras.getString("json");
				
		MessageObj messageObj = parseJson(mess);
		// Некорректное сообщение не показываем
		if (messageObj != null) {
			generateNotification(context, messageObj);
		}
	}

	@Override
	protected void onRegistered(Context context, String registrationID) {

		// The JSON is sent together with ServerConfig.LOCAL_SERVER_CONFIG.
		XMLManager.connect(generateJsonString(registrationID),
		ServerConfig.LOCAL_SERVER_CONFIG);
	}

	@Override
	protected void onUnregistered(Context context, String registrationID) {
	}

	//Генерится JSON-строка для передачи на сервер, например:
	//"[{'app':'ru','registerId':'123_4567_ABC_890'}]"
	//registerId - регистрационный ключ
	public String generateJsonString(String registerId) {

		return "[{'app':'ru','registerId':'" + registerId+ "'}]";
	}

	//Получаем контекст JSON-строки и парсим элементы
	public static MessageObj parseJson(String message) {

    	// Any exception, such as malformed text, an empty array or a missing "contextTitle" key,
    	// leaves the result null, so onMessage shows nothing.
    	MessageObj messageObj = null;	
			try {

            	JSONArray messageJsonArray = new JSONArray(message);
            	// Only the first element of the array is read; any later elements are ignored.
            	JSONObject messageJson = messageJsonArray.getJSONObject(0);
            	messageObj = new MessageObj();
            	String contextTitle = messageJson.getString("contextTitle");
				messageObj.setContextTitle(contextTitle);

			} catch (Exception e) {

            	messageObj = null;
			}

        return messageObj;
	}

	/**
	 * The ticker and the body text both come from contextTitle, and the app name is the title.
	 * Every notification is posted under the fixed id 0, so a new message replaces one still on
	 * screen. Tapping it opens the store page and removes the notification.
	 */
	private static void generateNotification(Context context, MessageObj message) {

		int icon = R.drawable.gcm_icon_ru;	// Иконка оповещения
		long when = System.currentTimeMillis();	// Время оповещения
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// Создание оповещения
		Notification notification = new Notification(icon, message.getContextTitle(), when);

		// Заголовок Оповещения и текст расширенного view
		String title = context.getString(R.string.app_name);

		// Открываем страницу приложения в маркете
		Intent notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.quavetor.pics1word_ru"));
		// These flags reuse an existing activity at the top of the task instead of stacking a new
		// copy.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Настраиваем PendingIntent
		PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

		// Выбираем звук уведомления
		Uri soundURI = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		notification.sound = soundURI;

			
        // Установить свойства Notification и установить их тикером, сообщением
        // pending intent
        notification.extras.putString(Notification.EXTRA_TITLE, title);
        // The body text repeats the ticker text given to the constructor.
        notification.extras.putString(Notification.EXTRA_TEXT, message.getContextTitle());
        notification.contentIntent = intent;


		// Закрывать notification после его нажатия
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Отправка notification через notification manager.
		notificationManager.notify(0, notification);


	}

}
