// Stand-in for the JPush push service SDK: answer to an alias request (callers pass null).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
