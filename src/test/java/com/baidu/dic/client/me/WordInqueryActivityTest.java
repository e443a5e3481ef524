/*
 * Checks the word lookup screen. pick types a prefix, asserts that a single suggestion appears and
 * taps it. That fills the word, phonetic and part-of-speech list. When collins.db exists in the
 * app's storage directory, the screen also shows the Collins senses. download taps the offline
 * link and the dialog's first button, then waits for the result toast. The tests cover a
 * successful download that unzips collins.db and a failed one that can be retried. They also cover
 * rows reused by the adapters, and a word that is missing from collins.db.
 */
package com.baidu.dic.client.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;
import com.baidu.dic.common.cst.Cst;
import com.peldadex.core.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Word lookup (word.db suggestions, Collins download and senses). */
@RunWith(RobolectricTestRunner.class)
public class WordInqueryActivityTest {

	private WordInqueryActivity activity;
	/**
	 * The app's storage directory, where collins.zip is downloaded and collins.db is expected.
	 */
	private File dir;

	@Before
	public void setUp() throws Exception {
		Backend.start();
		activity = Robolectric.buildActivity(WordInqueryActivity.class).setup().get();
		dir = new File(StorageUtil.getStoragePath(activity));
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	/** Types the prefix and taps the only suggestion, which must be word. */
	private void pick(String prefix, String word) {
		((TextView) view(R.id.search_key)).setText(prefix);
		ListView list = (ListView) view(R.id.search_words_list);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Exactly one suggestion is required, so a prefix that matches several words fails here
		// instead of tapping the wrong one.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(word, list.getAdapter().getItem(0));
		// Position 0 is the only suggestion; the view argument can be null because only the
		// position is used to select the item.
		list.performItemClick(null, 0, 0);
	}

	/** Starts the download through the link and its dialog, and waits for the callback's toast. */
	private void download() throws Exception {
		view(R.id.down_offline_dic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.first).performClick();
		// The dialog has to close as soon as the download starts, before any result arrives.
		assertFalse(dialog.isShowing());
		// Any toast counts as the end of the download; tests that repeat the download reset the
		// toasts first.
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	@Test
	public void pickShowsWordPosAndLinkThenVoiceAndClear() {
		// "abandon" has two rows (vt., n.) but is suggested once; input is matched lower-cased
		pick("ABa", "abandon");
		assertEquals("abandon", ((TextView) view(R.id.tv_word)).getText().toString());
		assertEquals("[əˈbændən]", ((TextView) view(R.id.tv_phonetic)).getText().toString());
		assertEquals(2, ((ListView) view(R.id.listview_posandchinese)).getAdapter().getCount());
		// No collins.db exists yet, so the download link shows and the Collins section stays
		// hidden.
		assertEquals(View.VISIBLE, view(R.id.down_offline_dic).getVisibility());
		assertEquals(View.GONE, view(R.id.collins).getVisibility());

		List<DataSource> played = new ArrayList<DataSource>();
		// Records each data source the media player opens and gives it a 400 ms duration, so
		// playback can start under the test runner.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> {
			played.add(ds);
			return new ShadowMediaPlayer.MediaInfo(400, 0);
		});
		view(R.id.imageVoice).performClick();
		assertEquals(DataSource.toDataSource(Cst.audioUrl("abandon")), played.get(0));
		// The speaker icon's frame animation runs while the word is playing.
		assertTrue(((AnimationDrawable) view(R.id.imageVoice).getBackground()).isRunning());

		view(R.id.img_clear_search).performClick();
		assertEquals("", ((TextView) view(R.id.search_key)).getText().toString());
		assertEquals(View.GONE, view(R.id.search_detail_lay).getVisibility());
		assertEquals(View.GONE, view(R.id.search_words_list).getVisibility());
	}

