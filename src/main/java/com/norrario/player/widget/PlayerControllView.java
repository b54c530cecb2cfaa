/*
 * Draws and drives a video screen's overlay controls: a top bar with back button and title, a
 * bottom bar with play/pause, seek bar, time labels and volume button, a lock toggle, a centre
 * play button and a vertical volume slider. Most methods read a MediaPlayerControl, a VideoView
 * and a PlaylistPlayer, so setMediaPlayer, setAnchorView and setMediaList must come first.
 * updateProgress copies the playback position into the seek bar and labels. Showing and hiding go
 * through a ControllerHandler: showControllerFor posts message 1 after a delay, and
 * showControllers and scheduleShow post message 2. The lock state, kept in fullScreen, strips the
 * bars and pins the screen to landscape.
 */
package com.norrario.player.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.norrario.player.AnimResources;
import com.norrario.player.DrawableResources;
import com.norrario.player.IdResources;
import com.norrario.player.LayoutResources;
import com.norrario.player.model.MediaItem;
import com.norrario.player.model.PlaylistPlayer;
import com.norrario.player.ui.PlayerBaseActivity;
import com.norrario.player.task.NetworkUtils;

import io.vov.vitamio.utils.Device;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.widget.OutlineTextView;
import io.vov.vitamio.widget.VideoView;

import java.text.SimpleDateFormat;

/**
 * 控制器
 * 
 */
public class PlayerControllView extends RelativeLayout implements View.OnClickListener,ToggleListener{
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	MediaPlayerControl mediaPlayer;
	/**
	 * Supplied through setAudioManager; the volume reads in onClick, disableControls and
	 * enableControls use this one, not audioService.
	 */
	AudioManager audioManager;
	AudioManager audioService;

	/**
	 * Static, so it is shared by every instance; each initOrientation replaces it, and
	 * disableOrientation stops only the latest one.
	 */
	static OrientationWatcher orientationListener;

	Context context;

	/**
	 * While true, hideControllers returns without doing anything, so the bars stay on screen.
	 */
	boolean keepVisible = false;
	/**
	 * Starts true because the layout is inflated visible. The showControllerFor call in initView
	 * therefore skips showControllers, which calls visibilityListener before any listener can have
	 * been set.
	 */
	boolean isControllerShown = true;

	/**
	 * While true, updateProgress returns 0 and leaves the seek bar and time labels alone.
	 */
	boolean isDragging;

	boolean instantSeeking = false;

	/**
	 * Set when playback was paused while the video was buffering. It makes the centre play button
	 * appear, and it lets the next play press hand control to the listener instead of calling
	 * start.
	 */
	private boolean pauseOnBuffering = false;
	private PlaylistPlayer mediaList;

	private View topView;
	private View bottomView;
	SeekBar seekBar;
	private TextView nameView;
	private ImageView backView;
	private ImageView batteryView;
	private TextView timeView;
	OutlineTextView outlineTitleView;
	private LockView lockView;
	TextView currentTimeView;
	private TextView totalTimeView;
	private ImageView playPauseView;
	ImageView volumeView;
	private VerticalSeekBar volumeSeekBar;
	private View volumeSeekBarView;
	private String title;

	private GestureDetector gestureDetector;
	/**
	 * Messages 1 and 2 are the only ones posted here; showControllerFor, onClick, hideControllers
	 * and scheduleShow add or remove them by those numbers.
	 */
	@SuppressLint("HandlerLeak") 
	Handler handler = new ControllerHandler(this);

	private VideoView videoView;
	/**
	 * onToggle reads 1 as plain landscape and 3 as reverse landscape. initOrientation forces 1
	 * when no orientation listener can run.
	 */
	public int orientationMode;
	/**
	 * Read lazily on the first volume click and cached; -1 means not read yet.
	 */
	int maxVolume = -1;// 系统最大音量

	private RelativeLayout backNameLayout;

	/**
	 * Actually the lock state: onToggle sets it, and isLocked returns it.
	 */
	private boolean fullScreen = false;
	/**
	 * Raw screen position of the last ACTION_DOWN; onTouchEvent compares it with ACTION_UP to tell
	 * a tap from a drag.
	 */
	private float downX;
	private float downY;
	private boolean networkEnabled = true;
	private boolean seekable = true;
	long seekTimestamp;
	/**
	 * In milliseconds, set by updateProgress. When the playlist reports isFinished it holds the
	 * summed length of all items, not just the current one.
	 */
	long videoDuration;
	private ImageButton playBtn;

