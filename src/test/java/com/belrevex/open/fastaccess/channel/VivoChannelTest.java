/*
 * Runs the vivo channel inside Robolectric and checks each ChannelInterface call through what it
 * leaves in VivoUnionSDK's static fields, AppLog.events, GameServer's records and the results
 * list. startGame starts GameServer once on the notify URL's port and resets the SDK fields. It
 * then builds an Activity and a channel whose callbacks append to results, and runs onCreate and
 * applicationInit, so results always begins with the init line. Work done by HttpTask is awaited
 * by idling the main looper, where its callbacks are posted.
 */
package com.belrevex.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.impl.vivo.AccessChannelApplication;
import com.belrevex.open.fastaccess.channel.impl.vivo.TouTiaoUtil;
import com.belrevex.open.fastaccess.channel.impl.vivo.VIVOApplication;
import com.belrevex.open.fastaccess.channel.impl.vivo.VIVOChannelInterfaceImpl;
import com.belrevex.open.fastaccess.channel.application.OldProcessApplicationImpl;
import com.belrevex.open.fastaccess.channel.msa.MiitHelper;
import com.belrevex.open.fastaccess.channel.util.AsyncHttpResponse;
import com.bytedance.applog.AppLog;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import gameserver.GameServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Each job of the vivo channel, from the start that Robolectric makes of the manifest, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    /**
     * Static, so GameServer.start runs only for the first test that finds it false.
     */
    private static boolean serverStarted;
    /**
     * Every callback appends one line; index 0 is the init line from startGame, so tests read from
     * index 1.
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private ChannelInterface channel;

    @Before
    public void startGame() throws Exception {
        if (!serverStarted) {
            // The port comes from the notify URL, so GameServer listens where HttpTask posts.
            GameServer.start(URI.create(OldProcessApplicationImpl.getBuildPackageInfo(RuntimeEnvironment.getApplication()).getNotifyUrl()).getPort());
            serverStarted = true;
        }
        // These SDK fields are static and outlive a test, so each is reset before the channel is
        // built.
        VivoUnionSDK.userId = "player";
        VivoUnionSDK.openId = "open-1";
        VivoUnionSDK.authToken = "token-1";
        VivoUnionSDK.paid = false;
        VivoUnionSDK.missOrders.clear();
        // setup drives the Activity through create, start and resume before the channel uses it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = ChannelManager.createChannel(activity);
        channel.setInitCallback(msg -> results.add("init " + msg));
        channel.setLoginCallback(new LoginCallback() {
            public void onLoginSuccess(UserLoginResponse response) {
                results.add("login " + JSON.toJSONString(response));
            }

            public void onLoginFailed(String msg) {
                results.add("loginFailed " + msg);
            }

            public void onLogout(Object obj) {
                results.add("logout " + obj);
            }
        });
        channel.onCreate(activity);
        channel.applicationInit(activity);
        // Cleared after setup, so each test sees only the AppLog events of its own calls.
        AppLog.events.clear();
    }

    /**
     * Each round idles the main looper, running callbacks posted by HttpTask threads, then sleeps
     * 10 ms. The result is the condition after the last round, so false means it never held.
     */
    private static boolean await(int rounds, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private boolean awaitResults(int count) throws InterruptedException {
        // 500 rounds of at least 10 ms each allow roughly five seconds.
        return await(500, () -> results.size() >= count);
    }

    @Test
    public void appStartInitialisesTheSdkFromTheShippedSettings() {
        // Robolectric creates the manifest's application, which is VIVOApplication.
        assertTrue(RuntimeEnvironment.getApplication() instanceof VIVOApplication);
        assertEquals("105500001", VivoUnionSDK.appId);
        assertTrue(VivoUnionSDK.missOrderEventHandler != null);
    }

    /**
     * An Application that is not the channel's own; attaching the real base context gives it the
     * assets that getBuildPackageInfo reads.
     */
    static class GameApplication extends Application {
        GameApplication(Context base) {
            attachBaseContext(base);
        }
    }

    @Test
    public void frameworkStartRunsChannelApplicationOnlyForAnotherApplication() {
        VivoUnionSDK.appId = null;
        // The host is VIVOApplication, so the channel startup is skipped and appId stays null,
        // while device ids are still read.
        ChannelManager.onApplicationCreate(RuntimeEnvironment.getApplication());
        assertNull(VivoUnionSDK.appId);
        assertTrue(ChannelManager.miitHelper.isSupport);
        // A different host makes the channel startup run and set appId from the shipped settings.
        ChannelManager.onApplicationCreate(new GameApplication(RuntimeEnvironment.getApplication().getBaseContext()));
        assertEquals("105500001", VivoUnionSDK.appId);
    }

    @Test
    public void initReportsSuccessAndRegistersTheAccountCallback() {
        // startGame's applicationInit already produced the only entry.
        assertEquals(Arrays.asList("init init success"), results);
        assertTrue(VivoUnionSDK.accountCallback != null);
    }

    @Test
    public void loginIsValidatedByTheGameServer() throws Exception {
        channel.login(activity, null);
        assertTrue(awaitResults(2));
        // substring(6) drops the "login " prefix to get the recorded JSON back.
        UserLoginResponse user = JSON.parseObject(results.get(1).substring(6), UserLoginResponse.class);
        assertEquals("open-1", user.getChannelUid());
        // The uid is whatever GameServer recorded for open-1, so the reply came from it.
        assertEquals(GameServer.users.get("open-1"), user.getUid());
        assertTrue(AppLog.events.contains("onEventLogin vivo true"));
    }

    @Test
    public void cancelledOrRefusedLoginFails() throws Exception {
        // A null openId gives "loginFailed null"; then an empty authToken gives "loginFailed empty
        // session".
        VivoUnionSDK.openId = null;
        channel.login(activity, null);
        assertTrue(awaitResults(2));
        VivoUnionSDK.openId = "open-2";
        VivoUnionSDK.authToken = "";
        channel.login(activity, null);
        assertTrue(awaitResults(3));
        assertEquals(Arrays.asList("loginFailed null", "loginFailed empty session"), results.subList(1, 3));
        assertTrue(AppLog.events.contains("onEventLogin vivo false"));
    }

    @Test
    public void missedOrdersOfTheLoggedInAccountGoToTheGameServer() throws Exception {
        OrderResultInfo order = new OrderResultInfo("cp-9", "trans-9", "600");
        // A missed order queued for open-1, the account that login will use.
        VivoUnionSDK.missOrders.put("open-1", new ArrayList<>(Arrays.asList(order)));
        channel.login(activity, null);
        // Waits until GameServer records the order as a one-element list in brackets.
        assertTrue(await(500, () -> GameServer.orders.contains("[" + order + "]")));
        assertTrue(VIVOChannelInterfaceImpl.orderList.contains(order));
    }

    @Test
    public void missedOrderReplyHandsOnOrdersOrMinusOneWithNull() throws Exception {
        // Invoked with a null receiver, so checkMissOrder is static; setAccessible lets the test
        // reach it.
        Method check = AccessChannelApplication.class.getDeclaredMethod("checkMissOrder", Activity.class, List.class, AsyncHttpResponse.class);
        check.setAccessible(true);
        AsyncHttpResponse record = (code, msg) -> results.add(code + " " + msg);
        check.invoke(null, activity, Arrays.asList("order-1"), record);
        assertTrue(awaitResults(2));
        check.invoke(null, activity, null, record);
        assertTrue(awaitResults(3));
        // A list yields code 1 with the list text; a null list yields -1 and "null".
        assertEquals(Arrays.asList("1 [order-1]", "-1 null"), results.subList(1, 3));
    }

    private PayParams payParams() {
        PayParams params = new PayParams();
        // 600 fen appears as 6 in the purchase event.
        params.setAmount(600);
        params.setItemId("gem-60");
        params.setItemName("60 gems");
        return params;
    }

    private PayCallback recordPay() {
        return new PayCallback() {
            public void onSuccess(String msg) {
                results.add("paid " + msg);
            }

            public void onFail(String msg) {
                results.add("payFailed " + msg);
            }
        };
    }

    @Test
    public void paidOrderSucceedsAndIsReportedComplete() throws Exception {
        VivoUnionSDK.paid = true;
        channel.pay(activity, payParams(), recordPay());
        assertTrue(awaitResults(2));
        // Success carries an empty message.
        assertEquals("paid ", results.get(1));
        // After a paid order, no missed order is left for any account.
        assertTrue(VivoUnionSDK.missOrders.values().stream().allMatch(List::isEmpty));
        assertTrue(AppLog.events.contains("onEventPurchase 60 gems gem-60 true 6"));
    }

    @Test
    public void unpaidOrderFails() throws Exception {
        channel.pay(activity, payParams(), recordPay());
        assertTrue(awaitResults(2));
        assertEquals("payFailed ", results.get(1));
        assertTrue(AppLog.events.contains("onEventPurchase 60 gems gem-60 false 6"));
    }

    @Test
    public void payWithoutSignatureFails() throws Exception {
        // A JSON round trip copies the static info, so changing its URL leaves the shared object
        // alone.
        BuildPackageInfo info = JSON.parseObject(JSON.toJSONString(AbstractChannelInterfaceImpl.buildPackageInfo), BuildPackageInfo.class);
        // A URL that GameServer does not serve, so the pay check there fails and pay reports
        // payFailed.
        info.setNotifyUrl("http://127.0.0.1:1/validate_vivo");
        VivoUnionSDK.paid = true;
        new VIVOChannelInterfaceImpl(info).pay(activity, payParams(), recordPay());
        assertTrue(awaitResults(2));
        assertEquals("payFailed ", results.get(1));
    }

    /**
     * Role map with the keys that setUserExtData reads; ACTION and ROLE_LEVEL vary per test.
     */
    private Map<String, String> role(String action, String level) {
        Map<String, String> role = new HashMap<>();
        role.put("ROLE_ID", "r1");
        role.put("ROLE_LEVEL", level);
        role.put("ROLE_NAME", "hero");
        role.put("ZONE_ID", "z1");
        role.put("ZONE_NAME", "zone one");
        role.put("PARTY_NAME", "guild");
        role.put("ACTION", action);
        return role;
    }

    @Test
    public void roleIsReportedAndItsActionReachesAppLog() {
        channel.setUserExtData(activity, role("3", "1"));
        // The first report fills VivoUnionSDK.roleInfo from ROLE_ID, ROLE_LEVEL, ROLE_NAME,
        // ZONE_ID and ZONE_NAME.
        assertEquals("r1 1 hero z1 zone one", VivoUnionSDK.roleInfo.roleId + " " + VivoUnionSDK.roleInfo.roleLevel + " "
                + VivoUnionSDK.roleInfo.roleName + " " + VivoUnionSDK.roleInfo.serviceAreaId + " " + VivoUnionSDK.roleInfo.serviceAreaName);
        channel.setUserExtData(activity, role("2", "5"));
        // Actions "3" then "2" with level "5" produce exactly these three events in this order.
        assertEquals(Arrays.asList("onEventRegister vivo true", "onEventCreateGameRole r1", "onEventUpdateLevel 5"), AppLog.events);
    }

    @Test
    public void missingRoleLevelThrowsBeforeTheReport() {
        VivoUnionSDK.roleInfo = null;
        // A null ROLE_LEVEL fails number parsing before roleInfo is set or any AppLog event is
        // sent.
        assertThrows(NumberFormatException.class, () -> channel.setUserExtData(activity, role("3", null)));
        assertNull(VivoUnionSDK.roleInfo);
        assertTrue(AppLog.events.isEmpty());
    }

    @Test
    public void forumIsTheOneSpecialFunction() {
        // Map toString of the single code-1 entry.
        assertEquals("{1=打开论坛}", channel.getSpecialFunctionCodes().toString());
        channel.invokeSpecialFunction(1);
        assertEquals(VivoConstants.JumpType.FORUM, (int) VivoUnionSDK.jumpType);
    }

    @Test
    public void exitConfirmedSucceedsAndCancelledCallsNothing() throws Exception {
        // A cancelled exit must call nothing within 20 rounds; a confirmed one reports an empty
        // message.
        VivoUnionSDK.exitConfirmed = false;
        channel.exit(activity, null, msg -> results.add("exit " + msg));
        assertFalse(await(20, () -> results.size() > 1));
        VivoUnionSDK.exitConfirmed = true;
        channel.exit(activity, null, msg -> results.add("exit " + msg));
        assertTrue(awaitResults(2));
        assertEquals("exit ", results.get(1));
    }

    @Test
    public void logoutAndVivoAccountLogoutReachTheGame() {
        channel.logout(activity, "menu");
        // The SDK's own logout reaches the game as onLogout(null).
        VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
        assertEquals(Arrays.asList("logout menu", "logout null"), results.subList(1, 3));
        // The first AppLog event records the logout.
        assertTrue(AppLog.events.get(0).startsWith("onEventV3 loginOut"));
    }

    @Test
    public void logoutWithoutLoginCallbackDoesNothing() {
        // With no login callback, logout sends no AppLog event and does not throw.
        channel.setLoginCallback(null);
        channel.logout(activity, "menu");
        assertTrue(AppLog.events.isEmpty());
    }

    @Test
    public void realNameGivesAdulthoodOrFails() throws Exception {
        RealNameAuthCallBack record = new RealNameAuthCallBack() {
            public void onSuccess(boolean isAdult, int age, String msg) {
                results.add(isAdult + " " + age);
            }

            public void onFail(String msg) {
                results.add("fail " + msg);
            }
        };
        VivoUnionSDK.realNameQueryFails = false;
        VivoUnionSDK.realName = true;
        // Ages 17 and 18 give isAdult false and then true.
        for (int age : new int[] {17, 18}) {
            VivoUnionSDK.age = age;
            channel.getRealNameAuth(activity, record, false);
        }
        VivoUnionSDK.realName = false;
        channel.getRealNameAuth(activity, record, false);
        VivoUnionSDK.realNameQueryFails = true;
        channel.getRealNameAuth(activity, record, false);
        assertTrue(awaitResults(5));
        // An unverified player fails with 未实名, and a failed query with an empty message.
        assertEquals(Arrays.asList("false 17", "true 18", "fail 未实名", "fail "), results.subList(1, 5));
    }

    @Test
    public void touTiaoGetsInitAndLifecycleOnlyWithAnAid() {
        // Shared static info; its extendInfo is edited below for two fresh channels.
        BuildPackageInfo info = AbstractChannelInterfaceImpl.buildPackageInfo;
        channel.onCreate(activity);
        channel.onResume(activity);
        channel.onPause(activity);
        // Only positions 0, 2 and 4 are checked.
        assertEquals("init 200001 hlsg3d false", AppLog.events.get(0));
        assertEquals("onResume", AppLog.events.get(2));
        assertEquals("onPause", AppLog.events.get(4));
        AppLog.events.clear();
        info.getChannelInfo().setExtendInfo("{\"appId\":\"105500001\",\"touTiaoAid\":\"200001\"}");
        new VIVOChannelInterfaceImpl(info).onCreate(activity);
        // With touTiaoAid but no other extra key, the second value of the init event is null.
        assertEquals("init 200001 null false", AppLog.events.get(0));
        AppLog.events.clear();
        info.getChannelInfo().setExtendInfo("{\"appId\":\"105500001\"}");
        ChannelInterface plain = new VIVOChannelInterfaceImpl(info);
        plain.onCreate(activity);
        plain.onResume(activity);
        plain.setUserExtData(activity, role("3", "1"));
        // Without touTiaoAid, neither lifecycle calls nor role reports send AppLog events.
        assertTrue(AppLog.events.isEmpty());
    }

    @Test
    public void touTiaoLifecycleWithoutAppLogLibraryStaysQuiet() throws Exception {
        Field appLog = TouTiaoUtil.class.getDeclaredField("appLog");
        appLog.setAccessible(true);
        // Clearing TouTiaoUtil's private static appLog leaves onResume and onPause with no events
        // and no exception.
        appLog.set(null, null);
        channel.onResume(activity);
        channel.onPause(activity);
        assertTrue(AppLog.events.isEmpty());
    }

    @Test
    public void deviceIdsArriveThroughOnSupport() {
        MiitHelper helper = new MiitHelper();
        helper.getDeviceIds(activity);
        // getDeviceIds fills every field.
        assertTrue(helper.isSupport && helper.oaid != null && helper.vaid != null && helper.aaid != null);
        // OnSupport(true, null) resets isSupport to false and oaid to null.
        helper.OnSupport(true, null);
        assertFalse(helper.isSupport);
        assertNull(helper.oaid);
    }
}
