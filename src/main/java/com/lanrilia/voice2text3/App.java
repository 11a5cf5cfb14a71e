package com.lanrilia.voice2text3;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import app.session.UserSettings;

public class App extends Application {

    private static App instance;

    /** The app's own settings (agreement, user id), kept across runs. */
    public static Settings settings;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        settings = new Settings(getSharedPreferences("app_settings", MODE_PRIVATE));
        MMKV.initialize(this);
        // utilcode (toasts, app info, installs) starts from here: its own start-up provider is not declared
        Utils.init(this);
        // the SDKs start only once the user has agreed (LauncherActivity runs them on agreeing)
        if (Boolean.TRUE.equals(UserSettings.INSTANCE.getAgree())) {
            initSdk();
            initPush();
        }
    }

    /**
     * Registers the app with WeChat, which the WeChat sign-in callback, WeChat pay and the
     * customer-service chat go through. Runs only once the user has agreed.
     */
    public void initSdk() {
        WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false).registerApp("YOUR_WX_APP_ID");
    }

    /**
     * The app names no push service, so there is nothing to start here: LauncherActivity and
     * onCreate call it beside initSdk once the user has agreed, where a push service would begin.
     */
    public void initPush() {
    }

    public static class Settings {
        private final SharedPreferences prefs;

        Settings(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key) {
            return prefs.getString(key, null);
        }

        public void putString(String key, String value) {
            prefs.edit().putString(key, value).apply();
        }

        public Object get(String key) {
            return prefs.getAll().get(key);
        }

        public void put(String key, Object value) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value == null) editor.remove(key);
            else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
            else editor.putString(key, String.valueOf(value));
            editor.apply();
        }
    }
}
