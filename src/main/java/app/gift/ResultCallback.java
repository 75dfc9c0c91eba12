package app.gift;

import java.util.ArrayList;

/** Receives a promotion list once it is read; the answer is whether it was taken. */
public interface ResultCallback {
    boolean onResult(ArrayList<GiftItem> gifts);
}
