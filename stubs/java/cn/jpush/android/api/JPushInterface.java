// Stand-in for the JPush push service SDK: keeps the alias it is given, as the push service would
// (kept in the app's preferences, file "jpush", key "alias"). No messages are pushed.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        context.getSharedPreferences("jpush", Context.MODE_PRIVATE).edit().putString("alias", alias).apply();
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
