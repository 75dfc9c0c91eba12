/*
 * Runnable whose run only calls WidgetRuntime.migrateLegacyWidgets.
 */
package app.drawable;

public class UpdateTask implements Runnable {

    public UpdateTask() {

    }

    @Override
    public void run() {

        WidgetRuntime.migrateLegacyWidgets();
    }

}
