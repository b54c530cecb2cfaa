package com.syrilin.module.video.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 影视页推荐分组，py为分组key（news、tv、dy、dm、zy）
 */
public class VideoGroup {
	public String name;
	public String py;
	public ArrayList<RecommendVideo> list;

	/**
	 * 分组列表转成 py -> 条目列表
	 */
	public static Map<String, ArrayList<RecommendVideo>> changMap(List groups) {
		Map<String, ArrayList<RecommendVideo>> map = new HashMap<String, ArrayList<RecommendVideo>>();
		if (groups != null) {
			for (Object o : groups) {
				VideoGroup group = (VideoGroup) o;
				if (group != null && group.py != null) {
					map.put(group.py, group.list);
				}
			}
		}
		return map;
	}
}
