/*
 * Click handler for a single video slot. It reads the RecommendVideo that the adapter stored on
 * the clicked view under the view's own id. For the "yulemk" category with a player_url, it builds
 * a one-track VideoSource and starts VitamioPlayActivity; otherwise it opens the item's url. An
 * analytics event named after the category is logged for every click whose tag held an item.
 */
package com.syrilin.module.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.syrilin.common.util.ApplicationUtils;
import com.syrilin.common.util.ToastUtils;
import com.syrilin.common.util.UrlOpener;
import com.syrilin.module.video.model.RecommendVideo;
import com.daohangforwifibrowser.R;
import com.pelvivia.log.Statistics;
import com.norrario.player.model.MediaTrack;
import com.norrario.player.model.VideoGroup2;
import com.norrario.player.model.VideoSource;

public class VideoItemClickListener implements View.OnClickListener {
    
    final VideoFragment fragment;
    
    private String category;
    
    public VideoItemClickListener(VideoFragment fragment, String category) {
        this.fragment = fragment;
        this.category = category;
    }
    
    @Override
    public void onClick(View v) {
        RecommendVideo vod = null;
        try {
            // The tag key must be the same view id the adapter used. A tag of another type throws
            // ClassCastException, which is caught and leaves vod null, so the click does nothing.
            vod = (RecommendVideo) v.getTag(v.getId());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        if (null != vod) {
            if (fragment.context != null && !TextUtils.isEmpty(vod.player_url)
                    && category.equals("yulemk")) {
                if (ApplicationUtils.isNetworkAvailable(false)) {
                    // The source's primary group holds one "normal" track whose name carries
                    // player_url; the source's name and url come from the item's title and page
                    // url.
                    VideoSource video = new VideoSource();
                    VideoGroup2 vg = new VideoGroup2();
                    MediaTrack md = new MediaTrack();
                    md.setName(vod.player_url);
                    vg.setType("normal");
                    vg.getTracks().add(md);
                    video.setName(vod.title);
                    video.setPrimary(new VideoGroup2());
                    video.setUrl(vod.url);
                    video.setPrimary(vg);
                    Intent intent = new Intent();
                    intent.setClass(fragment.getActivity(), VitamioPlayActivity.class);
                    intent.putExtra("VideoModel", video);
                    fragment.context.startActivity(intent);
                } else {
                    // Offline, the player is not started and only a toast is shown; the event
                    // below is still logged.
                    ToastUtils.showToastResource(fragment.getActivity(), R.string.base_net_error);
                }
            } else if (!TextUtils.isEmpty(vod.url)) {
                UrlOpener.open(fragment.getActivity(),
                        vod.url);
            }
            // Logged even when nothing was opened, for example an offline tap or an item with both
            // urls empty.
            Statistics.onEvent(fragment.getActivity(), category);
            
        }
    }
    
}
