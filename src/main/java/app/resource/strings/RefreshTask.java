/*
 * Defers a CityRepository.setDataSource call with the stored source until some thread runs this
 * Runnable.
 */
package app.resource.strings;

public class RefreshTask implements Runnable {
    public final int source;

    public RefreshTask(int source) {
        this.source = source;
    }

    @Override
    public void run() {
        CityRepository.setDataSource(this.source);
    }
}
