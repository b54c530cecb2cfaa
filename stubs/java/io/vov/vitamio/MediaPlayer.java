// Stand-in for io.vov.vitamio.MediaPlayer of the Vitamio player SDK: the listener interfaces and
// the info/error codes the app uses. The stand-in VideoView plays through Android's own
// android.media.MediaPlayer and passes an instance of this class to the listeners as a handle.
package io.vov.vitamio;

public class MediaPlayer {

	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	/** extra: the download rate in KB/s */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;
	public static final int MEDIA_INFO_NOT_SEEKABLE = 801;
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}
}
