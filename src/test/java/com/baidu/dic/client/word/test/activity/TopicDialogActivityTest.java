/*
 * Checks that the level dialog shows the extras MainTestActivity passes (level title, exam label,
 * star rating and word counts) and that its start button opens TestFragmentActivity with the same
 * group_num and repositry_num, then finishes itself.
 */
package com.baidu.dic.client.word.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The level dialog, started with MainTestActivity's extras. */
@RunWith(RobolectricTestRunner.class)
public class TopicDialogActivityTest {

	@Test
	public void showsLevelAndStartsTest() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), TopicDialogActivity.class)
				.putExtra("group_num", "3").putExtra("repositry_num", "2").putExtra("star", "2")
				.putExtra("last_test_date", "昨天 学习").putExtra("left_word", "4")
				.putExtra("right_word", "1").putExtra("frequency_sum", "57");
		TopicDialogActivity a = Robolectric.buildActivity(TopicDialogActivity.class, in).setup().get();
		assertEquals("第 3 关", ((TextView) a.findViewById(R.id.title)).getText().toString());
		// With repositry_num "2" the label names CET6.
		assertEquals("在CET6考试中共出现", ((TextView) a.findViewById(R.id.tv_pinglu)).getText().toString());
		assertEquals(2f, ((RatingBar) a.findViewById(R.id.starRating)).getRating(), 0f);
		// Backend.rowText reads the text of the num_left row; left_word 4 and right_word 1 fill
		// its two counts.
		assertEquals("未掌握 4  已掌握 1", Backend.rowText(a.findViewById(R.id.num_left)));

		a.findViewById(R.id.tv_start_test).performClick();
		Intent test = shadowOf(a).getNextStartedActivity();
		assertEquals(TestFragmentActivity.class.getName(), test.getComponent().getClassName());
		assertEquals("3", test.getStringExtra("group_num"));
		assertEquals("2", test.getStringExtra("repositry_num"));
		assertTrue(a.isFinishing());
	}
}
