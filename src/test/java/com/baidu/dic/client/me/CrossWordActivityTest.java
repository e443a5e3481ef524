/*
 * Checks the spelling game, where the player spells the current word by tapping letter keys. A
 * deliberately wrong spelling has to raise the retry notice, and deleting it letter by letter
 * clears the input. The right spelling then raises the success notice. After a short delay on the
 * main looper, the game has to move to a different word and clear the notice. The current word is
 * read from the activity's private field "word", so the test needs no copy of the word list.
 */
package com.baidu.dic.client.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.dic.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The word game, spelling a word.db word from its meaning on the random keyboard. */
@RunWith(RobolectricTestRunner.class)
public class CrossWordActivityTest {

	/** The letter key labelled c. */
	private static Button key(View v, char c) {
		// Depth-first search from v: v itself is returned if it is a Button whose label is exactly
		// the one character c; otherwise its children are searched in order and the first match
		// wins.
		if (v instanceof Button && ((Button) v).getText().toString().equals(String.valueOf(c))) {
			return (Button) v;
		}
		// The instanceof check in the condition ends the loop at once for leaf views, so a
		// non-matching leaf returns null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			Button b = key(((ViewGroup) v).getChildAt(i), c);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	@Test
	public void wrongSpellingIsRejectedAndRightOneMovesOn() {
		CrossWordActivity a = Robolectric.buildActivity(CrossWordActivity.class).setup().get();
		View keys = a.findViewById(R.id.lay_keyboard);
		TextView notice = (TextView) a.findViewById(R.id.tv_notice);
		// The word is chosen at random, so it is read back from the activity rather than fixed in
		// the test.
		String word = ReflectionHelpers.getField(a, "word");
		assertFalse(((TextView) a.findViewById(R.id.name_mean_chinese)).getText().toString().isEmpty());

		for (int i = 0; i < word.length(); i++) {
			// Taps a wrong letter sequence of the same length, so the check runs on a full-length
			// answer: word[1] first, then word[0] repeatedly. For "cat" this types "a", "c", "c".
			key(keys, word.charAt(i == 0 ? 1 : 0)).performClick();
		}
		assertEquals("不对哦，删掉再试试", notice.getText().toString());
		// One delete per typed letter empties the input before the correct attempt.
		for (int i = 0; i < word.length(); i++) {
			a.findViewById(R.id.btn_del).performClick();
		}
		for (char c : word.toCharArray()) {
			key(keys, c).performClick();
		}
		assertEquals("答对了！", notice.getText().toString());
		// Advancing the main looper 1100 ms lets the delayed step after a right answer run; only
		// then do the word change and the notice clear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertNotEquals(word, ReflectionHelpers.getField(a, "word"));
		assertEquals("", notice.getText().toString());
	}
}
