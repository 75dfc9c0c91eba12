/*
 * Accepts a parsed list and returns true without storing or reading it.
 */
package app.gift;

import java.util.ArrayList;

public final class ConfigUrlCallback implements ResultCallback {
    public static final ConfigUrlCallback INSTANCE = new ConfigUrlCallback();

    @Override
    public final boolean onResult(ArrayList list) {
        String str = AppConfig.baseUrl;
        return true;
    }
}
