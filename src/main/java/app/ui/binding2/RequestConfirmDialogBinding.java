/*
 * Inflates the request-confirm dialog layout and checks that five child views are present, failing
 * at once if any is missing. The lookups run in a fixed order, and the first one that fails stops
 * the chain. The binding keeps only the root, the yes and no buttons and the message view; the
 * progress bar and the Group must exist but are not stored.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import app.res.HourlyWeather;
import app.res.ResourceIds;
import fenvaro.lib.weather.ui_component.cos_view.text_view.FontScaleTextView;

// viewBinding
public final class RequestConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FontScaleTextView noButton;

    @NonNull
    public final FontScaleTextView yesButton;

    @NonNull
    public final FontScaleTextView messageView;

    /**
     * The progress bar and Group arguments are accepted but not kept, so this binding exposes only
     * three child views.
     */
    public RequestConfirmDialogBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ContentLoadingProgressBar base_dialog_ProgressBar,
            @NonNull FontScaleTextView base_dialog_watch_video_msg_btn_no,
            @NonNull FontScaleTextView base_dialog_watch_video_msg_btn_yes,
            @NonNull Group base_dialog_watch_video_msg_Group,
            @NonNull FontScaleTextView base_dialog_watch_video_msg_tv_msg) {
        this.rootView = rootView;
        this.noButton = base_dialog_watch_video_msg_btn_no;
        this.yesButton = base_dialog_watch_video_msg_btn_yes;
        this.messageView = base_dialog_watch_video_msg_tv_msg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * When attachToRoot is true, root must not be null, because root.addView is called on it
     * directly.
     */
    public static RequestConfirmDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passing root with false lets the inflater build layout params from the parent without
        // attaching. Adding the view separately, just below, keeps attaching under the caller's
        // control.
        View rootView = inflater.inflate(HourlyWeather._base_dialog_request_confirm, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }

        // id is reassigned before each lookup, so on failure it holds the ID of the first missing
        // view. For example, if the progress bar and the no button are found but the yes button is
        // not, id ends as the yes-button ID.
        int id = ResourceIds.base_dialog_ProgressBar;
        ContentLoadingProgressBar base_dialog_ProgressBar = rootView.findViewById(id);
        if (base_dialog_ProgressBar != null) {
            id = ResourceIds.base_dialog_watch_video_msg_btn_no;
            FontScaleTextView base_dialog_watch_video_msg_btn_no = rootView.findViewById(id);
            if (base_dialog_watch_video_msg_btn_no != null) {
                id = ResourceIds.base_dialog_watch_video_msg_btn_yes;
                FontScaleTextView base_dialog_watch_video_msg_btn_yes = rootView.findViewById(id);
                if (base_dialog_watch_video_msg_btn_yes != null) {
                    id = ResourceIds.base_dialog_watch_video_msg_Group;
                    Group base_dialog_watch_video_msg_Group = rootView.findViewById(id);
                    if (base_dialog_watch_video_msg_Group != null) {
                        id = ResourceIds.base_dialog_watch_video_msg_tv_msg;
                        FontScaleTextView base_dialog_watch_video_msg_tv_msg = rootView.findViewById(id);
                        if (base_dialog_watch_video_msg_tv_msg != null) {
                            // The cast requires the layout's top element to be a ConstraintLayout;
                            // any other root type throws ClassCastException here.
                            return new RequestConfirmDialogBinding((ConstraintLayout) rootView,
                                    base_dialog_ProgressBar, base_dialog_watch_video_msg_btn_no,
                                    base_dialog_watch_video_msg_btn_yes,
                                    base_dialog_watch_video_msg_Group,
                                    base_dialog_watch_video_msg_tv_msg);
                        }
                    }
                }
            }
        }
        // If attachToRoot was true, the view has already been added to root by the time this
        // exception is raised.
        String missingId = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the missing view, not its numeric ID.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
