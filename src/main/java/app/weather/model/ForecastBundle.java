/*
 * Groups a list of named, timestamped string entries under a request id and a response time.
 */
package app.weather.model;

import java.util.ArrayList;

public class ForecastBundle implements Identifiable {
    public final long id;
    public final long timestamp;
    public final ArrayList<ForecastEntry> entries;

    public int getCount() {
        // entries is kept as the caller's list, not copied, so later changes to it show in this
        // count.
        return entries.size();
    }

    @Override
    public long getId() {
        return id;
    }

    public ForecastBundle(
            int state, long requestId, ArrayList<ForecastEntry> details, long timestamp,
            String sentUrl, long responseTime, String stateDebugInfo
    ) {
        this.id = requestId;
        this.entries = details;
        // The stored timestamp is the response time; the other timestamp argument is not kept.
        this.timestamp = responseTime;
    }

    public static class ForecastEntry {
        public final String name;
        public final String value;
        public final long timestamp;

        public ForecastEntry(String name, String value, long timestamp) {
            this.name = name;
            this.value = value;
            this.timestamp = timestamp;
        }
    }
}
