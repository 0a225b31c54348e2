/*
 * Wraps one named, private SharedPreferences file for reading and writing strings, looking it up
 * again from the stored context on every call.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private final Context context;
    private final String name;

    public PrefsStore(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }
    public void putString(String key,String value){
        // apply writes to disk asynchronously, but later reads in the same process already see the
        // new value.
        getEditor().putString(key,value).apply();

    }
}
