package com.syrilin.widget;

import android.view.View;

/**
 * 对话框“确定”的默认动作：关闭对话框（setConfirmListener会替换它）
 */
class ConfirmClickListener implements View.OnClickListener {

	final CustomDialog dialog;

	ConfirmClickListener(CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
