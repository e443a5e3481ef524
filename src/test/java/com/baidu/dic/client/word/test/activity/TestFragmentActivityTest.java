/*
 * Drives TestFragmentActivity under Robolectric through whole level tests. Each case caches a
 * topic row in TopicDao or leaves none, then starts the activity for a level. It answers pages
 * through the pick and button helpers and checks the pages, scores, sounds, result screen and what
 * gets fetched or cached. setUp must run first: it starts Backend, resets statics including the
 * activity's static pageProgress, and records every media source played. Time moves only when the
 * main looper is idled, so the helpers' fixed idle lengths decide which delayed steps of a page
 * have run.
 */
package com.baidu.dic.client.word.test.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.dic.client.AppManager;
import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;
import com.baidu.dic.client.word.dao.TopicDao;
import com.baidu.dic.client.word.model.Answer;
import com.baidu.dic.client.word.model.Chapter;
import com.baidu.dic.client.word.model.WordTopic;
import com.baidu.dic.client.word.service.TopicService;
import com.baidu.dic.client.word.service.WordService;
import com.baidu.dic.client.word.test.fragment.ResultFragment;
import com.baidu.dic.client.word.test.fragment.WordTestFragment1;
import com.baidu.dic.client.word.test.fragment.WordTestFragment3;
import com.baidu.dic.client.word.test.fragment.WordTestFragment4;
import com.baidu.dic.client.word.test.fragment.WordTestFragment6;
import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.DateUtils;
import com.baidu.dic.common.util.JsonUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Taking a level test, its result and the review screens; TopicDao's cache. */
@RunWith(RobolectricTestRunner.class)
public class TestFragmentActivityTest {

