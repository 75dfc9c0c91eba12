/*
 * Stores each parsed game list as the shared game list and returns true.
 */
package app.gift;

import java.util.ArrayList;

public final class GiftGameCallback implements ResultCallback {
    public static final GiftGameCallback INSTANCE = new GiftGameCallback();

    @Override
    public final boolean onResult(ArrayList list) {
        AppConfig.gameList = list;
        return true;
    }
}
