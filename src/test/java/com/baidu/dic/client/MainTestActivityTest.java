/*
 * Checks the third tab's level grid end to end against the test backend. setUp registers a user
 * through the user service and picks bank 1. The test then posts a passed level 1 with two stars
 * before it builds the activity, so the header, the grid's locks and the extras of the level
 * dialog all reflect that one result. A second, offline build shows the grid again from the
 * CHAPTERINFO cache that the first build wrote. A pause and resume after changing selected_which
 * shows the header following the chosen bank.
 */
package com.baidu.dic.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.dic.client.user.model.User;
import com.baidu.dic.client.user.service.UserService;
import com.baidu.dic.client.word.model.Result;
import com.baidu.dic.client.word.model.ResultResponse;
import com.baidu.dic.client.word.service.TopicService;
import com.baidu.dic.client.word.test.activity.TopicDialogActivity;
import com.baidu.dic.common.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The level grid of tab 3. */
@RunWith(RobolectricTestRunner.class)
public class MainTestActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		Context ctx = RuntimeEnvironment.getApplication();
		App.getInstance().setUser(user(ctx));
		// Bank "1" is the one whose header the test expects to read CET-4 with 20 words.
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "1");
	}

	/** The user as SplashActivity gets it: USER_INFO through the server. */
	static User user(Context ctx) throws Exception {
		final String[] json = new String[2];
		new UserService(ctx).doUser(Backend.capture(json));
		// The reply arrives later, so the test polls until slot 0 holds the JSON, which is then
		// parsed into the User that setUp installs as current.
		Backend.waitFor(() -> json[0] != null);
		return JsonUtils.json2Obj(User.class, json[0]);
	}

	/** Level 1 passed with two stars, sent the way ResultFragment sends it. */
	private static void passLevelOne(Context ctx) throws Exception {
		ResultResponse res = new ResultResponse();
		res.setResList(new ArrayList<Result>());
		// Seconds since the epoch for now, which is why the dialog extras later expect today's
		// label in last_test_date.
		res.setLast_time((int) (System.currentTimeMillis() / 1000));
		res.setTopicNum(1);
		res.setType("1");
		// This rating comes back as the "star" extra "2" when level 1 is clicked.
		res.setChapterRating(2);
		final String[] reply = new String[2];
		new TopicService(ctx).sentChapterParam("1", "1", res, Backend.capture(reply));
		// Either slot ends the wait, but the assertion then needs slot 0 to hold a reply
		// containing that text.
		Backend.waitFor(() -> reply[0] != null || reply[1] != null);
		assertTrue(reply[0], reply[0].contains("sucess"));
	}

	@Test
	public void gridShowsLevelsAndOpensLevelDialog() throws Exception {
		passLevelOne(RuntimeEnvironment.getApplication());
		// Clears the dialogs recorded so far, so index 0 is the first dialog the new activity
		// shows.
		ShadowDialog.reset();
		MainTestActivity activity = Robolectric.buildActivity(MainTestActivity.class).setup().get();
		assertEquals("温馨提示", shadowOf((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getTitle().toString());
		GridView grid = (GridView) activity.findViewById(R.id.main_group_listview);
		// The adapter exists only after the level data arrives, so the grid is read only once it
		// is set.
		Backend.waitFor(() -> grid.getAdapter() != null);

		assertEquals("CET-4", ((TextView) activity.findViewById(R.id.main_group_name)).getText().toString());
		assertEquals("0/20", ((TextView) activity.findViewById(R.id.finish)).getText().toString());
		// With level 1 passed, the step counter reads 1 of the grid's 4 levels.
		assertEquals("1/4", ((TextView) activity.findViewById(R.id.tv_step_topic)).getText().toString());
		assertEquals(4, grid.getAdapter().getCount());
		// done and current levels are open, later ones locked without stars
		assertTrue(grid.getAdapter().isEnabled(1));
		assertFalse(grid.getAdapter().isEnabled(2));
		// A locked level's rating bar is invisible rather than showing zero stars.
		assertEquals(View.INVISIBLE, grid.getAdapter().getView(2, null, grid).findViewById(R.id.menu_ratingbar).getVisibility());
		String cache = AppManager.getAppManager().getSharedPref(activity, "CHAPTERINFO");
		assertTrue(cache.contains("chapterInfo"));

		// Position 0 is level 1, so its extras carry group 1, bank 1 and the two stars sent
		// earlier.
		grid.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TopicDialogActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("group_num"));
		assertEquals("1", next.getStringExtra("repositry_num"));
		assertEquals("2", next.getStringExtra("star"));
		assertEquals("今天 学习", next.getStringExtra("last_test_date"));
		assertEquals("5", next.getStringExtra("left_word"));
		assertEquals("244", next.getStringExtra("frequency_sum")); // level 1's own words

		// offline: the grid comes from the cache
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Without an active network the new instance still shows 1/4, which ties the header to the
		// CHAPTERINFO cache checked above.
		ActivityController<MainTestActivity> offline = Robolectric.buildActivity(MainTestActivity.class).setup();
		assertEquals("1/4", ((TextView) offline.get().findViewById(R.id.tv_step_topic)).getText().toString());

		// another bank chosen in 我: back on the tab, the header shows that bank's label and count
		AppManager.getAppManager().setSharedPref(activity, "selected_which", "2");
		// The pause and resume make the tab read selected_which again: bank 2 gives CET-6 and
		// 0/10.
		offline.pause().resume();
		assertEquals("CET-6", ((TextView) offline.get().findViewById(R.id.main_group_name)).getText().toString());
		assertEquals("0/10", ((TextView) offline.get().findViewById(R.id.finish)).getText().toString());
	}
}
