/*
 * Shows a long toast announcing a data-source switch, using WeatherDataState.application as its
 * context.
 */
package app.resource.strings;

import android.widget.Toast;

public class SwitchSourceToast implements Runnable {
    @Override
    public void run() {
        Toast.makeText(WeatherDataState.application, "正在切换数据源", 1).show();
    }
}
