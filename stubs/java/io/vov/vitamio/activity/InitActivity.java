// Stand-in for io.vov.vitamio.activity.InitActivity of the customised Vitamio player SDK: fetches
// the player core through Vitamio.initVitamioCoreTask while a progress dialog shows, then starts
// the caller again (extras "package" and "className", the original extras and data) with
// fromVitamioInitActivity=true. A failed fetch sends com.norrario.player.FAILLOADCOREACTION, a
// cancelled one com.norrario.player.CANCLELOADCOREACTION (with the video's page url as weburl).
package io.vov.vitamio.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.norrario.player.model.VideoSource;
import com.norrario.player.task.PlayerDownloader;

import io.vov.vitamio.Vitamio;

public class InitActivity extends Activity implements Vitamio.InitPlayerCallback,
		DialogInterface.OnCancelListener {

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在初始化解码器...");
		dialog.setOnCancelListener(this);
		dialog.show();
		PlayerDownloader.cancelled = false;
		Vitamio.initVitamioCoreTask(this, this);
	}

	@Override
	public void onResult(boolean result) {
		if (isFinishing()) {
			return;
		}
		dialog.dismiss();
		Intent in = getIntent();
		if (result) {
			Intent i = new Intent();
			i.setClassName(in.getStringExtra("package"), in.getStringExtra("className"));
			i.putExtras(in);
			i.setData(in.getData());
			i.putExtra("fromVitamioInitActivity", true);
			startActivity(i);
		} else {
			sendBroadcast(new Intent("com.norrario.player.FAILLOADCOREACTION").setPackage(getPackageName()));
		}
		finish();
	}

	@Override
	public void onCancel(DialogInterface d) {
		PlayerDownloader.cancelled = true;
		Intent i = new Intent("com.norrario.player.CANCLELOADCOREACTION").setPackage(getPackageName());
		VideoSource video = (VideoSource) getIntent().getSerializableExtra("VideoModel");
		if (video != null) {
			i.putExtra("weburl", video.getUrl());
		}
		sendBroadcast(i);
		finish();
	}
}
