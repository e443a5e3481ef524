/*
 * Checks the PK screen: showing the user's own ID, searching for a partner by uid, finding one by
 * shaking, and sending a challenge. setUp registers this device and opens the screen. A search
 * goes out as a request; when it finds a uid, the search button's label changes from "搜索" to "确认",
 * and a second tap sends the challenge. A shake, either from the shake button or from
 * accelerometer events, asks the server for someone else who is shaking. A match fills the search
 * field and switches the button in the same way.
 */
package com.baidu.dic.client.pk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.text.InputType;
import android.widget.TextView;

import com.baidu.dic.client.App;
import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** PK, finding a partner by ID or by shaking, and sending the challenge. */
@RunWith(RobolectricTestRunner.class)
public class PkActivityTest {

	/**
	 * The device id that the backend posts use as this user's identity.
	 */
	private String me;
	private PkActivity a;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		Context ctx = RuntimeEnvironment.getApplication();
		me = AppManager.getAppManager().getDeviceid(ctx);
		App.getInstance().setUser(Backend.register(me));
		a = Robolectric.buildActivity(PkActivity.class).setup().get();
	}

	@Test
	public void showsOwnIdSearchesAndChallenges() throws Exception {
		assertEquals("您的ID是：" + App.getInstance().getCurrentUser().getUid(),
				((TextView) a.findViewById(R.id.tv_id)).getText().toString());
		// Only the input class is compared, because the flags outside TYPE_MASK_CLASS may vary.
		assertEquals(InputType.TYPE_CLASS_NUMBER, a.et_search.getInputType() & InputType.TYPE_MASK_CLASS); // digits only: the uid is parsed
		a.et_search.setText("1");
		a.tv_search.performClick();
		// An unknown uid gives the not-found toast and leaves the button on "搜索".
		Backend.waitFor(() -> "没找到这个ID".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("搜索", a.tv_search.getText().toString());

		String friend = Backend.register(me + "-pk").getUid();
		a.et_search.setText(friend);
		a.tv_search.performClick();
		// A found uid switches the button to "确认"; tapping it again sends the challenge.
		Backend.waitFor(() -> "确认".equals(a.tv_search.getText().toString()));
		a.tv_search.performClick();
		Backend.waitFor(() -> "发送挑战成功！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void shakeFindsOnlySomeoneShakingToo() throws Exception {
		a.findViewById(R.id.tv_pk_shake_fomaul).performClick();
		// With no one else shaking, the shake has to report that nobody was found.
		Backend.waitFor(() -> "好像没人一起摇啊".equals(ShadowToast.getTextOfLatestToast()));

		String other = Backend.register(me + "-shake").getUid();
		Backend.post("/pk/shake", me + "-shake");
		a.findViewById(R.id.tv_pk_shake_fomaul).performClick();
		// the app's own ttl (3 s of server time) counts: the other device keeps shaking until the app finds it
		Backend.waitFor(() -> {
			Backend.post("/pk/shake", me + "-shake");
			return "确认".equals(a.tv_search.getText().toString());
		});
		// The uid of the other shaking account is put into the search field.
		assertEquals(other, a.et_search.getText().toString());
	}

	@Test
	public void idBeyondIntRangeAsksForUidAgain() {
		// 12345678901 is greater than Integer.MAX_VALUE (2147483647), so it is rejected before any
		// request and the toast asks for a uid.
		a.et_search.setText("12345678901");
		a.tv_search.performClick();
		assertEquals("请输入uid搜索", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void oneShakeSendsOneRequest() throws Exception {
		SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
		// x = 25 on top of gravity on z: an acceleration that the test sends three times,
		// expecting it to count as a shake.
		SensorEvent e = SensorEventBuilder.newBuilder(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {25f, 0f, 9.8f}).build();
		for (int i = 0; i < 3; i++) { // one shake: several samples over the threshold
			shadowOf(sensors).sendSensorEventToListeners(e);
		}
		Backend.waitForRequests();
		// Three samples in a row have to trigger only one request; one dialog shown proves it.
		assertEquals(1, ShadowDialog.getShownDialogs().size()); // each shake request shows its progress dialog
	}
}
