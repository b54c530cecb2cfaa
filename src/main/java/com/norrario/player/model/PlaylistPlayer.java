/*
 * Keeps an ordered list of MediaItem entries and drives a Vitamio VideoView through it, tracking
 * the current index and passing one shared header map with every playMedia call. addItem numbers
 * items in order, and the play methods move currentIndex before they start playback. A saved point
 * made of savedIndex and resumeSeconds lets playSaved resume an earlier session. The summed item
 * lengths form one timeline for the whole list, and getIndexByPosition, isPositionInCurrent,
 * toGlobalPosition and getTimeForPosition convert positions to and from it. A second set of short
 * method names forwards to the main ones.
 */
package com.norrario.player.model;

import android.net.Uri;
import android.text.TextUtils;

import io.vov.vitamio.utils.Log;
import io.vov.vitamio.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放列表
 */
public class PlaylistPlayer {

    private List<MediaItem> items = new ArrayList<MediaItem>();// 播放列表

    private int currentIndex = 0;// 当前播放列表索引

    private int resumeSeconds = 0;// 恢复播放时间

    private int savedIndex = 0;// 保存的索引

    private String referer = "";// 引用地址

    private boolean finished = false;

    /**
     * Static, so every instance shares it. It is filled once in the static block and the same map
     * goes with each playMedia call.
     */
    private static Map<String, String> headers;

    private VideoView videoView;

    private String quality = "";// 画质：normal、height、super

    private int bitrate = 0;

    private boolean segmented = false;// 是否分段

