package com.syrilin.common.util;

import android.content.Context;
import android.view.View;

import com.syrilin.widget.CustomDialog;

/**
 * 创建快捷方式确认框的“确定”：添加桌面快捷方式并关闭对话框
 */
class DialogConfirmListener implements View.OnClickListener {

	private final CustomDialog dialog;
	private final Context context;
	private final String name;
	private final Class<?> startClass;
	private final int drawableId;

	DialogConfirmListener(CustomDialog dialog, Context context, String name, Class<?> startClass,
			int drawableId) {
		this.dialog = dialog;
		this.context = context;
		this.name = name;
		this.startClass = startClass;
		this.drawableId = drawableId;
	}

	@Override
	public void onClick(View v) {
		ApplicationUtils.addShortcut(context, name, startClass, drawableId);
		dialog.dismiss();
	}
}
