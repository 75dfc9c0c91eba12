/*
 * Maps certain condition strings to replacement text. lookupAlias returns the mapped value,
 * returns the input itself when unmapped, and passes null through.
 */
package app.task.locale;

import java.util.HashMap;

public class LocaleAliases {
    public static final HashMap<String, String> aliases = new HashMap();

    static {
        aliases.put("近くで所により雨", "所により雨");
    }

    public static String lookupAlias(String str) {
        if (str == null) {
            return null;
        }
        String aliasName = (String) aliases.get(str);
        return aliasName != null ? aliasName : str;
    }
}
