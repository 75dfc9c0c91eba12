/*
 * Base for settings rows that open a single-choice dialog. Subclasses supply the option list, read
 * and save the current choice, and fill the row's title and value. The row refreshes its value
 * whenever its window becomes visible and builds a new RadioDialog on every tap. The dialog lists
 * one radio item per option, keyed by option id, and its applyRunnable saves the checked option
 * through the owner. An optional sub scene can take the radio list's place in the same card.
 */
package fenvaro.lib.weather.base.base_settings;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.HourlyWeather;
import app.res.ResourceIds;
import app.ui.binding2.SettingsDialogBinding;
import app.weather.settings.click.RadioDialogEntranceAnimator;
import app.weather.settings.click.RadioDialogEntranceClickListener;
import app.ui.dialog.BaseDialog;
import app.weather.ui.util.InflateUtils;
import app.weather.ui.util.ProgressAnimator;
import app.chart.selector.ClickIndexListener;
import app.chart.selector.SelectorBase;

import fenvaro.lib.weather.ui_component.cos_view.image_view.CachedImageView;
import fenvaro.lib.weather.ui_component.cos_view.radio.TickRadioButtonTickVer;
import fenvaro.lib.weather.ui_component.cos_view.text_view.MarqueeTextView;

import java.util.ArrayList;

public abstract class RadioDialogEntranceSettingsItem extends EntranceSettingsItem {

    /**
     * Built once at construction from onCreateSettingsItems and shared with every dialog this row
     * opens.
     */
    private ArrayList<SettingsOption> mSettingsItemList;
    /**
     * The most recent dialog opened from this row; the dialog reads it to clear itself on dismiss.
     */
    private RadioDialog mRadioDialog;
    /**
     * The option last returned by getCurrentSettings. The dialog constructor reads its id, so it
     * must be set before the first tap.
     */
    private SettingsOption currentItem;

    public RadioDialogEntranceSettingsItem(Context context) {
        super(context);
        init();
    }

    public RadioDialogEntranceSettingsItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioDialogEntranceSettingsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RadioDialogEntranceSettingsItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // This runs inside the superclass constructor, so overrides of onCreateSettingsItems
        // cannot rely on their own instance fields, which are still unset.
        mSettingsItemList = onCreateSettingsItems();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InflateUtils.isFastTap()) {
                    return;
                }
                // Dismissing the earlier dialog first also flushes any selection that is still
                // waiting to be applied.
                if (mRadioDialog != null) {
                    mRadioDialog.dismiss();
                }
                mRadioDialog = new RadioDialog(RadioDialogEntranceSettingsItem.this);
                mRadioDialog.show();
            }
        });
    }

    /**
     * Stores the current option, then passes it to the subclass's overload to fill mTvTitle and
     * mTvValue.
     */
    private void onLoadSettingsInfo() {
        currentItem = getCurrentSettings(mSettingsItemList);
        onLoadSettingsInfo(mTvTitle, mTvValue, currentItem);
    }

    /**
     * Re-reads the stored setting, updates the row and re-checks the matching id in the dialog. It
     * does nothing until a dialog has been created.
     */
    public void notifyDialogCheckItem() {
        if (mRadioDialog != null) {
            onLoadSettingsInfo();
            mRadioDialog.radioGroup.select(currentItem.id);
        }
    }

    /**
     * Dismissing here stops the dialog from outliving the row and still saves a pending selection.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mRadioDialog != null) {
            mRadioDialog.dismiss();
        }
    }

    /**
     * Refreshes the row each time its window becomes visible; this is where currentItem is first
     * filled.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            onLoadSettingsInfo();
        }
    }

    /**
     * Hook for an extra view that can replace the radio list. Returning null, as here, makes
     * showDialogRadioScene and showDialogSubScene do nothing.
     */
    public View getDialogSubScene(LayoutInflater inflater, ViewGroup parent) {
        return null;
    }

    public abstract SettingsOption getCurrentSettings(ArrayList<SettingsOption> list);

    public abstract void onApplySettings(SettingsOption option);

    public abstract ArrayList<SettingsOption> onCreateSettingsItems();

    public abstract void onLoadSettingsInfo(AppCompatTextView textViewTitle, AppCompatTextView textViewValue, SettingsOption option);

    public void requestDismissDialog() {
        if (mRadioDialog != null) {
            mRadioDialog.dismiss();
        }
    }

    public void showDialogRadioScene() {
        if (mRadioDialog != null && mRadioDialog.subScene != null) {
            mRadioDialog.radioScene.setVisibility(VISIBLE);
            mRadioDialog.subScene.setVisibility(GONE);
            mRadioDialog.setDismissable(true);
            notifyDialogCheckItem();
        }
    }

    public void showDialogSubScene() {
        if (mRadioDialog != null && mRadioDialog.subScene != null) {
            mRadioDialog.radioScene.setVisibility(GONE);
            mRadioDialog.subScene.setVisibility(VISIBLE);
            mRadioDialog.setDismissable(false);
        }
    }

    /**
     * One selectable choice: id is the value stored and matched, label is shown in the row and in
     * the dialog, and iconRes 0 means no icon.
     */
    public static class SettingsOption {

        public final int id;
        public final String label;
        public final int iconRes;

        public SettingsOption(int id, String label) {
            this.id = id;
            this.label = label;
            this.iconRes = 0;
        }

        public SettingsOption(int id, String label, int iconRes) {
            this.id = id;
            this.label = label;
            this.iconRes = iconRes;
        }
    }

    public static class RadioDialog extends BaseDialog {

        public final RadioDialogEntranceSettingsItem owner;
        public final View radioScene;
        public final SelectorBase radioGroup = new Entry();

        /** The dialog's option group; a selection schedules the dialog's apply through it. */
        public class Entry extends SelectorBase {
            public final RadioDialog outer = RadioDialog.this;
        }

        public final ArrayList<View> iconViews = new ArrayList<>();
        public final ProgressAnimator animator2;
        public final View subScene;
        public final Runnable applyRunnable = new Runnable() {
            @Override
            public void run() {
                // selectedIndex holds an option id, not a list position, because the group is
                // filled with select(id) and its buttons are keyed by id. If no option has that
                // id, nothing is saved.
                final int checkedId = radioGroup.selectedIndex;
                for (int i = 0; i < owner.mSettingsItemList.size(); i++) {
                    SettingsOption option = owner.mSettingsItemList.get(i);
                    if (option.id == checkedId) {
                        owner.onApplySettings(option);
                        owner.onLoadSettingsInfo();
                        break;
                    }
                }
                // Cleared on every run, whether or not an option matched, so dismiss does not
                // apply the same selection twice.
                applyPending = false;
            }
        };
        public boolean applyPending = false;

        /**
         * Builds the radio scene inside cardView: a titled list, an OK button wired to
         * RadioDialogEntranceClickListener and a hidden off button, then the optional sub scene
         * and icon animation. It requires owner.currentItem to be set.
         */
        public RadioDialog(RadioDialogEntranceSettingsItem owner) {
            super(owner.mActivity);
            this.owner = owner;

            SettingsDialogBinding binding = SettingsDialogBinding.inflate(inflater, cardView, false);
            radioScene = binding.rootView;
            cardView.addView(radioScene, -1, -2);
            binding.titleView.setText(owner.mTvTitle.getText());

            final LinearLayout itemsLayout = binding.itemsLayout;
            binding.okButton.setOnClickListener(new RadioDialogEntranceClickListener(this));
            binding.offButton.setVisibility(View.GONE);

            radioGroup.select(owner.currentItem.id);
            for (SettingsOption option : owner.mSettingsItemList) {
                View view = inflater.inflate(HourlyWeather._base_view_settings_dialog_radio_item, itemsLayout, false);
                CachedImageView imageView = view.findViewById(ResourceIds.base_settings_dialog_iv_recommend);
                TickRadioButtonTickVer button = view.findViewById(ResourceIds.base_settings_dialog_TickRadioButtonTickVer);
                MarqueeTextView tv = view.findViewById(ResourceIds.base_settings_dialog_tv_radio_title);

                // Fails at once with the resource name of the first missing view, checked in the
                // order icon, radio button, title.
                if ((imageView == null) || (button == null) || (tv == null)) {
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(view.getResources().getResourceName(imageView == null ? ResourceIds.base_settings_dialog_iv_recommend :
                                    (button == null ? ResourceIds.base_settings_dialog_TickRadioButtonTickVer : ResourceIds.base_settings_dialog_tv_radio_title))));
                }

                ConstraintLayout root = (ConstraintLayout) view;
                itemsLayout.addView(root, -1, -2);

                tv.setText(option.label);
                // Buttons and click listeners are keyed by option id, the same value that
                // selectedIndex holds.
                radioGroup.buttons.put(option.id, button);
                if (option.id == radioGroup.selectedIndex) {
                    button.setChecked(true);
                }
                button.setTickRadioButtonGroup(radioGroup);
                root.setOnClickListener(new ClickIndexListener(radioGroup, option.id));

                if (option.iconRes != 0) {
                    imageView.setImageResource(option.iconRes);
                    iconViews.add(imageView);
                }
            }

            // The sub scene starts hidden, and a LayoutTransition is added only in that case so
            // that switching scenes animates the card.
            subScene = owner.getDialogSubScene(inflater, cardView);
            if (subScene != null) {
                subScene.setVisibility(View.GONE);
                cardView.addView(subScene, -1, -2);
                cardView.setLayoutTransition(new LayoutTransition());
            }
            // The animator exists only when at least one option has an icon.
            if (iconViews.isEmpty()) {
                animator2 = null;
            } else {
                animator2 = new ProgressAnimator();
                animator2.addSegment(new RadioDialogEntranceAnimator(this), 350, 700, new LinearInterpolator());
            }
        }

        @Override
        public void dismiss() {
            super.dismiss();
            // Apply a pending selection right away before the dialog goes away.
            if (applyPending) {
                // Cancels the apply posted on the owner and runs it now, so a choice made just
                // before closing is still saved.
                owner.removeCallbacks(applyRunnable);
                applyRunnable.run();
                // Clears the owner's reference only if this is still its current dialog, so an
                // older dialog cannot detach a newer one.
                if (owner.mRadioDialog == this) {
                    owner.mRadioDialog = null;
                }
            }
            if (animator2 != null) {
                animator2.animator.end();
            }
        }

        @Override
        public void show() {
            super.show();
            if (animator2 != null) {
                animator2.animator.start();
            }
        }
    }
}
