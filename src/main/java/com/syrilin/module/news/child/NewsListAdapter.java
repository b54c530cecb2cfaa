/*
 * Supplies rows for the news list from a list of NewsData and styles them for day or night mode.
 * getView reuses rows through NewsItemHolder tags, loads thumbnails with the shared ImageLoader
 * and picks title colors from NewsReadManager's read state. The holder field points at the row
 * bound last, so setNightMode restyles only that row. getView calls setNightMode for each row
 * before it sets the read or unread title color, so that color replaces the night-mode title
 * color.
 */
package com.syrilin.module.news.child;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrilin.NightModeListener;
import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.module.news.model.NewsData;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;

public class NewsListAdapter extends BaseAdapter implements NightModeListener {
    public boolean nightMode;
    private ArrayList<NewsData> newsList = new ArrayList<NewsData>();
    private Activity activity;
    /**
     * Set to the holder of the row most recently bound in getView; while it is null, setNightMode
     * only stores the flag.
     */
    NewsItemHolder holder = null;
    Bitmap cachedBitmap = null;
    private ImageLoader imageLoader;

    public NewsListAdapter(Activity activity, boolean nightMode) {
        super();
        this.activity = activity;
        this.nightMode = nightMode;
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * The adapter keeps the caller's list itself, not a copy, so later changes to that list show
     * in the rows when the view is next redrawn.
     */
    public void setNewsData(ArrayList<NewsData> newsList) {
        ArrayList<NewsData> data = new ArrayList<NewsData>();
        data.addAll(newsList);
        this.newsList = newsList;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public Object getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means no recycled row is available, so a new row is inflated, its
        // child views are looked up once and the holder is stored as its tag.
        if (convertView == null) {
            holder = new NewsItemHolder(this);
            convertView = View.inflate(activity, R.layout.news_child_item, null);
            holder.linearLayout = (LinearLayout) convertView.findViewById(R.id.linear_news);
            holder.imageView = (ImageView) convertView.findViewById(R.id.news_child_iv);
            holder.titleView = (TextView) convertView.findViewById(R.id.news_child_title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.news_child_from);
            holder.divider = convertView.findViewById(R.id.new_xiahuaxian);

            convertView.setTag(holder);
        } else {
            holder = (NewsItemHolder) convertView.getTag();
        }

        // The row just bound gets its background, default text colors and divider visibility
        // again, because a recycled row may still carry the style of the other mode.
        setNightMode(nightMode);

        NewsData item = newsList.get(position);
        if (item != null) {
            // Rows with an image show a placeholder first, then load the picture from a fixed host
            // followed by the item's path; rows without an image hide the ImageView.
            if (item.getImg() != null && !TextUtils.isEmpty(item.getImg())) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setImageResource(R.drawable.news_default_icon);
                imageLoader.displayImage("http://m.newsportal.example" + item.getImg(), holder.imageView, false,
                        new NewsImageCallback(this));
            } else {
                holder.imageView.setVisibility(View.GONE);
                holder.titleView.setPadding(0, 0, 0, 0);
            }

            // The item's id picks the read or unread title color, and each of the two has its own
            // night-mode color.
            boolean hasRead = NewsReadManager.getInstance().isRead(item.getId());

            if (item.getT() != null && !TextUtils.isEmpty(item.getT())) {
                holder.titleView.setText(item.getT());
                if (hasRead) {
                    holder.titleView.setTextColor(nightMode ? activity.getResources().getColor(
                            R.color.news_itemread_color_night) : activity.getResources().getColor(
                            R.color.news_text_title_hasread));
                } else {
                    holder.titleView.setTextColor(nightMode ? activity.getResources().getColor(
                            R.color.news_item_color_night) : activity.getResources().getColor(
                            R.color.preference_font_color_new));
                }
            } else {
                // Empty text is set, not skipped, so a recycled row does not keep the text of its
                // previous item.
                holder.titleView.setText("");
            }

            if (item.getDec() != null && !TextUtils.isEmpty(item.getDec())) {
                holder.sourceView.setText(item.getDec());
            } else {
                holder.sourceView.setText("");
            }
        }
        return convertView;
    }

    @Override
    public void setNightMode(Boolean mode) {
        nightMode = mode;
        if (holder == null) {
            return;
        }

        if (holder.linearLayout != null) {
            holder.linearLayout.setBackgroundResource(nightMode ? R.drawable.website_item_nightbg
                    : R.drawable.game_item_bg);
        }

        if (holder.titleView != null) {
            holder.titleView.setTextColor(nightMode ? activity.getResources().getColor(R.color.txt_title_night)
                    : activity.getResources().getColor(R.color.news_texttitle_baitian));
        }
        if (holder.sourceView != null) {
            holder.sourceView.setTextColor(nightMode ? activity.getResources().getColor(R.color.game_night_size)
                    : activity.getResources().getColor(R.color.game_baitian_size));
        }

        if (holder.divider != null) {
            holder.divider.setVisibility(nightMode ? View.VISIBLE : View.GONE);
        }
    }

}