	private PlayerControlListener visibilityListener;

	/**
	 * Every constructor inflates and wires the layout through initView.
	 */
	public PlayerControllView(Context context) {
		super(context);
		initView();
	}

	public PlayerControllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PlayerControllView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initBottomView(View v) {
		playPauseView = (ImageView) v.findViewById(IdResources.mediacontroller_play_pause);
		if (playPauseView != null) {
			playPauseView.requestFocus();
			playPauseView.setOnClickListener(this);
		}

		seekBar = (SeekBar) v.findViewById(IdResources.mediacontroller_seekbar);
		// The seek bar starts disabled; updateProgress enables it once a duration is known.
		setSeekable(false);
		if (seekBar != null) {
			if (seekBar instanceof SeekBar) {
				seekBar.setOnSeekBarChangeListener(seekBarListener);
			}
			// A placeholder range; updateProgress replaces it with the length in seconds.
			seekBar.setMax(1000);
		}

		totalTimeView = (TextView) v.findViewById(IdResources.mediacontroller_time_total);
		currentTimeView = (TextView) v.findViewById(IdResources.mediacontroller_time_current);

		volumeView = (ImageView) v.findViewById(IdResources.mediacontroller_volume);
		// Not null-checked, unlike the other views, so the bottom layout must contain the volume
		// button.
		volumeView.setOnClickListener(PlayerControllView.this);
	}

	private boolean initAudio(Context context) {
		// Kept for the Activity and PlayerBaseActivity casts in onToggle, togglePlayPause and
		// onClick, so this view must be built with such an activity as its context.
		this.context = context;
		audioService = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
		return true;
	}

	private void initTopView(View v) {
		backView = (ImageView) v.findViewById(IdResources.play_back);
		nameView = (TextView) v.findViewById(IdResources.play_name);
		timeView = (TextView) v.findViewById(IdResources.time);
		batteryView = (ImageView) v.findViewById(IdResources.battery);

		backNameLayout = (RelativeLayout) v.findViewById(IdResources.play_back_name);

		backView.setOnClickListener(this);
		if (nameView != null) {
			nameView.setText(title);
		}
	}

	/**
	 * Returns the player position in ms, or 0 when there is no player, a drag is running, or the
	 * player reports -1. Seek bar values are whole seconds. For example, a duration of 125000 ms
	 * and a position of 61500 ms give max 125 and progress 61.
	 */
	final long updateProgress() {
		int totalSeconds;
		long position = 0;
		int currentSeconds;
		if (mediaPlayer == null || isDragging) {
			return position;
		}
		position = mediaPlayer.getCurrentPosition();

		long duration = mediaPlayer.getDuration();
		// With -1, none of the views are updated; only the return value is reset.
		if (position == -1) {
			position = 0;
		} else {
			totalSeconds = (int) (duration / 1000);
			currentSeconds = (int) (position / 1000);
			if (visibilityListener != null) {
				visibilityListener.onSeekChange(currentSeconds, totalSeconds);
			}
			if (seekBar != null) {
				// The bar is used only for non-live items at least 5 s long whose position lies
				// within the duration; otherwise it resets to 0 and is disabled.
				if (mediaList != null && !mediaList.getCurrentItem().isLive() && totalSeconds >= 5 && currentSeconds <= totalSeconds) {
					if (mediaList.isFinished()) {
						// With a finished playlist, the bar spans the total length of every item,
						// and the item-local second is mapped to a playlist-wide one through
						// toGlobalPosition.
						videoDuration = mediaList.getTotalLength() * 1000;
						seekBar.setMax(mediaList.getTotalLength());
						currentSeconds = mediaList.toGlobalPosition(currentSeconds);
						seekBar.setProgress(currentSeconds);
						if (videoDuration > 1000 && !fullScreen && isNetworkEnabled()) {
							setSeekable(true);
						} else {
							setSeekable(false);
						}
					} else {
						videoDuration = duration;
						seekBar.setMax(totalSeconds);
						seekBar.setProgress(currentSeconds);
					}
					// This runs after either branch, so it decides seekability in the end: the
					// controls must be unlocked, the network flag set and videoDuration positive.
					if (!fullScreen && isNetworkEnabled() && videoDuration > 0) {
						setSeekable(true);
					} else {
						setSeekable(false);
					}
				} else {
					seekBar.setProgress(0);
					setSeekable(false);
				}
			}

			if (totalTimeView != null) {
				totalTimeView.setText(videoDuration > 0 ? StringUtils.generateTime(videoDuration) : "");
			}

			if (currentTimeView != null) {
				// Converted back to ms because generateTime takes milliseconds, the same unit as
				// videoDuration above.
				currentTimeView.setText(StringUtils.generateTime(currentSeconds * 1000));
			}
		}

		return position;
	}

