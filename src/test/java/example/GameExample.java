/*
 * Drives one channel through a whole session as a chain of callbacks: each step starts only from
 * the answer to the step before, so the order is login, then role report and pay, then forum and
 * real-name, then exit. Pay and real-name go on the same way after success or failure. Only a
 * failed login or the exit answer sets done. The test polls done while running the main looper,
 * where the stub vivo SDK posts its answers, and stops after 3000 rounds.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.belrevex.open.fastaccess.channel.ChannelInterface;
import com.belrevex.open.fastaccess.channel.ChannelManager;
import com.belrevex.open.fastaccess.channel.LoginCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The example: a game's Activity, run under Robolectric, takes the channel from the framework's start
 * and calls onCreate, init, login, setUserExtData, pay, the forum, real-name and exit in turn,
 * printing what each callback gives. It needs the game server stand-in that the README starts.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    public static class GameActivity extends Activity {
        /**
         * Set once in onCreate; every later step uses this same channel, so the callbacks
         * registered there are the ones that get the answers.
         */
        private ChannelInterface channel;
        /**
         * Written only by the login-failure and exit callbacks and never cleared, so it marks the
         * end of the chain for the polling loop in play.
         */
        private boolean done;

        private static void print(String what, Object value) {
            System.out.println("[game] " + what + ": " + value);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            channel = ChannelManager.createChannel(this);
            // The callbacks are registered before applicationInit and login start, so the answers
            // those calls produce have a place to go.
            channel.setInitCallback(msg -> print("init", msg));
            channel.setLoginCallback(new LoginCallback() {
                public void onLoginSuccess(UserLoginResponse response) {
                    print("login", JSON.toJSONString(response));
                    // All later steps hang off this call; without a successful login, no role,
                    // pay, forum, real-name or exit call is ever made.
                    playAndPay();
                }

                public void onLoginFailed(String msg) {
                    print("login failed", msg);
                    // Ends the test at once, since none of the later steps will run after a failed
                    // login.
                    done = true;
                }

                public void onLogout(Object obj) {
                    print("logout", obj);
                }
            });
            channel.onCreate(this);
            channel.applicationInit(this);
            channel.login(this, null);
        }

        private void playAndPay() {
            Map<String, String> role = new HashMap<>();
            role.put("ROLE_ID", "1001");
            role.put("ROLE_LEVEL", "1");
            role.put("ROLE_NAME", "hero");
            role.put("ZONE_ID", "1");
            role.put("ZONE_NAME", "zone 1");
            role.put("PARTY_NAME", "");
            role.put("ACTION", "3");
            channel.setUserExtData(this, role);
            // Reads back the role the stub SDK last kept in reportRoleInfo, which shows what
            // setUserExtData passed on.
            print("role reported", VivoUnionSDK.roleInfo.roleName);
            PayParams payParams = new PayParams();
            payParams.setAmount(600);
            payParams.setItemId("gem-60");
            payParams.setItemName("60 gems");
            // Both branches go on to forumAndRealName. The stub's payV2 answers -1 (unpaid) while
            // VivoUnionSDK.paid stays false, as it does in this test, so the failure path must
            // carry the chain on as well.
            channel.pay(this, payParams, new PayCallback() {
                public void onSuccess(String msg) {
                    print("pay success", msg);
                    forumAndRealName();
                }

                public void onFail(String msg) {
                    print("pay failed", msg);
                    forumAndRealName();
                }
            });
        }

        private void forumAndRealName() {
            print("special functions", channel.getSpecialFunctionCodes());
            channel.invokeSpecialFunction(1);
            // Shows the page type the stub kept from jumpTo, which lets the test see what
            // invokeSpecialFunction(1) opened.
            print("forum opened", VivoUnionSDK.jumpType);
            // As with pay, either answer goes on to exit, so a failed real-name query still lets
            // the test finish.
            channel.getRealNameAuth(this, new RealNameAuthCallBack() {
                public void onSuccess(boolean isAdult, int age, String msg) {
                    print("real-name adult, age", isAdult + ", " + age);
                    exit();
                }

                public void onFail(String msg) {
                    print("real-name failed", msg);
                    exit();
                }
            }, false);
        }

        private void exit() {
            // The exit answer is the normal end of the chain; setting done here stops the polling
            // loop in play.
            channel.exit(this, null, msg -> {
                print("exit", msg);
                done = true;
            });
        }
    }

    @Test
    public void play() throws InterruptedException {
        // These must be set before the activity is built. setup() runs onCreate, which starts
        // login, and the stub's login reads userId, openId and authToken at that call. A null
        // openId would make it answer with a cancel.
        VivoUnionSDK.userId = "player";
        VivoUnionSDK.openId = "open-example";
        VivoUnionSDK.authToken = "token-example";
        // setup() takes the activity through create, start and resume, so onCreate and its login
        // call have already run when get returns.
        GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // The loop runs at most 3000 rounds of idle plus a 10 ms sleep. If done is never set, that
        // is at least 30 s of sleeping before the loop gives up.
        for (int i = 0; i < 3000 && !game.done; i++) {
            // Runs what is queued on the main looper, which is where the stub SDK posts its
            // answers. Each round lets the next answers in the chain through.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Nothing is asserted, so the message alone tells whether the chain reached its end.
        System.out.println(game.done ? "[game] done" : "[game] no answer: is the game server stand-in running?");
    }
}
