/*
 * Inflates an alert page layout and gathers its labelled text rows, scroll area, three containers,
 * list and empty-state text into one object. inflate looks up 21 ids in a fixed order and stops at
 * the first one that is absent, throwing with that id's resource name. When every lookup succeeds
 * it casts the inflated root to _HelperRootView and passes all found views to the constructor.
 * getRoot then returns that same root.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import fenvaro.lib.weather.ui_helper.cos_view._HelperRootView;
import app.res.drawable.LayoutIds;
import app.res.drawable.ViewIds;
import androidx.viewbinding.ViewBinding;

/**
 * Instances come from inflate, which checks every required child, or from the constructor, which
 * checks nothing.
 */
public final class AlertDetailsBinding implements ViewBinding {
    /**
     * inflate casts the inflated top view to this type, so the layout's root element must be a
     * _HelperRootView or the cast throws ClassCastException.
     */
    public final _HelperRootView root;
    /**
     * The six key fields and the six value fields are filled from matching id groups in the same
     * order: area, end, source, start, summary, text.
     */
    public final AppCompatTextView keyArea;
    public final AppCompatTextView keyEnd;
    public final AppCompatTextView keySource;
    public final AppCompatTextView keyStart;
    public final AppCompatTextView keySummary;
    public final AppCompatTextView keyText;
    public final AppCompatTextView title;
    public final AppCompatTextView valueArea;
    public final AppCompatTextView valueEnd;
    public final AppCompatTextView valueSource;
    public final AppCompatTextView valueStart;
    public final AppCompatTextView valueSummary;
    public final AppCompatTextView valueText;
    /**
     * Found by the id base_alert_details_tv_value_text_NestedScrollView, so it is the scroll
     * container tied to the valueText row.
     */
    public final NestedScrollView textScroll;
    public final ConstraintLayout detailsLayout;
    public final ConstraintLayout alertLayout;
    public final ConstraintLayout earthquakeLayout;
    public final RecyclerView list;
    public final AppCompatTextView emptyText;

    /**
     * Fourteen text view parameters share one type, so they bind by position only. Their order
     * matches inflate's lookups: six key views, the title, six value views, and the empty-state
     * text last.
     */
    public AlertDetailsBinding(_HelperRootView helperRootView,
                               Barrier barrier,
                               AppCompatImageView appCompatImageView,
                               AppCompatTextView appCompatTextView,
                               AppCompatTextView appCompatTextView2,
                               AppCompatTextView appCompatTextView3,
                               AppCompatTextView appCompatTextView4,
                               AppCompatTextView appCompatTextView5,
                               AppCompatTextView appCompatTextView6,
                               AppCompatTextView appCompatTextView7,
                               AppCompatTextView appCompatTextView8,
                               AppCompatTextView appCompatTextView9,
                               AppCompatTextView appCompatTextView10,
                               AppCompatTextView appCompatTextView11,
                               AppCompatTextView appCompatTextView12,
                               AppCompatTextView appCompatTextView13,
                               NestedScrollView nestedScrollView,
                               ConstraintLayout constraintLayout,
                               ConstraintLayout constraintLayout2,
                               ConstraintLayout constraintLayout3,
                               RecyclerView recyclerView,
                               AppCompatTextView appCompatTextView14) {
        // root is the inflated view itself, the same object that getRoot returns.
        this.root = helperRootView;
        this.keyArea = appCompatTextView;
        this.keyEnd = appCompatTextView2;
        this.keySource = appCompatTextView3;
        this.keyStart = appCompatTextView4;
        this.keySummary = appCompatTextView5;
        this.keyText = appCompatTextView6;
        // title is the seventh text view argument, between the key and value groups, so valueArea
        // comes from the eighth.
        this.title = appCompatTextView7;
        this.valueArea = appCompatTextView8;
        this.valueEnd = appCompatTextView9;
        this.valueSource = appCompatTextView10;
        this.valueStart = appCompatTextView11;
        this.valueSummary = appCompatTextView12;
        this.valueText = appCompatTextView13;
        this.textScroll = nestedScrollView;
        this.detailsLayout = constraintLayout;
        this.alertLayout = constraintLayout2;
        this.earthquakeLayout = constraintLayout3;
        this.list = recyclerView;
        // emptyText takes the fourteenth text view, the final argument, found by the id
        // base_alert_tv_no_data.
        this.emptyText = appCompatTextView14;
    }

