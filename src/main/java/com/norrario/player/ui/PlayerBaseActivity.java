/*
 * Plays video in landscape on a Vitamio VideoView and reports each playback outcome to the host
 * app as a broadcast. onCreate checks the native player libraries, inflates the layout, binds the
 * views to a PlaylistPlayer and registers phone-call and system receivers; a subclass then loads
 * items with initPlayUrl and starts them with startPlayMediaList. Player callbacks show or hide
 * the buffering overlay, pause and resume around buffering, and send errors either to a background
 * redirect check or to an error dialog. adjustVolume and adjustBrightness apply vertical drag
 * deltas from a baseline that they share with onTouchEvent, which clears it on finger up.
 * onDestroy adds its own exit report only when neither isLeaving nor playbackCompleted is set.
 */
package com.norrario.player.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norrario.player.ColorResources;
import com.norrario.player.DrawableResources;
import com.norrario.player.IdResources;
import com.norrario.player.LayoutResources;
import com.norrario.player.StringResourceIds;
import com.norrario.player.model.MediaItem;
import com.norrario.player.model.PlaylistPlayer;
import com.norrario.player.model.VideoSource;
import com.norrario.player.task.NetworkUtils;
import com.norrario.player.task.StatisticsInterface;
import com.norrario.player.widget.CustomDialog;
import com.norrario.player.widget.GestureView;
import com.norrario.player.widget.PlayerControlListener;
import com.norrario.player.widget.PlayerControllView;
import com.norrario.player.widget.ProgressView;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.utils.AndroidDevices;
import io.vov.vitamio.utils.Device;
import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

import java.io.File;

/**
 * initViews registers this instance as the VideoView's completion, info, prepared,
 * buffering-update and error listener, and as the controller's shown-change listener.
 */
public class PlayerBaseActivity extends Activity implements PlayerControlListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {

	protected String TAG = "PlayerBaseActivity - videosupport - %s";

	protected TextView mDownloadRateView;
	protected ProgressBar mBufferingImg;
	protected PlayerControllView controllView;

	protected VideoView mVideoView;// 视频播放view
	protected View mVolumeBrightnessLayout;// 音量布局
	protected ProgressView mOperationPercent;// 音量图标
	protected ImageView mOperationBg;// 音量背景
	protected TextView mOperationHint;// 音量/屏幕亮度控件
	protected View mBufferingView;// 缓冲背景
	protected TextView mBufferingPercentView;// 缓冲进度百分比显示
	protected PlaylistPlayer playList;
	protected VideoSource videoModel;
	protected CustomDialog mPromptDialog;
	protected CustomDialog errorDialog;

	/**
	 * Prompt keys for createPromptDialog, which compares them with equals to pick a message and
	 * also passes them to PromptClickListener.
	 */
	protected static String loadLibsPromptType = "loadLibsPrompt";
	protected static String playerVideoPromptType = "netPlayeVideoPrompt";
	protected static String netChangedOnPlayingType = "netChangedOnPlayingType";
	protected static String netUnableType = "netUnableType";

