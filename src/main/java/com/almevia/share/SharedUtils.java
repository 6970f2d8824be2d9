/*
 * Static settings and actions used by the game: feature switches returned as 1 or 0, a price table
 * and a language list returned as JSON strings, and calls that open a support page or the store
 * listing. Values that differ per build are read through SelfUtils, so that class's static
 * versions take the place of the ones here wherever SharedUtils asks for them. isFunctionOpen
 * connects the switches by turning a feature name into a method on SelfUtils and calling it by
 * reflection.
 */
package com.almevia.share;

import android.net.Uri;

import com.almevia.self.SelfUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.cocos2dx.lua.AppUtils;
import org.cocos2dx.lua.MyPlatform;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedUtils {
	
	/**
	 * Sent as the uphone value of the support-page query string.
	 */
	public static final String os = "android";
	
	/**
	 * 是否开启TD统计, 1表示开启，0表示关闭
	 */
	public static int isTDLogOpen() {
		return 1;
	}
	
	/**
	 * 获得打开客服页面的URL.
	 */
	public static String getKefuPageUrl() {
		// The host comes from SelfUtils, so this build's server address is the one used.
		return SelfUtils.getMainServer() + "/p16g_kefu/client/main.php";
	}
	
	/**
	 * 打开"客服"或者"建议"页面.
	 *
	 * @param paramsString，格式：{"sid":区服id, "uid":游戏用户id, "uname":游戏用户名, "curVersion":当前版本,
	 *                             "ulevel":玩家等级, "vip":玩家vip等级, "ustate":账户状态,"lang":玩家语言, "isAdvice":是否是建议}
	 */
	public static void openHelpAdviceUrl(String paramsString) throws JSONException {
		// Calls SelfUtils's version, which hides the one in this class.
		final String kefuPageUrl = SelfUtils.getKefuPageUrl();
		
		// A missing key or a value that cannot be converted makes getBoolean, getInt or getString
		// throw JSONException, and then no page is opened.
		final JSONObject params = new JSONObject(paramsString);
		final boolean isAdvice = params.getBoolean("isAdvice");
		
		final String platformName = MyPlatform.PlatformGetName();
		// The device UUID is sent with a "1_" prefix, for example "1_" followed by the UUID.
		final String deviceId = "1_" + AppUtils.getDeviceUUID();
		// Values are inserted as given, except the player name, which is URL-encoded. For example,
		// sid 3, uid 42 and lang zh_cn give "pid=p16&pltid=0&sid=3&uid=42&...&lang=zh_cn".
		final String urlParams = String.format("pid=p16&pltid=0&sid=%d&uid=%d&uname=%s&uversion=%s&uphone=%s&ulv=%d&uvip=%d&platform=%s&ustate=%d&deviceID=%s&lang=%s",
				params.getInt("sid"), params.getInt("uid"), Uri.encode(params.getString("uname")), params.getString("curVersion"),
				SharedUtils.os, params.getInt("ulevel"), params.getInt("vip"), platformName, params.getInt("ustate"), deviceId,
				params.getString("lang"));
		final String url;
		// Advice requests put type=7 before the other parameters, giving
		// "...main.php?type=7&pid=p16&..."; help requests start directly with "pid=p16".
		if (isAdvice) {
			url = String.format("%s?type=7&%s", kefuPageUrl, urlParams);
		} else {
			url = String.format("%s?%s", kefuPageUrl, urlParams);
		}
		
		// The finished URL opens inside the app rather than in an outside browser.
		AppUtils.openUrlInApp(url);
	}
	
	
	/**
	 * 获得服务器主机名称
	 */
	public static String getMainServer() {
		return "http://test.gamestudio.example";
	}
	
	/**
	 * 打开应用市场，以便评论该应用
	 */
	public static void openPlatformStoreUrl() {
		final String packageName = AppUtils.getPackageName();
		final String rateUrl = String.format("market://details?id=%s", packageName);
		AppUtils.openUrl(rateUrl);
	}
	
	/**
	 * 返回游戏的名称
	 */
	public static String getGameName() {
		// Looks up the string resource named "app_name" by name against MyPlatform.mAppActivity.
		return ResourcesManager.getString(MyPlatform.mAppActivity, "app_name");
	}
	
	
	public static void trackPlayerLevelUp(int levelnum) {
	}
	
	/**
	 * 记录第三方的充值.
	 */
	public static void logThirdPay(String tid, int moneyOfPlayer) {
	}
	
	
	
	/**
	 * 返回商品价格
	 */
	public static String getPriceInfo() throws JSONException {
		// The result has the shape {"tag":"￥%d","price":[rows],"gift":{"type":1,"price":[rows]}}.
		JSONObject info = new JSONObject();
		
		/* 普通商品 */
		info.put("tag", "￥%d");
		// Columns are the RMB amount, a coin count and a diamond count. For example, {30, 2, 300}
		// is 30 RMB, 2 coins and 300 diamonds.
		double priceInfo[][] = {
				// 法币RMB,硬币数,砖石数
				{30, 2, 300},
				{500, 1, 5000},
				{300, 1, 3000},
				{100, 1, 1000},
				{50, 1, 500},
				{10, 1, 100},
				{1000, 1, 10000},
				{2000, 1, 20000}
				
		};
		
		JSONArray priceInfoArray = new JSONArray();
		for(double[] pr : priceInfo) {
			JSONArray priceRow = new JSONArray();
			priceRow.put(pr[0]);
			// The count columns are cast to int, which leaves these whole values unchanged, while
			// the RMB amount stays a double.
			priceRow.put((int)pr[1]);
			priceRow.put((int)pr[2]);
			priceInfoArray.put(priceRow);
		}
		info.put("price", priceInfoArray);
		
		/* 扭蛋机 */
		JSONObject gift = new JSONObject();
		// 类型，0表示普通商品，1表示扭蛋1
		gift.put("type", 1);
		
		// Columns are the RMB amount, item id, diamonds and bound diamonds in the gift pack. Ids
		// run from 101 to 108 and from 201 to 226.
		double giftPrice[][] = {
				// 法币RMB,商品id,砖石数,礼包绑钻
				{42, 101, 420, 180},
				{60, 102, 600, 120},
				{180, 103, 1800, 400},
				{180, 104, 1800, 400},
				{240, 105, 2400, 600},
				{240, 106, 2400, 600},
				{60, 107, 600, 300},
				{180, 108, 1800, 800},
				
				{6, 201, 60, 150},
				{30, 202, 300, 128},
				{148, 203, 1480, 400},
				{148, 204, 1480, 400},
				{198, 205, 1980, 600},
				{198, 206, 1980, 600},
				{30, 207, 300, 200},
				{98, 208, 980, 800},
				
				{6, 209, 60, 120},
				{6, 210, 60, 120},
				{6, 211, 60, 120},
				{30, 212, 300, 180},
				
				{30, 213, 300, 180},
				{30, 214, 300, 300},
				{30, 215, 300, 75},
				{6, 216, 60, 207},
				{30, 217, 300, 210},
				{98, 218, 980, 400},
				{30, 219, 300, 150},
				{6, 220, 60, 36},
				{98, 221, 980, 300},
				{148, 222, 1480, 500},
				{148, 223, 1480, 500},
				{148, 224, 1480, 500},
				{148, 225, 1480, 500},
				{198, 226, 1980, 800},
		};
		JSONArray giftPriceArray = new JSONArray();
		// Each row keeps its order. {42, 101, 420, 180} becomes an array of price 42, id 101,
		// diamonds 420 and bonus 180, with only the id and diamonds cast to int.
		for(double[] pr : giftPrice) {
			JSONArray priceRow = new JSONArray();
			priceRow.put(pr[0]);
			priceRow.put((int)pr[1]);
			priceRow.put((int)pr[2]);
			priceRow.put(pr[3]);
			giftPriceArray.put(priceRow);
		}
		gift.put("price", giftPriceArray);
		
		
		info.put("gift", gift);
		// Both tables are returned together as one JSON string.
		return info.toString();
	}
	
	/**
	 * 是否显示邀请好友功能, 1表示显示，0表示不显示
	 */
	public static int needShowInviteFriend() {
		return 0;
	}
	
	/**
	 * 是否显示"Flash"界面, 1表示显示，0表示不显示
	 */
	public static int needShowFlashScreen() {
		return 1;
	}
	
	/**
	 * 设置游戏主界面loading等待动画类型
	 */
	public static int getLoadingAnimationType() {
		return 1;
	}
	

	
	/**
	 * 设置加载动画是否允许返回键退出游戏。<br>
	 * 格式：1表示允许返回键退出游戏，0表示不允许返回键退出游戏
	 */
	public static int getLoadingAnimationEnableBack() {
		return 0;
	}

	
	/**
	 * 获得弹出语言选择框显示应该的数据
	 * 返回的格式:[[语言名称的key, 语言名称的文字, "选择语言"文字, "确定"文字], [下一个语言名称的key， ...], ......]
	 */
	public static String getLanguageMap() {
		JSONArray langMap = new JSONArray();
		// Each row becomes a four-string JSON array in the same order, and the rows keep their
		// listed order.
		String supportLangs[][] = {
				{"zh_cn", "简体中文", "选择语言", "确定"} ,
				{"zh_tw", "繁體中文-台灣", "選擇語言", "確定"} 
		};
		for(String lang[] : supportLangs) {
			JSONArray l = new JSONArray();
			for(String item : lang)
				l.put(item);
			langMap.put(l);
		}
		return langMap.toString();
	}
	
	/**
	 * 调试模式下lua收到signatureName=ERROR推送时，是否忽略该消息继续进行游戏.<br>
	 * 格式：1表示忽略游戏报错，继续游戏，0表示不忽略。
	 */
	public static int getDebugIgnoreError() {
			return 1;
	}
	
	/**
	 * 游戏进入登录Loading结束时调用的接口.
	 */
	public static void onGameLoadingEnd(int subChannelId) {
	}
	
	/**
	 * 是否需要显示NaverCafe论坛.<br>
	 * 1表示显示，0表示不显示.
	 */
	public static int needShowNaverCafe() {
		return 0;
	}
	
	/**
	 * 是否需要显示个人信息条款.<br>
	 * 1表示显示，0表示不显示.
	 */
	public static int needShowGerenXinxiTiaokuan() {
		return 0;
	}
	
	public static int isJediFlashOpen() {
		return 1;
	}
	
	/**
	 * isFunctionOpen("rateApp") reaches this method by reflection, because SelfUtils inherits it.
	 */
	public static int isRateAppOpen() {
		return 0;
	}
	
	public static int isChargeDiscountOpen() {
		return 0;
	}
	
	/**
	 * 判断对应的功能是否开启
	 * @param name 功能的名称
	 */
	public static int isFunctionOpen(String name) {
		int ret;
		// The underscore in "jedi_flash" would not match the reflective name pattern, so this name
		// is handled directly.
		if(name.equals("jedi_flash")) {
			ret = SelfUtils.isJediFlashOpen();
		} else {
			// 按名称反射调用SelfUtils中的 is<Name>Open 方法
			Class<SelfUtils> clz = SelfUtils.class;
			try {
				// For example, "chargeDiscount" becomes "isChargeDiscountOpen". A null name
				// already throws NullPointerException at equals, and an empty name throws
				// StringIndexOutOfBoundsException here.
				String methodName = "is" + name.substring(0, 1).toUpperCase() + name.substring(1) + "Open";
				// getMethod also finds public static methods that SelfUtils inherits from this
				// class, so switches that SelfUtils does not redefine still resolve.
				Method method = clz.getMethod(methodName);
				if (method != null) {
					// A null receiver works because the target is static, and its int result comes
					// back boxed as an Integer.
					ret = (Integer) method.invoke(null);
				} else {
					ret = -1;
				}
				
			}catch (NoSuchMethodException e) {
				// -1 stands for a name with no matching method or a call that failed, kept apart
				// from the 0 and 1 switch values.
				ret = -1;
			} catch (IllegalArgumentException e) {
				ret = -1;
			} catch (IllegalAccessException e) {
				ret = -1;
			} catch (InvocationTargetException e) {
				ret = -1;
			}
		}
		return ret;
	}

	
}
