/*
 * Wraps the UC game SDK in a singleton. init registers an event receiver and starts SDK
 * initialisation on the UI thread, and the receiver's annotated methods react to SDK events such
 * as init success, login success and exit. A login requested before initialisation finishes is
 * deferred with isLoginCalled and replayed when the init-success event arrives. Pay reads the
 * order JSON, asks the game server to sign the order over HTTP, then passes the signed parameters
 * to the SDK. Results go back to Lua through MyPlatform or directly via the GL thread, and
 * mLuaFuncExit holds the Lua handle between sdkExit and the exit events.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.net.Uri;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.exception.AliNotInitException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import java.util.Map;
import java.util.TreeMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformHelper {
    /**
     * Created eagerly, so getInstance never returns null and all callers share the init and
     * pending-login flags.
     */
    private static PlatformHelper sInstance = new PlatformHelper();

    private Activity mActivity;

    /**
     * Identifiers passed to the SDK in GameParamInfo during sdkInit.
     */
    private int cp_id = 83424;
    private int game_id = 827870;
    /**
     * isInited is set only by the init-success event; isLoginCalled records a login requested
     * before that, so it can be replayed.
     */
    private boolean isInited = false;
    private boolean isLoginCalled = false;

    /**
     * Session id from the latest login-success event.
     */
    private String account_sid = "";

    public boolean isFinish = false;
    public String accountId = "";

    public static PlatformHelper getInstance() {
        return sInstance;
    }

    public SDKEventReceiver getEventListener() {
        return eventReceiver;
    }

    /**
     * The receiver is registered before initialisation is started, so events raised by it have a
     * handler. If login was requested earlier, login() is called again, and it still defers unless
     * initialisation has already finished.
     */
    public void init(Activity activity, String pullupInfo) {
        mActivity = activity;
        UCGameSdk.defaultSdk().registerSDKEventReceiver(getInstance().getEventListener());
        sdkInit(pullupInfo);
        if(isLoginCalled) {
            login();
        }
    }

    /**
     * Runs on the UI thread and passes pullupInfo through unchanged. Portrait orientation, user
     * change and pay history are enabled, and server id 0 is used. A missing-activity failure is
     * only printed.
     */
    public void sdkInit(final String pullupInfo) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UCGameSdk sdk = UCGameSdk.defaultSdk();
                GameParamInfo gpi = new GameParamInfo();
                gpi.setCpId(cp_id);
                gpi.setGameId(game_id);
                gpi.setEnablePayHistory(true);
                gpi.setEnableUserChange(true);
                gpi.setOrientation(UCOrientation.PORTRAIT);
                gpi.setServerId(0);
                SDKParams sdkParams = new SDKParams();
                sdkParams.put("debugMode", false);
                sdkParams.put("gameParams", gpi);
                sdkParams.put("pullup_info", pullupInfo);

                try {
                    sdk.initSdk(mActivity, sdkParams);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void login() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A login before init success is not sent; it is remembered in isLoginCalled and
                // replayed by onInitSucc.
                if(isInited) {
                    try {
                        UCGameSdk.defaultSdk().login(mActivity, null);
                    } catch (AliLackActivityException e) {
                        e.printStackTrace();
                    } catch (AliNotInitException e) {
                        e.printStackTrace();
                    }
                } else {
                    isLoginCalled = true;
                }
            }
        });
    }

    public String getPlatformName() {
        return "uc";
    }

    /**
     * Parsing and the network call run inside the posted Runnable, so pay returns at once. JSON
     * errors there are caught inside the Runnable and never reach the throws clause.
     */
    public void pay(JSONObject ob) throws JSONException {
        final JSONObject jsonOb = ob;
        // 调用sdk充值界面
        String msg = ob.toString();
        System.out.println(msg);
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    String server_url_uuid = jsonOb.getString("game_login_id");
                    // Drops the first three characters; for example, game_login_id "s01123" gives
                    // "123".
                    String account_id = server_url_uuid.substring(3, server_url_uuid.length());


                    String notifyUrl = "http://payserver.example/p16g/p16g_pay/uc_callback.php";   //游戏服务端设置的服务器回调地址
                    int amount0 = jsonOb.getInt("order_money");                             //订单金额，单位：元
                    // Only whole amounts are supported, so order_money 6 becomes "6.00".
                    String amount = String.valueOf(amount0) + ".00";
                    String callbackInfo = "1";       //透传信息，会返回给游戏服务端

                    //！！必填，角色信息，可从游戏服务端数据库中获取，或由数据库中的关联信息拼接生成；
                    String serverId = "0";
                    String roleId = jsonOb.getString("user_id");
                    String roleName = jsonOb.getString("user_name");

                    String grade = String.valueOf(jsonOb.getInt("user_ulv"));
                    String cpOrderId = jsonOb.getString("order_id"); //支付请求号，游戏服务端订单系统需保持唯一

                    // With serverId "0" and roleId "45" this stores "045" in the public accountId.
                    PlatformHelper.getInstance().accountId = serverId + roleId;

                    //请求游戏服务端，获取订单号并完成签名
                    String pay_param = "roleId=" + roleId + "&" +
                            "roleName=" + Uri.encode(roleName) + "&" +
                            "grade=" + grade+ "&" +
                            "callbackInfo=" + callbackInfo+ "&" +
                            "amount=" + amount+ "&" +
                            "serverId=" + serverId+ "&" +
                            "notifyUrl=" + notifyUrl+ "&" +
                            "cpOrderId=" + cpOrderId+ "&" +
                            "accountId=" + account_id;

                    // The query repeats the fields given to the SDK below so the server can sign
                    // the same values. Only roleName is URI-encoded.
                    String requrl = "http://payserver.example/p16g/p16g_pay/uc_create_order.php";
                    String result = HttpGet.sendGet(requrl, pay_param);
                    // The response must parse as JSON with a sign field; otherwise a JSONException
                    // is caught and the SDK pay call is skipped.
                    JSONObject info = new JSONObject(result);
                    String sign = info.getString("sign");

                    // Keys and values must match the signed query: callbackInfo is "1" here as in
                    // the query, and signType marks the signature as MD5.
                    SDKParams sdkParams = new SDKParams();
                    sdkParams.put("roleId", roleId);
                    sdkParams.put("roleName", roleName);
                    sdkParams.put("grade", grade);
                    sdkParams.put("callbackInfo", "1");
                    sdkParams.put("amount", amount);
                    sdkParams.put("serverId", serverId);
                    sdkParams.put("notifyUrl", notifyUrl);
                    sdkParams.put("cpOrderId", cpOrderId);
                    sdkParams.put("accountId", account_id);
                    sdkParams.put("signType", "MD5");
                    sdkParams.put("sign", sign);

                    //调用支付接口
                    UCGameSdk.defaultSdk().pay(mActivity, sdkParams);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                }
            }
        });
        
    }

    /**
     * Entries are sorted by key through TreeMap, and sign, signType and null values are skipped.
     * Each remaining pair is written as key=value with no separator, then the key is appended,
     * every '&' is stripped, including any inside values, and the MD5Util.md5 result is
     * lowercased. Example: {b=2, a=1, sign=x} with key K hashes "a=1b=2K".
     */
    public static String sign(Map<String, String> reqMap, String signKey) {

        TreeMap<String, String> signMap = new TreeMap<String, String>(reqMap);

        StringBuilder stringBuilder = new StringBuilder(1024);
        for(Map.Entry<String,String> entry : signMap.entrySet()){
            if(!"sign".equals(entry.getKey()) && !"signType".equals(entry.getKey()) && entry.getValue() != null){
                stringBuilder.append(entry.getKey())
                        .append("=")
                        .append(entry.getValue());
            }
        }
        stringBuilder.append(signKey);
        String signSrc = stringBuilder.toString().replaceAll("&", "");
        return MD5Util.md5(signSrc).toLowerCase();

    }


    /**
     * Sends role data to the SDK on the UI thread. create_ts is read with getInt, so it must fit
     * in an int; a ten-digit seconds value up to 2147483647 does. Every key read must be present,
     * or a JSONException is printed and nothing is submitted.
     */
    public void submitUserInfo(JSONObject ob) {
        final JSONObject jsonOb = ob;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                     String msg = jsonOb.toString();
                     System.out.println(msg);
                     long create_ts = jsonOb.getInt("create_ts");
                     System.out.println(11);
                     //用户角色，可使用uid或角色名称
                     String user_id = String.valueOf(jsonOb.getInt("user_id"));
                     String user_name = jsonOb.getString("user_name");
                     long ulevel = jsonOb.getInt("ulevel");
                     long server_time = jsonOb.getLong("server_time");

                     //用户所在服
                     String server_id = jsonOb.getString("server_id");
                     String server_name = jsonOb.getString("server_name");

                     SDKParams params = new SDKParams();
                     params.put("roleId", user_id);      //角色Id
                     params.put("roleName", user_name);    //角色名称
                     params.put("roleLevel", ulevel);       //角色等级
                     params.put("roleCTime", create_ts);  //注意：SDK独立版本，必须为10位时间戳，开发者需根据自己的规则，将某个时间转化为时间戳
                     params.put("zoneId", "0");            //游戏区服Id 若单服，则默认0，若多服，该值>0
                     params.put("zoneName", server_name);     //游戏区服名称 **
                     UCGameSdk.defaultSdk().submitRoleData(mActivity, params);
               } catch (JSONException e) {
                    e.printStackTrace();
               } catch (IllegalArgumentException e) {
                    e.printStackTrace();
               } catch (AliNotInitException e) {
                    e.printStackTrace();
               } catch (AliLackActivityException e) {
                   e.printStackTrace();
               }
           }
        });
        
    }

    /**
     * Runs on the calling thread, unlike the other SDK calls here, which are posted to the UI
     * thread.
     */
    public void logout() {
        try {
            UCGameSdk.defaultSdk().logout(mActivity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    /**
     * The handle is stored before the dialog is shown, so onExitSucc or onExitCanceled can reach
     * it later.
     */
    public void sdkExit(int n) {
        mLuaFuncExit = n;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UCGameSdk.defaultSdk().exit(mActivity, null);
                } catch (AliLackActivityException e) {
                    e.printStackTrace();
                } catch (AliNotInitException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            // Marks the SDK ready and replays a deferred login. The flag is cleared first, so a
            // later init event does not log in again.
            isInited = true;
            if(isLoginCalled) {
                isLoginCalled = false;
                login();
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            // The sid is passed to Lua as the user id, with an empty token.
            account_sid = sid;
            MyPlatform.onLoginCallback(1, sid, "");
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String msg) {
        }

        @Subscribe(event = 7)
        private void onPaySucc(OrderInfo orderInfo) {
            if (orderInfo != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(OrderInfo orderInfo) {
            if (orderInfo != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
                sb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
                sb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
                sb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
            }
        }

        @Subscribe(event = 15)
        private void onExitSucc() {
            // Calls the stored exit handle without releasing it.
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(mLuaFuncExit, "");
                }
            });
        }

        @Subscribe(event = 16)
        private void onExitCanceled() {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    // Cancelling releases the exit handle and resets it to 0, so the next sdkExit
                    // starts with no handle.
                    if (mLuaFuncExit > 0) {
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(mLuaFuncExit);
                        mLuaFuncExit = 0;
                    }
                }
            });
        }

    };

    /**
     * Lua function handle shared by sdkExit and the exit events; 0 means none is held.
     */
    private int mLuaFuncExit = 0;
}
