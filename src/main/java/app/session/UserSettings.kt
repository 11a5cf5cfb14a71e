package app.session

import com.lanrilia.voice2text3.App

object UserSettings {

    @JvmField val instance = this

    /**
     * A missing store, a null value and an empty value all read as "".
     */
    var userId: String
        get() = App.b?.getString("USER_ID").takeIf { !it.isNullOrEmpty() } ?: ""
        set(userId) {
            App.b?.putString("USER_ID", userId)
        }

    var agree: Boolean?
        get() = App.b?.get("IS_AGREE") as Boolean? ?: false
        set(agree) {
            App.b?.put("IS_AGREE", agree)
        }

}
