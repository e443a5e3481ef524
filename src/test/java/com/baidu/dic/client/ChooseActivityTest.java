/*
 * Tests the bank chooser. With a registered user, each bank shows the sum of its three counts, and
 * a bank whose count array isn't three long keeps the layout's "共 0词". A tap on CET6 stores
 * selection "2", starts the main shell and finishes the chooser.
 */
package com.baidu.dic.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.baidu.dic.client.user.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Choose the word bank. */
@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
	}

	@Test
	public void showsTotalsAndStoresCet6() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		User user = Backend.register(AppManager.getAppManager().getDeviceid(ctx));
		int[] cet4 = user.getCet4_stat_num();
		user.setCet6_stat_num(new int[] { 5, 6 }); // not three values: the layout text stays
		App.getInstance().setUser(user);
		ChooseActivity activity = Robolectric.buildActivity(ChooseActivity.class).setup().get();
		// Without a nonzero CET4 total, the text check below could pass on the layout's default "共
		// 0词". With counts {3, 4, 5}, for example, the expected text would be "共 12词".
		assertTrue(cet4[0] + cet4[1] + cet4[2] > 0);
		assertEquals("共 " + (cet4[0] + cet4[1] + cet4[2]) + "词", ((TextView) activity.findViewById(R.id.tv_4_total)).getText().toString());
		assertEquals("共 0词", ((TextView) activity.findViewById(R.id.tv_6_total)).getText().toString());

		activity.findViewById(R.id.iv_cet6).performClick();
		// Selection "2" is the value that the tab screens and the Me tab use for CET6.
		assertEquals("2", AppManager.getAppManager().getSharedPref(ctx, "selected_which"));
		assertEquals(AppMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
