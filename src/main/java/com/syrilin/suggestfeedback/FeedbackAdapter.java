/*
 * Supplies rows for the feedback list from a list of FeedbackDetail items. Each row shows the
 * time, a user label built from the item's area, the feedback text and an optional reply block.
 * setFeedbackList swaps the list reference, and the caller must then call notifyDataSetChanged for
 * the view to refresh. A null list counts as zero rows.
 */
package com.syrilin.suggestfeedback;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilin.suggestfeedback.model.FeedbackDetail;
import com.daohangforwifibrowser.R;

import java.util.List;

public class FeedbackAdapter extends BaseAdapter {

    /** context */
    private Context context;
    /** list **/
    private List<FeedbackDetail> feedbackList;
    /** holder */
    private ViewHolder holder;

    public FeedbackAdapter(Context context, List<FeedbackDetail> info) {
        this.context = context;
        this.feedbackList = info;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list, and NullPointerException
     * if the list is null.
     */
    public FeedbackDetail getFeedbackDetail(int position) {
        return this.feedbackList.get(position);
    }

    public void setFeedbackList(List<FeedbackDetail> info) {
        this.feedbackList = info;
    }

    @Override
    public int getCount() {
        return this.feedbackList == null ? 0 : this.feedbackList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getFeedbackDetail(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when another item is inserted at the
        // front.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are cached in a ViewHolder stored as the view's tag; recycled rows reuse
        // that holder.
        if (convertView == null) {

            this.holder = new ViewHolder(this);
            convertView = View.inflate(this.context, R.layout.feedback_list_item, null);

            this.holder.timeView = (TextView) convertView.findViewById(R.id.tv_user_feedback_time);
            this.holder.nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
            this.holder.contentView = (TextView) convertView.findViewById(R.id.tv_user_feedback_content);
            this.holder.replyLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reply);
            this.holder.replyTimeView = (TextView) convertView.findViewById(R.id.tv_reply_time);
            this.holder.replyContentView = (TextView) convertView.findViewById(R.id.tv_reply_content);

            convertView.setTag(this.holder);

        } else {
            this.holder = (ViewHolder) convertView.getTag();
        }

        FeedbackDetail item = this.feedbackList.get(position);

        this.holder.timeView.setText(item.getFeedback_time());
        this.holder.nameView.setText("2345" + item.getArea() + "用户");
        this.holder.contentView.setText(item.getFeedback());
        // The reply block is hidden first because a recycled row may still show the previous
        // item's reply; it is shown again only when the reply is non-empty after trimming.
        this.holder.replyLayout.setVisibility(View.GONE);
        if (item.getReply() != null && !item.getReply().trim().equals("")) {
            this.holder.replyLayout.setVisibility(View.VISIBLE);
            this.holder.replyTimeView.setText(item.getReply_time());
            this.holder.replyContentView.setText(item.getReply());
        }

        return convertView;
    }

}
