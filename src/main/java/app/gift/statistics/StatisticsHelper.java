package app.gift.statistics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the daily usage report off the main thread. */
public class StatisticsHelper {
    public final TaskRunner taskRunner = new TaskRunner();

    public static class TaskRunner {
        public final ExecutorService executor = Executors.newSingleThreadExecutor();
    }
}
