package app.session

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrilia.voice2text3.App
import com.lanrilia.voice2text3.base.entity.MemberInfo
import com.lanrilia.voice2text3.base.entity.RecentlyData

/**
 * The app's own data beside the session: the pay switch and the gates it drives, the free
 * seconds of real-time transcription, and the history of results. Kept apart from the MMKV
 * store "voice2text", which a logout clears.
 */
object DataStore {

    private const val PREFS = "data_store"
    private const val PAY_SWITCH = "pay_switch"
    private const val FREE_SECONDS = "free_seconds"
    private const val DEFAULT_FREE_SECONDS = 60

    private fun prefs(context: Context = App.getContext()) =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * "1" turns payment and the member gates on (MemberCenterActivity reads it so); until the
     * server has answered, nothing is stored and the gates stay on.
     */
    @JvmStatic
    fun setPaySwitch(paySwitch: String?) {
        prefs().edit().putString(PAY_SWITCH, paySwitch).apply()
    }

    @JvmStatic
    fun isVipEnabled(): Boolean = "1" == prefs().getString(PAY_SWITCH, "1")

    @JvmStatic
    fun isMemberLimitEnabled(): Boolean = isVipEnabled()

    /** The gate is on and the free seconds are used up. */
    @JvmStatic
    fun isFreeLimitReached(): Boolean = isMemberLimitEnabled() && getFreeSeconds() <= 0

    @JvmStatic
    fun getFreeSeconds(): Int = prefs().getInt(FREE_SECONDS, DEFAULT_FREE_SECONDS)

    @JvmStatic
    fun saveFreeSeconds(seconds: Int) {
        prefs().edit().putInt(FREE_SECONDS, seconds).apply()
    }

    @JvmStatic
    fun isMember(): Boolean = SessionStore.isMember

    fun setMember(member: Boolean) {
        SessionStore.isMember = member
    }

    fun getUserInfo(): MemberInfo = SessionStore.userInfo

    /** Puts the new items before the stored ones, so the newest comes first. */
    @JvmStatic
    fun saveList(context: Context, list: List<RecentlyData>, key: String) {
        val all = ArrayList(list)
        getList(context, key)?.let { all.addAll(it) }
        prefs(context).edit().putString(key, Gson().toJson(all)).apply()
    }

    /** The stored list, or null when nothing is stored. */
    @JvmStatic
    fun getList(context: Context, key: String): List<RecentlyData>? {
        val json = prefs(context).getString(key, null) ?: return null
        return Gson().fromJson(json, object : TypeToken<List<RecentlyData>>() {}.type)
    }
}
