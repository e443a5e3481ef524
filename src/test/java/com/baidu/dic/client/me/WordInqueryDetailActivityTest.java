/*
 * Checks the lookup detail screen, which is opened with the word and phonetic as intent extras.
 * Without collins.db it shows the header, a simple part-of-speech list and a download link. After
 * the dialog's download succeeds, a new instance shows the Collins list instead and hides both the
 * link and the simple list. A collins.db that lacks the word still hides the link but falls back
 * to the simple list.
 */
package com.baidu.dic.client.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.dic.client.Backend;
import com.baidu.dic.client.R;
import com.peldadex.core.util.StorageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The lookup detail page, started with its extras; its download must give a readable collins.db. */
@RunWith(RobolectricTestRunner.class)
public class WordInqueryDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		Backend.start();
	}

	/**
	 * Opens the screen for "abandon" with the phonetic given without brackets; the screen adds
	 * them.
	 */
	private Activity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordInqueryDetailActivity.class)
				.putExtra("word", "abandon").putExtra("phonetic", "əˈbændən");
		return Robolectric.buildActivity(WordInqueryDetailActivity.class, intent).setup().get();
	}

	@Test
	public void simpleListThenDownloadGivesCollinsList() throws Exception {
		Activity activity = open();
		assertEquals("abandon    [əˈbændən]",
				((TextView) activity.findViewById(R.id.word_phonetic)).getText().toString());
		// Two simple rows, one for each part of speech of "abandon".
		assertEquals(2, ((ListView) activity.findViewById(R.id.lv_pos_chinses)).getAdapter().getCount());

		activity.findViewById(R.id.down_offline_dic).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Confirming in the dialog starts the download; the test then waits for its result toast.
		dialog.findViewById(R.id.btn_dwon_ok).performClick();
		Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("下载成功", ShadowToast.getTextOfLatestToast());
		assertEquals(false, dialog.isShowing());

		Activity again = open();
		assertEquals(View.GONE, again.findViewById(R.id.down_offline_dic).getVisibility());
		assertEquals(1, ((ListView) again.findViewById(R.id.lv_details)).getAdapter().getCount());
		// With Collins data present, the simple list is never given an adapter.
		assertNull(((ListView) again.findViewById(R.id.lv_pos_chinses)).getAdapter());
	}

	@Test
	public void wordMissingFromCollinsGetsSimpleList() {
		// Creates collins.db with the right table but no rows, so the file exists while the word
		// is missing.
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
				new File(StorageUtil.getStoragePath(RuntimeEnvironment.getApplication()), "collins.db"), null);
		db.execSQL("CREATE TABLE WORD_DETAIL (word TEXT, detail TEXT)");
		db.close();
		Activity activity = open();
		// The link is hidden because collins.db exists, not because the word was found.
		assertEquals(View.GONE, activity.findViewById(R.id.down_offline_dic).getVisibility());
		assertEquals(2, ((ListView) activity.findViewById(R.id.lv_pos_chinses)).getAdapter().getCount());
	}
}
