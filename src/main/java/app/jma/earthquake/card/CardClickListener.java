/*
 * Opens the host card's detail panel for a tapped row. It reads the row's data from the holder
 * tag, fills the host's detail texts, starts the slide animation and asks textLoader for the text
 * behind the row's key.
 */
package app.jma.earthquake.card;

import app.res.drawable.WeatherUiApi;
import app.data.remote.DayDateFormatter;
import app.ui.recycler.ItemViewHolder;

public class CardClickListener implements ItemViewHolder.ItemClickListener {
    public final JmaEarthquakeCard host;

    public CardClickListener(JmaEarthquakeCard host) {
        this.host = host;
    }

    @Override
    public void onItemClick(ItemViewHolder holder) {
        // Does nothing while WeatherUiApi.isThrottled() is true.
        if (WeatherUiApi.isThrottled()) {
            return;
        }
        JmaEarthquakeCard host = this.host;
        DayDateFormatter data = (DayDateFormatter) holder.tag;

        if (!host.expanded && !host.animator.animator.isRunning() && host.attached) {
            host.expanded = true;
            host.animator.animator.start();
            host.binding.descriptionText.setText(data.label);
            host.binding.timeText.setText(DayDateFormatter.formatDayTime(data.note));
            host.binding.titleText.setText(data.sourceDate);
            host.textLoader.load(data.key, host.loadCallback);
        }
    }
}