	/**
	 * Called after a seek. If the user had paused while buffering, it tells the listener to drop
	 * the buffering pause, or hides the centre button if buffering has ended. Either way the flag
	 * is cleared.
	 */
	private void updatePlayState() {
		if (pauseOnBuffering) {
			if (videoView.isBuffering() && visibilityListener != null) {
				visibilityListener.onBufferingPauseChange(false);
			} else {
				playBtn.setVisibility(View.GONE);
			}
			pauseOnBuffering = false;
		} else {
			playBtn.setVisibility(View.GONE);
		}

		updatePlayButtonImage();
	}

	/**
	 * Makes the bars, lock and title visible with entry animations and restores the system bars.
	 * visibilityListener has no null check here, so a listener must be set before the controls are
	 * shown again after a hide.
	 */
	private void showControllers() {
		topView.setVisibility(View.VISIBLE);
		bottomView.setVisibility(View.VISIBLE);
		lockView.setVisibility(View.VISIBLE);

		topView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimResources.anim_top_in));
		bottomView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimResources.anim_bottom_in));
		lockView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimResources.anim_fade_in));
		refreshTitle();
		isControllerShown = true;
		handler.sendEmptyMessage(2);

		visibilityListener.onShown();
		showSystemUi();
	}

	/**
	 * Views are looked up before initTopView and initBottomView wire them. The final
	 * showControllerFor only posts the delayed message 1, because isControllerShown already starts
	 * true.
	 */
	public void initView() {
		LayoutInflater.from(getContext()).inflate(LayoutResources.video_ctroll_layout, this);

		topView = findViewById(IdResources.topview);
		bottomView = findViewById(IdResources.bottomview);

		playBtn = (ImageButton) findViewById(IdResources.mediacontroller_play_btn);
		playBtn.setOnClickListener(this);

		lockView = (LockView) findViewById(IdResources.mediacontroller_lock);
		lockView.setLockedLis(this);

		volumeSeekBar = (VerticalSeekBar) findViewById(IdResources.mediacontroller_volume_seekbar);
		volumeSeekBarView = findViewById(IdResources.volume_seekbar_view);
		volumeSeekBar.setMax(1000);
		volumeSeekBar.setVerticalLis(new VolumeSeekBarListener(this));

		initTopView(topView);
		initBottomView(bottomView);

		initAudio(getContext());

		setOnClickListener(this);
		initOrientation();
		showControllerFor(5000);
	}

	/**
	 * time is in seconds. The target is kept at least 10 s before the end. In a finished playlist,
	 * a target outside the current item starts the owning item at the matching offset.
	 */
	public void seekTo(int time) {
		if (mediaList != null && mediaList.isFinished()) {
			// For example, a total of 300 s and a request for 295 become 290.
			if (time > mediaList.getTotalLength() - 10 && mediaList.getTotalLength() > 10) {
				time = mediaList.getTotalLength() - 10;
			}
			if (mediaList.isPositionInCurrent(time)) {
				videoView.seekTo(mediaList.getTimeForPosition(time));
			} else {
				mediaList.playItem(mediaList.getIndexByPosition(time), mediaList.getTimeForPosition(time));
			}
		} else {
			// For example, an 8000 ms video gives 8 - 10 = -2; any time above that is clamped to
			// max(0, -2) = 0.
			if (time > videoView.getDuration() / 1000 - 10 && videoView.getDuration() > 2000) {
				time = Math.max(0, (int) videoView.getDuration() / 1000 - 10);
			}
			videoView.seekTo(time * 1000);
		}
		// A play state of 3 skips the refresh of the pause-on-buffering flag and button image.
		if (videoView.getPlayState() != 3) {
			updatePlayState();
		}
	}

	/**
	 * A null item or a null title keeps the previous title.
	 */
	public void setMediaInfo(MediaItem mediaItem) {
		if (mediaItem != null && mediaItem.getTitle() != null) {
			title = mediaItem.getTitle();
			if (nameView != null) {
				nameView.setText(title);
			}
		}
	}

	/**
	 * toggle true locks: it hides the title row, play/pause, time labels and volume button,
	 * disables seeking, clears the thumb, forces landscape and hides the bars. false restores them
	 * and lets the sensor choose between the two landscapes.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2) @Override
	public void onToggle(boolean toggle) {
		fullScreen = toggle;
		if (toggle) {
			backNameLayout.setVisibility(View.GONE);
			playPauseView.setVisibility(View.GONE);
			totalTimeView.setVisibility(View.GONE);
			currentTimeView.setVisibility(View.GONE);
			volumeView.setVisibility(View.GONE);
			setSeekable(false);
			seekBar.setThumb(getResources().getDrawable(DrawableResources.player2345_thumb_clear));

			if (orientationMode == 1) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else if (orientationMode == 3 && Device.isGingerbreadOrLater()) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			} else {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			hideControllers();
		} else {
			backNameLayout.setVisibility(View.VISIBLE);
			// Unlocking enables seeking unconditionally; the next updateProgress applies the
			// network and duration checks again.
			setSeekable(true);
			seekBar.setThumb(getResources().getDrawable(DrawableResources.player2345_thumb_normal));
			playPauseView.setVisibility(View.VISIBLE);
			totalTimeView.setVisibility(View.VISIBLE);
			currentTimeView.setVisibility(View.VISIBLE);
			volumeView.setVisibility(View.VISIBLE);
			if (Device.isGingerbreadOrLater()) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			} else {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
		if(((PlayerBaseActivity)context).getStatisticsInterface()!=null){
			((PlayerBaseActivity)context).getStatisticsInterface().onLockToggle();
		}
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView reaches initBottomView.
	 */
	private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressChangeListener(this);

	public void refreshTitle() {
		updatePlayButtonImage();

		if (nameView != null) {
			nameView.setText(title);
		}
	}

	/**
	 * Each call replaces any pending message 1, so the delay counts from the latest call; a
	 * timeout of 0 only cancels it.
	 */
	public void showControllerFor(int timeout) {
		if (!isControllerShown) {
			showControllers();
		}
		if (timeout != 0) {
			if (handler.hasMessages(1)) {
				handler.removeMessages(1);
			}
			handler.sendMessageDelayed(handler.obtainMessage(1), timeout);
		} else {
			handler.removeMessages(1);
		}
	}

	/**
	 * The pause image shows while playing, or while buffering that the user did not pause. Without
	 * the network flag it is the disabled image, unless the item is a local file. Only the playing
	 * branch hides the centre button.
	 */
	public void updatePlayButtonImage() {
		if (bottomView == null || playPauseView == null) {
			return;
		}
		if (mediaPlayer != null && (mediaPlayer.isPlaying() || (mediaPlayer.isBuffering() && !pauseOnBuffering))) {
			if (isNetworkEnabled() || mediaList.isLocalFile()) {
				playPauseView.setImageResource(DrawableResources.player2345_pausebtn_bg);
			} else {
				playPauseView.setImageResource(DrawableResources.player2345_togplay_disabled_bg);
			}
			playBtn.setVisibility(View.GONE);
		} else {
			if (isNetworkEnabled() || mediaList.isLocalFile()) {
				playPauseView.setImageResource(DrawableResources.player2345_playbtn_bg);
			} else {
				playPauseView.setImageResource(DrawableResources.player2345_togplay_disabled_bg);
			}
		}
	}

	/**
	 * Starting is chosen when the player neither plays nor buffers, or buffers after a user pause.
	 * Resuming a buffering pause defers to the listener while the video still buffers, and calls
	 * start only once it has stopped.
	 */
	public void togglePlayPause() {
		if (mediaPlayer == null) {
			return;
		}

		if (!mediaPlayer.isPlaying() && (!mediaPlayer.isBuffering() || pauseOnBuffering)) {
			if (pauseOnBuffering) {
				if (videoView.isBuffering() && visibilityListener != null) {
					visibilityListener.onBufferingPauseChange(false);
				} else {
					mediaPlayer.start();
					playBtn.setVisibility(View.GONE);
				}
				pauseOnBuffering = false;
			} else {
				mediaPlayer.start();
				playBtn.setVisibility(View.GONE);
			}
			if(((PlayerBaseActivity)context).getStatisticsInterface()!=null){
				((PlayerBaseActivity)context).getStatisticsInterface().onPlay();
			}
		} else {
			// Pausing during buffering sets the flag, which then shows the centre play button and
			// notifies the listener.
			if (videoView.isBuffering()) {
				pauseOnBuffering = true;
			}
			mediaPlayer.pause();
			if (pauseOnBuffering) {
				showPlayButton();
				if (visibilityListener != null) {
					visibilityListener.onBufferingPauseChange(true);
				}
			}
			if(((PlayerBaseActivity)context).getStatisticsInterface()!=null){
				((PlayerBaseActivity)context).getStatisticsInterface().onPause();
			}
		}

		updatePlayButtonImage();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first key-down toggles: neither a held key's repeats nor the key-up toggle again.
		boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;

		if (uniqueDown && (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
			togglePlayPause();
			showControllerFor(5000);
			if (playPauseView != null) {
				playPauseView.requestFocus();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				updatePlayButtonImage();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
			hideControllers();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * Returns early when there is no player, or when the player is idle and the video's play state
	 * is above 1. The flag is set only when the video is buffering or its state is at most 1, and
	 * only then do the centre button and listener react.
	 */
	public void pauseForBuffering() {
		if (mediaPlayer == null || (!mediaPlayer.isPlaying() && !mediaPlayer.isBuffering() && videoView.getPlayState() > 1)) {
			return;
		}
		if (videoView.isBuffering() || videoView.getPlayState() <= 1) {
			pauseOnBuffering = true;
		}
		mediaPlayer.pause();

		if (pauseOnBuffering) {
			showPlayButton();
			if (visibilityListener != null) {
				visibilityListener.onBufferingPauseChange(true);
			}
		}
	}

	/**
	 * With the network flag off, the centre button appears only for local files.
	 */
	public void showPlayButton() {
		if (isNetworkEnabled() || mediaList.isLocalFile()) {
			playBtn.setVisibility(View.VISIBLE);
		}
	}

	public boolean isControllerShown() {
		return isControllerShown;
	}

	public boolean getBePauseObBufferingState() {
		return pauseOnBuffering;
	}

	public LockView getLock() {
		return lockView;
	}

	/**
	 * Works in whole seconds, so the result is truncated: 61500 ms gives 61000. Needs both
	 * mediaPlayer and mediaList set.
	 */
	public long getVideoCurrent() {

		int time = (int) (mediaPlayer.getCurrentPosition() / 1000);
		if (mediaList.isFinished()) {
			time = mediaList.toGlobalPosition(time);
		}
		return time * 1000;
	}

	public long getVideoDuration() {
		return videoDuration;
	}

	public VerticalSeekBar getVolumeSeekbar() {
		return volumeSeekBar;
	}

	public View getVolumeSeekbarView() {
		return volumeSeekBarView;
	}

	public ImageView getVolumeView() {
		return volumeView;
	}

	/**
	 * Cancels the pending message 2 from showControllers or scheduleShow. It also closes the
	 * volume slider and enters immersive mode. It does nothing if the bars are already hidden or
	 * keepVisible is set.
	 */
	public void hideControllers() {
		if (isControllerShown() && !keepVisible) {
			handler.removeMessages(2);
			if (lockView.getVisibility() == View.VISIBLE) {
				lockView.startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out));
				lockView.setVisibility(View.INVISIBLE);
			}

			topView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimResources.anim_top_out));
			bottomView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimResources.anim_bottom_out));
			topView.setVisibility(View.INVISIBLE);
			bottomView.setVisibility(View.INVISIBLE);
			isControllerShown = false;
			visibilityListener.onHidden();
			volumeSeekBar.setVisibility(View.INVISIBLE);
			volumeSeekBarView.setVisibility(View.INVISIBLE);

			hideSystemUi();
		}

	}

	public void initOrientation() {
		if (Device.isGingerbreadOrLater()) {
			orientationListener = new OrientationWatcher(this);
			// If the watcher cannot detect orientation it is never enabled, and orientationMode
			// stays 1.
			if (orientationListener.canDetectOrientation()) {
				orientationListener.enable();
			} else {
				orientationMode = 1;
			}
		} else {
			orientationMode = 1;
		}
	}

	public void disableOrientation() {
		if (orientationListener != null && orientationListener.canDetectOrientation()) {
			orientationListener.disable();
		}
	}

	/**
	 * The new flags replace the window's current system UI flags. API 21 and up also draws system
	 * bar backgrounds; below API 19 nothing changes.
	 */
	public void hideSystemUi() {
		if (Build.VERSION.SDK_INT >= 21) {
			Window w = ((Activity) getContext()).getWindow();
			int newUiOptions = 0;
			newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
			newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			w.getDecorView().setSystemUiVisibility(newUiOptions);
			w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		} else if (Build.VERSION.SDK_INT >= 19) {
			Window w = ((Activity) getContext()).getWindow();
			int newUiOptions = 0;
			newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE;
			newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			w.getDecorView().setSystemUiVisibility(newUiOptions);
		}
	}

	public void showSystemUi() {
		if (Build.VERSION.SDK_INT >= 19) {
			Window w = ((Activity) getContext()).getWindow();
			int newUiOptions = w.getDecorView().getSystemUiVisibility();
			// Writes only when the flags differ, so an already visible UI is left untouched.
			if (newUiOptions != View.SYSTEM_UI_FLAG_VISIBLE) {
				w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			}

		}
	}

	public void scheduleShow() {
		if (isControllerShown()) {
			// Posts message 2 after 200 ms, and only while the bars are showing.
			handler.sendEmptyMessageDelayed(2, 200);
		}
	}

	public void refreshPlayButton() {
		showPlayButton();
	}

	public void stopOrientationListening() {
		disableOrientation();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == IdResources.mediacontroller_play_pause || v.getId() == IdResources.mediacontroller_play_btn) {
			// Checks live connectivity through NetworkUtils, not the networkEnabled flag used
			// elsewhere.
			if (!NetworkUtils.isNetworkAvailable(context) && !mediaList.isLocalFile()) {
				Toast.makeText(context, "当前网络不可用", Toast.LENGTH_LONG).show();
			} else {
				togglePlayPause();
				// While playing, the 5 s countdown restarts; while paused, it is cancelled so the
				// controls stay on screen.
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					showControllerFor(5000);
				} else {
					if (handler.hasMessages(1)) {
						handler.removeMessages(1);
					}
				}
			}

		} else if (v.getId() == IdResources.play_back) {
			if (visibilityListener != null) {
				visibilityListener.onExitClick();
			}
		} else if (v.getId() == IdResources.mediacontroller_volume) {
			// Slider and backdrop each flip their own visibility, so they are expected to start in
			// the same state.
			volumeSeekBar.setVisibility(volumeSeekBar.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			volumeSeekBarView.setVisibility(volumeSeekBarView.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
			if (maxVolume < 0) {
				maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			}
			int streamVolume = Math.max(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
			// Maps the stream volume onto the slider's 0..1000 range with integer division: volume
			// 7 of max 15 gives 466.
			volumeSeekBar.setProgress((int) (streamVolume * 1000 / maxVolume));

			if(((PlayerBaseActivity)context).getStatisticsInterface()!=null){
				((PlayerBaseActivity)context).getStatisticsInterface().onVolumeClick();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector != null) {
			// The gesture detector sees every event, including moves that are later refused as
			// taps.
			gestureDetector.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getRawX();
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			float x = Math.abs(downX - event.getRawX());
			float y = Math.abs(downY - event.getRawY());
			// An up more than 5 px from the down in either axis returns false and skips
			// super.onTouchEvent, so a drag never fires onClick. A down at (100, 200) and an up at
			// (108, 201) count as a drag.
			if (x > 5 || y > 5) {
				return false;
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	public boolean isSeekable() {
		return seekable;
	}

	public boolean isFullScreen() {
		return fullScreen;
	}

	public void disableControls() {
		// All three bottom views must exist; the volume icon changes only when an AudioManager has
		// been set.
		if (playPauseView != null && volumeView != null && seekBar != null) {
			playPauseView.setImageResource(DrawableResources.player2345_togplay_disabled_bg);
			playPauseView.setEnabled(false);
			if (audioManager != null) {
				if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
					volumeView.setImageResource(DrawableResources.player2345_volum_disabled);
				} else {
					volumeView.setImageResource(DrawableResources.player2345_volum_no_disabled);
				}
				volumeView.setEnabled(false);
			}
			setSeekable(false);
			seekBar.setThumb(getResources().getDrawable(DrawableResources.player2345_thumb_clear));
		}
		if (playBtn != null && playBtn.getVisibility() != View.GONE) {
			playBtn.setVisibility(View.GONE);
		}
	}

	public void enableControls() {
		if (playPauseView == null || volumeView == null || seekBar == null) {
			return;
		}
		playPauseView.setImageResource(DrawableResources.player2345_togplay_bg);
		playPauseView.setEnabled(true);
		if (audioManager != null) {
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
				volumeView.setImageResource(DrawableResources.player2345_volum);
			} else {
				volumeView.setImageResource(DrawableResources.player2345_volum_mute);
			}
			volumeView.setEnabled(true);
		}
		// Seeking is enabled even while locked; only the thumb image follows the lock state.
		setSeekable(true);
		if (isFullScreen()) {
			seekBar.setThumb(getResources().getDrawable(DrawableResources.player2345_thumb_clear));
		} else {
			seekBar.setThumb(getResources().getDrawable(DrawableResources.player2345_thumb_normal));
		}

	}

	public void setAnchorView(VideoView v) {
		videoView = v;
	}

	public void setAudioManager(AudioManager audioManager) {
		this.audioManager = audioManager;
		// The icon reflects whether the music stream is muted when the manager is handed over.
		if (audioManager != null && volumeView != null) {
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
				volumeView.setImageResource(DrawableResources.player2345_volum);
			} else {
				volumeView.setImageResource(DrawableResources.player2345_volum_mute);
			}
		}
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public void setInstantSeeking(boolean seekWhenDragging) {
		instantSeeking = seekWhenDragging;
	}

	public void setIsNetworkEnable(boolean enabled) {
		this.networkEnabled = enabled;
	}

	public void setMediaList(PlaylistPlayer playlistPlayer) {
		mediaList = playlistPlayer;
	}

	public void setMediaPlayer(MediaPlayerControl player) {
		this.mediaPlayer = player;
		// Refreshes the button image at once so it matches the new player.
		updatePlayButtonImage();
	}

	public void setOnShownChangeListener(PlayerControlListener l) {
		visibilityListener = l;
	}

	public void setSeekable(boolean seekable) {
		this.seekable = seekable;
		// Keeps the flag and the bar's enabled state in step; seekBar is null only if the layout
		// lacks it.
		if (seekBar != null) {
			seekBar.setEnabled(seekable);
		}
	}

	public void setbePauseOnBuffering(boolean bePauseOnBuffering) {
		this.pauseOnBuffering = bePauseOnBuffering;
	}

	public boolean isNetworkEnabled() {
		return networkEnabled;
	}

	// 播放器其他类使用的名称
	public boolean isShowing() {
		return isControllerShown();
	}

	public void show(int timeout) {
		showControllerFor(timeout);
	}

	public void hide() {
		hideControllers();
	}

	/** 锁屏状态 */
	public boolean isLocked() {
		// Lock state and fullScreen are the same flag, set by onToggle.
		return isFullScreen();
	}

	public boolean isSeekEnabled() {
		return isSeekable();
	}

	public void updatePausePlay() {
		updatePlayButtonImage();
	}

	/** 暂停播放（来电时） */
	public void pause() {
		// Through pauseForBuffering, the centre play button appears only when the video was
		// buffering or in a play state of at most 1.
		pauseForBuffering();
		updatePlayButtonImage();
	}
}
