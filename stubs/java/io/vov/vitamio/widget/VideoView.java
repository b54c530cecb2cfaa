// Stand-in for io.vov.vitamio.widget.VideoView of the customised Vitamio player SDK (a fork whose
// VideoView plays the app's MediaItem and drives its PlayerControllView): a SurfaceView over
// Android's own android.media.MediaPlayer, no decoding of its own. Play states as the app reads
// them: 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed, -1 error.
package io.vov.vitamio.widget;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.norrario.player.model.MediaItem;
import com.norrario.player.widget.MediaPlayerControl;
import com.norrario.player.widget.PlayerControllView;

import io.vov.vitamio.MediaPlayer;

import java.util.Map;

public class VideoView extends SurfaceView implements MediaPlayerControl, SurfaceHolder.Callback,
		android.media.MediaPlayer.OnPreparedListener, android.media.MediaPlayer.OnCompletionListener,
		android.media.MediaPlayer.OnErrorListener, android.media.MediaPlayer.OnInfoListener,
		android.media.MediaPlayer.OnBufferingUpdateListener {

	private android.media.MediaPlayer player;
	/** the handle passed to the listeners */
	private final MediaPlayer handle = new MediaPlayer();
	private int state = 0;
	private boolean buffering;
	private long seekWhenPrepared;
	private PlayerControllView controller;
	private MediaPlayer.OnPreparedListener onPrepared;
	private MediaPlayer.OnCompletionListener onCompletion;
	private MediaPlayer.OnErrorListener onError;
	private MediaPlayer.OnInfoListener onInfo;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdate;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public boolean playMedia(MediaItem item, Map<String, String> headers) {
		return playMedia(item, 0, headers);
	}

	/** opens the item's url (seeking to seekTo ms once prepared); false when it can't be opened */
	public boolean playMedia(MediaItem item, long seekTo, Map<String, String> headers) {
		release(true);
		if (controller != null) {
			controller.setMediaInfo(item);
		}
		seekWhenPrepared = seekTo;
		player = new android.media.MediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnBufferingUpdateListener(this);
		try {
			player.setDataSource(getContext(), Uri.parse(item.getUrl()), headers);
			if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
				player.setDisplay(getHolder());
			}
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.prepareAsync();
		} catch (Exception e) {
			// reported like a player error, after the caller has returned
			state = -1;
			post(new Runnable() {
				@Override
				public void run() {
					onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
			});
			return false;
		}
		state = 1;
		onInfo(player, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
		return true;
	}

	public int getPlayState() {
		return state;
	}

	private boolean inPlaybackState() {
		return player != null && state >= 2;
	}

	@Override
	public void start() {
		if (inPlaybackState()) {
			player.start();
			state = 3;
		}
	}

	@Override
	public void pause() {
		if (inPlaybackState() && state == 3) {
			player.pause();
			state = 4;
		}
	}

	/** pauses without touching the controller's play icon */
	public void pauseWithoutPlayIcon() {
		pause();
	}

	@Override
	public boolean isPlaying() {
		return inPlaybackState() && state == 3;
	}

	@Override
	public boolean isBuffering() {
		return player != null && buffering;
	}

	@Override
	public long getDuration() {
		return inPlaybackState() ? player.getDuration() : -1;
	}

	@Override
	public long getCurrentPosition() {
		return inPlaybackState() ? player.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(long pos) {
		if (inPlaybackState()) {
			player.seekTo((int) pos);
		} else {
			seekWhenPrepared = pos;
		}
	}

	public void stopPlayback() {
		if (inPlaybackState()) {
			player.stop();
		}
		release(true);
	}

	public void release(boolean clearTargetState) {
		if (player != null) {
			player.reset();
			player.release();
			player = null;
		}
		state = 0;
		buffering = false;
	}

	public void screenOn(boolean on) {
		setKeepScreenOn(on);
	}

	/** detaches the view from its controller and surface; playback itself is left as it is */
	public void destory() {
		getHolder().removeCallback(this);
		controller = null;
		screenOn(false);
	}

	public void setMediaController(PlayerControllView controller) {
		this.controller = controller;
		controller.setMediaPlayer(this);
		controller.setAnchorView(this);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPrepared = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletion = l;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onError = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfo = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdate = l;
	}

	@Override
	public void onPrepared(android.media.MediaPlayer mp) {
		state = 2;
		if (seekWhenPrepared > 0) {
			player.seekTo((int) seekWhenPrepared);
		}
		onInfo(mp, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
		if (onPrepared != null) {
			onPrepared.onPrepared(handle);
		}
	}

	@Override
	public void onCompletion(android.media.MediaPlayer mp) {
		state = 5;
		if (onCompletion != null) {
			onCompletion.onCompletion(handle);
		}
	}

	@Override
	public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
		state = -1;
		buffering = false;
		if (onError != null) {
			onError.onError(handle, what, extra);
		}
		return true;
	}

	@Override
	public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			buffering = true;
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			buffering = false;
		}
		if (onInfo != null) {
			onInfo.onInfo(handle, what, extra);
		}
		return true;
	}

	@Override
	public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
		if (onBufferingUpdate != null) {
			onBufferingUpdate.onBufferingUpdate(handle, percent);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (player != null) {
			player.setDisplay(null);
		}
	}
}
