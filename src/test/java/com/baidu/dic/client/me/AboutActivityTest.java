/*
 * Checks that the about screen, once fully created, shows the version label "当前版本号：1.0" in its
 * version text view.
 */
package com.baidu.dic.client.me;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.baidu.dic.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	@Test
	public void showsVersionName() {
		AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
		TextView version = (TextView) activity.findViewById(R.id.about_version_txt);
		assertEquals("当前版本号：1.0", version.getText().toString());
	}
}
