/*
 * Base class for channel plugins. The caller sets a result listener first and then calls onInit
 * with an Activity, because sendResult calls the listener with no null check and the activity
 * helpers read the stored activity. pay keeps the order map, and checkOrder later reports it as
 * JSON under code 207. The remaining hooks are empty, so subclasses override only what their
 * channel needs. Manifest meta-data is read through getPropertie.
 */
package com.renvanex.ymnsdk.feature.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class YmnChannelInterface {

    public interface ResultListener {
        void onResult(int code, String msg);
    }

    private Activity activity;
    private ResultListener resultListener;
    private Map<String, String> order;

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();

    public abstract void login();

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void sendResult(int code, String msg) {
        resultListener.onResult(code, msg);
    }

    public void onInit(Context context) {
        // Casts the context, so a context that is not an Activity throws ClassCastException here.
        activity = (Activity) context;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getPropertie(String key) {
        try {
            // Reads the app's own manifest meta-data; an integer entry such as 5 comes back as
            // "5", and an absent key comes back as null.
            Object value = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isScreenLandscape() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void pay(Map<String, String> ymnOrderInfo) {
        // Only the reference is kept, so checkOrder reports the map as it stands when checkOrder
        // runs.
        order = ymnOrderInfo;
    }

    public void checkOrder() {
        sendResult(207, new JSONObject(order).toString());
    }

    public void onLogin(Map<String, String> result) {
    }

    public void exit() {
    }

    public void logout() {
    }

    public void submitUserInfo(LinkedHashMap<String, String> ymnRoleInfo) {
    }

    public void onDestroy() {
    }
}