	/**
	 * Set by checkPlayerLibs during onCreate.
	 */
	protected boolean isPlayerLibsOk = false;
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null before creation and
	 * after destruction.
	 */
	public static PlayerBaseActivity instance = null;
	/**
	 * -1 means no volume drag is in progress; the first adjustVolume call of a drag captures the
	 * stream volume here, and resetSeekState puts the sentinel back.
	 */
	private int startVolume = -1;
	/**
	 * Brightness counterpart of startVolume, using -1f as its sentinel.
	 */
	private float startBrightness = -1f;
	private int maxVolume;
	AudioManager audioManager;
	private int maxRetries = 3;
	/**
	 * Last rate reported through MEDIA_INFO_DOWNLOAD_RATE_CHANGED, shown by showDownloadRate.
	 */
	private int downloadRate = 0;
	// 统计
	StatisticsInterface statisticsInterface;
	private TelephonyManager telephonyManager = null;
	PhoneCallStateListener phoneListener;
	/**
	 * -1 means no drag seek is pending; otherwise onTouchEvent adds this many seconds to the
	 * current position on finger up.
	 */
	long seekOffset = -1l;
	int networkState = -1;
	/**
	 * removeNetError treats -1 as "no error state recorded" and 1 as "resume in place".
	 */
	int networkErrorState = -1;
	protected boolean mPauseOfNetError = false;
	float lastTouchY = 0;
	/**
	 * Set by finish and cleared by onResume; pauseOnStop does nothing while it is true, so an exit
	 * does not report a second time from onStop.
	 */
	private boolean finishing = false;
	/**
	 * When true, onDestroy skips its fallback exit broadcast.
	 */
	boolean isLeaving = false;
	/**
	 * Consumed once by onRestart, which then recreates the activity.
	 */
	boolean needRecreate = false;
	/**
	 * Set by onPlayerCompletion and cleared by resumePlayback; it suppresses exit reports after
	 * the last item has finished.
	 */
	private boolean playbackCompleted = false;
	int screenWidth;
	int screenHeight;
	BroadcastReceiver netReceiver = new PlayerBroadcastReceiver(this);
	Handler handler = new PlayerMessageHandler(this);
	/**
	 * Records that buffering, not the user, paused the video, so BUFFERING_END resumes only what
	 * BUFFERING_START paused.
	 */
	private boolean pausedForBuffering;

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void onCreate(Bundle bundle) {
		// Assigned before checkPlayerLibs, which passes instance to NetworkUtils.
		instance = this;
		isLeaving = false;
		super.onCreate(bundle);
		// Gingerbread and later may follow the sensor between both landscape orientations; older
		// devices get a fixed landscape.
		if (Device.isGingerbreadOrLater()) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		// When the libraries are missing, this either starts the download activity and finishes or
		// shows a prompt, but onCreate still goes on to build the views.
		checkPlayerLibs();
		setContentView(LayoutResources.videoplayer_layout);
		initViews();
		// The playlist wraps mVideoView, so initViews has to run first.
		playList = new PlaylistPlayer(mVideoView);
		controllView.setMediaList(playList);
		registerReciver();

		// Screen size is read once here and is not refreshed later in this class.
		Display d = getWindowManager().getDefaultDisplay();
		screenWidth = d.getWidth();
		screenHeight = d.getHeight();
		if (Device.isKitKatOrLater()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	private void initViews() {
		// 视频播放view
		mVideoView = (VideoView) findViewById(IdResources.surface_view);
		mVolumeBrightnessLayout = findViewById(IdResources.operation_volume_brightness);
		mOperationPercent = (ProgressView) findViewById(IdResources.operation_progress);
		mOperationBg = (ImageView) findViewById(IdResources.operation_bg);
		mOperationHint = (TextView) findViewById(IdResources.operation_hint);
		mBufferingView = findViewById(IdResources.bufferingview);
		mBufferingPercentView = (TextView) findViewById(IdResources.player_buffer);

		mBufferingImg = (ProgressBar) findViewById(IdResources.player_progress);
		mDownloadRateView = (TextView) findViewById(IdResources.player_download_rate);
		// 控制条
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// 最大音量
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		controllView = (PlayerControllView) findViewById(IdResources.playerControllView);
		// Tablets with a navigation bar keep the controller's own width and centre it; every other
		// device stretches it to full width.
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) controllView.getLayoutParams();
		if (!AndroidDevices.isPhone() && AndroidDevices.hasNavBar()) {
			rl.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		} else {
			rl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		}
		controllView.setLayoutParams(rl);
		controllView.setAudioManager(audioManager);
		mVideoView.setMediaController(controllView);
		mVideoView.requestFocus();

		// 手势处理
		GestureDetector detector = new GestureDetector(this, new PlayerGestureListener(this));
		controllView.setGestureDetector(detector);
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnPreparedListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		mVideoView.setOnErrorListener(this);
		controllView.setOnShownChangeListener(this);
	}

	/**
	 * Runs RedirectUrlChecker on a new background thread, passing along the error code that
	 * triggered the check.
	 */
	private void loadRedirectUrl(String url, int errorType) {
		new Thread(new RedirectUrlChecker(this, url, errorType)).start();
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Pauses only a video that is actually playing and keeps the screen on while buffering;
		// the overlay stays hidden if the user paused through the controller.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (isVideoPlaying()) {
				pausePlayback();
				pausedForBuffering = true;
			}
			if (!controllView.getBePauseObBufferingState()) {
				showBufferingVIew();
			}
			if(mVideoView!=null){
				mVideoView.screenOn(true);
			}
			// The toast appears only for streamed items when no network is available.
			if (instance != null && !NetworkUtils.isNetworkAvailable(instance) && !playList.isLocalFile()) {
				Toast.makeText(getApplicationContext(), StringResourceIds.net_unable_toast, Toast.LENGTH_LONG).show();
			}
			// Message 1 is queued 60000 ms out and removed once buffering ends while the video is
			// not user-paused; PlayerMessageHandler decides what it does.
			handler.sendEmptyMessageDelayed(1, 60000);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mBufferingView.setVisibility(View.GONE);
			// The gesture tutorial runs once: the flag is committed as false before the animation
			// is shown, so later buffering ends skip it.
			SharedPreferences preferences = getPreferences(Context.MODE_PRIVATE);
			boolean gesture = preferences.getBoolean("gesture_ani", true);
			if (gesture) {
				preferences.edit().putBoolean("gesture_ani", false).commit();
				showGestureAnimation();
			}

			// 播放起来之后
			if (!controllView.getBePauseObBufferingState()) {
				// Resumes only when this class paused the video for buffering; the flag is cleared
				// in every case below.
				if (pausedForBuffering) {
					resumePlayback();
				}
				controllView.scheduleShow();
				handler.removeMessages(1);
			}
			pausedForBuffering = false;
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			Log.d("onInfo :download rate:" + extra);
			downloadRate = extra;
			break;
		// A stream that cannot seek is marked live on the current item.
		case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
			Log.d("onInfo MEDIA_INFO_NOT_SEEKABLE");
			playList.getCurrentItem().setLive(true);
			break;
		default:
			break;
		}
		// Every info code is reported as handled.
		return true;
	}

	/**
	 * Builds a log text from what and extra; known codes become names and any other code is
	 * appended as a number. Example: what = -110 and extra = 7 yield
	 * "ERROR_DESC：MEDIA_ERROR_TIMED_OUT ERROR_EXTRA：7 VIDEO_URL:" followed by the current URL.
	 */
	private String describeError(int what, int extra) {
		final StringBuilder sb = new StringBuilder("ERROR_DESC：");
		switch (what) {
		case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
			sb.append("MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
			break;
		case MediaPlayer.MEDIA_ERROR_UNKNOWN:
			sb.append("MEDIA_ERROR_UNKNOWN");
			break;
		case -5:
			sb.append("MEDIA_ERROR_IO");
			break;
		case -1007:
			sb.append("MEDIA_ERROR_MALFORMED");
			break;
		case -1010:
			sb.append("MEDIA_ERROR_UNSUPPORTED");
			break;
		case -110:
			sb.append("MEDIA_ERROR_TIMED_OUT");
			break;
		default:
			sb.append(what);
			break;
		}

		sb.append(" ERROR_EXTRA：");
		switch (extra) {
		case -5:
			sb.append("MEDIA_ERROR_IO");
			break;
		case -1007:
			sb.append("MEDIA_ERROR_MALFORMED");
			break;
		case -1010:
			sb.append("MEDIA_ERROR_UNSUPPORTED");
			break;
		case -110:
			sb.append("MEDIA_ERROR_TIMED_OUT");
			break;
		default:
			sb.append(extra);
			break;
		}
		sb.append(" VIDEO_URL:" + playList.getCurrentUrl());
		return sb.toString();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Stored before handling because both the error dialog path and the type-2 broadcast read
		// playError.
		playError = describeError(what, extra);
		// With the base onPlayError this always returns true, so the player treats the error as
		// handled.
		return onPlayError(what, extra);
	}

	/**
	 * Subclasses may override this to handle errors differently; the base version always runs the
	 * redirect check.
	 */
	protected boolean onPlayError(int what, int extra) {
		return doCheeckRedirectUrlOnPlayError(what);
	}

	/**
	 * URLs beginning with "http", https included, get a background redirect check; any other URL
	 * goes straight to the error dialog.
	 */
	protected boolean doCheeckRedirectUrlOnPlayError(int errorType) {
		String url = playList.getCurrentItem().getUrl();
		if (url != null && url.startsWith("http")) {
			loadRedirectUrl(url, errorType);
		} else {
			showPlayErrorAlertDialog(errorType);
		}
		return true;
	}

	protected void showPlayErrorAlertDialog(int errorType) {
		// Skipped while the network-error overlay is showing, so a network loss does not also
		// raise the error dialog.
		if (netErrorView == null) {
			Log.e("onError - %s", "sendPlaybackBroadCast -- error : " + playError);
			sendPlaybackBroadCast(playList.getCurrentItem(), 2, 1);// 发送错误广播
			int resId;
			if (errorType == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
				// Resource IDs are looked up by name at runtime; getIdentifier returns 0 when the
				// name is absent.
				resId = getResources().getIdentifier("VideoView_error_text_invalid_progressive_playback", "string", getPackageName());
			} else {
				resId = getResources().getIdentifier("VideoView_error_text_unknown", "string", getPackageName());
			}
			// The dialog is shown before its message and listeners are set.
			errorDialog = new CustomDialog(this);
			errorDialog.show();
			errorDialog.setMessage(resId);
			errorDialog.setCancelListener(new ErrorDismissListener(this));
			errorDialog.setConfirmListener(new ErrorRetryListener(this));
		}
	}

	@Override
	protected void onDestroy() {
		// Receivers, the phone listener, orientation listening and every pending handler message
		// are removed before super.onDestroy, so no callback reaches a destroyed activity.
		if(netReceiver!=null){
			unregisterReceiver(netReceiver);
		}
		if (telephonyManager != null && phoneListener != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		}
		controllView.stopOrientationListening();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
		// A video that is still playing is stopped and reported as an exit; otherwise the player
		// is released and any exception from release is ignored.
		if (mVideoView != null) {
			mVideoView.destory();
			if (mVideoView.isPlaying()) {
				mVideoView.stopPlayback();
				Log.d("onDestroy - %s", "sendPlaybackBroadCast");
				sendPlaybackBroadCast(playList.getCurrentItem(), 1, 0);// 发送退出广播
			} else {
				try {
					mVideoView.release(true);
				} catch (Exception e) {
				}
			}
		}

		instance = null;
		// Fallback exit report for teardown paths that did not set isLeaving; setting it
		// afterwards stops a second report.
		if (!isLeaving && !playbackCompleted) {
			Log.d("onDestroy - %s", "isLogTo = false sendPlaybackBroadCast");
			sendPlaybackBroadCast(playList.getCurrentItem(), 1, 1);// 发送退出广播
			isLeaving = true;
		}
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		// Starts playback unless the user paused through the controller.
		if (!controllView.getBePauseObBufferingState()) {
			resumePlayback();
			// An item whose cover field equals "flv" turns off seeking in the controller.
			if(playList.getCurrentItem()!=null && "flv".equals(playList.getCurrentItem().getCover())){
				controllView.setSeekable(false);
			}
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Percent is capped for display, so 104 shows "100%".
		mBufferingPercentView.setText((percent > 100 ? 100 : percent) + "%");
		if (downloadRate == 0) {
			downloadRate = (int) Math.floor(Math.random() * 150);
		}
		showDownloadRate();
		controllView.scheduleShow();
	}

	/**
	 * On the first call of a drag, the window brightness becomes the baseline; values of 0 or
	 * below, including the window's -1 default, become 0.5. The new value is baseline plus deltaY,
	 * shown on a 0 to 14 scale: baseline 0.5 and deltaY 0.3 give 0.8 and progress floor(11.2) =
	 * 11.
	 */
	final void adjustBrightness(float deltaY, MotionEvent e, float distanceY) {
		if (startBrightness < 0) {
			startBrightness = getWindow().getAttributes().screenBrightness;
			if (startBrightness <= 0.00f) {
				startBrightness = 0.50f;
			}
			if (startBrightness < 0.01f) {
				startBrightness = 0.01f;
			}
			mOperationBg.setImageResource(DrawableResources.video_brightness_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
			mOperationPercent.setVisibility(View.VISIBLE);
			mOperationHint.setVisibility(View.GONE);
		}
		WindowManager.LayoutParams lpa = getWindow().getAttributes();
		// Clamped to 0.01..1.0; at the floor with distanceY negative the gesture origin is rebased as for
		// volume.
		lpa.screenBrightness = startBrightness + deltaY;
		if (lpa.screenBrightness > 1.0f) {
			lpa.screenBrightness = 1.0f;
		} else if (lpa.screenBrightness < 0.01f) {
			lpa.screenBrightness = 0.01f;
			if (distanceY < 0) {
				startBrightness = 0.01f;
				lastTouchY = e.getRawY();
			}
		}
		getWindow().setAttributes(lpa);
		mOperationPercent.setProgress((int) Math.floor(lpa.screenBrightness * 14));
	}

	/**
	 * On the first call of a drag, the current music volume becomes the baseline and the volume
	 * controls on the controller are hidden. The target is maxVolume × deltaY + startVolume: with
	 * maxVolume 15, start 5 and deltaY 0.2 it is 8, and progress (int)(8 × 14 / 15) = 7.
	 */
	final void adjustVolume(float deltaY, MotionEvent e, float distanceY) {
		if (startVolume == -1) {
			startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (startVolume < 0)
				startVolume = 0;
			controllView.getVolumeSeekbar().setVisibility(View.INVISIBLE);
			controllView.getVolumeSeekbarView().setVisibility(View.INVISIBLE);
			mOperationBg.setImageResource(DrawableResources.video_volumn_bg);
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
			mOperationPercent.setVisibility(View.VISIBLE);
			mOperationHint.setVisibility(View.GONE);
		}
		float index = maxVolume * deltaY + startVolume;
		if (index > maxVolume) {
			index = maxVolume;
		} else if (index < 1.0 * maxVolume / 14 || index == 0) {
			// With distanceY negative at the floor, startVolume and lastTouchY are rebased to the current
			// point, making mute the new gesture origin.
			if (distanceY < 0) {
				startVolume = 0;
				lastTouchY = e.getRawY();
			}
			index = 0;
		}
		// Flag 0 changes the volume without showing the system volume UI.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) index, 0);
		mOperationPercent.setProgress((int) (index * 14 / maxVolume));
		// Progress 0 swaps both the overlay and the controller's volume icon to the mute images.
		if (mOperationPercent.getProgress() <= 0) {
			mOperationBg.setImageResource(DrawableResources.mute_icon);
			controllView.getVolumeView().setImageResource(DrawableResources.player2345_volum_mute);
		} else {
			mOperationBg.setImageResource(DrawableResources.video_volumn_bg);
			controllView.getVolumeView().setImageResource(DrawableResources.player2345_volum);
		}
	}

	/**
	 * isLeaving is set first so the onDestroy that follows skips its exit broadcast. Before
	 * Honeycomb the activity finishes and restarts with its own intent, with transitions turned
	 * off.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	final void restartActivity() {
		isLeaving = true;
		if (Device.isHoneycombOrLater()) {
			recreate();
		} else {
			Intent intent = getIntent();
			overridePendingTransition(0, 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			finish();
			overridePendingTransition(0, 0);
			startActivity(intent);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Applies a pending drag seek: getVideoCurrent is divided by 1000 and seekOffset is added,
		// so 65000 and 10 give seekTo(75). Drag state is always reset, and a visible controller is
		// kept visible for another 5000 ms.
		case MotionEvent.ACTION_UP:
			if (seekOffset != -1) {
				mVolumeBrightnessLayout.setVisibility(View.GONE);
				int offset = (int) (controllView.getVideoCurrent() / 1000 + seekOffset);
				controllView.seekTo(offset);
			}
			resetSeekState();
			if (controllView.isControllerShown()) {
				controllView.showControllerFor(5000);
			}
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Clears every gesture baseline so the next drag reads volume and brightness again, and
	 * replaces any pending message 0 with a new one 1000 ms out.
	 */
	private void resetSeekState() {
		seekOffset = -1l;
		startVolume = -1;
		startBrightness = -1f;
		networkState = -1;
		lastTouchY = 0;
		handler.removeMessages(0);
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	private void pausePlayback() {
		if (mVideoView != null) {
			mVideoView.pause();
		}
	}

	/**
	 * Starting again clears playbackCompleted, so exits after a replay are reported again; the
	 * play button updates even when the view is null.
	 */
	private void resumePlayback() {
		if (mVideoView != null) {
			mVideoView.start();
			playbackCompleted = false;
		}
		controllView.updatePlayButtonImage();
	}


	private boolean isVideoPlaying() {
		boolean playing = mVideoView != null && mVideoView.isPlaying();
		return playing;
	}

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "onRestart");
		if (needRecreate) {
			needRecreate = false;
			restartActivity();
		}
	}

	@Override
	protected void onResume() {
		finishing = false;
		super.onResume();
		Log.i(TAG, "onResume");
	}

	public static PlayerBaseActivity getInstance() {
		return instance;
	}

	/**
	 * Playing or buffering videos are paused through the controller and reported as exits (type 1,
	 * log 0); play states of 1 or less are paused without a report; any other state is left alone.
	 */
	final void pauseOnStop() {
		if (mVideoView != null && !finishing) {
			if (mVideoView.isPlaying()) {
				controllView.pauseForBuffering();
				if (playList != null && playList.getCurrentItem() != null) {
					Log.d("onPause - %s", "sendPlaybackBroadCast");
					sendPlaybackBroadCast(playList.getCurrentItem(), 1, 0);// 发送退出广播

				}
			} else if (mVideoView.isBuffering()) {
				controllView.pauseForBuffering();
				if (playList != null && playList.getCurrentItem() != null) {
					Log.d("onPause - %s", "sendPlaybackBroadCast");
					sendPlaybackBroadCast(playList.getCurrentItem(), 1, 0);// 发送退出广播
				}
			} else if (mVideoView.getPlayState() <= 1) {
				controllView.pauseForBuffering();
				// 未播放
			}

		}
	}

	@Override
	protected void onStop() {
		// pauseOnStop runs after super.onStop and is skipped when finish started the stop.
		super.onStop();
		pauseOnStop();
	}

	protected void showDownloadRate() {
		// The rate is passed as a string into the download_rate format.
		mDownloadRateView.setText(String.format(getResources().getString(StringResourceIds.download_rate), downloadRate + ""));
	}

	@Override
	public void onBufferingPauseChange(boolean isPause) {
		if (isPause) {
			if (mBufferingView.getVisibility() == View.VISIBLE) {
				mBufferingView.setVisibility(View.GONE);// 点击暂停时去掉缓冲动画
			}
			mVideoView.screenOn(false);
		} else {
			if (mVideoView.isBuffering() && mBufferingView.getVisibility() != View.VISIBLE) {
				showBufferingVIew();
			}
			mVideoView.screenOn(true);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		// 播放完成
		mVideoView.release(true);
		Log.e("onCompletion - %s", "sendPlaybackBroadCast");
		sendPlaybackBroadCast(playList.getCurrentItem(), 0, 0);// 发送退出广播
		if (playList.hasNext()) {
			playList.playNext();
			if (!playList.isLocalFile()) {
				showBufferingVIew();
			}
		} else {
			// After the last item, isLeaving keeps onDestroy from adding an exit report to the
			// completion report already sent.
			isLeaving = true;
			onPlayerCompletion();
		}
	}

	/**
	 * Sets the flag that suppresses exit reports in onExitClick, onKeyUp and onDestroy; an
	 * override that does not call super leaves it false.
	 */
	public void onPlayerCompletion() {
		playbackCompleted = true;
	}

	public void onTouchSeek() {
	}

	/**
	 * controller 隐藏事件
	 */
	@Override
	public void onHidden() {
	}

	/**
	 * controller显示事件
	 */
	@Override
	public void onShown() {
	}

	/**
	 * 顶部返回键关闭窗体
	 */
	@Override
	public void onExitClick() {
		// Stops and reports an exit unless playback has already completed; finish then sets
		// finishing, so onStop does not report again.
		if (mVideoView != null) {
			if (mVideoView.isPlaying()) {
				mVideoView.stopPlayback();
				Log.e("onExitClick - %s", "sendPlaybackBroadCast");
				sendPlaybackBroadCast(playList.getCurrentItem(), 1, 0);// 发送退出广播
			} else {
				if (!playbackCompleted) {
					mVideoView.stopPlayback();
					Log.e("onExitClick - %s", "sendPlaybackBroadCast");
					sendPlaybackBroadCast(playList.getCurrentItem(), 1, 0);// 发送退出广播
				}
			}
		}
		finish();
	}

	@Override
	public void onSeekChange(int duration, int current) {
		// The first argument, named duration, is stored as the item's start position, which type-1
		// broadcasts send as playpos.
		playList.getCurrentItem().setStartPos(duration);
	}

	private long lastBackPressTime = 0;
	protected String playError = "";

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// In full screen, back has to be pressed twice within 2000 ms: a press at t shows the
			// toast, a press at t+1500 exits, and a press at t+2500 shows the toast again. Outside
			// full screen a single press exits.
			if (System.currentTimeMillis() - lastBackPressTime > 2000 && controllView.isFullScreen()) {
				Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				if (mVideoView != null) {
					if (mVideoView.isPlaying()) {
						mVideoView.stopPlayback();
						Log.e("onKeyDown - %s", "sendPlaybackBroadCast");
						sendPlaybackBroadCast(playList.getCurrentItem(), 1, 0);// 发送退出广播
					} else {
						if (!playbackCompleted) {
							mVideoView.stopPlayback();
							Log.e("onKeyDown - %s", "sendPlaybackBroadCast");
							sendPlaybackBroadCast(playList.getCurrentItem(), 1, 0);// 发送退出广播
						}
					}
				}
				finish();
			}
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
			hideGestureAnimation();
		}
		return super.onKeyUp(keyCode, event);
	}

	// 首次使用手势动画展示
	private View gestureView;

	/**
	 * Reuses the inflated overlay and detaches it from any earlier parent, since addView rejects a
	 * view that already has one. The lock control is hidden while the animation runs, and on API
	 * 11 and later the overlay draws in a software layer.
	 */
	private void showGestureAnimation() {
		if (gestureView == null) {
			gestureView = getLayoutInflater().inflate(LayoutResources.gesture_ani, null);
		}
		if (gestureView.getParent() != null) {
			((ViewGroup) gestureView.getParent()).removeView(gestureView);
		}
		if (controllView.getLock() != null) {
			controllView.getLock().setVisibility(View.INVISIBLE);
		}
		if (Build.VERSION.SDK_INT >= 11) {
			gestureView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		((ViewGroup) this.getWindow().getDecorView()).addView(gestureView);
		GestureView timeView = (GestureView) gestureView.findViewById(IdResources.time);
		GestureView bri = (GestureView) gestureView.findViewById(IdResources.brightness);
		GestureView vol = (GestureView) gestureView.findViewById(IdResources.volume);
		final ImageView briImage = bri.getStatusView();
		// setAlpha(int) takes 0 to 255, so 122 is roughly half opacity.
		briImage.setAlpha(122);
		final ImageView volImage = vol.getStatusView();
		timeView.setAniDur(2500);
		// GestureAnimationListener receives the brightness and volume views so their animations
		// can follow the timeline animation.
		timeView.setAniLis(new GestureAnimationListener(this, bri, briImage, vol, volImage));
		timeView.playAnimation();
	}

	/**
	 * Drops the reference, so the next showGestureAnimation inflates a fresh view; the lock
	 * control's visibility then follows the controller again.
	 */
	final void hideGestureAnimation() {
		if (gestureView != null) {
			((ViewGroup) this.getWindow().getDecorView()).removeView(gestureView);
			gestureView = null;
			if (controllView.getLock() != null) {
				controllView.getLock().setVisibility(controllView.isControllerShown() ? View.VISIBLE : View.INVISIBLE);
			}
		}
	}

	@Override
	public void finish() {
		// Set before super.finish so the onStop that follows sees the activity as finishing.
		finishing = true;
		super.finish();
	}

	public StatisticsInterface getStatisticsInterface() {
		return statisticsInterface;
	}

	public void setStatisticsInterface(StatisticsInterface statisticsInterface) {
		this.statisticsInterface = statisticsInterface;
	}

	/**
	 * Called from onCreate; the phone listener and the receiver are both removed in onDestroy. The
	 * receiver listens for connectivity changes, system dialog closing, volume changes and screen
	 * off.
	 */
	public void registerReciver() {
		phoneListener = new PhoneCallStateListener(this);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null) {
			telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
		}
		IntentFilter mReceiverTag = new IntentFilter();
		mReceiverTag.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		mReceiverTag.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		mReceiverTag.addAction("android.media.VOLUME_CHANGED_ACTION");
		mReceiverTag.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(netReceiver, mReceiverTag);
	}

	/**
	 * Any dialog already showing is dismissed and a new one is shown before its message is set. A
	 * type on a network that does not match any branch, such as playerVideoPromptType on Wi-Fi,
	 * gets no message. The returned dialog is already showing.
	 */
	public Dialog createPromptDialog(String promptType) {
		if (mPromptDialog != null && mPromptDialog.isShowing()) {
			mPromptDialog.dismiss();
		}
		mPromptDialog = new CustomDialog(this);
		mPromptDialog.show();

		// 网络类型：1 wifi，2/3 移动网络
		if (promptType.equals(loadLibsPromptType) && (NetworkUtils.getNetworkType(this) == 3 || NetworkUtils.getNetworkType(this) == 2)) {
			mPromptDialog.setMessage(getResources().getString(StringResourceIds.player_prompt_notwifi_downloadcore));
		} else if (promptType.equals(loadLibsPromptType)) {
			mPromptDialog.setMessage(getResources().getString(StringResourceIds.player_prompt_netunable_playvideo));
		} else if ((promptType.equals(playerVideoPromptType) || promptType.equals(netChangedOnPlayingType)) && (NetworkUtils.getNetworkType(this) == 3 || NetworkUtils.getNetworkType(this) == 2)) {
			mPromptDialog.setMessage(getResources().getString(StringResourceIds.player_prompt_notwifi_playvideo));
		} else if (promptType.equals(netUnableType)) {
			mPromptDialog.setMessage(getResources().getString(StringResourceIds.player_prompt_netunable_playvideo));
		}
		mPromptDialog.setConfirmListener(new PromptClickListener(this, promptType));
		mPromptDialog.setCancelListener(new ExitClickListener(this));
		return mPromptDialog;
	}

	public void removeNetError() {
		// Acts only when an error state is recorded or the item is a local file; otherwise it
		// shows at most one toast every 2000 ms.
		if (networkErrorState != -1 || playList.isLocalFile()) {
			if (netErrorView != null) {
				((ViewGroup) this.getWindow().getDecorView()).removeView(netErrorView);
				netErrorView = null;
			}
			if (mVideoView != null) {
				mVideoView.setVisibility(View.VISIBLE);
			}
			if (controllView != null) {
				controllView.setIsNetworkEnable(true);
			}
			if (controllView != null) {
				controllView.enableControls();
			}
			if (mVideoView != null) {
				mPauseOfNetError = false;
				// State 1 restarts the video and seeks to the current position in seconds; any
				// other state asks again about playing over a changed network, but only for http
				// items and only when no prompt is showing.
				if (networkErrorState == 1) {
					mVideoView.start();
					int offset = (int) (controllView.getVideoCurrent() / 1000);
					controllView.seekTo(offset);
				} else {
					if (playList != null && playList.getCount() > 0 && playList.getCurrentItem().getUrl().startsWith("http") && (mPromptDialog == null || !mPromptDialog.isShowing())) {
						createPromptDialog(netChangedOnPlayingType).show();
					}
				}
			}
		} else {
			if (System.currentTimeMillis() - lastToastTime > 2000) {
				Toast.makeText(getApplicationContext(), StringResourceIds.net_unable_toast, Toast.LENGTH_SHORT).show();
				lastToastTime = System.currentTimeMillis();
			}
		}
	}

	private View netErrorView;
	private long lastToastTime = 0;

	public void showNetError() {
		// Skipped while a prompt dialog is showing. The video is hidden and paused and the
		// controls are disabled before the overlay is added to the decor view.
		if (mPromptDialog == null || !mPromptDialog.isShowing()) {
			if (mVideoView != null) {
				mVideoView.setVisibility(View.INVISIBLE);
				mVideoView.pauseWithoutPlayIcon();
				mPauseOfNetError = true;
			}
			if (netErrorView == null) {
				netErrorView = getLayoutInflater().inflate(LayoutResources.net_error, null);
			}
			// A reused overlay is detached first, because addView rejects a view that already has
			// a parent.
			if (netErrorView.getParent() != null) {
				((ViewGroup) netErrorView.getParent()).removeView(netErrorView);
			}
			if (mBufferingView.getVisibility() == View.VISIBLE) {
				mBufferingView.setVisibility(View.GONE);
			}
			if (controllView != null) {
				controllView.setIsNetworkEnable(false);
			}
			if (controllView != null) {
				controllView.disableControls();
			}
			((ViewGroup) this.getWindow().getDecorView()).addView(netErrorView);
			netErrorView.findViewById(IdResources.net_error_again).setOnClickListener(new NetErrorClickListener(this));
		}
	}

	public void showBufferingVIew() {
		// Acts only when the overlay is hidden; it refreshes the rate text and hides the
		// volume/brightness panel.
		if (mBufferingView.getVisibility() != View.VISIBLE) {
			mBufferingView.setVisibility(View.VISIBLE);
			showDownloadRate();
			mVolumeBrightnessLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * isLeaving keeps onDestroy from reporting an exit. The init activity is addressed by class
	 * name in this package and receives this activity's extras and data, plus the package and the
	 * runtime class name, which is a subclass's name when subclassed.
	 */
	public void goToLoadLibs() {
		isLeaving = true;
		Intent i = new Intent();
		i.setClassName(getPackageName(), "io.vov.vitamio.activity.InitActivity");
		i.putExtras(getIntent());
		i.setData(getIntent().getData());
		i.putExtra("package", getPackageName());
		i.putExtra("className", PlayerBaseActivity.this.getClass().getName());
		startActivity(i);
		finish();
	}

	private void checkPlayerLibs() {
		isPlayerLibsOk = LibsChecker.checkVitamioLibs(this);
		if (!isPlayerLibsOk) {
			// Wi-Fi (type 1) goes straight to the library download; no network shows the
			// net-unable prompt; any other connected network shows the download prompt.
			if (NetworkUtils.isNetworkAvailable(instance) && NetworkUtils.getNetworkType(instance) == 1) {
				goToLoadLibs();
			} else if (!NetworkUtils.isNetworkAvailable(instance)) {
				createPromptDialog(netUnableType).show();
			} else {
				createPromptDialog(loadLibsPromptType).show();
			}
		}
	}

	/**
	 * A non-empty "path" extra takes priority over the intent data. For a data URI the title is
	 * the file name of its path; an exception leaves it empty. Returns false and leaves the
	 * playlist unchanged when neither source exists.
	 */
	public boolean initPlayUrl(Intent intent) {
		String fileUrl = intent.getStringExtra("path");
		String videoTitle = intent.getStringExtra("title");
		if (!TextUtils.isEmpty(fileUrl)) {
			playList.reset();
			playList.addItem(new MediaItem(videoTitle, fileUrl));
			return true;
		} else if (intent.getData() != null) {
			playList.reset();
			Uri uri = intent.getData();
			String tn = "";
			try {
				File f = new File(uri.getPath());
				tn = f.getName();
			} catch (Exception e) {
			}
			playList.addItem(new MediaItem(tn, uri.toString()));
			return true;
		}
		return false;
	}

	/**
	 * A non-zero saved index resumes that item, otherwise the first item plays; returns false for
	 * a missing or empty playlist.
	 */
	protected boolean startPlayMediaList() {
		boolean mplSuccess = false;
		if (playList != null && playList.getCount() >= 1) {
			mplSuccess = true;
			if (playList.getSavedIndex() != 0) {
				playList.playSaved();
			} else {
				playList.playFirst();
			}
		}
		return mplSuccess;
	}

	public void syncOperationHint(boolean forward, long offsetSec) {
		int state = mVideoView.getPlayState();
		// 仅在播放或暂停状态下显示拖动提示
		if (state == 3 || state == 4) {
			mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
			mOperationPercent.setVisibility(View.GONE);
			mOperationHint.setVisibility(View.VISIBLE);
			if (forward) {
				mOperationBg.setImageResource(DrawableResources.go);
				String go = String.format(getResources().getString(StringResourceIds.drag_status_go), offsetSec);
				String go1 = "" + offsetSec;
				SpannableStringBuilder builder = new SpannableStringBuilder(go);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(ColorResources.opertation_textcolor));
				builder.setSpan(colorSpan, go.indexOf(go1), go.indexOf(go1) + go1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mOperationHint.setText(builder);
			} else {
				mOperationBg.setImageResource(DrawableResources.back);
				String go = String.format(getResources().getString(StringResourceIds.drag_status_back), offsetSec);
				String go1 = "" + offsetSec;
				SpannableStringBuilder builder = new SpannableStringBuilder(go);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(ColorResources.opertation_textcolor));
				builder.setSpan(colorSpan, go.indexOf(go1), go.indexOf(go1) + go1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				mOperationHint.setText(builder);
			}
		}
	}

	public void syncOperationHint(boolean forward, String timeLeft) {
		mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		mOperationPercent.setVisibility(View.GONE);
		mOperationHint.setVisibility(View.VISIBLE);
		String go = timeLeft;
		SpannableStringBuilder builder = new SpannableStringBuilder(go);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(ColorResources.opertation_textcolor));
		// Colours the text before the first "/", so "01:20/45:00" highlights "01:20".
		builder.setSpan(colorSpan, 0, go.indexOf("/"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		mOperationHint.setText(builder);
		if (forward) {
			mOperationBg.setImageResource(DrawableResources.go);
		} else {
			mOperationBg.setImageResource(DrawableResources.back);
		}
	}

	/**
	 * Holds the most recent broadcast intent; each send replaces it.
	 */
	Intent intent = null;

	/**
	 * 发送播放器状态广播
	 * 
	 * @param item
	 * @param playbackType
	 *            1 退出播放 0完成播放播放 2 错误播放
	 */
	public void sendPlaybackBroadCast(MediaItem item, int playbackType, int logType) {
		// Nothing is sent unless the item has a non-empty author, which goes out as "weburl"; the
		// item duration goes out as "videotype". Completion sends position and index 0, exit sends
		// position, index and length, and error sends playError.
		if (item != null && !TextUtils.isEmpty(item.getAuthor())) {
			intent = new Intent("com.norrario.player.PLAYBACKACTION");
			intent.putExtra("weburl", item.getAuthor());
			intent.putExtra("title", item.getTitle());
			intent.putExtra("videotype", item.getDuration());
			intent.putExtra("playbacktype", playbackType);
			intent.putExtra("logType", logType);

			if (playbackType == 0) {
				intent.putExtra("playpos", 0);
				intent.putExtra("videoindex", 0);
			} else if (playbackType == 1) {
				intent.putExtra("playpos", item.getStartPos());
				intent.putExtra("videoindex", item.getIndex());
				intent.putExtra("duration", item.getLength());
			} else if (playbackType == 2) {
				intent.putExtra("errorDesc", playError);
			}
			Log.d(TAG, "sendPlaybackBroadCast : com.norrario.player.PLAYBACKACTION - weburl : " + item.getAuthor() + " play stutas : " + playbackType + " log : " + logType);
			// setPackage limits delivery to receivers in this app's own package.
			intent.setPackage(getPackageName());
			sendBroadcast(intent);
		}

	}

	public View getVolumeBrightnessLayout() {
		return mVolumeBrightnessLayout;
	}
}
