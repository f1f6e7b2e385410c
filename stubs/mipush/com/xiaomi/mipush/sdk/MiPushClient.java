// Stand-in for Xiaomi's MiPush SDK client. Push registration is a device/service integration and
// is not rebuilt: registering only records the app id and key locally and contacts no server.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private static final String PREFS = "mipush_stand_in";

    /** Stores appId and appKey in the "mipush_stand_in" preferences; no push will arrive. */
    public static void registerPush(Context context, String appId, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("app_id", appId)
                .putString("app_key", appKey)
                .apply();
    }
}
