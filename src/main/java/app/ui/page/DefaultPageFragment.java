/*
 * A SplashFragment whose getBaseDelayMillis override returns 0.
 */
package app.ui.page;

import app.city.manage.SplashFragment;

public class DefaultPageFragment extends SplashFragment {
    @Override
    public int getBaseDelayMillis() {
        return 0;
    }
}
