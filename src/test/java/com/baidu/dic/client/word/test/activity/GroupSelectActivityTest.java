/*
 * Checks through Robolectric that the group-choosing screen lists the bank's groups, keeps a
 * single row checked, and on confirm saves the chosen group and finishes with it as the result
 * code. Backend is started and its statics reset before the activity is built.
 */
package com.baidu.dic.client.word.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bank's chapters as a single-choice group list; confirm stores and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class GroupSelectActivityTest {

	@Test
	public void pickIsStoredAndReturned() throws Exception {
		Backend.start();
		Backend.freshStatics();
		Activity a = Robolectric.buildActivity(GroupSelectActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.lv_data);
		// The list fills after setup returns, so the test polls until at least three rows are laid
		// out; getChildAt(2) below needs them.
		Backend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 2);
		assertEquals(4, list.getAdapter().getCount()); // CET-4: the bank's four chapters
		assertEquals("第2组", ((TextView) list.getChildAt(1).findViewById(R.id.choose_num)).getText().toString());

		// Clicking row 1 and then row 2 must leave only row 2 checked; idling the main looper runs
		// the redraw before the checkboxes are read.
		list.performItemClick(list.getChildAt(1), 1, 1);
		list.performItemClick(list.getChildAt(2), 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.chapter_checktop)).isChecked());
		assertTrue(((CheckBox) list.getChildAt(2).findViewById(R.id.chapter_checktop)).isChecked());

		a.findViewById(R.id.confirm).performClick();
		// Row position 2 is saved as "3" and also returned as the result code, so the stored group
		// is the one-based row.
		assertEquals("3", AppManager.getAppManager().getSharedPref(a, "selected_group"));
		assertEquals(3, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}
}