    /**
     * If attachToParent is true, viewGroup must not be null, because addView is then called on it.
     * When it is false, viewGroup may be null and only supplies layout parameters to the inflater.
     */
    public static AlertDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false and then adding by hand makes the returned value the
        // inflated root itself. With true, LayoutInflater.inflate would return the parent, and the
        // lookups and the root cast would run against the wrong view.
        View inflate = layoutInflater.inflate(LayoutIds._base_view_alert_page, viewGroup, false);
        if (attachToParent) {
            // The view is added before any lookup, so if a later lookup throws, the parent already
            // holds the partly checked view.
            viewGroup.addView(inflate);
        }
        // i always holds the id being sought. Each step overwrites it before its lookup, so after
        // a failed check it still names the missing view; for example, a missing key_end view
        // leaves i equal to base_alert_details_tv_key_end.
        int i = ViewIds.base_alert_details_Barrier;
        // findViewById searches the inflated tree depth first, including the root, and returns the
        // first match or null.
        Barrier barrier = inflate.findViewById(i);
        if (barrier != null) {
            i = ViewIds.base_alert_details_iv_icon;
            AppCompatImageView appCompatImageView = inflate.findViewById(i);
            if (appCompatImageView != null) {
                i = ViewIds.base_alert_details_tv_key_area;
                AppCompatTextView appCompatTextView = inflate.findViewById(i);
                if (appCompatTextView != null) {
                    i = ViewIds.base_alert_details_tv_key_end;
                    AppCompatTextView appCompatTextView2 = inflate.findViewById(i);
                    if (appCompatTextView2 != null) {
                        i = ViewIds.base_alert_details_tv_key_source;
                        AppCompatTextView appCompatTextView3 = inflate.findViewById(i);
                        if (appCompatTextView3 != null) {
                            i = ViewIds.base_alert_details_tv_key_start;
                            AppCompatTextView appCompatTextView4 = inflate.findViewById(i);
                            if (appCompatTextView4 != null) {
                                i = ViewIds.base_alert_details_tv_key_summary;
                                AppCompatTextView appCompatTextView5 = inflate.findViewById(i);
                                if (appCompatTextView5 != null) {
                                    i = ViewIds.base_alert_details_tv_key_text;
                                    AppCompatTextView appCompatTextView6 = inflate.findViewById(i);
                                    if (appCompatTextView6 != null) {
                                        i = ViewIds.base_alert_details_tv_title;
                                        AppCompatTextView appCompatTextView7 = inflate.findViewById(i);
                                        if (appCompatTextView7 != null) {
                                            i = ViewIds.base_alert_details_tv_value_area;
                                            AppCompatTextView appCompatTextView8 = inflate.findViewById(i);
                                            if (appCompatTextView8 != null) {
                                                i = ViewIds.base_alert_details_tv_value_end;
                                                AppCompatTextView appCompatTextView9 = inflate.findViewById(i);
                                                if (appCompatTextView9 != null) {
                                                    i = ViewIds.base_alert_details_tv_value_source;
                                                    AppCompatTextView appCompatTextView10 = inflate.findViewById(i);
                                                    if (appCompatTextView10 != null) {
                                                        i = ViewIds.base_alert_details_tv_value_start;
                                                        AppCompatTextView appCompatTextView11 = inflate.findViewById(i);
                                                        if (appCompatTextView11 != null) {
                                                            i = ViewIds.base_alert_details_tv_value_summary;
                                                            AppCompatTextView appCompatTextView12 = inflate.findViewById(i);
                                                            if (appCompatTextView12 != null) {
                                                                i = ViewIds.base_alert_details_tv_value_text;
                                                                AppCompatTextView appCompatTextView13 = inflate.findViewById(i);
                                                                if (appCompatTextView13 != null) {
                                                                    i = ViewIds.base_alert_details_tv_value_text_NestedScrollView;
                                                                    NestedScrollView nestedScrollView = inflate.findViewById(i);
                                                                    if (nestedScrollView != null) {
                                                                        i = ViewIds.base_alert_div_details;
                                                                        ConstraintLayout constraintLayout = inflate.findViewById(i);
                                                                        if (constraintLayout != null) {
                                                                            i = ViewIds.base_alert_div_details_alert;
                                                                            ConstraintLayout constraintLayout2 = inflate.findViewById(i);
                                                                            if (constraintLayout2 != null) {
                                                                                i = ViewIds.base_alert_div_details_earthquake;
                                                                                ConstraintLayout constraintLayout3 = inflate.findViewById(i);
                                                                                if (constraintLayout3 != null) {
                                                                                    i = ViewIds.base_alert_RecyclerView;
                                                                                    RecyclerView recyclerView = inflate.findViewById(i);
                                                                                    if (recyclerView != null) {
                                                                                        i = ViewIds.base_alert_tv_no_data;
                                                                                        AppCompatTextView appCompatTextView14 = inflate.findViewById(i);
                                                                                        if (appCompatTextView14 != null) {
                                                                                            // Reached only when all 21 lookups returned
                                                                                            // non-null. The root cast runs last, so a wrong root
                                                                                            // type is reported only after every child was found.
                                                                                            return new AlertDetailsBinding((_HelperRootView) inflate, barrier, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, appCompatTextView9, appCompatTextView10, appCompatTextView11, appCompatTextView12, appCompatTextView13, nestedScrollView, constraintLayout, constraintLayout2, constraintLayout3, recyclerView, appCompatTextView14);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of the nested checks at the first null. getResourceName turns the
        // failing id into a package:type/entry string, or throws Resources.NotFoundException if
        // the id is unknown.
        String resourceName = inflate.getResources().getResourceName(i);
        // The failure is reported as a NullPointerException whose message ends with that resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Return type is narrowed to _HelperRootView, so callers get the specific root type without a
     * cast.
     */
    @Override
    public _HelperRootView getRoot() {
        return root;
    }
}
