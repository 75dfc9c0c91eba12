package app.city.manage;

/**
 * Task that asks the pager adapter to preload its page when run.
 */
public class ReloadRunnable implements Runnable {
    public final CityPager.CityPagerAdapter target;

    public ReloadRunnable(CityPager.CityPagerAdapter target) {
        this.target = target;
    }

    @Override
    public void run() {
        target.preloadPage();
    }
}
