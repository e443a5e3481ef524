/*
 * Plays bundled short sounds (an effect, a right sound and a wrong sound), each in its own
 * MediaPlayer that releases itself when playback ends.
 */
package com.baidu.dic.common.util;

import android.content.Context;
import android.media.MediaPlayer;

import com.baidu.dic.client.R;

/**
 * 播放本地音效
 */
public class MediaTool {

	private static void play(Context context, int resId) {
		MediaPlayer mp = MediaPlayer.create(context, resId);
		// create returns null when the resource cannot be prepared; the sound is then skipped
		// silently.
		if (mp == null) {
			return;
		}
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				// Releasing on completion frees the native player, since no other reference to it
				// is kept.
				player.release();
			}
		});
		mp.start();
	}

	public static void playEffect(Context context) {
		play(context, R.raw.effect);
	}

	public static void playRightsound(Context context) {
		play(context, R.raw.right);
	}

	public static void playWrongsound(Context context) {
		play(context, R.raw.wrong);
	}
}
