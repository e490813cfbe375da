/* Stand-in of the UC game SDK: see the README. */
package cn.uc.gamesdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONObject;

public class UCGameSdk {

    private static final UCGameSdk SDK = new UCGameSdk();

    private SDKEventReceiver receiver;
    private boolean initialized;
    private String sid;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        log("initSdk", params);
        if (activity == null) {
            throw new AliLackActivityException();
        }
        int gameId = (Integer) ((ParamInfo) params.get("gameParams")).get("gameId");
        initialized = gameId > 0;
        if (initialized) {
            post(1);
        } else {
            post(2, "gameId " + gameId + " is not valid");
        }
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = receiver;
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        this.receiver = new SDKEventReceiver() {
        };
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("login", activity, params);
        // Login shows no screen here; it makes a random UUID session and posts it at once, whereas
        // the UC SDK runs its own login flow.
        sid = UUID.randomUUID().toString();
        post(4, sid);
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("logout", activity, params);
        post(sid == null ? 14 : 13);
        sid = null;
    }

    public void exit(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("exit", activity, params);
        post(15);
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("pay", activity, params);
        // No payment page opens; both order events are posted at once with a random order id,
        // unlike the UC SDK, which takes the user through payment first.
        OrderInfo order = new OrderInfo(UUID.randomUUID().toString(), Float.parseFloat(String.valueOf(params.get("amount"))));
        post(7, order);
        post(8, order);
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        check("submitRoleData", activity, params);
    }

    private void check(String call, Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        log(call, params);
        if (activity == null) {
            throw new AliLackActivityException();
        }
        if (!initialized) {
            throw new AliNotInitException();
        }
    }

    private void log(String call, SDKParams params) {
        Log.d("UCGameSdk", call + " " + (params == null ? "" : new JSONObject(params)));
    }

    private void post(final int event, final Object... args) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (Method method : receiver.getClass().getDeclaredMethods()) {
                    Subscribe subscribe = method.getAnnotation(Subscribe.class);
                    if (subscribe != null && subscribe.event() == event) {
                        try {
                            method.setAccessible(true);
                            method.invoke(receiver, Arrays.copyOf(args, method.getParameterTypes().length));
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            }
        });
    }
}
