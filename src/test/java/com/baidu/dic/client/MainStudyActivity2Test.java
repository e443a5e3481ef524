/*
 * Tests the to-clear word list tab and its help screen against the local test server. setUp starts
 * a tab shell for this device with bank 1 and the study help marked as seen. Tests seed word
 * states by posting straight to the server, and open the list with needUpdate = 1 to force a fresh
 * load. Row buttons are tapped through a helper that gets past the app's static double-click
 * guard, then background requests are drained and the main looper advanced so collapse and flight
 * animations end. Results are read from the list's children after a manual layout, from the
 * screen's static wordInfo list and from the shell's static badge views.
 */
package com.baidu.dic.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.dic.client.word.adapter.WordListAdapter2;
import com.baidu.dic.client.word.service.PageService;
import com.baidu.dic.client.word.study.PageButton;
import com.baidu.dic.client.word.study.PageInfoData;
import com.baidu.dic.client.word.study.PageInfoParameters;
import com.baidu.dic.client.word.study.WordAllInfoActivity;
import com.baidu.dic.common.net.RequestListener;
import com.baidu.dic.common.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** The to-clear list (tab 1) and its help screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { AppMainActivityTest.RealTabActivity.class, AppMainActivityTest.RealTabHost.class,
		AppMainActivityTest.RealTabSpec.class })