	private Context ctx;
	/**
	 * Every data source handed to a MediaPlayer, in order; tests read the last entry for the
	 * newest sound and use contains where the order is not fixed.
	 */
	private final List<DataSource> sounds = new CopyOnWriteArrayList<DataSource>();

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		ctx = RuntimeEnvironment.getApplication();
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "1");
		// pageProgress is static and outlives a test in the same JVM, so it is reset here; pick
		// reads wordList at pageProgress - 1 and would index the wrong word otherwise.
		TestFragmentActivity.pageProgress = 0;
		// Each source is recorded and given a 100 ms MediaInfo with no preparation delay, so
		// players can play without real media.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			sounds.add(ds);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
	}

	private static DataSource sound(int raw) {
		// The android.resource URI of a raw resource id, the form in which the right and wrong
		// sounds appear in sounds.
		return DataSource.toDataSource("android.resource://com.baidu.dic.client/" + raw);
	}

	/** Level n of CET-4 as the server sends it; word i keeps only its first test of types[i]. */
	private String topic(String n, int... types) throws Exception {
		final String[] json = new String[2];
		new WordService(ctx).getTopicInfo("test", n, "1", Backend.capture(json));
		Backend.waitFor(() -> json[0] != null);
		JsonObject o = JsonParser.parseString(json[0]).getAsJsonObject();
		JsonArray words = o.getAsJsonArray("wordList"), kept = new JsonArray();
		// Only the first types.length words are kept, so topic("1", 3, 3) gives a two-word level;
		// a word with no test of type types[i] keeps an empty testList.
		for (int i = 0; i < types.length; i++) {
			JsonObject w = words.get(i).getAsJsonObject();
			JsonArray tests = new JsonArray();
			for (JsonElement t : w.getAsJsonArray("testList")) {
				// The size check keeps the first match only: a word with two tests of type 3 keeps
				// just the first.
				if (t.getAsJsonObject().get("type").getAsInt() == types[i] && tests.size() == 0) {
					tests.add(t);
				}
			}
			w.add("testList", tests);
			kept.add(w);
		}
		o.add("wordList", kept);
		return o.toString();
	}

	/** Stores a topic row as GroupListener does, with the given update time. */
	private void store(String json, long ageMs) {
		WordTopic t = JsonUtils.json2Obj(WordTopic.class, json);
		// pointDetail carries the whole JSON, and the back-dated updateTime lets a test make the
		// row fresh with 0 or stale, as with three days in fetchesTopicWhenNoFreshRowAndCachesIt.
		t.setPointDetail(json);
		t.setUpdateTime(DateUtils.formatTime(new Date(System.currentTimeMillis() - ageMs)));
		TopicDao.getInstance(ctx).insertOrUpdateContentValues(t);
	}

	private TestFragmentActivity start(String n) {
		// group_num is the level and repositry_num the bank, both as strings; setup runs the
		// lifecycle through resume, so with a fresh cached row the first page exists on return.
		Intent i = new Intent(ctx, TestFragmentActivity.class).putExtra("group_num", n).putExtra("repositry_num", "1");
		return Robolectric.buildActivity(TestFragmentActivity.class, i).setup().get();
	}

	private static void idle(long ms) {
		// Advances the main looper's clock by ms and runs every task that falls due; this is the
		// only way the pages' delayed steps run in these tests.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static Fragment page(TestFragmentActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.test_container);
	}

	/** Taps the right (or a wrong) answer of the current page; returns its row. */
	private static int pick(TestFragmentActivity a, int listId, boolean right) {
		// The 1100 ms wait passes the one second for which a page keeps its next button hidden,
		// per testOfEachTypeWithWrongAndRightAnswersSendsResult.
		idle(1100);
		ListView list = (ListView) page(a).getView().findViewById(listId);
		// pageProgress is one-based, so the current word is wordList at pageProgress - 1; its
		// answers are in row order, and the first answer whose right flag matches is tapped.
		List<Answer> ans = TestFragmentActivity.wordList.get(TestFragmentActivity.pageProgress - 1).getWordTest().getAnsList();
		for (int i = 0; i < ans.size(); i++) {
			if ((ans.get(i).getRight() == 1) == right) {
				list.performItemClick(list.getChildAt(i), i, i);
				return i;
			}
		}
		// No answer of the wanted kind: nothing is tapped.
		return -1;
	}

	private static void button(TestFragmentActivity a, int id) {
		page(a).getView().findViewById(id).performClick();
		// 100 ms lets a page change posted by the click run before the next check.
		idle(100);
	}

	private static int lastScore() {
		// Score of the newest entry in scoreList, which is the answer just given.
		return TestFragmentActivity.scoreList.get(TestFragmentActivity.scoreList.size() - 1);
	}

	@Test
	public void testOfEachTypeWithWrongAndRightAnswersSendsResult() throws Exception {
		// A fresh row, so the cache is used; the five words get pages of test types 1, 3, 4, 6 and
		// 3 in that order.
		store(topic("1", 1, 3, 4, 6, 3), 0);
		TestFragmentActivity a = start("1");
		assertEquals(5, TestFragmentActivity.totalWordNum);

		assertTrue(page(a) instanceof WordTestFragment1);
		assertEquals(View.INVISIBLE, page(a).getView().findViewById(R.id.rl_icant).getVisibility()); // for 1 s
		assertEquals(View.VISIBLE, page(a).getView().findViewById(R.id.add2newbtn).getVisibility()); // level 1 only
		pick(a, R.id.listview, false);
		assertEquals(Cst.TEST_NO, lastScore());
		assertEquals(sound(R.raw.wrong), sounds.get(sounds.size() - 1));
		assertEquals("下一题", ((TextView) page(a).getView().findViewById(R.id.nextOrPassBtn)).getText().toString());
		button(a, R.id.rl_icant);

		assertTrue(page(a) instanceof WordTestFragment3);
		// The type-3 page plays the word's audio from Cst.audioUrl, and the test polls until that
		// source has been handed to a player.
		Backend.waitFor(() -> sounds.contains(DataSource.toDataSource(Cst.audioUrl("ability"))));
		int picked = pick(a, R.id.test_essay_ansList, true);
		assertEquals(Cst.TEST_OK, lastScore());
		assertTrue(sounds.contains(sound(R.raw.right)));
		ListView rows = (ListView) page(a).getView().findViewById(R.id.test_essay_ansList);
		for (int i = 0; i < 4; i++) { // only the picked row is marked
			ImageView mark = (ImageView) rows.getChildAt(i).findViewById(R.id.choose_image);
			assertEquals(i == picked ? R.drawable.right_icon : R.drawable.ic_answer_mark,
					shadowOf(mark.getDrawable()).getCreatedFromResId());
		}
		// A right answer moves on by itself after its 500 ms wait; 600 ms covers it, so no button
		// is pressed.
		idle(600);

		assertTrue(page(a) instanceof WordTestFragment4);
		idle(1100);
		button(a, R.id.word_unkonw); // 不会: shows the answer, relabels the button
		assertEquals("下一题", ((TextView) page(a).getView().findViewById(R.id.word_next)).getText().toString());
		button(a, R.id.word_unkonw);

		assertTrue(page(a) instanceof WordTestFragment6);
		// Words 4 and 5 are answered right; after the last one the result page replaces the test
		// pages.
		pick(a, R.id.test_essay_ansList, true);
		idle(600);
		pick(a, R.id.test_essay_ansList, true);
		idle(600);

		// two wrong (one picked, one revealed) among new words: one star
		assertTrue(page(a) instanceof ResultFragment);
		View result = page(a).getView();
		assertEquals("过关啦 ！", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
		assertEquals(1f, ((RatingBar) result.findViewById(R.id.rating)).getRating(), 0f);
		ListView wrong = (ListView) result.findViewById(R.id.wronglist);
		assertEquals(2, wrong.getAdapter().getCount());
		assertEquals(2, wrong.getChildCount()); // MeasureListView lays out every row
		// Wrong-list row 1 is the third word (index 2, the revealed type-4 one), so its review is
		// WordTestActivity4 with position 2.
		wrong.performItemClick(null, 1, 1);
		Intent review = shadowOf(a).getNextStartedActivity();
		assertEquals(WordTestActivity4.class.getName(), review.getComponent().getClassName());
		assertEquals(2, review.getIntExtra("position", -1));

		// A dialog shows while the result is sent; once it closes, the server's chapter info for
		// level 1 should hold rating 1.
		Backend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // SENT_TOPIC_INFO done
		final String[] chapters = new String[2];
		new TopicService(ctx).getTopicInfo("1", Backend.capture(chapters), false);
		Backend.waitFor(() -> chapters[0] != null);
		assertEquals(1, JsonUtils.json2Obj(Chapter.class, chapters[0]).getChapterInfo().get("1").getChapterRating());
	}

	@Test
	public void wrongKnownWordFailsRetestPassesNextOpensNextLevel() throws Exception {
		// Two type-6 words; setting word_type 2 on the first word makes the test expect a wrong
		// answer on it to fail the level with 0 stars, even though the second word is right.
		JsonObject o = JsonParser.parseString(topic("2", 6, 6)).getAsJsonObject();
		o.getAsJsonArray("wordList").get(0).getAsJsonObject().addProperty("word_type", 2);
		store(o.toString(), 0);
		TestFragmentActivity a = start("2");
		pick(a, R.id.test_essay_ansList, false);
		assertEquals(Cst.TEST_NO, lastScore());
		// After an answer, word_unkonw moves to the next word.
		button(a, R.id.word_unkonw);
		pick(a, R.id.test_essay_ansList, true);
		idle(600);

		View result = page(a).getView();
		assertEquals("失败了~", ((TextView) result.findViewById(R.id.tv_result)).getText().toString());
		assertEquals(0f, ((RatingBar) result.findViewById(R.id.rating)).getRating(), 0f);

		// Retest starts over at the first page of the same words; both right gives 3 stars, and
		// next starts group_num 3 and finishes this activity.
		result.findViewById(R.id.retest).performClick();
		idle(100);
		assertTrue(page(a) instanceof WordTestFragment6);
		pick(a, R.id.test_essay_ansList, true);
		idle(600);
		pick(a, R.id.test_essay_ansList, true);
		idle(600);
		result = page(a).getView();
		assertEquals(3f, ((RatingBar) result.findViewById(R.id.rating)).getRating(), 0f);
		result.findViewById(R.id.next).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals("3", next.getStringExtra("group_num"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void fetchesTopicWhenNoFreshRowAndCachesIt() throws Exception {
		store(topic("2", 3), 3 * 24 * 3600 * 1000L); // stale: refetched, the row updated
		TestFragmentActivity a = start("2");
		Backend.waitFor(() -> page(a) != null);
		// The cached row held one word, and five words here show that the server copy was used.
		assertEquals(5, TestFragmentActivity.totalWordNum);
		// The refetched level is written back: lookup ("1", "2") returns the row with five words,
		// and ("2", "2") returns none.
		WordTopic row = TopicDao.getInstance(ctx).findTopicById("1", "2");
		assertEquals(5, JsonUtils.json2Obj(WordTopic.class, row.getPointDetail()).getWordList().size());
		assertNull(TopicDao.getInstance(ctx).findTopicById("2", "2"));
	}

	@Test
	public void networkFailureUsesStaleRow() throws Exception {
		JsonObject o = JsonParser.parseString(topic("1", 3, 3)).getAsJsonObject();
		o.addProperty("n", 99); // the server has no level 99
		// Thirty days old, so the activity goes to the network first; that fails for level 99 and
		// the two-word stale row is used.
		store(o.toString(), 30 * 24 * 3600 * 1000L);
		TestFragmentActivity a = start("99");
		Backend.waitFor(() -> page(a) != null);
		assertEquals(2, TestFragmentActivity.totalWordNum);
	}

	/** A word with no test gets no page; a tap in a right answer's 500 ms wait does not advance again. */
	@Test
	public void eachWordWithATestGetsOnePage() throws Exception {
		store(topic("1", 1, 2, 3, 4, 3), 0); // the second word has no test of type 2
		TestFragmentActivity a = start("1");
		assertEquals(4, TestFragmentActivity.totalWordNum);
		Class<?>[] pages = { WordTestFragment1.class, WordTestFragment3.class, WordTestFragment4.class, WordTestFragment3.class };
		// Each of pages 1 to 3 is answered right and its button tapped during the 500 ms wait;
		// pageProgress must rise by exactly one each time.
		for (int p = 1; p <= 3; p++) {
			assertEquals(pages[p - 1], page(a).getClass());
			pick(a, p == 1 ? R.id.listview : R.id.test_essay_ansList, true);
			Backend.tap(page(a).getView().findViewById(p == 1 ? R.id.rl_icant : R.id.word_unkonw));
			idle(600);
			assertEquals(p + 1, TestFragmentActivity.pageProgress);
		}
		// The fourth page is the fifth word's type-3 page, because the second word has no page.
		assertEquals(pages[3], page(a).getClass());
	}

	/** A 400 dp screen shows three of the four answer rows. */
	@Test
	@Config(qualifiers = "h400dp")
	public void marksGoToTheRowsOnScreen() throws Exception {
		store(topic("1", 3, 3), 0); // right answers: row 2, then row 1
		TestFragmentActivity a = start("1");
		idle(1100);
		ListView list = (ListView) page(a).getView().findViewById(R.id.test_essay_ansList);
		// After setSelection(1), rows 1 to 3 are the children, so child index is row minus
		// getFirstVisiblePosition.
		list.setSelection(1); // rows 1-3 shown
		idle(100);
		button(a, R.id.word_unkonw); // 不会
		// Revealing marks only the right row (2) among the visible children; row 3 stays unmarked.
		assertEquals(View.VISIBLE, list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.choose_image).getVisibility());
		assertEquals(View.INVISIBLE, list.getChildAt(3 - list.getFirstVisiblePosition()).findViewById(R.id.choose_image).getVisibility());
		button(a, R.id.word_unkonw);
		// On the second word, a wrong pick scores TEST_NO.
		pick(a, R.id.test_essay_ansList, false);
		assertEquals(Cst.TEST_NO, lastScore());
	}

	@Test
	public void rowWithoutDetailIsFetchedAndBackBeforeAnyPageCloses() throws Exception {
		// Inserted without pointDetail or update time, so the row cannot serve as the cache and
		// the level is fetched.
		TopicDao.getInstance(ctx).insertOrUpdateContentValues(JsonUtils.json2Obj(WordTopic.class, topic("2", 3)));
		TestFragmentActivity a = start("2");
		Backend.waitForRequests();
		assertTrue(page(a) != null);
		a = start("99"); // the server has no level 99: no page
		Backend.waitForRequests();
		// No page was added, and back must finish the activity at once instead of asking first.
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		store(topic("1", 4), 0);
		TestFragmentActivity a = start("1");
		a.onBackPressed();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出测试", shadowOf(d).getTitle().toString());
		// Confirming the exit dialog finishes the activity and resets the static pageProgress to
		// 0.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertTrue(a.isFinishing());
		assertEquals(0, TestFragmentActivity.pageProgress);
	}

	@Test
	public void reviewsOpenFromTheWrongAnswersAndShowTheQuestion() throws Exception {
		store(topic("1", 1, 3, 4, 6), 0);
		TestFragmentActivity a = start("1");
		// Every word fails: wrong picks on words 1, 2 and 4 and a reveal on word 3 after its 1100
		// ms, so the result lists four wrong words.
		pick(a, R.id.listview, false);
		button(a, R.id.rl_icant);
		pick(a, R.id.test_essay_ansList, false);
		button(a, R.id.word_unkonw);
		idle(1100);
		button(a, R.id.word_unkonw);
		button(a, R.id.word_unkonw);
		pick(a, R.id.test_essay_ansList, false);
		button(a, R.id.word_unkonw);
		ListView wrong = (ListView) page(a).getView().findViewById(R.id.wronglist);
		assertEquals(4, wrong.getAdapter().getCount());

		// Each wrong row opens the review screen for its word's test type: 1, 3, 4 and 6.
		Activity r = review(a, wrong, 0, WordTestActivity1.class);
		assertEquals(4, ((ListView) r.findViewById(R.id.lstview)).getAdapter().getCount());
		r = review(a, wrong, 1, WordTestActivity3.class);
		assertEquals("ability", ((TextView) r.findViewById(R.id.word_name)).getText().toString());
		r = review(a, wrong, 2, WordTestActivity4.class);
		assertTrue(((TextView) r.findViewById(R.id.sentence_left)).getText().toString().startsWith("Plants  absorb  water"));
		r = review(a, wrong, 3, WordTestActivity6.class);
		assertEquals(TestFragmentActivity.wordList.get(3).getWordTest().getTitle(),
				((TextView) r.findViewById(R.id.word_name)).getText().toString());
		assertEquals(4, ((ListView) r.findViewById(R.id.ans_list)).getAdapter().getCount());
		// Waits for outstanding requests, such as the result upload, before the test ends.
		Backend.waitForRequests();
	}

	/** Taps row of the result's wrong-answer list and starts the review screen it opens. */
	private static Activity review(TestFragmentActivity a, ListView wrong, int row, Class<? extends Activity> screen) {
		// The row view passed is null, so the click handler must work from the position alone.
		wrong.performItemClick(null, row, row);
		Intent review = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), review.getComponent().getClassName());
		return Robolectric.buildActivity(screen, review).setup().get();
	}
}
