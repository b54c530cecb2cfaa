/*
 * Feeds the fragment's expandable list with a fixed five-group layout. Group 0 is a news row, and
 * groups 1 to 4 each show one grid row of items looked up in a category map under "tv", "dy", "dm"
 * and "zy". VideoGroup.changMap rebuilds that map whenever the group list is set. Each group has
 * at most one child: getChildType picks between a four-slot news layout and a six-slot video
 * layout. getChildView fills titles, ImageLoader thumbnails and click listeners, writing default
 * urls and titles back into the items, while each header gets a title, a link in its tag and a
 * GroupTitleClickListener.
 */
package com.syrilin.module.video;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.module.video.model.RecommendVideo;
import com.syrilin.module.video.model.VideoGroup;
import com.daohangforwifibrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class VideoListAdapter extends BaseExpandableListAdapter {
    
    final VideoFragment fragment;
    
    private List<VideoGroup> groups;
    
    /**
     * Maps category key to items and is derived from groups. The views read only the keys "news",
     * "tv", "dy", "dm" and "zy", so other keys produced by changMap are never shown.
     */
    private Map<String, ArrayList<RecommendVideo>> videoMap;
    
    /**
     * Builds the category map at construction, so the first layout pass already has data to read.
     */
    public VideoListAdapter(VideoFragment fragment, List list) {
        this.fragment = fragment;
        groups = list;
        videoMap = VideoGroup.changMap(groups);
    }
    
    /**
     * Replaces the groups and rebuilds the map before notifying, so the refresh that follows reads
     * the new map; the old map is dropped, not merged.
     */
    public void updateGroups(List<VideoGroup> list) {
        groups = list;
        videoMap = VideoGroup.changMap(groups);
        super.notifyDataSetChanged();
    }
    
    /**
     * Children and groups are not exposed as objects because the views read videoMap directly, so
     * getChild and getGroup return null and every id is 0.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }
    
    /**
     * Type 0 selects the news layout and type 1 the video layout. Group 0 and a null group list
     * give 0. getChildTypeCount must stay 2, because the list uses these types when recycling
     * rows, so each convertView it passes back matches the layout its type implies.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return groups != null && groupPosition != 0 ? 1 : 0;
    }
    
    @Override
    public int getChildTypeCount() {
        return 2;
    }
    
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        
        ChildViewHolder holder = null;
        
        // The news layout is used only when the type is 0 and a "news" key exists. A type-0 row
        // without that key gets the video layout, and the binding below then matches neither
        // branch and leaves it blank.
        if (getChildType(groupPosition, childPosition) == 0
                && videoMap.containsKey("news")) {// 热点
            
            // A row is inflated only when there is nothing to recycle; its views are looked up
            // once and cached in the holder stored as the row's tag.
            if (convertView == null) {
                if (fragment.context != null) {
                    convertView =
                            LayoutInflater.from(fragment.context)
                                    .inflate(R.layout.video_item_1, null);
                }
                holder = new NewsViewHolder(this);
                ((NewsViewHolder) holder).contentLayout =
                        (LinearLayout) convertView
                                .findViewById(R.id.linear_one_layout);
                holder.thumb1 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_one);
                holder.thumb2 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_two);
                holder.thumb3 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_three);
                holder.thumb4 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_four);
                // One LayoutParams sized from the fragment's news image dimensions is shared by
                // all four thumbnails, so they render at the same size.
                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(fragment.newsImageWidth, fragment.newsImageHeight);
                holder.thumb1.setLayoutParams(lp);
                holder.thumb2.setLayoutParams(lp);
                holder.thumb3.setLayoutParams(lp);
                holder.thumb4.setLayoutParams(lp);
                
                holder.desc1 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_one);
                holder.desc2 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_two);
                holder.desc3 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_three);
                holder.desc4 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_four);
                
                ((NewsViewHolder) holder).videoLayout1 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_one);
                ((NewsViewHolder) holder).videoLayout2 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_two);
                ((NewsViewHolder) holder).videoLayout3 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_three);
                ((NewsViewHolder) holder).videoLayout4 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_four);
                // Stored as the plain tag. On reuse it is cast back, which relies on recycling by
                // child type to hand over a row built with this layout.
                convertView.setTag(holder);
            } else {
                holder = (NewsViewHolder) convertView.getTag();
            }
        } else {
            if (convertView == null) {
                if (fragment.context != null) {
                    convertView =
                            LayoutInflater.from(fragment.context)
                                    .inflate(R.layout.video_item_2, null);
                }
                // Same steps as the news row, for six slots plus a media label per slot.
                holder = new VideoViewHolder(this);
                ((VideoViewHolder) holder).contentLayout2 =
                        (LinearLayout) convertView
                                .findViewById(R.id.linear_six_content);
                ((VideoViewHolder) holder).thumb1 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_one);
                ((VideoViewHolder) holder).thumb2 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_two);
                ((VideoViewHolder) holder).thumb3 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_three);
                ((VideoViewHolder) holder).thumb4 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_four);
                ((VideoViewHolder) holder).thumb5 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_five);
                ((VideoViewHolder) holder).thumb6 =
                        (ImageView) convertView
                                .findViewById(R.id.image_top_six);
                // All six grid thumbnails share one LayoutParams sized by the fragment's video
                // image dimensions.
                RelativeLayout.LayoutParams lp =
                        new RelativeLayout.LayoutParams(fragment.videoImageWidth, fragment.videoImageHeight);
                ((VideoViewHolder) holder).thumb1.setLayoutParams(lp);
                ((VideoViewHolder) holder).thumb2.setLayoutParams(lp);
                ((VideoViewHolder) holder).thumb3.setLayoutParams(lp);
                ((VideoViewHolder) holder).thumb4.setLayoutParams(lp);
                ((VideoViewHolder) holder).thumb5.setLayoutParams(lp);
                ((VideoViewHolder) holder).thumb6.setLayoutParams(lp);
                ((VideoViewHolder) holder).desc1 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_one);
                ((VideoViewHolder) holder).desc2 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_two);
                ((VideoViewHolder) holder).desc3 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_three);
                ((VideoViewHolder) holder).desc4 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_four);
                ((VideoViewHolder) holder).desc5 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_five);
                ((VideoViewHolder) holder).desc6 =
                        (TextView) convertView
                                .findViewById(R.id.txt_more_description_six);
                ((VideoViewHolder) holder).mediaText1 =
                        (TextView) convertView.findViewById(R.id.txt_media_one);
                ((VideoViewHolder) holder).mediaText2 =
                        (TextView) convertView.findViewById(R.id.txt_media_two);
                ((VideoViewHolder) holder).mediaText3 =
                        (TextView) convertView
                                .findViewById(R.id.txt_media_three);
                ((VideoViewHolder) holder).mediaText4 =
                        (TextView) convertView.findViewById(R.id.txt_media_four);
                ((VideoViewHolder) holder).mediaText5 =
                        (TextView) convertView.findViewById(R.id.txt_media_five);
                ((VideoViewHolder) holder).mediaText6 =
                        (TextView) convertView.findViewById(R.id.txt_media_six);
                
                ((VideoViewHolder) holder).videoLayout1 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_one);
                ((VideoViewHolder) holder).videoLayout2 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_two);
                ((VideoViewHolder) holder).videoLayout3 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_three);
                ((VideoViewHolder) holder).videoLayout4 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_four);
                ((VideoViewHolder) holder).videoLayout5 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_five);
                ((VideoViewHolder) holder).videoLayout6 =
                        (RelativeLayout) convertView
                                .findViewById(R.id.layout_video_six);
                convertView.setTag(holder);
            } else {
                // Cast back on reuse; the holder class matches as long as the recycled row came
                // from the same child type.
                holder = (VideoViewHolder) convertView.getTag();
            }
        }
        
        // Binding rechecks both the type and the holder class, so a row built with the other
        // layout is left unbound.
        if (getChildType(groupPosition, childPosition) == 0 && holder != null
                && holder instanceof NewsViewHolder) {
            // Only group 0 gets news content. getChildType yields 0 for other groups only when
            // groups is null, and getChildrenCount then returns 0 anyway.
            if (groupPosition == 0) {
                
                // Parallel lists index the slots so slot i shows item i, letting the loop below
                // treat all four slots alike.
                ArrayList<TextView> desc = new ArrayList<TextView>();
                ArrayList<ImageView> imgs = new ArrayList<ImageView>();
                ArrayList<View> videoLayout = new ArrayList<View>();
                imgs.add(holder.thumb1);
                imgs.add(holder.thumb2);
                imgs.add(holder.thumb3);
                imgs.add(holder.thumb4);
                desc.add(holder.desc1);
                desc.add(holder.desc2);
                desc.add(holder.desc3);
                desc.add(holder.desc4);
                videoLayout.add(((NewsViewHolder) holder).videoLayout1);
                videoLayout.add(((NewsViewHolder) holder).videoLayout2);
                videoLayout.add(((NewsViewHolder) holder).videoLayout3);
                videoLayout.add(((NewsViewHolder) holder).videoLayout4);
                // Every slot starts invisible so a recycled row does not show stale items from its
                // previous bind; only slots filled below become visible again. INVISIBLE rather
                // than GONE keeps the empty slots' space in the row.
                for (int i = 0; i <videoLayout.size(); i++) {
                    videoLayout.get(i).setVisibility(View.INVISIBLE);
                }
                
                if (videoMap.containsKey("news")) {
                    ArrayList<RecommendVideo> recommends =
                            videoMap.get("news");
                    // count is the smaller of the four slots and the item count: 7 items fill 4
                    // slots, while 2 items fill slots 0 and 1 and leave 2 and 3 hidden.
                    int count =
                            desc.size() >= recommends.size() ? recommends
                                    .size() : desc.size();
                    if (null != recommends && recommends.size() > 0) {
                        for (int i = 0; i < count; i++) {
                            // A null item is skipped but still uses its index, so its slot stays
                            // invisible and later items keep their positions.
                            if (recommends.get(i) != null) {
                                // Empty url and title are replaced in the shared item objects, so
                                // the defaults stay in videoMap for later binds and reach the
                                // click listener.
                                if (TextUtils.isEmpty(recommends.get(i).url)
                                        && null != fragment.context) {
                                    recommends.get(i).url =
                                            fragment.context
                                                    
                                                    .getString(R.string.homepage_base);
                                }
                                if (TextUtils.isEmpty(recommends.get(i).title)
                                        && null != fragment.context) {
                                    recommends.get(i).title =
                                            fragment.context
                                                    
                                                    .getString(R.string.video_title_default);
                                }
                                desc.get(i).setText(recommends.get(i).title);
                                // The placeholder is set before the asynchronous load, so a
                                // recycled ImageView does not keep the previous item's picture
                                // while the new one loads.
                                imgs.get(i)
                                        .setImageResource(
                                                R.drawable.video_image_default);
                                // Loading starts only while the fragment has a context; without
                                // one, the slot keeps the placeholder.
                                if (null != fragment.context) {
                                    ImageLoader.getInstance()
                                            .displayImage(
                                                    recommends.get(i).pic,
                                                    imgs.get(i),
                                                    false,
                                                    new NewsImageCallback(this));
                                }
                                videoLayout.get(i).setVisibility(View.VISIBLE);
                                // The item is tagged under the view's own id, the key
                                // VideoItemClickListener reads back. Every news slot uses
                                // "yulemk", the one category whose clicks can start the player.
                                videoLayout.get(i).setTag(
                                        videoLayout.get(i).getId(),
                                        recommends.get(i));
                                videoLayout.get(i).setOnClickListener(
                                        new VideoItemClickListener(fragment,
                                                "yulemk"));
                            }
                        }
                    }
                }
            }
        } else if (getChildType(groupPosition, childPosition) == 1
                && holder != null && holder instanceof VideoViewHolder) {
            // The grid repeats the news steps for six slots and adds a media label per slot,
            // filled from the item's latest field.
            ArrayList<TextView> desc = new ArrayList<TextView>();
            ArrayList<ImageView> imgs = new ArrayList<ImageView>();
            ArrayList<TextView> mediaList = new ArrayList<TextView>();
            ArrayList<View> videoLayout = new ArrayList<View>();
            imgs.add(((VideoViewHolder) holder).thumb1);
            imgs.add(((VideoViewHolder) holder).thumb2);
            imgs.add(((VideoViewHolder) holder).thumb3);
            imgs.add(((VideoViewHolder) holder).thumb4);
            imgs.add(((VideoViewHolder) holder).thumb5);
            imgs.add(((VideoViewHolder) holder).thumb6);
            desc.add(((VideoViewHolder) holder).desc1);
            desc.add(((VideoViewHolder) holder).desc2);
            desc.add(((VideoViewHolder) holder).desc3);
            desc.add(((VideoViewHolder) holder).desc4);
            desc.add(((VideoViewHolder) holder).desc5);
            desc.add(((VideoViewHolder) holder).desc6);
            mediaList.add(((VideoViewHolder) holder).mediaText1);
            mediaList.add(((VideoViewHolder) holder).mediaText2);
            mediaList.add(((VideoViewHolder) holder).mediaText3);
            mediaList.add(((VideoViewHolder) holder).mediaText4);
            mediaList.add(((VideoViewHolder) holder).mediaText5);
            mediaList.add(((VideoViewHolder) holder).mediaText6);
            
            videoLayout.add(((VideoViewHolder) holder).videoLayout1);
            videoLayout.add(((VideoViewHolder) holder).videoLayout2);
            videoLayout.add(((VideoViewHolder) holder).videoLayout3);
            videoLayout.add(((VideoViewHolder) holder).videoLayout4);
            videoLayout.add(((VideoViewHolder) holder).videoLayout5);
            videoLayout.add(((VideoViewHolder) holder).videoLayout6);
            
            // Hidden first for the same recycling reason as the news slots.
            for (int i = 0; i < videoLayout.size(); i++) {
                videoLayout.get(i).setVisibility(View.INVISIBLE);
            }
            
            // Group position picks the map key: positions 1 to 4 read "tv", "dy", "dm" and "zy". A
            // missing key leaves recommends null and the row blank.
            ArrayList<RecommendVideo> recommends = null;
            
            if (groupPosition == 1) {
                recommends = videoMap.get("tv");
            } else if (groupPosition == 2) {
                recommends = videoMap.get("dy");
            } else if (groupPosition == 3) {
                recommends = videoMap.get("dm");
            } else if (groupPosition == 4) {
                recommends = videoMap.get("zy");
            }
            // Capped at six slots. When recommends is null, count is 6, but the size check below
            // skips the loop.
            int count = (null != recommends && desc.size() >= recommends.size()) ? recommends
                    .size() : desc.size();
            if (null != recommends && recommends.size() > 0) {
                for (int i = 0; i < count; i++) {
                    if (recommends.get(i) != null) {
                        
                        // An item without a url gets a fixed fallback address for its group, the
                        // same one that group's header links to.
                        if (TextUtils.isEmpty(recommends.get(i).url)) {
                            if (groupPosition == 1) {
                                recommends.get(i).url =
                                        "http://tv.portal.example/m/";
                            } else if (groupPosition == 2) {
                                recommends.get(i).url =
                                        "http://dianying.portal.example/m/";
                            } else if (groupPosition == 3) {
                                recommends.get(i).url =
                                        "http://dongman.portal.example/m/";
                            } else if (groupPosition == 4) {
                                recommends.get(i).url =
                                        "http://v.portal.example/zongyi/m/";
                            }
                        }
                        // A context is needed to read the default title string; without one, an
                        // empty title is shown as is.
                        if (TextUtils.isEmpty(recommends.get(i).title)
                                && null != fragment.context) {
                            recommends.get(i).title =
                                    fragment.context
                                            
                                            .getString(R.string.video_title_default);
                        }
                        desc.get(i).setText(recommends.get(i).title);
                        // Uses the grid placeholder; ImageSetInvalidateCallback also invalidates
                        // the view once the bitmap is set.
                        imgs.get(i)
                                .setImageResource(
                                        R.drawable.video_image_default2);
                        if (null != fragment.context) {
                            ImageLoader.getInstance().displayImage(
                                    recommends.get(i).pic,
                                    imgs.get(i),
                                    false,
                                    new ImageSetInvalidateCallback(this));
                        }
                        // Set on each bind, including null or empty latest values, so a recycled
                        // slot does not keep an old label.
                        mediaList.get(i).setText(recommends.get(i).latest);
                        
                        videoLayout.get(i).setVisibility(View.VISIBLE);
                        videoLayout.get(i).setTag(videoLayout.get(i).getId(),
                                recommends.get(i));
                        // Each group gets its own statistics category. None of them is "yulemk",
                        // so grid clicks take the url branch of VideoItemClickListener, and the
                        // url is non-empty thanks to the fallback above.
                        if (groupPosition == 1) {
                            videoLayout.get(i).setOnClickListener(
                                    new VideoItemClickListener(fragment,
                                            "dianshimk"));
                        } else if (groupPosition == 2) {
                            videoLayout.get(i).setOnClickListener(
                                    new VideoItemClickListener(fragment,
                                            "dianyingmk"));
                        } else if (groupPosition == 3) {
                            videoLayout.get(i).setOnClickListener(
                                    new VideoItemClickListener(fragment,
                                            "dongmanmk"));
                        } else if (groupPosition == 4) {
                            videoLayout.get(i).setOnClickListener(
                                    new VideoItemClickListener(fragment,
                                            "zongyimk"));
                        }
                        // Bottom padding is applied when the last counted slot is bound, e.g. slot
                        // 5 for six or more items, or slot 2 for three. If that last item is null,
                        // no padding is set on this pass.
                        if (i == count - 1) {
                            int padding = fragment.context
                                    .getResources()
                                    .getDimensionPixelOffset(
                                            R.dimen.wbs_video_group_padding_t);
                            convertView.setPadding(0, 0, 0, padding);
                        }
                    }
                }
            }
        }
        // Night-mode styling runs on every bind, so recycled rows pick up the fragment's current
        // flag.
        fragment.applyChildNightMode(convertView, fragment.nightMode);
        return convertView;
    }
    
    /**
     * A group has one child row when its map key holds a non-empty list and none otherwise, so an
     * empty category shows only its header.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Before any data is set, either null yields no children, leaving only the five headers.
        if (null == groups || null == videoMap) {
            return 0;
        }
        if (groupPosition == 0) {
            if (videoMap.containsKey("news")
                && videoMap.get("news") != null
                && videoMap.get("news").size() > 0) {
                return 1;
            }
        } else if (groupPosition == 1) {
            if (videoMap.containsKey("tv")
                && videoMap.get("tv") != null
                && videoMap.get("tv").size() > 0) {
                return 1;
            }
        } else if (groupPosition == 2) {
            if (videoMap.containsKey("dy")
                && videoMap.get("dy") != null
                && videoMap.get("dy").size() > 0) {
                return 1;
            }
        } else if (groupPosition == 3) {
            if (videoMap.containsKey("dm")
                && videoMap.get("dm") != null
                && videoMap.get("dm").size() > 0) {
                return 1;
            }
        } else if (groupPosition == 4) {
            if (videoMap.containsKey("zy")
                && videoMap.get("zy") != null
                && videoMap.get("zy").size() > 0) {
                return 1;
            }
        }
        return 0;
    }
    
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }
    
    /**
     * Fixed at five to match the positions hard-coded in getChildrenCount, getChildView and
     * getGroupView; the size of groups is not consulted.
     */
    @Override
    public int getGroupCount() {
        return 5;
    }
    
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }
    
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        
        // Headers share one layout, so any recycled header can be reused for any position.
        if (convertView == null) {
            holder = new GroupViewHolder(this);
            if (fragment.context != null) {
                convertView =
                        LayoutInflater.from(fragment.context).inflate(
                                R.layout.video_group, null);
            }
            // Top padding is set only when the header is inflated, so recycled headers keep it.
            convertView.setPadding(
                    0,
                    fragment.context
                            .getResources()
                            .getDimensionPixelOffset(
                                    R.dimen.wbs_video_group_padding_t), 0, 0);
            holder.layout =
                    (LinearLayout) convertView
                            .findViewById(R.id.layout_video_group);
            holder.title =
                    (TextView) convertView.findViewById(R.id.group_title);
            holder.moreText =
                    (TextView) convertView.findViewById(R.id.txt_more);
            holder.line =
                    convertView.findViewById(R.id.video_catgory_line_up);
            // The holder is stored under the layout id key because the header's plain tag holds
            // its link, which the binding below overwrites on every call.
            convertView.setTag(R.layout.video_group, holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag(R.layout.video_group);
        }
        
        // Titles are fixed per position. Group 0 hides the moreText label and clears the plain
        // tag, so a GroupTitleClickListener left from reuse finds no link.
        if (groupPosition == 0) {
            holder.title.setText("\u65b0\u95fb\u70ed\u70b9");
            holder.moreText.setVisibility(View.GONE);
            convertView.setTag(null);
            // Makes group 0's header clickable like the others; they become clickable as a side
            // effect of setOnClickListener below.
            convertView.setClickable(true);
        } else if (groupPosition == 1) {
            holder.title.setText("\u7535\u89c6\u5267");
            holder.moreText.setVisibility(View.VISIBLE);
            // This tag is the link GroupTitleClickListener opens when the header is tapped.
            convertView.setTag("http://tv.portal.example/m/");
        } else if (groupPosition == 2) {
            holder.title.setText("\u7535\u5f71");
            holder.moreText.setVisibility(View.VISIBLE);
            convertView.setTag("http://dianying.portal.example/m/");
        } else if (groupPosition == 3) {
            holder.title.setText("\u52a8\u6f2b");
            holder.moreText.setVisibility(View.VISIBLE);
            convertView.setTag("http://dongman.portal.example/m/");
        } else if (groupPosition == 4) {
            holder.title.setText("\u7efc\u827a");
            holder.moreText.setVisibility(View.VISIBLE);
            convertView.setTag("http://v.portal.example/zongyi/m/");
        }
        // Only groups 1 to 4 get a click listener and the pressed-state selector background, while
        // group 0 gets the plain background. A header recycled into group 0 keeps its old
        // listener, which the null tag disarms.
        if (groupPosition != 0) {
            convertView.setOnClickListener(new GroupTitleClickListener(this, groupPosition));
            holder.layout.setBackgroundResource(
                    R.drawable.video_group_item_bg_selector);
        } else {
            holder.layout
                    .setBackgroundResource(R.drawable.video_group_item_bg);
        }
        // Holds the most recently bound header, which follows scroll and redraw order rather than
        // any user choice.
        fragment.currentGroupPosition = groupPosition;
        fragment.applyGroupNightMode(convertView, fragment.nightMode);
        return convertView;
    }
    
    @Override
    public boolean hasStableIds() {
        // Ids are all 0, so they cannot be reported as stable.
        return false;
    }
    
    /**
     * Child rows are not selectable as list items; taps reach the per-slot click listeners set in
     * getChildView instead.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
