/*
 * Loads four effect sounds into a SoundPool at construction and plays them by the SOUNDPOOLSND_
 * constants, which index SOUND_RES and soundIds in the same order. Recordings from assets go
 * through a single MediaPlayer, which each new playSpeech releases and replaces.
 */
package my.card.lib.common;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.IOException;

import my.card.lib.R;

/** Effect sounds (a SoundPool of res/raw) and recordings (assets, one MediaPlayer at a time). */
public class SoundManager {

	public static final int SOUNDPOOLSND_PRESS_BTN = 0;
	public static final int SOUNDPOOLSND_TURN_PAGE = 1;
	public static final int SOUNDPOOLSND_Fun_ONPEN = 2;
	public static final int SOUNDPOOLSND_WRONG = 3;
	/**
	 * Must keep the order of the constants above, because playSound indexes by them.
	 */
	static final int[] SOUND_RES = { R.raw.press_btn, R.raw.turn_page, R.raw.fun_onpen, R.raw.wrong };

	Context ctx;
	SoundPool soundPool = new SoundPool.Builder().setMaxStreams(4).build();
	int[] soundIds = new int[SOUND_RES.length];
	MediaPlayer player = null;

	public SoundManager(Context ctx) {
		this.ctx = ctx;
		for (int i = 0; i < SOUND_RES.length; i++)
			soundIds[i] = soundPool.load(ctx, SOUND_RES[i], 1);
	}

	public void playSound(int id) {
		soundPool.play(soundIds[id], 1f, 1f, 1, 0, 1f);
	}

	public void playSpeech(String assetPath) {
		if (player != null)
			player.release();
		player = new MediaPlayer();
		try (AssetFileDescriptor afd = ctx.getAssets().openFd(assetPath)) {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.prepare();
			player.start();
		} catch (IOException e) {
			Log.w("SoundManager", "no recording " + assetPath, e);
		}
	}
}
