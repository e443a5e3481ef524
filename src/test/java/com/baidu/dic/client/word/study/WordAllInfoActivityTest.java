/*
 * Checks the word detail screen opened with a wordid extra. With no fresh cached row it fetches
 * the detail from the backend and stores it in T_WORD. It then fills the header, panels, picture,
 * sentence flipper and sound. cache() puts the server's JSON into T_WORD under a chosen word and
 * update time. A row updated under a day ago is shown immediately without a fetch, while an older
 * row is fetched again and its time refreshed. An unknown id shows no word and no panels. A row
 * holding only a meaning still displays.
 */
package com.baidu.dic.client.word.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.dao.WordDao;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** Word detail: fetched and cached in T_WORD, a cached row under a day old reused, sound. */
@RunWith(RobolectricTestRunner.class)
public class WordAllInfoActivityTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		// Sets the "selected_which" preference to "1" before each test, since the screens read it.
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "1");
	}

	private static WordAllInfoActivity open(String wordid) {
		return Robolectric.buildActivity(WordAllInfoActivity.class,
				new Intent().putExtra("wordid", wordid)).setup().get();
	}

	private static String text(WordAllInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Caches the server's detail of wordid under the given word and update time. */
	private void cache(String wordid, String word, String updateTime) throws Exception {
		// Fetches the real detail, then replaces the first lowercase "word" value, so a screen
		// showing the chosen word proves that the cached row was used.
		String json = Backend.post("/word/info", "word-all-info-test", "wordid", wordid);
		SingleWordDetail row = new SingleWordDetail();
		row.setWordid(wordid);
		row.setWordDetail(json.replaceFirst("\"word\":\"[a-z]+\"", "\"word\":\"" + word + "\""));
		row.setUpdateTime(updateTime);
		WordDao.getInstance(ctx).insertOrUpdateContentValues(row);
	}

	@Test
	public void fetchesShowsCachesAndPlaysWord() throws Exception {
		WordAllInfoActivity a = open("106");
		// Nothing is cached, so the screen fetches; the test waits for the word to appear.
		Backend.waitFor(() -> text(a, R.id.word).equals("advocate"));
		assertEquals("v.", text(a, R.id.btnpos));
		assertTrue(text(a, R.id.britishStandard).startsWith("/ "));
		assertEquals("四级考试中出现", text(a, R.id.showNum1));
		assertEquals("36", text(a, R.id.showNum2));
		ViewGroup panels = (ViewGroup) a.findViewById(R.id.studyLinearLayout);
		String titles = "";
		for (int i = 0; i < panels.getChildCount(); i++) {
			titles += ((TextView) panels.getChildAt(i).findViewById(R.id.item_title)).getText() + " ";
		}
		// The panels appear in this fixed order, one child per panel.
		assertEquals("近义词 反义词 Tips 语法 柯林斯英译 词根 ", titles);
		// Panel 4 is the "柯林斯英译" panel; its picture loads asynchronously and counts as loaded once
		// it is a BitmapDrawable.
		ImageView pic = (ImageView) panels.getChildAt(4).findViewById(R.id.item_pic);
		Backend.waitFor(() -> pic.getDrawable() instanceof BitmapDrawable);
		// The fetched detail has been written to T_WORD under its wordid.
		assertEquals("advocate", WordDao.getInstance(ctx).findWordById("106").getWord());

		// two sentences: dots, and a leftward fling shows the second
		ViewFlipper flipper = (ViewFlipper) a.findViewById(R.id.advert);
		RadioGroup dots = (RadioGroup) a.findViewById(R.id.sentenceRadioGroup);
		assertEquals(2, flipper.getChildCount());
		// A down at x = 400 and an up at x = 100 with velocity -900 is a leftward fling; onFling
		// reports it handled and shows the next sentence.
		assertTrue(a.onFling(MotionEvent.obtain(0, 0, 0, 400, 10, 0), MotionEvent.obtain(0, 0, 1, 100, 10, 0), -900, 0));
		assertEquals(1, flipper.getDisplayedChild());
		// The dot for sentence 1 is checked along with the flipper.
		assertTrue(((RadioButton) dots.getChildAt(1)).isChecked());

		List<DataSource> played = new ArrayList<DataSource>();
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo(400, 0);
		});
		a.findViewById(R.id.imgVoice).performClick();
		assertEquals(DataSource.toDataSource(Cst.audioUrl("advocate")), played.get(0));
		assertTrue(((AnimationDrawable) a.findViewById(R.id.imgVoice).getBackground()).isRunning());
	}

	@Test
	public void cachedRowUnderADayOldIsShownOlderIsFetchedAgain() throws Exception {
		cache("101", "cachedword", DateUtils.formatTime(new Date()));
		// Read with no wait: a row updated now has to be shown straight from the cache.
		assertEquals("cachedword", text(open("101"), R.id.word));

		// An old update time makes the row stale, so the screen has to fetch again.
		cache("102", "staleword", "2014-05-01 10:00:00");
		WordAllInfoActivity a = open("102");
		Backend.waitFor(() -> text(a, R.id.word).equals("ability"));
		// The refetch rewrites the update time; comparing the first 10 characters checks that it
		// is today.
		assertEquals(DateUtils.formatTime(new Date()).substring(0, 10),
				WordDao.getInstance(ctx).findWordById("102").getUpdateTime().substring(0, 10));
	}

	@Test
	public void unknownWordidShowsNoWord() throws Exception {
		WordAllInfoActivity a = open("999999");
		Backend.waitForRequests();
		// An unknown id ends with an empty word and no panels once all requests are done.
		assertEquals("", text(a, R.id.word));
		assertEquals(0, ((ViewGroup) a.findViewById(R.id.studyLinearLayout)).getChildCount());
	}

	@Test
	public void wordWithOnlyItsMeaningShows() throws Exception {
		SingleWordDetail row = new SingleWordDetail();
		row.setWordid("107");
		// Minimal detail JSON with only the word and one part of speech, phonetic and meaning,
		// saved as a fresh row so no fetch happens.
		row.setWordDetail("{\"word\":\"plain\",\"charters\":[{\"charter\":\"n.\",\"phonetic\":\"pleɪn\",\"chinese\":\"平原\"}]}");
		row.setUpdateTime(DateUtils.formatTime(new Date()));
		WordDao.getInstance(ctx).insertOrUpdateContentValues(row);
		WordAllInfoActivity a = open("107");
		// Read with no wait: this row is fresh, so it is shown straight from T_WORD.
		assertEquals("plain", text(a, R.id.word));
		assertEquals("平原", text(a, R.id.chinese));
	}
}
