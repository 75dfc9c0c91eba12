/*
 * Wraps a CityPagerAdapter so that its preloadPage call can be posted or run as a Runnable.
 */
package app.city.manage;

public class ReloadRunnable implements Runnable {
    public final CityPagerFragment.CityPagerAdapter target;

    public ReloadRunnable(CityPagerFragment.CityPagerAdapter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.preloadPage();
    }
}
