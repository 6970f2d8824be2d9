/*
 * Supplies this build's server address, support-page URL and language list in place of the shared
 * ones. Since these methods are static they hide rather than override, so only calls made through
 * SelfUtils, as SharedUtils itself does, pick up these values.
 */
package com.almevia.self;

import com.almevia.share.SharedUtils;

import org.json.JSONArray;

public class SelfUtils extends SharedUtils {
	public static String getMainServer() {
		return "http://cn.gamestudio.example/";
	}
	
	public static String getKefuPageUrl() {
		return "http://cn.gamestudio.example/p16g_kefu/client/main.php";
	}
	
	//返回的格式:[[语言名称的key, 语言名称的文字, "选择语言"文字, "确定"文字], [下一个语言名称的key， ...], ......]
	public static String getLanguageMap() {
		JSONArray langMap = new JSONArray();
		String supportLangs[][] = {
				{"gzh_cn", "简体中文", "选择语言", "确定"}
		};
		for(String lang[] : supportLangs) {
			JSONArray l = new JSONArray();
			for(String item : lang)
				l.put(item);
			langMap.put(l);
		}
		return langMap.toString();
	}
	
	
}
