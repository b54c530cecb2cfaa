package com.syrilin.module.game;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.common.util.UrlOpener;
import com.syrilin.downloadprovider.downloads.DownloadsContract;
import com.syrilin.module.game.model.SoftList;
import com.daohangforwifibrowser.R;

import java.util.List;

/**
 * 游戏列表：图标、名称、一句话介绍、大小，右侧下载按钮显示下载状态
 */
class GameAdapter extends BaseAdapter {
    final Activity activity;
    private final List<SoftList> softLists;
    private final LayoutInflater inflater;
    boolean nightMode;

    GameAdapter(Activity activity, List<SoftList> softLists, LayoutInflater inflater) {
        this.activity = activity;
        this.softLists = softLists;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return softLists == null ? 0 : softLists.size();
    }

    @Override
    public Object getItem(int position) {
        return softLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        Holder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.game_list_item, parent, false);
            holder = new Holder();
            holder.icon = (ImageView) view.findViewById(R.id.game_icon);
            holder.title = (TextView) view.findViewById(R.id.game_title);
            holder.info = (TextView) view.findViewById(R.id.game_info);
            holder.oneword = (TextView) view.findViewById(R.id.game_oneword);
            holder.download = (TextView) view.findViewById(R.id.game_download);
            view.setTag(holder);
        } else {
            holder = (Holder) view.getTag();
        }
        final SoftList.Soft soft = softLists.get(position).firstSoft();
        if (soft == null) {
            holder.title.setText(null);
            holder.info.setText(null);
            holder.oneword.setText(null);
            holder.download.setText(null);
            holder.icon.setImageResource(R.drawable.game_icon_default);
            ImageLoader.getInstance().displayImage(null, holder.icon, false, null);
            holder.download.setOnClickListener(null);
            view.setOnClickListener(null);
            return view;
        }
        holder.title.setText(soft.title);
        holder.info.setText((soft.category_title == null ? "" : soft.category_title + " | ")
                + (soft.fileLength == null ? "" : soft.fileLength));
        holder.oneword.setText(soft.oneword);
        holder.icon.setImageResource(R.drawable.game_icon_default);
        ImageLoader.getInstance().displayImage(soft.icon, holder.icon, false, null);
        if (soft.downloadStatus == -1 || DownloadsContract.isStatusError(soft.downloadStatus)) {
            holder.download.setText(R.string.game_download);
        } else if (DownloadsContract.isStatusFinished(soft.downloadStatus)) {
            holder.download.setText(R.string.game_downloaded);
        } else {
            holder.download.setText(R.string.game_downloading);
        }
        holder.download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlOpener.openUrl(activity, TextUtils.isEmpty(soft.downUrl) ? soft.url : soft.downUrl);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(soft.detailUrl)) {
                    UrlOpener.openUrl(activity, soft.detailUrl);
                }
            }
        });
        int titleColor = activity.getResources().getColor(
                nightMode ? R.color.game_night_size : R.color.game_baitian_size);
        holder.title.setTextColor(titleColor);
        view.setBackgroundResource(nightMode ? R.drawable.website_item_nightbg : R.drawable.game_item_bg);
        return view;
    }

    static class Holder {
        ImageView icon;
        TextView title;
        TextView info;
        TextView oneword;
        TextView download;
    }
}
