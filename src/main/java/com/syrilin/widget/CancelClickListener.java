package com.syrilin.widget;

import android.view.View;

/**
 * 对话框“取消”的默认动作：关闭对话框（setCancelListener会替换它）
 */
class CancelClickListener implements View.OnClickListener {

	final CustomDialog dialog;

	CancelClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
