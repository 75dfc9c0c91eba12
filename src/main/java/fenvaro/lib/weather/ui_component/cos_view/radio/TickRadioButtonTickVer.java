package fenvaro.lib.weather.ui_component.cos_view.radio;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.selector.SelectorBase;

/**
 * A radio mark that belongs to a group: a tap selects it there under the key it was put with.
 */
public class TickRadioButtonTickVer extends TickRadioButton {

    public TickRadioButtonTickVer(Context context) {
        this(context, null);
    }

    public TickRadioButtonTickVer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTickRadioButtonGroup(SelectorBase group) {
        setOnClickListener(v -> {
            int index = group.buttons.indexOfValue(this);
            if (index >= 0) group.select(group.buttons.keyAt(index));
        });
    }
}
