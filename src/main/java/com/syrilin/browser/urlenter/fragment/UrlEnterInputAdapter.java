package com.syrilin.browser.urlenter.fragment;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;

import com.syrilin.browser.urlenter.UrlItemViewHolder;
import com.syrilin.browser.urlenter.widget.OnDeleteListener;
import com.daohangforwifibrowser.R;

/**
 * Rows of the input history: the title, the url under it for web addresses, and a delete button.
 * The holder keeps title, url, type ("0" url, "1" keyword) and the url as the delete key.
 */
class UrlEnterInputAdapter extends ResourceCursorAdapter {
    final Context mContext;
    final boolean nightMode;
    OnDeleteListener deleteListener;

    UrlEnterInputAdapter(Context context, int layout, Cursor c, boolean autoRequery, boolean nightMode) {
        super(context, layout, c, autoRequery);
        this.mContext = context;
        this.nightMode = nightMode;
    }

    void setDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        UrlItemViewHolder holder = (UrlItemViewHolder) view.getTag();
        if (holder == null) {
            holder = new UrlItemViewHolder(view);
            view.setTag(holder);
        }
        holder.itemTitle = cursor.getString(cursor.getColumnIndex("title"));
        holder.itemUrl = cursor.getString(cursor.getColumnIndex("url"));
        holder.itemKeyword = cursor.getString(cursor.getColumnIndex("type"));
        holder.itemSubtitle = holder.itemUrl;
        boolean isWeb = "0".equals(holder.itemKeyword);
        holder.nameView.setText(holder.itemTitle != null ? holder.itemTitle : holder.itemUrl);
        holder.linkView.setText(holder.itemUrl);
        holder.linkView.setVisibility(isWeb ? View.VISIBLE : View.GONE);
        holder.keywordIconView.setImageResource(isWeb ? R.drawable.default_site_earth
                : (nightMode ? R.drawable.keyword_search_icon_night : R.drawable.keyword_search_icon));
        if (nightMode) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.urlenter_item_text_normal_n));
            holder.linkView.setTextColor(context.getResources().getColor(R.color.urlenter_item_text_sub_n));
        }
        holder.iconView.setOnClickListener(new ItemDeleteListener(this, holder));
    }
}
