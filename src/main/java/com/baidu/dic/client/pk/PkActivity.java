/*
 * Screen for finding a PK opponent, either by typing a uid or by shaking the phone. onResume
 * registers an accelerometer listener and onPause removes it. Samples over a threshold post a
 * message to the main-thread handler, which drops repeats of the same shake, then vibrates and
 * sends a shake request. Click handling and server replies live in the listener classes, which
 * read and write the package-private fields here.
 */
package com.baidu.dic.client.pk;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.dic.client.App;
import com.baidu.dic.client.R;

public class PkActivity extends Activity {
	private static final String TAG = "TestSensorActivity";
	private static final int SENSOR_SHAKE = 10;
	private SensorManager sensorManager;
	Vibrator vibrator;// 馬達，震動module
	/**
	 * star holds the time of the latest above-threshold sample and end the time a shake was last
	 * acted on. Both start at 0, so the first shake always passes the handler's check.
	 */
	long end, star;
	/**
	 * Only reset to 0 here, in onPause and onResume.
	 */
	private int shakeCount = 0;
	PkService pkService;
	private TextView tv_id;
	EditText et_search;
	TextView tv_search;
	private static final String SURE = "确认";
	private static final String SEND = "发送请求";
	private int firstComin;//第一次進入
	Context cxt;
	private TextView tv_pk_shake_fomaul;
	private App app;

	private void initWidget() {
		et_search = (EditText) findViewById(R.id.et_search);
		tv_search = (TextView) findViewById(R.id.tv_search);
		tv_pk_shake_fomaul = (TextView) findViewById(R.id.tv_pk_shake_fomaul);
		tv_id = (TextView) findViewById(R.id.tv_id);
		tv_search.setOnClickListener(new MyClickListener(this));

		tv_pk_shake_fomaul.setOnClickListener(new MyClickListener(this));
		// With no current user or no uid, tv_id keeps the text from the layout.
		if (app.getCurrentUser() != null && app.getCurrentUser().getUid() != null) {
			tv_id.setText("您的ID是：" + app.getCurrentUser().getUid());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
		pkService = new PkService(this);
		app = App.getInstance();
		cxt = this;
		// setContentView must come before initWidget so its findViewById calls find the views. app
		// must already be set, because initWidget reads app.getCurrentUser().
		setContentView(R.layout.activity_pk);
		initWidget();
	}

	@Override
	public void onPause() {
		super.onPause();
		shakeCount = 0;
		// Unregistering stops accelerometer callbacks while the screen is in the background;
		// onResume registers the listener again.
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		shakeCount = 0;
		if (sensorManager != null) {
			// 註冊listener，第三個參數是採樣頻率
			sensorManager.registerListener(sensorEventListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	private SensorEventListener sensorEventListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float x = event.values[0];
			float y = event.values[1];
			// sence is the per-axis threshold in m/s²: 19 by default, and 8 on models whose name
			// contains i9250 or i9300. For example, x = 12 triggers only on those models.
			int sence = 19;

			if (Build.MODEL.toLowerCase().contains("i9250")
					|| Build.MODEL.toLowerCase().contains("i9300"))
				sence = 8;
			// Every sample above the threshold posts its own message; the handler drops those of
			// the same shake.
			if (Math.abs(x) > sence || Math.abs(y) > sence) {
				// Stamps the sample time so the handler can compare it with the last handled
				// shake.
				star = System.currentTimeMillis();
				// 摇动手机后，再伴随震动提示~~
				Message msg = new Message();
				msg.what = SENSOR_SHAKE;
				handler.sendMessage(msg);

			}
		}
	};
	/**
	 * Created while the activity is constructed, so messages run on the main thread, where the
	 * vibrator and the listeners' toasts are used.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SENSOR_SHAKE:
				// A shake's samples come within 2 s of the one handled last.
				if (star - end < 2000) {
					break;
				}
				// end is updated before the request, so samples in the next 2 s are dropped. For
				// example, with end = 10000, a sample at star = 11500 gives 1500 < 2000 and is
				// dropped, while one at 12100 is handled.
				end = System.currentTimeMillis();
				vibrator.vibrate(500);
				pkService.shake(3, new ShakeListener(PkActivity.this));
				break;

			}
		}
	};

}
