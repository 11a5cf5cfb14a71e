/*
 * Logs user 42 in before each test. It then checks what logout and clearUserData wipe, and that
 * the member flag and user info are read from the store of whichever user id is current.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanrilia.voice2text3.base.entity.MemberInfo;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SessionStore over the MMKV stand-in: a shared store and one store per user. */
@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

    private final SessionStore store = SessionStore.INSTANCE;

    @Before
    public void logInUser42() {
        UserSettings.INSTANCE.setUserId("42");
        store.setLoggedIn(true);
        store.setSsoToken("tok");
        store.setMember(true);
    }

    @Test
    public void logoutClearsTheSharedStoreAndKeepsTheUsersStore() {
        // logout empties the login flag, the token and the user id, so isMember is false with no
        // user. Setting id 42 again shows the member flag survived in that user's store.
        store.logout();
        assertFalse(store.isLoggedIn());
        assertEquals("", store.getSsoToken());
        assertEquals("", UserSettings.INSTANCE.getUserId());
        assertFalse("no user, no member", store.isMember());
        UserSettings.INSTANCE.setUserId("42");
        assertTrue(store.isMember());
    }

    @Test
    public void clearUserDataAlsoClearsTheUsersStore() {
        store.clearUserData();
        assertFalse(store.isLoggedIn());
        assertEquals("", UserSettings.INSTANCE.getUserId());
        UserSettings.INSTANCE.setUserId("42");
        // Unlike logout, clearUserData also wiped user 42's store, so the member flag is gone once
        // the id is restored.
        assertFalse(store.isMember());
    }

    @Test
    public void userInfoFollowsTheCurrentUser() {
        MemberInfo info = new Gson().fromJson("{\"userName\":\"Ann\"}", MemberInfo.class);
        store.setUserInfo(info);
        UserSettings.INSTANCE.setUserId("7");
        // setUserInfo stored Ann under user 42, the id that was current when it ran, so switching
        // to user 7 must not expose that record.
        assertNull("a user with nothing stored gets a fresh MemberInfo", store.getUserInfo().getUserName());
        UserSettings.INSTANCE.setUserId("42");
        assertEquals("Ann", store.getUserInfo().getUserName());
    }
}
