/*
 * View holder for a URL entry list row. The constructor finds the views for both a link row and a
 * folder row. The string fields are not set here and start as null.
 */
package com.syrilin.browser.urlenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daohangforwifibrowser.R;

public class UrlItemViewHolder
{

	public String itemTitle;
	public String itemUrl;
	public String itemKeyword;// 关键字
	public String itemSubtitle;
	public View linkLayout;
	public View folderLayout;
	public TextView nameView;
	public TextView linkView;
	public TextView folderNameView;
	public ImageView iconView;
	public ImageView keywordIconView;

	public UrlItemViewHolder(View convertView)
	{
		// findViewById returns null for any id missing from the row layout, so callers should
		// check the view fields before use.
		linkLayout = convertView.findViewById(R.id.urlenter_item_link_layout);
		folderLayout = convertView
				.findViewById(R.id.urlenter_item_folder_layout);
		nameView = (TextView) convertView.findViewById(R.id.urlname);
		linkView = (TextView) convertView.findViewById(R.id.urllink);
		folderNameView = (TextView) convertView.findViewById(R.id.foldername);
		iconView = (ImageView) convertView.findViewById(R.id.urlenter_icon);
		keywordIconView = (ImageView) convertView
				.findViewById(R.id.iv_keyword_item);
	}
}
