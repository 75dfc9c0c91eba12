/*
 * Holds a list of weather alerts together with a timestamp and a count, all assigned once in the
 * constructor.
 */
package app.task;

import app.weather.model.WeatherAlert;

import java.util.ArrayList;

public class ItemBatch {
    public final ArrayList<WeatherAlert> items;
    public final long timestamp;
    public final int count;

    public ItemBatch(ArrayList<WeatherAlert> arrayList, long j, int i) {
        this.items = arrayList;
        this.timestamp = j;
        this.count = i;
    }
}
