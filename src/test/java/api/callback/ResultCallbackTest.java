/*
 * Each callback is fed a parsed ApiResult or ApiListResult through Observer.onNext, the main
 * looper is drained, and the recorded calls are compared with the expected order. The anonymous
 * callbacks built by single, simple and list append every hook they receive to calls. The test
 * itself subscribes to EventBus to count LoginExpiredEvent posts. The 205 and other-code cases
 * start from a logged-in session set by logIn, so they can check whether it was cleared.
 */
package api.callback;

import static com.lanrilia.voice2text3.TestSupport.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.lanrilia.voice2text3.api.result.ApiListResult;
import com.lanrilia.voice2text3.api.result.ApiResult;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session.SessionStore;
import app.session.UserSettings;
import event.LoginExpiredEvent;
import io.reactivex.Observer;

/** The result-code branches of ResultCallback, ListResultCallback and SimpleCallback. */
@RunWith(RobolectricTestRunner.class)
public class ResultCallbackTest {

    /**
     * Shared log of callback hooks in the order they ran; feed copies and clears it.
     */
    private final List<String> calls = new ArrayList<>();
    private int expired;

    @Subscribe
    public void onLoginExpired(LoginExpiredEvent event) {
        expired++;
    }

    /**
     * Registered per test and unregistered after, so expired counts only the events of one test.
     */
    @Before
    public void register() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void code200GivesTheDataThenFinishes() {
        // Code 200 gives the data and then the message, e.g. "m200" from result("200").
        // SimpleCallback reports the data and message together, and ListResultCallback reports no
        // message.
        assertEquals(Arrays.asList("start", "success d", "message m200", "finish"),
                feed(single(), result("200")));
        assertEquals(Arrays.asList("start", "success d", "dataMessage d m200", "finish"),
                feed(simple(), result("200")));
        assertEquals(Arrays.asList("start", "success [d]", "finish"), feed(list(), listResult("200")));
    }

    @Test
    public void code205FailsClearsTheSessionAndPostsLoginExpired() {
        Object[][] cases = {{single(), result("205"), true}, {list(), listResult("205"), true},
                {simple(), result("205"), false}};
        // The expected lists show that onStart is recorded when a callback is created, so clearing
        // after all three are built keeps "start" out of every 205 list.
        calls.clear();
        for (Object[] c : cases) {
            logIn();
            ShadowToast.reset();
            assertEquals(Arrays.asList("fail 205 m205", "finish"), feed((Observer<?>) c[0], c[1]));
            assertFalse(SessionStore.INSTANCE.isLoggedIn());
            assertEquals("", UserSettings.INSTANCE.getUserId());
            // Setting a user id again and still reading no membership shows the per-user data was
            // cleared, not just the id.
            UserSettings.INSTANCE.setUserId("42");
            assertFalse("per-user store cleared", SessionStore.INSTANCE.isMember());
            // ResultCallback and ListResultCallback tell a logged-in user; SimpleCallback does not.
            assertEquals(c[2], "登录失效，已为您退出登录！".equals(latestToast()));
        }
        // One event per callback type, so SimpleCallback posts it too even though it shows no
        // toast.
        assertEquals(3, expired);
    }

    @Test
    public void otherCodeFailsAndLeavesTheSession() {
        logIn();
        // A code other than 200 or 205, here 500, reaches onFail with the server message and
        // leaves the session logged in.
        assertEquals(Arrays.asList("start", "fail 500 m500", "finish"), feed(single(), result("500")));
        assertEquals(Arrays.asList("start", "fail 500 m500", "finish"), feed(simple(), result("500")));
        assertEquals(Arrays.asList("start", "fail 500 m500", "finish"), feed(list(), listResult("500")));
        assertTrue(SessionStore.INSTANCE.isLoggedIn());
        assertEquals(0, expired);
    }

    @Test
    public void transportErrorAsksToRetryAndAResponseFinishesOnce() {
        for (Observer<?> callback : Arrays.<Observer<?>>asList(single(), list(), simple())) {
            calls.clear();
            // An IOException gives the retry message through showError, then finish, with no
            // onFail.
            callback.onError(new IOException("unreachable"));
            assertEquals(Arrays.asList("error 请稍后再试～", "finish"), calls);
        }
        for (Observer<?> callback : Arrays.<Observer<?>>asList(single(), list(), simple())) {
            calls.clear();
            // ListResultCallback needs the list form of the result; the others take the single
            // form.
            List<String> seen = feed(callback, callback instanceof ListResultCallback ? listResult("200") : result("200"));
            callback.onComplete(); // a response is a result then completion: one finish
            seen.addAll(calls);
            // The seen list is the failure message, showing which hooks ran.
            assertEquals(seen.toString(), 1, seen.stream().filter("finish"::equals).count());
        }
    }

    private void logIn() {
        // Sets a user id, login flag, token and membership flag, so each can be checked after a
        // 205.
        UserSettings.INSTANCE.setUserId("42");
        SessionStore.INSTANCE.setLoggedIn(true);
        SessionStore.INSTANCE.setSsoToken("token");
        SessionStore.INSTANCE.setMember(true);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<String> feed(Observer callback, Object result) {
        callback.onNext(result);
        // Drains the main looper so that work posted to the main thread, such as the toast, has
        // run before calls is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> seen = new ArrayList<>(calls);
        calls.clear();
        return seen;
    }

    private static ApiResult<String> result(String code) {
        // Builds the JSON shape the callbacks parse, e.g. result("205") has code "205", msg "m205"
        // and data "d", parsed through Gson into the generic type.
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"msg\":\"m" + code + "\",\"data\":\"d\"}",
                new com.google.gson.reflect.TypeToken<ApiResult<String>>() {}.getType());
    }

    private static ApiListResult<String> listResult(String code) {
        return new Gson().fromJson("{\"code\":\"" + code + "\",\"msg\":\"m" + code + "\",\"data\":[\"d\"]}",
                new com.google.gson.reflect.TypeToken<ApiListResult<String>>() {}.getType());
    }

    private ResultCallback<String> single() {
        return new ResultCallback<String>() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onSuccess(String data) { calls.add("success " + data); }
            @Override public void onMessage(String message) { calls.add("message " + message); }
            @Override public void onFail(String code, String message) { calls.add("fail " + code + " " + message); }
            @Override public void showError(String message) { calls.add("error " + message); }
            @Override public void onFinish() { calls.add("finish"); }
        };
    }

    private SimpleCallback<String> simple() {
        return new SimpleCallback<String>() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onSuccess(String data) { calls.add("success " + data); }
            @Override public void onDataMessage(String data, String message) { calls.add("dataMessage " + data + " " + message); }
            @Override public void onFail(String code, String message) { calls.add("fail " + code + " " + message); }
            @Override public void showError(String message) { calls.add("error " + message); }
            @Override public void onFinish() { calls.add("finish"); }
        };
    }

    private ListResultCallback<String> list() {
        return new ListResultCallback<String>() {
            @Override public void onStart() { calls.add("start"); }
            @Override public void onSuccess(List<String> data) { calls.add("success " + data); }
            @Override public void onFail(String code, String message) { calls.add("fail " + code + " " + message); }
            @Override public void showError(String message) { calls.add("error " + message); }
            @Override public void onFinish() { calls.add("finish"); }
        };
    }
}
