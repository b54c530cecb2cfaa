package com.syrilin.suggestfeedback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 留言列表，底部带“加载更多”按钮；加载中时按钮旁显示进度圈
 */
public class FeedbackListView extends ListView {

    private TextView footerButton;
    ProgressBar footerProgress;

    public FeedbackListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, pad, 0, pad);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerProgress.setVisibility(GONE);
        footer.addView(footerProgress);
        footerButton = new TextView(context);
        footerButton.setPadding(pad, 0, pad, 0);
        footer.addView(footerButton);
        addFooterView(footer, null, false);
    }

    public TextView getFooterButton() {
        return footerButton;
    }

    public void showFooterLoading() {
        footerProgress.setVisibility(VISIBLE);
        footerButton.setText("正在加载...");
        footerButton.setEnabled(false);
    }
}
