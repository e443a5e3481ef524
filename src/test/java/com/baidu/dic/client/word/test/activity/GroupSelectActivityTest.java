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
import com.baidu.dic.client.word.model.CheckPoint;
import com.baidu.dic.client.word.test.adapter.GroupListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J17: the group list (GroupListAdapter's checkable rows); confirm stores and returns the pick. */
@RunWith(RobolectricTestRunner.class)
public class GroupSelectActivityTest {

	@Test
	public void pickIsStoredAndReturned() throws Exception {
		Backend.freshPrefs();
		Activity a = Robolectric.buildActivity(GroupSelectActivity.class).setup().get();
		List<CheckPoint> cps = new ArrayList<CheckPoint>();
		for (int i = 1; i <= 3; i++) {
			CheckPoint cp = new CheckPoint();
			cp.setChapterNum(i);
			cp.setRight_num(4);
			cps.add(cp);
		}
		// nothing in the app fills the list: the test gives it rows
		ListView list = (ListView) a.findViewById(R.id.lv_data);
		list.setAdapter(new GroupListAdapter(a, cps, 1, 3));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", ((TextView) list.getChildAt(0).findViewById(R.id.choose_num2)).getText().toString());
		assertEquals("20", ((TextView) list.getChildAt(1).findViewById(R.id.choose_num2)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.chapter_checktop)).isChecked());
		assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.chapter_checktop)).isChecked());

		a.findViewById(R.id.confirm).performClick();
		assertEquals("2", AppManager.getAppManager().getSharedPref(a, "selected_group"));
		assertEquals(2, shadowOf(a).getResultCode());
		assertTrue(a.isFinishing());
	}
}
