/*
 * Stand-in for the Alipay report SDK's client factory (minified z0 in the app's imports): a
 * ReportClient for the app id (the context served the real SDK's device data).
 */
package z0;

import android.content.Context;

public final class ReportClientFactory {

    private ReportClientFactory() {
    }

    public static ReportClient create(Context context, String appId) {
        return new ReportClient(appId);
    }
}
