/*
 * Adapts the UC game SDK to the plugin's channel interface. onInit builds the init parameters from
 * the GameId property and the screen orientation, starts the SDK and registers one event receiver,
 * which turns SDK events into sendResult codes. login, pay, logout, exit and submitUserInfo
 * forward to UCGameSdk.defaultSdk() and report failures through the same sendResult channel, and
 * onDestroy unregisters the receiver. onInit has to run first, because it registers the receiver
 * and the SDK calls elsewhere guard against AliNotInitException. The "creatTime" preference
 * written on the first init success is the fallback role creation time in submitUserInfo.
 */
package com.renvanex.ymnsdk.uc;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.renvanex.ymnsdk.feature.YmnDataBuilder;
import com.renvanex.ymnsdk.feature.plugin.YmnChannelInterface;
import com.renvanex.ymnsdk.feature.protocol.YFunction;
import com.renvanex.ymnsdk.feature.protocol.YPlugin;
import com.renvanex.ymnsdk.util.ResourceUtil;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

@YPlugin(entrance = YPlugin.Entrance.ACTIVITY, strategy = YPlugin.Policy.FORCE) 
public class UcInterface extends YmnChannelInterface {
    
    SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        private void onInitSucc() {
            // Each init success sends two results in a row, 100 and then 205, both with no
            // payload.
            sendResult(100, null);
            sendResult(205,null);
            // Saves the time in seconds only when no value exists yet, so later inits keep the
            // first one; for example 1234567 ms is stored as "1234".
            if(TextUtils.isEmpty(ResourceUtil.readPreferences(getActivity(), "creatTime")) ){
                ResourceUtil.savePreferences(getActivity(), "creatTime", ""+System.currentTimeMillis()/1000);
            }
        }

        @Subscribe(event = 2)
        private void onInitFailed(String msg) {
            // Failure mirrors the success path with two codes, and both carry the SDK message.
            sendResult(101, msg);
            sendResult(206,msg);
        }

        @Subscribe(event = 4)
        private void onLoginSucc(String sid) {
            
            // 登录成功后将 sid 作为 session 回传
            YmnDataBuilder.createJson(UcInterface.this).append("session", sid).sendResult(102);
           
        }

        @Subscribe(event = 5)
        private void onLoginFailed(String code) {
            sendResult(105, "登录失败: " + code);
        }

        @Subscribe(event = 13)
        private void onLogoutSucc() {
            sendResult(107, "登出成功");
        }

        @Subscribe(event = 14)
        private void onLogoutFailed() {
            sendResult(108, "登出失败");
        }

