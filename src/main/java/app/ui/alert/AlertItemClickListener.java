/*
 * Handles a tap on an alert-list row by passing the row's bound item to the owning
 * AlertSceneHelper, which opens the alert or earthquake detail depending on the item's type.
 */
package app.ui.alert;

import app.ui.recycler.ItemViewHolder;
import app.weather.model.Location2;
import app.weather.model.WeatherAlert;

public class AlertItemClickListener implements ItemViewHolder.ItemClickListener {

    public final AlertSceneHelper owner;

    public AlertItemClickListener(AlertSceneHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ItemViewHolder holder) {
        AlertSceneHelper helper = owner;
        // Ignored while a detail is expanded, during a slide, or while detached. Items of other
        // types do nothing.
        if (!helper.expanded && !helper.slideAnimator.animator.isRunning() && helper.attached) {
            Object item = holder.boundData;
            if (item instanceof WeatherAlert) {
                helper.showAlert(((WeatherAlert) item), true);
            } else if (item  instanceof Location2) {
                helper.showWarning(((Location2) item), true);
            }
        }
    }
}
