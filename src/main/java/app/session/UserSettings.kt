/*
 * Holds the current user ID and an agreement flag in App.settings; userId selects SessionStore's
 * per-user store.
 */
package app.session

import com.lanrilia.voice2text3.App

object UserSettings {

    @JvmField val instance = this

    var userId: String
        get() = App.settings?.getString("USER_ID").takeIf { !it.isNullOrEmpty() } ?: ""
        set(userId) {
            App.settings?.putString("USER_ID", userId)
        }

    /**
     * Reads fall back to false when settings or the stored value is null.
     */
    var agree: Boolean?
        get() = App.settings?.get("IS_AGREE") as Boolean? ?: false
        set(agree) {
            App.settings?.put("IS_AGREE", agree)
        }

}
