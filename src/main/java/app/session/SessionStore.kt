/*
 * Persists session and account data in MMKV key-value stores. They are split between a shared
 * store named "voice2text" and a per-user store whose ID appends UserSettings.userId. Every
 * accessor reopens its store by ID on each call, so per-user values follow whatever userId is
 * current at that moment. User info is kept as a Gson JSON string.
 */
package app.session

import android.text.TextUtils
import app.typeref.TypeToken
import com.google.gson.Gson
import com.lanrilia.voice2text3.base.entity.MemberInfo
import com.tencent.mmkv.MMKV

object SessionStore {

    /**
     * Exposes the object to Java callers as a static field.
     */
    @JvmField val instance = this

    /**
     * Clears only the shared store, including the login flag and token, and then blanks userId;
     * per-user stores stay on disk.
     */
    fun logout() {
        val mmkv = MMKV.mmkvWithID("voice2text")
        mmkv?.clear()

        //清空userId
        UserSettings.userId = ""
    }

    // Clears the shared store and then the per-user store ("voice2text" + userId)
    fun clearUserData() {
        // Read before logout(), which blanks userId; reading it afterwards would no longer name
        // this user's store.
        val userId = UserSettings.userId
        logout()
        val mmkv = MMKV.mmkvWithID("voice2text$userId")
        mmkv?.clear()
    }

    var userInfo: MemberInfo
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text${UserSettings.userId}")
            val userInfoStr = mmkv?.decodeString("userinfo_key")
            // A missing or empty string yields a fresh MemberInfo instead of attempting a parse.
            return if (!TextUtils.isEmpty(userInfoStr)) {
                // The target type comes from MemberInfoType's token rather than a Class literal.
                Gson().fromJson<MemberInfo>(userInfoStr, MemberInfoType().type)
            } else {
                MemberInfo()
            }
        }
        set(userInfo) {
            val userInfoStr = Gson().toJson(userInfo)
            val mmkv = MMKV.mmkvWithID("voice2text${UserSettings.userId}")
            mmkv?.encode("userinfo_key", userInfoStr)
        }

    /**
     * Kept in the shared store, so it does not change when userId changes, but logout() wipes it.
     */
    var ssoToken: String
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text")
            return mmkv?.decodeString("sso_token").orEmpty()
        }
        set(ssoToken) {
            val mmkv = MMKV.mmkvWithID("voice2text")
            mmkv?.encode("sso_token", ssoToken)
        }

    var tencentVideoAppId: String
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text")
            return mmkv?.decodeString("tencent_video_appid").orEmpty()
        }
        set(tencentVideoAppId) {
            val mmkv = MMKV.mmkvWithID("voice2text")
            mmkv?.encode("tencent_video_appid", tencentVideoAppId)
        }

    var tencentVideoSecret: String
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text")
            return mmkv?.decodeString("tencent_video_secret").orEmpty()
        }
        set(tencentVideoSecret) {
            val mmkv = MMKV.mmkvWithID("voice2text")
            mmkv?.encode("tencent_video_secret", tencentVideoSecret)
        }

    var tencentVideoSecretKey: String
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text")
            return mmkv?.decodeString("tencent_video_secret_key").orEmpty()
        }
        set(tencentVideoSecretKey) {
            val mmkv = MMKV.mmkvWithID("voice2text")
            mmkv?.encode("tencent_video_secret_key", tencentVideoSecretKey)
        }

    /**
     * Per-user, so switching userId before reading gives that user's phone.
     */
    var phone: String
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text${UserSettings.userId}")
            return mmkv?.decodeString("phone").orEmpty()
        }
        set(phone) {
            val mmkv = MMKV.mmkvWithID("voice2text${UserSettings.userId}")
            mmkv?.encode("phone", phone)
        }

    var isLoggedIn: Boolean
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text")
            // A missing key or a null store both read as false.
            return mmkv?.decodeBool("login", false) ?: false
        }
        set(login) {
            val mmkv = MMKV.mmkvWithID("voice2text")
            mmkv?.encode("login", login)
        }

    var isMember: Boolean
        get() {
            val mmkv = MMKV.mmkvWithID("voice2text${UserSettings.userId}")
            return mmkv?.decodeBool("member", false) ?: false
        }
        set(member) {
            val mmkv = MMKV.mmkvWithID("voice2text${UserSettings.userId}")
            mmkv?.encode("member", member)
        }

    /**
     * Written to the shared store; logout() clears it.
     */
    fun setUsername(username: String) {
        val mmkv = MMKV.mmkvWithID("voice2text")
        mmkv?.encode("username", username)
    }

    class MemberInfoType : TypeToken<MemberInfo>()


}