    static {
        headers = new HashMap<String, String>();
        // Only a user-agent header is set.
        headers.put("user-agent", "Mozilla/5.0 (Linux; U; Android 4.3; en-us; SM-N900T Build/JSS15J) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
    }

    /**
     * The play methods use videoView without a null check, so a view must be supplied before any
     * of them is called.
     */
    public PlaylistPlayer(VideoView player) {
        setVideoView(player);
        currentIndex = 0;
        items.clear();
    }

    public void addItem(MediaItem item) {
        // The index equals the list position at insertion, so the third item added gets 2. reset
        // empties the list, so numbering starts again at 0.
        item.setIndex(items.size());
        items.add(item);
    }

    public void setResumeSeconds(int resumeSeconds) {
        this.resumeSeconds = resumeSeconds;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean hasNext() {
        // True only while a later item exists: with 3 items, currentIndex 0 and 1 give true and 2
        // gives false.
        return (items.size() > 0 && currentIndex < items.size() - 1);
    }

    public boolean hasPrevious() {
        return (items.size() > 0 && currentIndex > 0);
    }

    /**
     * 播放第一个视频
     */
    public void playFirst() {
        // Always starts from item 0 and ignores savedIndex. resumeSeconds is multiplied by 1000
        // before it is passed to seekTo.
        currentIndex = 0;
        if (items != null) {
            if (items.size() > 0) {
                videoView.playMedia(items.get(currentIndex), headers);
                if (resumeSeconds != 0) videoView.seekTo(resumeSeconds * 1000);
            }
        }
    }

    /**
     * 播放下一个视频
     */
    public boolean playNext() {
        boolean res = false;
        if (hasNext()) {
            // The index moves before playMedia runs, so if playback fails, currentIndex still
            // points at the new item and false is returned.
            currentIndex++;
            Log.d("MediaList %s", "playNext :" + currentIndex);
            res = videoView.playMedia(items.get(currentIndex), headers);
        }
        return res;
    }

    /**
     * 播放上一个视频
     */
    public boolean playPrevious() {
        boolean res = false;
        if (hasPrevious()) {
            currentIndex--;
            res = videoView.playMedia(items.get(currentIndex), headers);
        }
        return res;
    }

    /**
     * 播放指定视频
     */
    public void playItem(int index, long seekTo) {
        // Only the upper bound is checked, so index must not be negative. A view that is playing
        // is stopped first, and the seek position is passed to playMedia.
        if (index < items.size()) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
            currentIndex = index;
            videoView.playMedia(items.get(currentIndex), seekTo, headers);
        }
    }

    public MediaItem getCurrentItem() {
        // Returns null when the list is empty, for example after reset.
        return (items.size() > 0 && currentIndex < items.size()) ? items
                .get(currentIndex) : null;
    }

    /**
     * 返回当前播放项的URL
     */
    public String getCurrentUrl() {
        MediaItem item = getCurrentItem();
        return (item == null) ? null : item.getUrl();
    }

    /**
     * 是否播放的是本地文件
     */
    public boolean isLocalFile() {
        // Defaults to true. An empty list, a blank URL, or a URI without a scheme (such as a bare
        // path) all count as local; otherwise only schemes that start with "file" count.
        boolean isLocalfile = true;
        if (items.size() > 0
                && items.get(currentIndex) != null
                && !TextUtils.isEmpty(items.get(currentIndex).getUrl())) {
            Uri uri = Uri.parse(items.get(currentIndex).getUrl());
            if (uri != null && uri.getScheme() != null) {
                isLocalfile = uri.getScheme().startsWith("file");
            }
        }

        return isLocalfile;
    }

    public String getReferer() {
        return referer;
    }

    public int getResumeSeconds() {
        return resumeSeconds;
    }

    public int getSavedIndex() {
        return savedIndex;
    }

    /**
     * 获取播放列表的 总时长
     */
    public int getTotalLength() {
        // Sum of every item's length, 0 for an empty list.
        int length = 0;
        for (int i = 0; i < items.size(); i++) {
            length += items.get(i).getLength();
        }
        return length;
    }

    public void playSaved() {
        if (items != null) {
            // Plays only when savedIndex lies inside the list; otherwise nothing happens and
            // currentIndex is left unchanged.
            if (items.size() > 0 && items.size() > savedIndex) {
                currentIndex = savedIndex;
                videoView.playMedia(items.get(currentIndex), headers);
                if (resumeSeconds != 0) videoView.seekTo(resumeSeconds * 1000);
            }
        }
    }

    public int getCurrentStartPos() {
        int position = 0;
        // Turns the saved point into a position on the whole-list timeline: the lengths of all
        // items before savedIndex plus resumeSeconds. Example: lengths 100 and 200 with savedIndex
        // 2 and resumeSeconds 30 give 30 + 200 + 100 = 330. A savedIndex at or beyond the list
        // size gives 0.
        if (savedIndex == 0) {
            position = resumeSeconds;
        } else if (savedIndex < items.size()) {
            for (int i = savedIndex; i >= 0; i--) {
                if (i == savedIndex) {
                    position += resumeSeconds;
                } else {
                    position += items.get(i).getLength();
                }
            }
        }
        return position;
    }

    public boolean isFinished() {
        return finished;
    }

    public void reset() {
        currentIndex = 0;
        resumeSeconds = 0;
        savedIndex = 0;
        finished = false;
        items.clear();
        // The list is cleared first, so getCurrentItem returns null afterwards. The view is
        // released only when its play state is 2 or higher.
        if (videoView != null && videoView.getPlayState() >= 2) {
            videoView.release(true);
        }
    }

    public int getCount() {
        return items.size();
    }

    public void setSavedIndex(int savedIndex) {
        this.savedIndex = savedIndex;
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }

    public int getIndexByPosition(int position) {
        // Finds the item whose span [start, start + length] holds the position, with both ends
        // included, so a position on a boundary matches the earlier item. Example: with lengths
        // 100 and 200, position 100 gives 0 and 150 gives 1. A negative position, or one past the
        // end, falls back to 0.
        int index = 0;
        int iposition = 0;
        for (int i = 0; i < items.size(); i++) {
            if (position < iposition || position > iposition + items.get(i).getLength()) {
                iposition += items.get(i).getLength();
                continue;
            }
            index = i;
            Log.e("MediaList getMediaIndexByPos %s", "index : " + index + " by pos: " + position);
            break;
        }
        return index;
    }

    public boolean isPositionInCurrent(int position) {
        // Uses the same span search as getIndexByPosition and is true only when the matching item
        // is the current one; a position outside every span gives false.
        boolean isCurrent = false;
        int iposition = 0;
        for (int i = 0; i < items.size(); i++) {
            if (position < iposition || position > iposition + items.get(i).getLength()) {
                iposition += items.get(i).getLength();
                continue;
            }
            if (i == currentIndex) {
                isCurrent = true;
            }
            break;
        }
        return isCurrent;
    }

    public int toGlobalPosition(int localCurrentPosition) {
        int globalPosition = 0;
        // Adds the lengths of the items before the current one to a position inside the current
        // item. Example: lengths 100 and 200 with currentIndex 1 and local position 20 give 120.
        if (currentIndex > 0) {
            for (int i = 0; i < currentIndex; i++) {
                globalPosition += items.get(i).getLength();
            }
        }
        return (globalPosition + localCurrentPosition);
    }

    /**
     * Converts a timeline position into an offset inside its item, times 1000. Example: lengths
     * 100 and 200 with position 150 give (150 - 100) * 1000 = 50000. A position outside the list
     * gives 0.
     */
    public long getTimeForPosition(int position) {
        long posL = 0;
        int iposition = 0;
        for (int i = 0; i < items.size(); i++) {
            if (position < iposition || position > iposition + items.get(i).getLength()) {
                iposition += items.get(i).getLength();
                continue;
            }
            posL = (position - iposition) * 1000;
            break;
        }
        return posL;
    }

    // 播放器界面使用的名称

    public boolean isLocal() {
        return isLocalFile();
    }

    public int size() {
        return getCount();
    }

    public void clear() {
        // clear resets every field, not just the list, and may also release the view.
        reset();
    }

    public void add(MediaItem item) {
        addItem(item);
    }

    public void play() {
        // play starts from item 0; playSaved is the method that resumes from savedIndex.
        playFirst();
    }

    /**
     * 播放当前索引的视频
     */
    public void playCurrent() {
        // Plays the current item again without seeking, and does nothing when currentIndex is
        // outside the list.
        if (currentIndex < items.size()) {
            videoView.playMedia(items.get(currentIndex), headers);
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getLastWatchTime() {
        return getResumeSeconds();
    }

    /**
     * 画质代码：1 normal，2 height，3 super
     */
    public void setQuality(int quality) {
        // Any code other than 1, 2 or 3 gives an empty string.
        this.quality = quality == 3 ? "super" : quality == 2 ? "height" : quality == 1 ? "normal" : "";
    }

    public void setQuality(String quality) {
        // Null is stored as an empty string, so getQuality never returns null.
        this.quality = quality == null ? "" : quality;
    }

    public String getQuality() {
        return quality;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public void setSegmented(boolean segmented) {
        this.segmented = segmented;
    }
}
