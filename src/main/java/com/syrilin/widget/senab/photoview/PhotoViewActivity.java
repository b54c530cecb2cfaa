package com.syrilin.widget.senab.photoview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.syrilin.common.lazylist.ImageLoader;

/**
 * Shows one picture of a web page (extra "picUrl") on black, fitted to the screen; a tap closes it.
 */
public class PhotoViewActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
		setContentView(imageView);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("picUrl"), imageView);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
