/*
 * Small static helpers: reading a channel name from manifest meta-data, a text/plain media type
 * for OkHttp request bodies, and a loose email format check.
 */
package app.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lanrilia.voice2text3.App;

import java.util.regex.Pattern;

import okhttp3.MediaType;

public class AppUtil {

    /**
     * Returns the CHANNEL_NAME meta-data value as a string, or an empty string when the package
     * manager, application info or meta-data is missing, or when a lookup throws.
     */
    public static String getChannelName() {
        String channel = "";
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            if (pm == null) return channel;
            ApplicationInfo appInfo = pm.getApplicationInfo(App.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (appInfo == null || appInfo.metaData == null) return channel;
            Object object = appInfo.metaData.get("CHANNEL_NAME");
            channel = object == null ? "" : String.valueOf(object);
        } catch (Exception ignore) {
        }
        return channel;
    }

    public static MediaType getPlainTextType() {
        return MediaType.get("text/plain");
    }

    public static boolean isValidEmail(String email) {
        if (TextUtils.isEmpty(email))
            return false;
        String regex = "\\w+@(\\w+\\.)+[a-z]{2,}"; //简单匹配
        return Pattern.compile(regex).matcher(email).matches();
    }

}