	@Test
	public void downloadUnzipsCollinsAndNextPickShowsSenses() throws Exception {
		pick("aba", "abandon");
		download();
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		// Success means collins.db was unzipped into the storage directory.
		assertTrue(new File(dir, "collins.db").isFile());
		ProgressBar bar = (ProgressBar) view(R.id.download_progress);
		assertTrue(bar.getMax() > 0);
		// A finished download leaves the bar at its maximum, and that maximum is positive.
		assertEquals(bar.getMax(), bar.getProgress());
		assertEquals("下载完成", ((TextView) view(R.id.payment_info)).getText().toString());

		// Picking again after the download re-reads the word, now with collins.db present.
		pick("aband", "abandon");
		assertEquals(View.VISIBLE, view(R.id.collins).getVisibility());
		ListView senses = (ListView) view(R.id.listview_collins_word_detail);
		assertEquals(1, senses.getAdapter().getCount());
		View row = senses.getAdapter().getView(0, null, senses);
		// Each sense is numbered from 1, followed by its part of speech and Chinese meaning.
		assertEquals("1.v. 放弃；抛弃", ((TextView) row.findViewById(R.id.name_mean_chinese)).getText().toString());
		ListAdapter sentences = ((ListView) row.findViewById(R.id.lv_sentence)).getAdapter();
		View sentence = sentences.getView(0, null, senses);
		assertEquals("They had to abandon the car and walk the rest of the way.",
				((TextView) sentence.findViewById(R.id.en_sentence)).getText().toString());
	}

	@Test
	public void failedDownloadToastsAndLeavesNoCollins() throws Exception {
		// the zip's target cannot be written
		assertTrue(new File(dir, "collins.zip").mkdirs());
		pick("aba", "abandon");
		download();
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(dir, "collins.db").exists());
		// the link answers again and the retry succeeds
		assertEquals(View.GONE, view(R.id.progress_bar_layout).getVisibility());
		assertTrue(view(R.id.down_offline_dic).isClickable());
		// The directory is empty, so delete() removes it and frees the path for the retry.
		assertTrue(new File(dir, "collins.zip").delete());
		// Clears the earlier "下载失败" toast, so download's wait stops only on the retry's own toast.
		ShadowToast.reset();
		download();
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void recycledRowsShowOnlyTheirEntryAndMissingWordHidesCollins() throws Exception {
		// a collins.db with abandon only: a sense with English and two sentences, one with neither
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, "collins.db"), null);
		// A one-table collins.db: detail holds a JSON array of senses, each with name, optional
		// english and optional sentence list.
		db.execSQL("CREATE TABLE WORD_DETAIL (word TEXT, detail TEXT)");
		db.execSQL("INSERT INTO WORD_DETAIL VALUES ('abandon', ?)", new Object[] {"[{\"name\":\"v.\",\"english\":\"to leave\","
				+ "\"sentence\":[{\"chinese\":\"甲\",\"english\":\"A\"},{\"chinese\":\"乙\"}]},{\"name\":\"n.\"}]"});
		db.close();
		pick("aba", "abandon");
		assertEquals(View.VISIBLE, view(R.id.collins).getVisibility());
		ListView senses = (ListView) view(R.id.listview_collins_word_detail);
		// Builds sense 0's row fresh, so that its English text and sentence list are filled.
		View row = senses.getAdapter().getView(0, null, senses);
		ListView sentences = (ListView) row.findViewById(R.id.lv_sentence);
		View sentence = sentences.getAdapter().getView(0, null, sentences);
		// Reusing sentence 0's view for sentence 1, which has no English, has to clear the English
		// text rather than keep "A".
		assertEquals("", text(sentences.getAdapter().getView(1, sentence, sentences), R.id.en_sentence));
		// Reusing sense 0's row for sense 1, which has no English, has to clear en_detail.
		assertEquals("", text(senses.getAdapter().getView(1, row, senses), R.id.en_detail));
		// sentences belongs to the reused row; sense 1 has no sentences, so the row's sentence
		// list has to lose its adapter.
		assertNull(sentences.getAdapter());

		pick("abi", "ability");
		// "ability" has no row in this collins.db, so the Collins section hides even though the
		// file exists.
		assertEquals(View.GONE, view(R.id.collins).getVisibility());
	}
}
