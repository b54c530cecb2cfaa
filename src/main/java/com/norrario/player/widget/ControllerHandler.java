package com.norrario.player.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Built with super(), so messages run on the Looper of the creating thread. Message 1 hides the
 * controllers; message 2 refreshes them.
 */
class ControllerHandler extends Handler {
	/**
	 * The current ControllerHander's view
	 */
	final PlayerControllView view;
	
	/**
	 * Constructor for the controller handler
	 * @param view
	 */
	ControllerHandler(PlayerControllView view) {
		super();
		this.view = view;
	}
	
	/**
	 * The handler's content
	 * 1 : hide the controllers
	 * 2 : refresh the progress and repeat at the next full second while shown and not dragging
	 */
	@Override
	public void handleMessage(Message msg) {
		long position;
		switch (msg.what) {
		case 1:
			view.hideControllers();
			break;
		case 2:
			view.refreshPlayButton();
			position = view.updateProgress();
			if (!view.isDragging && view.isControllerShown) {
				msg = obtainMessage(2);
				// Lines the next refresh up with the next full second. Position 12345 waits 655
				// ms. While dragging or hidden, the chain stops and must be posted again.
				sendMessageDelayed(msg, 1000 - (position % 1000));
			}
			break;
		}
	}
}
