/*
 * Robolectric tests that drive MainActivity and its plugin and read the results back from the log.
 * The listener logs "code message" under MainActivity, and UCGameSdk logs each call as its name, a
 * space and its params as JSON. Events arrive as main-looper tasks, so tests call idle before they
 * check those results.
 */
package com.renvanex.ymnsdk.uc.sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.gundam.sdk.shell.exception.AliNotInitException;

import com.renvanex.ymnsdk.util.ResourceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * These are the fields of a complete order callback; the pay test compares each one with what
     * reaches the SDK.
     */
    private static final String[] PAY_KEYS = {"callbackInfo", "serverId", "roleId", "roleName", "grade",
            "notifyUrl", "amount", "cpOrderId", "accountId", "signType", "sign"};

    private static MainActivity start() {
        // setup() runs create, start, resume and visible, so onCreate's init has run by the time
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, which is how Handler-posted events get
        // delivered here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static String last(String tag) {
        List<String> messages = logs(tag);
        // Throws IndexOutOfBoundsException when nothing was logged under the tag.
        return messages.get(messages.size() - 1);
    }

    private static JSONObject sent() throws Exception {
        String call = last("UCGameSdk");
        // Drops the call name before the first space, so "pay {"amount":"6"}" yields
        // {"amount":"6"}.
        return new JSONObject(call.substring(call.indexOf(' ') + 1));
    }

    private static Map<String, String> order(String missingKey) throws Exception {
        JSONObject callback = new JSONObject();
        for (String key : PAY_KEYS) {
            if (!key.equals(missingKey)) {
                // amount becomes "6" and every other key becomes itself plus "1", such as
                // serverId1; passing "" leaves no key out.
                callback.put(key, key.equals("amount") ? "6" : key + "1");
            }
        }
        Map<String, String> order = new HashMap<String, String>();
        order.put("client_callback", callback.toString());
        return order;
    }

    @Test
    public void startsInitsAndLogsIn() {
        MainActivity activity = start();
        assertEquals(Arrays.asList("100 null", "205 null"), logs("MainActivity"));
        activity.findViewById(R.id.login).performClick();
        idle();
        assertTrue(last("MainActivity").matches("102 \\{\"session\":\"[-0-9a-f]+\"\\}"));
        activity.onDestroy();
        // A login after onDestroy must add no line, so the count stays at the two init results
        // plus one login result.
        activity.plugin.login();
        idle();
        assertEquals(3, logs("MainActivity").size());
    }

    @Test
    @Config(qualifiers = "land")
    public void initPassesOrientationAndPullupAndSavesCreatTimeOnce() throws Exception {
        Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("uc:pullup"))).setup();
        JSONObject sent = sent();
        assertEquals("LANDSCAPE", sent.getJSONObject("gameParams").get("orientation"));
        assertEquals("uc:pullup", sent.get("pullup_info"));
        Context app = RuntimeEnvironment.getApplication();
        long creatTime = Long.parseLong(ResourceUtil.readPreferences(app, "creatTime"));
        // creatTime is stored in seconds, and the check allows five seconds either way.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - creatTime) < 5);
        ResourceUtil.savePreferences(app, "creatTime", "1");
        start();
        // A second start must keep the overwritten "1", which shows init writes creatTime only
        // when none is stored.
        assertEquals("1", ResourceUtil.readPreferences(app, "creatTime"));
    }

    @Test
    public void initFailsWithoutPositiveGameIdAndCallsThenFail() throws Exception {
        // A GameId of 0 makes UCGameSdk's init fail, because it accepts only positive ids.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.renvanex.ymnsdk.uc.sample").applicationInfo.metaData.putInt("GameId", 0);
        MainActivity activity = start();
        assertEquals(Arrays.asList("101 gameId 0 is not valid", "206 gameId 0 is not valid"), logs("MainActivity"));
        activity.plugin.login();
        activity.plugin.logout();
        activity.plugin.pay(order(""));
        // The sublist skips the two init results; every later call must then fail.
        assertEquals(Arrays.asList("105 登录失败: " + new AliNotInitException(), "108 登出失败", "201 UC内部异常"), logs("MainActivity").subList(2, 5));
    }

    @Test
    public void onLoginTakesAccountIdFromPlatformUserId() {
        Map<String, String> result = new HashMap<String, String>();
        result.put("platformUserId", "u1");
        start().plugin.onLogin(result);
        assertEquals("u1", result.get("accountId"));
    }

    @Test
    public void logoutEndsTheSessionOnce() {
        MainActivity activity = start();
        activity.plugin.login();
        activity.plugin.logout();
        activity.plugin.logout();
        idle();
        // The sublist skips 100, 205 and the login result; the second logout finds no session
        // left.
        assertEquals(Arrays.asList("107 登出成功", "108 登出失败"), logs("MainActivity").subList(3, 5));
    }

    @Test
    public void exitSends112() {
        start().plugin.exit();
        idle();
        assertEquals("112 null", last("MainActivity"));
    }

    @Test
    public void payChecksTheCallbackAndReportsThePendingOrder() throws Exception {
        MainActivity activity = start();
        activity.plugin.pay(new HashMap<String, String>());
        assertEquals("201 未从服务获得订单详情", last("MainActivity"));
        activity.plugin.pay(order("sign"));
        assertEquals("201 从服务获得订单详情格式错误", last("MainActivity"));
        Map<String, String> order = order("");
        activity.plugin.pay(order);
        JSONObject sent = sent();
        JSONObject callback = new JSONObject(order.get("client_callback"));
        // All eleven callback fields, and nothing else, must reach the SDK's pay call.
        assertEquals(11, sent.length());
        for (String key : PAY_KEYS) {
            assertEquals(callback.get(key), sent.get(key));
        }
        idle();
        // The pending-order report needs real time to pass, so idling the looper alone does not
        // reach it.
        Thread.sleep(3000);
        assertEquals(2, logs("UcInterface").size());
        assertEquals("207 " + new JSONObject(order), last("MainActivity"));
        // java.util.Timer names its threads "Timer-" plus a number, so this asserts that no such
        // thread is still alive.
        assertFalse(Thread.getAllStackTraces().keySet().toString().contains("Timer-"));
    }

    @Test
    public void submitUserInfoSendsTheRoleWithNumbers() throws Exception {
        MainActivity activity = start();
        LinkedHashMap<String, String> role = new LinkedHashMap<String, String>();
        for (String key : new String[] {"roleid", "rolename", "zoneid", "zonename"}) {
            role.put(key, key + "1");
        }
        role.put("rolelevel", "5");
        activity.plugin.submitUserInfo(role);
        JSONObject sent = sent();
        // rolelevel "5" must arrive as the integer 5, and with no rolectime the saved creatTime is
        // sent as roleCTime.
        assertEquals(Arrays.asList("roleid1", "rolename1", 5, "zoneid1", "zonename1", Integer.valueOf(ResourceUtil.readPreferences(activity, "creatTime"))),
                Arrays.asList(sent.get("roleId"), sent.get("roleName"), sent.get("roleLevel"), sent.get("zoneId"), sent.get("zoneName"), sent.get("roleCTime")));
        // An explicit rolectime replaces the saved creation time.
        role.put("rolectime", "42");
        activity.plugin.submitUserInfo(role);
        assertEquals(42, sent().get("roleCTime"));
    }
}