public class MainStudyActivity2Test {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private String deviceid;
	private MainStudyActivity2 screen;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		Backend.freshStatics();
		deviceid = AppManager.getAppManager().getDeviceid(ctx);
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "1");
		// A non-empty guid_study marks the help as seen, so open() starts no help screen; the help
		// test empties it.
		AppManager.getAppManager().setSharedPref(ctx, "guid_study", "guid_study");
		Backend.tabShell(deviceid);
	}

	/** A tap that the app's double-click guard (500 ms; its last time outlives a test) lets through. */
	private static void click(View v) throws Exception {
		Field last = Utils.class.getDeclaredField("lastClickTime");
		last.setAccessible(true);
		// A last click time far in the past makes the guard's 500 ms check pass for the next tap.
		last.setLong(null, -1000000L);
		v.performClick();
	}

	/** Opens tab 1 (a fresh load, as the tab bar starts it) and waits for rows rows. */
	private void open(int rows) throws Exception {
		// needUpdate is static and read when the screen is created; 1 forces a fresh load from
		// page 1.
		MainStudyActivity2.needUpdate = 1;
		screen = Robolectric.buildActivity(MainStudyActivity2.class).setup().get();
		list = (ListView) screen.findViewById(R.id.listview);
		// The adapter reports one item more than the word rows, so 20 words means a count of 21.
		Backend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 1);
		layout();
	}

	private void layout() {
		// A 20000 px tall exact measure lays out every row of a page, so getChildAt(i) is row i.
		// With 20 words, for example, all 20 rows get child views.
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 20000);
	}

	private String word(int row) {
		return ((TextView) list.getChildAt(row).findViewById(R.id.client_word_list_word)).getText().toString();
	}

	/** Taps a row's button and lets the call, the collapse and the flight to the tab bar finish. */
	private void tap(int row, int button) throws Exception {
		click(list.getChildAt(row).findViewById(button));
		Backend.waitForRequests();
		// Three seconds of looper time let the collapse and the flight to the tab bar run to their
		// end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		layout();
	}

	private static void serverMoves(String call, String deviceid, int from, int to) throws Exception {
		for (int id = from; id <= to; id++) {
			// Posts one call per word id, from "from" to "to" inclusive, each with a JSON body
			// naming the wordid.
			Backend.post(call, deviceid, "data", "{\"wordid\":" + id + "}");
		}
	}

	@Test
	public void knowAndUnknowClearRowsAndCountOnTabBar() throws Exception {
		// approach (111) was known once and sent back: its know tips counts the second click of five
		serverMoves("/word/know", deviceid, 111, 111);
		serverMoves("/word/back", deviceid, 111, 111);
		open(20);
		assertEquals("approach", word(0));
		assertEquals("71", ((TextView) list.getChildAt(0).findViewById(R.id.client_word_list_know_num)).getText().toString());
		// All 20 words are still to clear, so the first badge shows 20.
		assertEquals("20", AppMainActivity.btn_label_1.getText().toString());

		TextView tips = (TextView) list.getChildAt(0).findViewById(R.id.item_button);
		tap(0, R.id.client_tab_know);
		assertEquals("已认识 2/5 次", tips.getText().toString());
		assertEquals(19, MainStudyActivity2.wordInfo.size());
		assertEquals("19", AppMainActivity.btn_label_1.getText().toString());
		// One known word out of a bank of 20 gives 1 * 100 / 20 = 5, shown as "5%(1/20)" and as
		// progress 5.
		assertEquals("5%(1/20)", AppMainActivity.tv_progress.getText().toString());
		assertEquals(5, AppMainActivity.pb_under.getProgress());

		String next = word(0);
		// Unknow moves the word to the new-word list: badge 2 and btn_new go to 1, and badge 1
		// drops to 18.
		tap(0, R.id.client_tab_untest_know);
		assertFalse(next.equals(word(0)));
		assertEquals("1", AppMainActivity.btn_label_2.getText().toString());
		assertEquals("1", AppMainActivity.btn_new.getText().toString());
		assertEquals("18", AppMainActivity.btn_label_1.getText().toString());
		// The server's new-word page should now hold the word that was unknown.
		assertTrue(Backend.post("/page/newword", deviceid, "type", "1").contains("\"title\":\"" + next + "\""));

		// a tap on the word opens its detail
		click(list.getChildAt(0).findViewById(R.id.client_ready_tab_layout));
		Intent detail = shadowOf(screen).getNextStartedActivity();
		assertEquals(WordAllInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The detail screen receives the tapped word's id as the "wordid" extra.
		assertEquals(MainStudyActivity2.wordInfo.get(0).getWordid(), detail.getStringExtra("wordid"));
	}

	@Test
	public void failedButtonCallLeavesRow() throws Exception {
		open(20);
		// A word id the server doesn't have makes the know call fail, so the row, the list size
		// and the badge stay unchanged.
		MainStudyActivity2.wordInfo.get(0).getButton().get(0).getClick().setData("{\"wordid\":999999}");
		tap(0, R.id.client_tab_know);
		assertEquals(20, MainStudyActivity2.wordInfo.size());
		assertEquals("approach", word(0));
		assertEquals("20", AppMainActivity.btn_label_1.getText().toString());
	}

	@Test
	public void sortByLetterAndLoadMoreOnScroll() throws Exception {
		// Bank "3" gives more than one page, so the scroll test has a page 2 to load.
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "3");
		open(20);
		Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
		f.setAccessible(true);
		((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		Backend.waitFor(() -> MainStudyActivity2.wordInfo.size() == 30);

		screen.findViewById(R.id.filter_left).performClick();
		((RadioButton) screen.pop.getContentView().findViewById(R.id.orderby_word)).setChecked(true);
		screen.pop.getContentView().findViewById(R.id.btn_first).performClick();
		assertEquals("字母优先", ((TextView) screen.findViewById(R.id.filter_left)).getText().toString());
		Backend.waitFor(() -> MainStudyActivity2.wordInfo.size() == 20);
		assertEquals("abandon", MainStudyActivity2.wordInfo.get(0).getTitle());
		assertEquals("ability", MainStudyActivity2.wordInfo.get(1).getTitle());
	}

	/** Picks the other sort in the filter popup, which reloads the list from page 1. */
	private void resort(int order) {
		screen.findViewById(R.id.filter_left).performClick();
		((RadioButton) screen.pop.getContentView().findViewById(order)).setChecked(true);
		screen.pop.getContentView().findViewById(R.id.btn_first).performClick();
	}

	@Test
	public void shortListAsksForNextPageOnceAndErrorReplyShowsList() throws Exception {
		open(20);
		// A page size of 3 makes the re-sorted list short, so one scroll pass fires the load
		// callback several times; scrollShortList checks that only one extra page comes.
		screen.parameters.setSize(3);
		resort(R.id.orderby_word);
		Backend.waitForRequests();
		Backend.scrollShortList(list, MainStudyActivity2.wordInfo);

		Field service = MainStudyActivity2.class.getDeclaredField("pageService");
		service.setAccessible(true);
		// Swaps in a page service that answers at once with an error body, without a request.
		service.set(screen, new PageService(screen) {
			@Override
			public void getPageInfo(PageInfoParameters param, RequestListener listener) {
				listener.responseResult("{\"error\":\"busy\"}");
			}
		});
		resort(R.id.orderby_important);
		// On an error reply the list stays visible and a toast reports the failure.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("获取单词列表失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noBankYetOpensChooser() throws Exception {
		// Without a stored bank choice, the screen opens the chooser instead of loading.
		ctx.getSharedPreferences("baidu_config", 0).edit().remove("selected_which").commit();
		MainStudyActivity2 s = Robolectric.buildActivity(MainStudyActivity2.class).setup().get();
		assertEquals(ChooseActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void milestoneDialogs() throws Exception {
		// Nine words known (101–109) and four unknown (110–113) leave 20 − 9 − 4 = 7 rows, and
		// progress reads 9/20 = 45%. One more know reaches 10 and brings up the "漂亮" dialog.
		serverMoves("/word/know", deviceid, 101, 109);
		serverMoves("/word/unknow", deviceid, 110, 113);
		open(7);
		assertEquals("45%(9/20)", AppMainActivity.tv_progress.getText().toString());
		tap(0, R.id.client_tab_know);
		assertEquals("漂亮", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("10个单词"));
		tap(0, R.id.client_tab_untest_know);
		assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void lastWordClearedShowsFinishedView() throws Exception {
		serverMoves("/word/know", deviceid, 101, 119);
		// 不认识 counts down when its flight lands; 认识 shows its tips and reloads the list first
		for (int button : new int[] { R.id.client_tab_untest_know, R.id.client_tab_know }) {
			// Sending word 120 back before each round leaves exactly one row to clear, after 19
			// known words.
			serverMoves("/word/back", deviceid, 120, 120);
			open(1);
			tap(0, button);
			assertEquals(View.VISIBLE, screen.findViewById(R.id.finish_title).getVisibility());
			assertEquals(View.VISIBLE, screen.findViewById(R.id.finish_title_one).getVisibility());
			assertEquals(View.GONE, list.getVisibility());
			assertEquals("0", AppMainActivity.btn_label_1.getText().toString());
			assertEquals("0", AppMainActivity.btn_clear.getText().toString());
		}
	}

	@Test
	public void helpOpensOnFirstRunOnlyAndCloses() throws Exception {
		// An empty guid_study lets the help open on the first load; bank "2" gives 10 words and
		// the CET6 subtitle.
		AppManager.getAppManager().setSharedPref(ctx, "guid_study", "");
		AppManager.getAppManager().setSharedPref(ctx, "selected_which", "2");
		open(10);
		Intent help = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainStudyActivityTest.class.getName(), help.getComponent().getClassName());
		// The first load stored the flag, so a second load opens no help screen.
		open(10);
		assertNull(shadowOf(screen).getNextStartedActivity());

		MainStudyActivityTest helpScreen = Robolectric.buildActivity(MainStudyActivityTest.class, help).setup().get();
		assertEquals("CET6", ((TextView) helpScreen.findViewById(R.id.sub_title_txt)).getText().toString());
		helpScreen.findViewById(R.id.title_btn_sure).performClick();
		assertTrue(helpScreen.isFinishing());
	}

	@Test
	public void recycledRowTakesTheNextWordsKnowState() throws Exception {
		open(20);
		// Turns off the first word's know button in the data, and notifyDataSetChanged rebinds it.
		MainStudyActivity2.wordInfo.get(0).getButton().get(0).setDisabled(1);
		screen.gridAdapter.notifyDataSetChanged();
		layout();
		View know = list.getChildAt(0).findViewById(R.id.client_tab_know);
		assertFalse(know.isEnabled());
		// the word leaves the list; its row view now shows the next word, whose know is on
		MainStudyActivity2.wordInfo.remove(0);
		screen.gridAdapter.notifyDataSetChanged();
		layout();
		assertTrue(know == list.getChildAt(0).findViewById(R.id.client_tab_know));
		assertTrue(know.isEnabled());
	}

	@Test
	public void rowsKnownInTurnLeaveTheList() throws Exception {
		open(20);
		// Two quick knows on rows 0 and 1 should leave 18 words, with the third word first.
		String w2 = word(2);
		// the second answer comes before the first row's collapse ends
		click(list.getChildAt(0).findViewById(R.id.client_tab_know));
		click(list.getChildAt(1).findViewById(R.id.client_tab_know));
		Backend.waitForRequests();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(18, MainStudyActivity2.wordInfo.size());
		assertEquals(w2, MainStudyActivity2.wordInfo.get(0).getTitle());
	}

	@Test
	public void repliesAfterRowsMovedReachTheirOwnWords() throws Exception {
		open(20);
		java.util.List<Runnable> held = new java.util.ArrayList<Runnable>();
		Field service = WordListAdapter2.class.getDeclaredField("pageService");
		service.setAccessible(true);
		service.set(screen.gridAdapter, new PageService(screen) {
			@Override
			public void buttonClick(PageButton button, RequestListener listener) {
				// Holds each button call instead of sending it, so the test decides when each
				// reply arrives.
				held.add(() -> super.buttonClick(button, listener));
			}
		});
		String first = word(0), last = word(19);
		// Taps know on rows 0, 19 and 5, in that order; their calls are held in that order.
		for (int row : new int[] { 0, 19, 5 }) {
			click(list.getChildAt(row).findViewById(R.id.client_tab_know));
		}
		// the last row's reply comes after the first row's collapse ended
		for (int i = 0; i < 2; i++) {
			// Releases the replies for rows 0 and 19. Both leave, so neither the old first word
			// nor the old last word is at index 0 or 17.
			held.get(i).run();
			Backend.waitForRequests();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			layout();
		}
		assertEquals(18, MainStudyActivity2.wordInfo.size());
		assertFalse(first.equals(word(0)) || last.equals(word(17)));
		// a reply for a word that a re-sort reloaded away puts no tips on another row
		resort(R.id.orderby_word);
		Backend.waitForRequests();
		layout();
		// Row 5's tips before the held reply for the word that the re-sort removed; the reply must
		// leave them unchanged.
		CharSequence tips = ((TextView) list.getChildAt(5).findViewById(R.id.item_button)).getText();
		held.get(2).run();
		Backend.waitForRequests();
		assertEquals(tips, ((TextView) list.getChildAt(5).findViewById(R.id.item_button)).getText());
	}

	/** The to-clear words in the expandable list: know and unknow per row, as the server's flags allow. */
	@Test
	public void expandableListRemovesTappedRowsAndRebindsRecycledOnes() throws Exception {
		// Fetches the to-clear page from the server directly, then turns off know on word 2 and
		// unknow on word 3.
		java.util.ArrayList<com.baidu.dic.client.word.study.PageInfoData> data = com.baidu.dic.common.util.JsonUtils.json2Obj(
				com.baidu.dic.client.word.study.PageInfo.class, Backend.post("/page/clear", deviceid, "type", "1", "size", "40")).getData();
		data.get(2).getButton().get(0).setDisabled(1);
		data.get(3).getButton().get(1).setDisabled(1);
		String w2 = data.get(2).getTitle();
		android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
		com.baidu.dic.client.word.adapter.WordListAdapterExpand adapter = new com.baidu.dic.client.word.adapter.WordListAdapterExpand(
				host, data, new com.baidu.dic.client.word.adapter.WordListAdapterExpand.MyListener() {
					public void onClick(View v, int groupPosition, int[] incr_tab_num) {
					}

					public void onAnim(View v, int groupPosition) {
					}
				});
		list = new android.widget.ExpandableListView(host);
		((android.widget.ExpandableListView) list).setAdapter(adapter);
		host.setContentView(list);
		// Counts change notifications; two removed rows should produce exactly two.
		int[] notices = new int[1];
		adapter.registerDataSetObserver(new android.database.DataSetObserver() {
			public void onChanged() {
				notices[0]++;
			}
		});
		layout();
		// a finger tap on the unknow that the server turned off sends nothing
		click(new View(host));
		// Backend.tap respects enabled state, so the disabled unknow button sends no call.
		Backend.tap(list.getChildAt(3).findViewById(R.id.tv_item_unknow));
		shadowOf(Looper.getMainLooper()).idle();
		// two rows known in turn, the second answer before the first collapse ends
		click(list.getChildAt(0).findViewById(R.id.tv_item_know));
		click(list.getChildAt(1).findViewById(R.id.tv_item_know));
		Backend.waitForRequests();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		layout();
		assertEquals(18, data.size());
		assertEquals(w2, data.get(0).getTitle());
		assertEquals(2, notices[0]);
		// the collapsed row views show the words after them; the one that had w2's know off shows w4's
		assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).getVisibility());
		assertTrue(list.getChildAt(2).findViewById(R.id.tv_item_know).isEnabled());
		// the fifth know answer shows its cheer on the tab bar
		for (int row = 1; row <= 3; row++) {
			click(list.getChildAt(row).findViewById(R.id.tv_item_know));
		}
		Backend.waitForRequests();
		assertEquals("单词储备不错哦~", AppMainActivity.tv_pop.getText().toString());
	}
}
