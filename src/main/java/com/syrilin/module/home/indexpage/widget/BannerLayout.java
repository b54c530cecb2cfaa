/*
 * Shows a single home-page banner image with a close control, keeping a record in default
 * SharedPreferences of the last banner image and whether it was closed. loadBanner checks that
 * record before building the image view and starting its load. onClick either records a close or
 * opens the banner's URL. A separator supplied through setBannerLine is hidden along with the
 * banner.
 */
package com.syrilin.module.home.indexpage.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syrilin.NightModeListener;
import com.syrilin.common.lazylist.ImageLoader;
import com.syrilin.common.util.TrackingUtils;
import com.syrilin.common.util.UrlOpener;
import com.syrilin.module.home.indexpage.model.FirstPageBanner;
import com.syrilin.module.home.indexpage.model.NavBean;
import com.daohangforwifibrowser.R;

public class BannerLayout extends RelativeLayout implements View.OnClickListener, NightModeListener {

    Context context;
    RoundedImageView bannerImage;
    ImageView closeButton;
    private SharedPreferences prefs;
    /**
     * Assigned only in saveBannerIcon, and onClick writes the close state through it, so a close
     * click relies on a banner having been checked first.
     */
    private SharedPreferences.Editor prefsEditor;
    private boolean nightMode;
    /**
     * Separator outside this layout; setLineVisible ignores calls until one is supplied.
     */
    private View bannerLine;

    public BannerLayout(Context context) {
        super(context);
        this.context = context;
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    void setLineVisible(boolean visible) {
        if (bannerLine != null) {
            bannerLine.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses only the first banner entry. Returns false and clears the layout when that entry is
     * null or saveBannerIcon rejects its image; returns true once the image load has been started,
     * before it completes.
     */
    private boolean bindBanner(NavBean data) {
        if (data.banner == null || data.banner.data == null || data.banner.data.size() < 1) {
            return false;
        } else {
            FirstPageBanner banner = data.banner;
            if (banner != null && banner.data != null && banner.data.size() > 0) {
                final FirstPageBanner.BannerData bannerData = banner.data.get(0);
                if (bannerData != null && saveBannerIcon(bannerData.img)) {
                    bannerImage = new RoundedImageView(context);
                    bannerImage.setCornerRadius(0.0F);
                    bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    bannerImage.setMaxHeight(getResources().getDimensionPixelSize(R.dimen.dimen_100));

                    // An empty layout hides its separator at this point; a layout that already has
                    // children leaves it as it is.
                    if (getChildCount() == 0) {
                        setLineVisible(false);
                    }

                    ImageLoader.getInstance().displayImage(bannerData.img, bannerImage, false, new BannerImageCallback(this, bannerData));
                } else {
                    setVisibility(View.GONE);
                    setLineVisible(false);
                    removeAllViews();
                    return false;
                }
            } else if (banner.shouldRefresh) {
                setVisibility(View.GONE);
                setLineVisible(false);
                removeAllViews();
                return false;
            }
        }
        return true;
    }

    public boolean loadBanner(NavBean data) {
        return bindBanner(data);
    }

    /**
     * Returns true, recording the image as current with an open status, unless the string is empty
     * or equals the stored image while its status is closed. For example, once banner A is closed
     * A is refused, while a new banner B is accepted and resets the status to open.
     */
    public boolean saveBannerIcon(String bannerImg) {
        if (!TextUtils.isEmpty(bannerImg)) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
            prefsEditor = prefs.edit();
            String oldIcon = prefs.getString("BannerIcon", null);
            boolean oldStatus = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("BannerStatus", true);
            // Show the banner unless this same banner was closed before
            if (oldIcon == null || !bannerImg.equals(oldIcon) || bannerImg.equals(oldIcon) && oldStatus) {
                prefsEditor.putString("BannerIcon", bannerImg);
                prefsEditor.putBoolean("BannerStatus", true);
                prefsEditor.commit();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The close is stored as BannerStatus false against the image already recorded, so later
        // loads refuse that same image.
        if (v == closeButton) {
            TrackingUtils.reportEvent("close_banner");
            prefsEditor.putBoolean("BannerStatus", false).commit();
            setVisibility(View.GONE);
            setLineVisible(false);
            return;
        } else if (v == bannerImage) {
            // The URL comes from the website_nav_url tag and is opened only when URLUtil accepts
            // it. The click is reported under the nav_banner_tj tag even when the URL is invalid.
            String child = (String) v.getTag(R.id.website_nav_url);
            if (!TextUtils.isEmpty(child) && URLUtil.isValidUrl(child)) {
                UrlOpener.openUrl(context, child);
            }
            TrackingUtils.reportEvent((String) v.getTag(R.id.nav_banner_tj));
        }
    }

    public void setBannerLine(View bannerLine) {
        this.bannerLine = bannerLine;
    }

    @Override
    public void setNightMode(Boolean isNightMode) {
        // Only the background follows the theme; the banner image is left unchanged.
        nightMode = isNightMode;
        setBackgroundResource(isNightMode ? R.drawable.wbs_item_background_night : R.drawable.wbs_content_noline_bg);
    }
}