        @Subscribe(event = 15)
        private void onExit(String msg) {
            // The SDK message is dropped; only code 112 is reported.
            sendResult(112, null);
        }
        @Subscribe(event = 16)
        private void onExitCanceled(String msg) {
            //取消退出
        }
        @Subscribe(event = 7)
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            if (null != orderInfo) {
                // Only logs here and sends no result, because the client gets no payment success
                // callback and the outcome is left to the server side.
                Log.d("UcInterface", "此处为订单生成回调，客户端无支付成功回调，订单是否成功以服务端回调为准。");
            }
        }

        @Subscribe(event = 8)
        private void onPayUserExit(final OrderInfo orderInfo) {
            //延时2s后输出订单信息并查询订单
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    dumpOrderInfo(orderInfo);
                    checkOrder();
                    // Cancelling inside the task ends the timer's thread after this single run.
                    timer.cancel();
                }
            };

            // Each call creates its own Timer. The task runs once, on that timer's thread, 2000 ms
            // later, and then cancels the timer.
            timer.schedule(timerTask, 2000);
        }

    };
    
    @Override
    public String getPluginId() {
        return "10018";
    }

    @Override
    public String getPluginName() {
        return "uc";
    }

    @Override
    public int getPluginVersion() {
        return 11;
    }

    @Override
    public String getSdkVersion() {
        return "8.0.4";
    }

    @Override
    public void onInit(Context context) {
        super.onInit(context);
        ParamInfo gpi = new ParamInfo();
        // parseInt throws NumberFormatException when GameId is missing or not an integer, and that
        // exception propagates out of onInit.
        int gameId = Integer.parseInt(getPropertie("GameId"));
        gpi.setGameId(gameId);
        gpi.setEnablePayHistory(true);//是否启用支付中转页
        gpi.setEnableUserChange(false);//是否启用用户切换
        gpi.setOrientation(isScreenLandscape() ? UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gpi);

        Intent intent = getActivity().getIntent();
        // getDataString returns null when the launching intent carries no data URI, so pullup_info
        // may be null.
        String pullupInfo = intent.getDataString();//get the notify from uc to game
        sdkParams.put("pullup_info", pullupInfo);
        try {
            // An AliLackActivityException here is only logged. The receiver is still registered
            // below, and no result code is sent.
            UCGameSdk.defaultSdk().initSdk(getActivity(), sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
        
        if( (intent.getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0){
            Log.i("UcInterface", "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
        }
        
    }
    /**
     * Builds one log line of four quoted fields placed back to back, e.g.
     * 'orderId':'A1''orderAmount':'6''payWay':'x''payWayName':'y'.
     */
    private void dumpOrderInfo(OrderInfo orderInfo) {
        if (null != orderInfo) {
            StringBuilder infoSb = new StringBuilder();
            infoSb.append(String.format("'orderId':'%s'", orderInfo.getOrderId()));
            infoSb.append(String.format("'orderAmount':'%s'", orderInfo.getOrderAmount()));
            infoSb.append(String.format("'payWay':'%s'", orderInfo.getPayWay()));
            infoSb.append(String.format("'payWayName':'%s'", orderInfo.getPayWayName()));
            Log.i("UcInterface", "callback orderInfo = " + infoSb);
        }

    }
    @Override
    public void login() {
        try {
            // Both checked SDK exceptions send code 105, the same code onLoginFailed uses, so
            // callers see a single failure code whether the call itself fails or the SDK later
            // reports a failed login.
            UCGameSdk.defaultSdk().login(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            sendResult(105, "登录失败: " + e);
        } catch (AliNotInitException e) {
            e.printStackTrace();
            sendResult(105, "登录失败: " + e);
        }
    }

    @Override
    public void pay(Map<String, String> ymnOrderInfo) {
        super.pay(ymnOrderInfo);
        // client_callback must be a JSON object string holding all eleven keys read below.
        // JSONObject.get throws JSONException for any absent key, so one missing field turns into
        // code 201 with the format message, and the SDK is not called.
        String client_callback = ymnOrderInfo.get("client_callback");
        //未从服务器获得订单详情时通知失败，否则解析订单详情并支付
        if (TextUtils.isEmpty(client_callback)) {
            sendResult(201, "未从服务获得订单详情");
        } else {
            SDKParams sdkParams = new SDKParams();
            
            try {
                JSONObject payInfo = new JSONObject(client_callback);
                // Values are passed on with their JSON types, not converted to strings.
                sdkParams.put("callbackInfo", payInfo.get("callbackInfo"));
                sdkParams.put("serverId", payInfo.get("serverId"));
                sdkParams.put("roleId", payInfo.get("roleId"));
                sdkParams.put("roleName", payInfo.get("roleName"));
                sdkParams.put("grade", payInfo.get("grade"));
                sdkParams.put("notifyUrl", payInfo.get("notifyUrl"));
                sdkParams.put("amount", payInfo.get("amount"));
                sdkParams.put("cpOrderId", payInfo.get("cpOrderId"));
                sdkParams.put("accountId", payInfo.get("accountId"));
                sdkParams.put("signType", payInfo.get("signType"));
                sdkParams.put("sign", payInfo.get("sign"));
            } catch (JSONException e) {
                e.printStackTrace();
                sendResult(201, "从服务获得订单详情格式错误");
                // The return stops a partly filled SDKParams from reaching the SDK.
                return;
            }
            try {
                UCGameSdk.defaultSdk().pay(getActivity(), sdkParams);
            } catch (Exception e) {
                e.printStackTrace();
                sendResult(201, "UC内部异常");
            }
            
        }
    }

    @Override
    public void onLogin(Map<String, String> result) {
        super.onLogin(result);
        
        // Runs after super.onLogin and copies the platformUserId entry into accountId in the same
        // map.
        result.put("accountId", result.get("platformUserId"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same receiver object that onInit registered.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
    }

    @Override
    @YFunction(name = "exit")
    public void exit() {
        super.exit();
        try {
            // Failures are only logged here and, unlike logout, send no code. A successful exit is
            // reported through the receiver's handler as code 112.
            UCGameSdk.defaultSdk().exit(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
        
    }

    @Override
    @YFunction(name = "logout")
    public void logout() {
        super.logout();
        try {
            UCGameSdk.defaultSdk().logout(getActivity(), null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            // Uses the same code 108 that the receiver's onLogoutFailed sends.
            sendResult(108, "登出失败");
        } catch (AliNotInitException e) {
            e.printStackTrace();
            sendResult(108, "登出失败");
        }
    }
    @Override
    @YFunction(name = "submitUserInfo")
    public void submitUserInfo(LinkedHashMap<String, String> ymnRoleInfo){
        super.submitUserInfo(ymnRoleInfo);
        try {
            SDKParams sdkParams = new SDKParams();
            sdkParams.put("roleId", ymnRoleInfo.get("roleid")); //角色Id
            sdkParams.put("roleName", ymnRoleInfo.get("rolename")); //角色名称
            // Long.valueOf throws NumberFormatException for a missing or non-numeric level, and
            // neither catch below handles it.
            sdkParams.put("roleLevel", Long.valueOf(ymnRoleInfo.get("rolelevel"))); //角色等级
            sdkParams.put("zoneId", ymnRoleInfo.get("zoneid")); //所在游戏区Id
            sdkParams.put("zoneName", ymnRoleInfo.get("zonename")); //所在游戏区名称
            // The creation time falls back in order: the supplied rolectime, then the creatTime
            // preference saved at the first init, then the current time in seconds; for example
            // 1234567 ms becomes 1234.
            String rolectime = ymnRoleInfo.get("rolectime");
            if( TextUtils.isEmpty(rolectime)){
                rolectime = ResourceUtil.readPreferences(getActivity(), "creatTime");
            }
            if( TextUtils.isEmpty(rolectime)){
                rolectime = String.valueOf(System.currentTimeMillis()/1000);
            }
            // The chosen value must parse as a long, since Long.valueOf is applied to whichever
            // source was used.
            sdkParams.put("roleCTime", Long.valueOf(rolectime)); // 角色创建时间
            UCGameSdk.defaultSdk().submitRoleData(getActivity(), sdkParams);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
        
    }
    
}
