/*
 * Exercises the new-word tab, the study pager and the known-word list against the test backend,
 * with bank 3 selected. Each test first moves words out of the to-clear page by posting
 * /word/unknow or /word/know for this device. It then builds the screens and polls until their
 * lists hold the expected rows. The list counts run one above the word count, so n words give n +
 * 1. The screens share static state on MainNewWordActivity and KnowWordActivity (wordInfo,
 * wordInfoTemp, pageSign), which the tests read to know which word each page should show. One
 * helper swaps a screen's pageService by reflection to feed it an error reply.
 */
package com.baidu.dic.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.baidu.dic.client.word.dao.WordDao;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.PageInfo;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.client.word.study.PageInfoParameters;
import com.baidu.dic.client.word.study.StudyFragmentActivity;
import com.baidu.dic.client.word.study.WordAllInfoActivity;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.JsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/** The new-word list, the study pager and the known-word list, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppMainActivityTest.RealTabActivity.class, AppMainActivityTest.RealTabHost.class,
		AppMainActivityTest.RealTabSpec.class })
public class WordListsTest {

	// Set in setUp and reused by page, move and the tests.
	private Context ctx;
	// Sent with every post in this class, so the tests read and change the same lists the screens
	// load for this device.
	private String deviceid;

	/** A page of 40 from the stand-in: /page/clear, /page/newword or /page/knowword of bank 3. */
	private PageInfo page(String path) throws Exception {
		// Posted with type 3 and size 40, so the total and up to 40 rows come back in one
		// PageInfo.
		return (PageInfo) JsonUtils.json2Obj(PageInfo.class, Backend.post(path, deviceid, "type", "3", "size", "40"));
	}

	/** Sends the first n to-clear words through a button call (/word/know or /word/unknow). */
	private void move(int n, String call) throws Exception {
		// The to-clear page is read once, before the loop, so call i acts on row i of that
		// snapshot; n must not exceed the rows returned.
		PageInfo clear = page("/page/clear");
		for (int i = 0; i < n; i++) {
			Backend.post(call, deviceid, "data", "{\"wordid\":" + clear.getData().get(i).getWordid() + "}");
		}
	}

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		ctx = RuntimeEnvironment.getApplication();
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "3");
		deviceid = AppManager.getAppManager().getDeviceid(ctx);
		Backend.tabShell(deviceid);
	}

	@Test
	public void newWordListPagesSortsAndOpensStudy() throws Exception {
		// With 25 new words the first load shows 21 rows, that is 20 words plus one; onLoadMore
		// adds the other 5, giving 26.
		move(25, "/word/unknow");
		ActivityController<MainNewWordActivity> c = Robolectric.buildActivity(MainNewWordActivity.class).create();
		CharSequence info = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
		assertEquals("生词表里的生词，可以查看词的详细释意～", info.toString());
		MainNewWordActivity a = c.start().resume().visible().get();
		Backend.waitFor(() -> a.mListView.getCount() == 21);
		// The tab badge reads the full new-word total, 25, not the 20 rows shown.
		assertEquals("25", AppMainActivity.btn_label_2.getText().toString());
		a.onLoadMore();
		Backend.waitFor(() -> a.mListView.getCount() == 26);
		// Opens the sort popup, checks alphabetical order and confirms; waiting for the list to be
		// visible marks the end of the reload.
		a.filterLeft.performClick();
		a.orderby_word.setChecked(true);
		a.pop.getContentView().findViewById(R.id.btn_done).performClick();
		Backend.waitFor(() -> a.mListView.getVisibility() == View.VISIBLE);
		assertEquals("字母优先", a.filterLeft.getText().toString());
		// After the sort, the first two titles must be in ascending string order.
		assertTrue(MainNewWordActivity.wordInfo.get(0).getTitle().compareTo(MainNewWordActivity.wordInfo.get(1).getTitle()) < 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking row 2 starts the pager with wordProgress set to that position.
		a.mListView.getChildAt(2).performClick();
		assertEquals(StudyFragmentActivity.class.getName(),
				shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals(2, StudyFragmentActivity.wordProgress);
		// a second instance (a rotated screen) builds its own adapter
		MainNewWordActivity again = Robolectric.buildActivity(MainNewWordActivity.class).setup().get();
		Backend.waitFor(() -> again.mListView.getCount() == 21);
	}

	@Test
	public void newWordTabWithoutBankOpensChooser() throws Exception {
		// Removes the bank from the same preference file AppManager writes, so the tab starts with
		// no bank chosen.
		ctx.getSharedPreferences("baidu_config", 0).edit().remove("selected_which").commit();
		MainNewWordActivity a = Robolectric.buildActivity(MainNewWordActivity.class).setup().get();
		ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ChooseActivity.class.getName(), chooser.intent.getComponent().getClassName());
		// The chooser is started for a result with request code 16, yet the list still becomes
		// visible and the header reads CET-4.
		assertEquals(16, chooser.requestCode);
		Backend.waitFor(() -> a.mListView.getVisibility() == View.VISIBLE);
		assertEquals("CET-4", ((TextView) a.findViewById(R.id.btn_jump_pageupdown)).getText().toString());
	}

	private static View page(StudyFragmentActivity s) {
		// The pager's current page is the fragment tagged "fragtag"; its view holds the word,
		// nextWord and formerWord texts.
		return s.getSupportFragmentManager().findFragmentByTag("fragtag").getView();
	}

	private static String text(StudyFragmentActivity s, int id) {
		return ((TextView) page(s).findViewById(id)).getText().toString();
	}

	/** Makes n to-clear words new words and opens the study pager from the new-word list's first row. */
	private StudyFragmentActivity pager(int n) throws Exception {
		move(n, "/word/unknow");
		MainNewWordActivity list = Robolectric.buildActivity(MainNewWordActivity.class).setup().get();
		// Waits for n rows plus one, then clicks the first, so the pager opens on word 0 of
		// wordInfo.
		Backend.waitFor(() -> list.mListView.getCount() == n + 1);
		list.mListView.getChildAt(0).performClick();
		// Builds the pager from the intent the list started, so it gets the same extras a real
		// launch would.
		return Robolectric.buildActivity(StudyFragmentActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void studyPagerStepsMastersAndGoesHome() throws Exception {
		// the details are cached by tab 1's detail screen while the words are still to clear
		for (PageInfoData w : page("/page/clear").getData().subList(0, 3)) {
			// Each detail screen gets the word's id, and the loop waits until WordDao holds that
			// word before it moves on.
			Robolectric.buildActivity(WordAllInfoActivity.class, new Intent().putExtra("wordid", w.getWordid())).setup();
			Backend.waitFor(() -> WordDao.getInstance(ctx).findWordById(w.getWordid()) != null);
		}
		StudyFragmentActivity s = pager(3);
		String w0 = MainNewWordActivity.wordInfo.get(0).getTitle();
		String w1 = MainNewWordActivity.wordInfo.get(1).getTitle();
		String w2 = MainNewWordActivity.wordInfo.get(2).getTitle();
		// The pager first shows w0 with w1 as its next word; one step forward puts w0 behind as
		// the former word.
		Backend.waitFor(() -> text(s, R.id.word).equals(w0));
		assertEquals(w1, text(s, R.id.nextWord));
		page(s).findViewById(R.id.nextWord).performClick();
		Backend.waitFor(() -> text(s, R.id.word).equals(w1));
		assertEquals(w0, text(s, R.id.formerWord));
		page(s).findViewById(R.id.mastered_word).performClick();
		// Mastering w1 toasts its title and moves on to w2.
		assertEquals(w1 + "\n这个词会被扔回消词页", ShadowToast.getTextOfLatestToast());
		Backend.waitFor(() -> text(s, R.id.word).equals(w2));
		// the last word has no next one: "mastered" closes the pager and still sends the call
		page(s).findViewById(R.id.mastered_word).performClick();
		assertTrue(s.isFinishing());
		// Of the three new words, w1 and w2 were mastered, leaving a total of 1; the to-clear
		// total of 29 means those two came back after three had left it.
		Backend.waitFor(() -> "1".equals(page("/page/newword").getTotal()));
		assertEquals("29", page("/page/clear").getTotal());
		s.findViewById(R.id.homePage).performClick();
		// Home resets pageSign to 0 and makes wordInfoTemp equal to wordInfo again.
		assertEquals(0, MainNewWordActivity.pageSign);
		assertEquals(MainNewWordActivity.wordInfoTemp, MainNewWordActivity.wordInfo);
	}

	@Test
	public void bottomNextStaysWhenBackAndForthEmptiedTheCopy() throws Exception {
		// With two words, the two forward steps of the loop use up wordInfoTemp.
		StudyFragmentActivity s = pager(2);
		String w0 = MainNewWordActivity.wordInfo.get(0).getTitle();
		String w1 = MainNewWordActivity.wordInfo.get(1).getTitle();
		// each step forward drops an entry of wordInfoTemp, a step back none
		for (int i = 0; i < 2; i++) {
			Backend.waitFor(() -> text(s, R.id.word).equals(w0));
			page(s).findViewById(R.id.nextWord_bottom).performClick();
			Backend.waitFor(() -> text(s, R.id.word).equals(w1));
			page(s).findViewById(R.id.formerWord_bottom).performClick();
		}
		Backend.waitFor(() -> text(s, R.id.word).equals(w0));
		// The third forward press finds the copy empty, so after the looper idles w0 is still
		// shown.
		page(s).findViewById(R.id.nextWord_bottom).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(w0, text(s, R.id.word));
	}

	/**
	 * Reloads a list screen with pages of 3 rows, fires its scroll callback three times in one pass
	 * and waits; then reloads it with a reply that carries an error.
	 */
	private static void scrollShortListThenFail(ActivityController<? extends Activity> c, AbsListView list, PageInfoParameters p,
			List<PageInfoData> words) throws Exception {
		// Size 3 puts three rows on a page, so the twelve words span four pages.
		p.setSize(3);
		// The pause and resume reload the list with the new size; waiting for requests lets the
		// first page land.
		c.pause().resume();
		Backend.waitForRequests();
		Backend.scrollShortList(list, words);

		// getDeclaredField looks only at the activity's own class, so both MainNewWordActivity and
		// KnowWordActivity must declare a field named pageService.
		Field service = c.get().getClass().getDeclaredField("pageService");
		service.setAccessible(true);
		// The replacement answers at once with an error JSON, so the toast can be checked right
		// after the next resume without polling.
		service.set(c.get(), new PageService(c.get()) {
			@Override
			public void getNewWordPageInfo(PageInfoParameters param, RequestListener listener) {
				listener.responseResult("{\"error\":\"busy\"}");
			}

			@Override
			public void getKnowWordPageInfo(PageInfoParameters param, RequestListener listener) {
				listener.responseResult("{\"error\":\"busy\"}");
			}
		});
		c.pause().resume();
		// After the failed reply the list stays visible and the failure toast shows.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("获取单词列表失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shortListsAskForTheNextPageOnceAndShowAFailedReply() throws Exception {
		// Twelve words go to each of the new and the known list, so both screens start from the
		// same count.
		move(12, "/word/unknow");
		move(12, "/word/know");
		ActivityController<MainNewWordActivity> n = Robolectric.buildActivity(MainNewWordActivity.class).setup();
		Backend.waitForRequests();
		scrollShortListThenFail(n, n.get().mListView, n.get().parameters, MainNewWordActivity.wordInfo);
		ActivityController<KnowWordActivity> k = Robolectric.buildActivity(KnowWordActivity.class).setup();
		Backend.waitForRequests();
		scrollShortListThenFail(k, k.get().mListView, k.get().parameters, KnowWordActivity.wordInfo);
	}

	@Test
	public void knownListOpensStudyAndDeletes() throws Exception {
		move(3, "/word/know");
		KnowWordActivity a = Robolectric.buildActivity(KnowWordActivity.class).setup().get();
		// Three known words give four rows, and the badge reads 3.
		Backend.waitFor(() -> a.mListView.getCount() == 4);
		assertEquals("3", AppMainActivity.btn_label_2.getText().toString());
		String w0 = KnowWordActivity.wordInfo.get(0).getTitle();
		String w1 = KnowWordActivity.wordInfo.get(1).getTitle();
		// rc_btn on row 1 opens the pager at w1, the word of that row.
		a.mListView.getChildAt(1).findViewById(R.id.rc_btn).performClick();
		StudyFragmentActivity s = Robolectric.buildActivity(StudyFragmentActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		Backend.waitFor(() -> text(s, R.id.word).equals(w1));
		// a "删除" the server refuses (no such word) keeps its row; the next one removes its row
		KnowWordActivity.wordInfo.get(0).getButton().get(0).getClick().setData("{\"wordid\":0}");
		a.mListView.getChildAt(0).findViewById(R.id.clear).performClick();
		a.mListView.getChildAt(1).findViewById(R.id.clear).performClick();
		// The row removal runs on the main looper, so each poll advances it 100 ms until one row
		// is gone.
		Backend.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return a.mListView.getCount() == 3;
		});
		// w0 still heads the list, and the backend counts two known words.
		assertEquals(w0, KnowWordActivity.wordInfo.get(0).getTitle());
		assertEquals("2", page("/page/knowword").getTotal());
	}

	@Test
	public void knownListRemovesTheTwoRowsDeletedInTurn() throws Exception {
		move(3, "/word/know");
		KnowWordActivity a = Robolectric.buildActivity(KnowWordActivity.class).setup().get();
		Backend.waitFor(() -> a.mListView.getCount() == 4);
		String w2 = KnowWordActivity.wordInfo.get(2).getTitle();
		// both calls answer before the first row's collapse ends
		a.mListView.getChildAt(0).findViewById(R.id.clear).performClick();
		a.mListView.getChildAt(1).findViewById(R.id.clear).performClick();
		Backend.waitForRequests();
		// Advancing a second lets both removals finish; of the three words only w2 remains.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, KnowWordActivity.wordInfo.size());
		assertEquals(w2, KnowWordActivity.wordInfo.get(0).getTitle());
	}

	/** Caches the detail of wordid as a word whose first charter has only part of speech, phonetic and meaning. */
	private void cacheBareWord(String wordid) {
		// Writes a cached detail row straight through WordDao, without any request.
		com.baidu.dic.client.word.study.SingleWordDetail row = new com.baidu.dic.client.word.study.SingleWordDetail();
		row.setWordid(wordid);
		// The one charter carries only part of speech, phonetic and chinese, and no further
		// fields.
		row.setWordDetail("{\"wordid\":\"" + wordid + "\",\"word\":\"plain\",\"charters\":[{\"charter\":\"n.\",\"phonetic\":\"pleɪn\",\"chinese\":\"平原\"}]}");
		// Stamps the row with the current time in DateUtils' format.
		row.setUpdateTime(com.baidu.dic.common.util.DateUtils.formatTime(new java.util.Date()));
		WordDao.getInstance(ctx).insertOrUpdateContentValues(row);
	}

	@Test
	public void pagerShowsAWordWithOnlyItsMeaning() throws Exception {
		// The cached word is the first to-clear word, which pager(1) makes new and opens, so the
		// pager shows "plain" and its meaning from that row.
		cacheBareWord(page("/page/clear").getData().get(0).getWordid());
		StudyFragmentActivity s = pager(1);
		assertEquals("plain", text(s, R.id.word));
		assertEquals("平原", text(s, R.id.chinese));
	}

	@Test
	public void pagerLeftBeforeItsWordArrivesStillCachesIt() throws Exception {
		move(1, "/word/unknow");
		MainNewWordActivity list = Robolectric.buildActivity(MainNewWordActivity.class).setup().get();
		Backend.waitFor(() -> list.mListView.getCount() == 2);
		list.mListView.getChildAt(0).performClick();
		// the page asks for its word on start; the user leaves before the reply
		Robolectric.buildActivity(StudyFragmentActivity.class, shadowOf(list).getNextStartedActivity())
				.create().start().stop().destroy();
		// Waiting for the requests lets the late reply land; the cached word must then match the
		// list's first title.
		Backend.waitForRequests();
		assertEquals(MainNewWordActivity.wordInfo.get(0).getTitle(),
				WordDao.getInstance(ctx).findWordById(MainNewWordActivity.wordInfo.get(0).getWordid()).getWord());
	}
}
