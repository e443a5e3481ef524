/*
 * Streams audio from a URL through one MediaPlayer at a time. playUrl releases any current player
 * and prepares a new one asynchronously. onPrepared then sets the SeekBar maximum to the track
 * duration in milliseconds and starts playback.
 */
package com.baidu.dic.common.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.SeekBar;

/**
 * 播放网络音频，进度显示在 SeekBar 上
 */
public class Player implements MediaPlayer.OnPreparedListener {

	private MediaPlayer mediaPlayer;

	private SeekBar seekBar;

	public Player(SeekBar seekBar) {
		this.seekBar = seekBar;
	}

	public void playUrl(String url) {
		try {
			// Releasing the previous player first keeps at most one stream playing.
			stop();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setDataSource(url);
			// Does not block; playback begins later in onPrepared.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			LogUtils.logError(getClass(), "playUrl: " + e.getMessage());
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		seekBar.setMax(mp.getDuration());
		mp.start();
	}

	public void stop() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
