/*
 * Static bridge called from Lua that forwards login, pay, logout, exit and role-info requests to
 * the PlatformHelper singleton and returns results by queueing Lua callbacks onto the GL thread.
 * Login and pay each hold one Lua function handle, and a new request releases the old one first.
 * PlatformInit must run first, because it stores the activity used for preferences and UI-thread
 * calls. The remaining Platform* queries return fixed flags.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlatform {
	public static int loginCallback = 0;
	private static int sLuaFuncLogin = 0;
	private static int sLuaFuncPay = 0;
	public static String access_token = "";
	public static String QhUid = "";
	public static AppActivity mAppActivity;
	private static String deviceID = "";

	public static void PlatformInit(AppActivity activity, String pullupInfo) {
		mAppActivity = activity;
		PlatformHelper.getInstance().init(activity, pullupInfo);
	}

	public static void PlatformLogin(int luaFunc) {
		// Frees the previous login handle before it is overwritten; 0 means no handle is held.
		if (sLuaFuncLogin > 0) {
			Cocos2dxLuaJavaBridge.releaseLuaFunction(sLuaFuncLogin);
			sLuaFuncLogin = 0;
		}

		sLuaFuncLogin= luaFunc;

		PlatformHelper.getInstance().login();
	}

	public static void LoginBtnClick(String channel) {
	}

	/**
	 * Result and token come from PlatformHelper, and result is not used. Example: sid "abc" with
	 * an empty token gives "success|abc||1". The call is queued so the Lua function runs on the GL
	 * thread.
	 */
	public static void onLoginCallback(int result, String UserId, String token) {
		final String args = "success|" + UserId + "|" + token + "|" + 1;
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sLuaFuncLogin, args);
			}
		});
	}

	/**
	 * The handle is called with an empty string and released at once, so it can be used only once.
	 */
	public static void PlatformLogout(int luaFunc) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunc, "");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunc);
		PlatformHelper.getInstance().logout();
	}

	public static void PlatformOnPayEnd(final String result) {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaFunctionWithString(sLuaFuncPay, result);
			}
		});
	}

	public static void switchAccount() {
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("switchAccount", "");
				PlatformHelper.getInstance().login();
			}
		});
	}

	public static void PlatformPay(String payInfo, int luaFunc) {
	  try {
      if(sLuaFuncPay > 0) {
        Cocos2dxLuaJavaBridge.releaseLuaFunction(sLuaFuncPay);
      }
      sLuaFuncPay = luaFunc;
      JSONObject ob = new JSONObject(payInfo);
      // Pay is requested before order_money, user_id and server_id are read, so a missing key
      // throws only after the pay flow has started; the exception is printed and dropped.
      PlatformHelper.getInstance().pay(ob);
		  int order_money = ob.getInt("order_money"); //support only integer
		  int userId = ob.getInt("user_id");
      int serverId = ob.getInt("server_id");
      final String roleId = String.valueOf(serverId) + String.valueOf(userId);
		  mAppActivity.runOnUiThread(new Runnable() {
		    @Override
        public void run() {
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
	}

  // 获取渠道名称
  public static String PlatformGetName() {
    return PlatformHelper.getInstance().getPlatformName();
  }

  // 获取渠道
  public static String PlatformGetChannel() {
    return "default";
  }

  public static void PlatformOnResume(Activity activity) {

  }

  public static void PlatformOnPause(Activity activity) {

  }

  public static int PlatformIsNeedExitReLogin() {

    return 0;
  }


  public static int PlatformIsNeedShowUserCenter() {

    return 0;
  }


  public static void PlatformShowUserCenter() {
  }


  public static int PlatformIsNeedSubmitUinfo() {
    return 1;
  }


  public static void PlatformSubmitUinfo(String infos) {
    try {
      // PlatformHelper reads user_id, ulevel and other keys from the same object, while this
      // method needs uid and user_ulv, so the JSON must carry both sets of keys.
      JSONObject ob = new JSONObject(infos);
      PlatformHelper.getInstance().submitUserInfo(ob);
      int server_id = ob.getInt("server_id");
      int user_id = ob.getInt("uid");
      int level = ob.getInt("user_ulv");
      String name = ob.getString("user_name");

      // For example, server 3 and uid 45 give "3_45".
      String accountId = String.valueOf(server_id) + "_" + String.valueOf(user_id);

      // The flag is stored under the account key in the activity's private preferences and stays
      // true once set.
      if (!getRegisted(accountId)) {
        setRegisted(accountId);
      }

      if (!getRegisted(accountId)) {
        setRegisted(accountId);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private static boolean getRegisted(String accountId) {
    SharedPreferences info = mAppActivity.getPreferences(
        Context.MODE_PRIVATE);
    return info.getBoolean(accountId, false);
  }

  private static void setRegisted(String accountId) {
    SharedPreferences info = mAppActivity.getPreferences(
        Context.MODE_PRIVATE);
    boolean userRegisted = info.getBoolean(accountId, false);
    if (!userRegisted) {
      SharedPreferences.Editor editor = info.edit();
      editor.putBoolean(accountId, true);
      editor.commit();
    }
  }


  public static int PlatformIsNeedSubUinfoCreateRole() {
    return 0;
  }


  public static void PlatformNeedSubUinfoCreateRole(String infos) {
      mAppActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
        }
      });
  }


  public static int PlatformIsNeedPlatformExit() {
    return 1;
  }

  /**
   * sdkExit only posts the exit dialog to the UI thread and returns, so isFinish is checked before
   * the player answers. When that branch runs, PlatformLogout calls and releases n.
   */
  public static void PlatformExitGame(int n) {
    PlatformHelper.getInstance().sdkExit(n);
    if (PlatformHelper.getInstance().isFinish) {
      PlatformLogout(n);
    }
  }

  public static void exitGame() {
  }


  public static void onUserEnterGame(String uInfos)
  {
  }

  public static String getDeviceUUID() {
    return AppUtils.getDeviceUUID();
  }

  public static String getDeviceAAID() {
    return "";
  }

  public static void setDeviceID(String id) {
    deviceID = id;
  }

  public static String getNotificationDeviceId() {
    return deviceID;
  }
  
}
