/*
 * Binds R.layout.fragment_about into a holder of seven required children under a LinearLayout
 * root: three JRCommonItem rows, three TextViews and an ImageView. Creation goes through bind,
 * either directly or through an inflate overload. bind resolves the children in a fixed order and
 * either returns a fully populated holder or throws before any holder exists.
 */
package com.misalix.joyroomaudio.app.databinding;

import app.util.CommonUtils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.widget.widget.JRCommonItem;

import binding.LayoutBinding;

public final class FragmentAboutBinding implements LayoutBinding {
    public final JRCommonItem checkVersion;
    public final TextView desc;
    public final ImageView icon;
    public final TextView icp;
    public final JRCommonItem privacyAgreement;
    private final LinearLayout rootView;
    public final JRCommonItem userAgreement;
    public final TextView version;

    /**
     * The constructor is private, so instances come only from bind, after every child has been
     * checked for null.
     */
    private FragmentAboutBinding(LinearLayout rootView, JRCommonItem checkVersion, TextView desc, ImageView icon, TextView icp, JRCommonItem privacyAgreement, JRCommonItem userAgreement, TextView version) {
        this.rootView = rootView;
        this.checkVersion = checkVersion;
        this.desc = desc;
        this.icon = icon;
        this.icp = icp;
        this.privacyAgreement = privacyAgreement;
        this.userAgreement = userAgreement;
        this.version = version;
    }

    /**
     * Seven nested checks run in the order check_version, desc, icon, icp, privacy_agreement,
     * user_agreement, version, with missingId reassigned before each lookup. Example:
     * check_version through icp are found and privacy_agreement is null, so the message names
     * privacy_agreement, and user_agreement and version are not looked up.
     */
    public static FragmentAboutBinding bind(View view) {
        int missingId = R.id.check_version;
        // The three JRCommonItem lookups are cast, so a view of another class at those ids throws
        // ClassCastException instead of the missing-view exception.
        JRCommonItem checkVersion = (JRCommonItem) CommonUtils.findViewByIdRecursive(view, R.id.check_version);
        if (checkVersion != null) {
            missingId = R.id.desc;
            TextView desc = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.desc);
            if (desc != null) {
                missingId = R.id.icon;
                ImageView icon = (ImageView) CommonUtils.findViewByIdRecursive(view, R.id.icon);
                if (icon != null) {
                    missingId = R.id.icp;
                    TextView icp = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.icp);
                    if (icp != null) {
                        missingId = R.id.privacy_agreement;
                        JRCommonItem privacyAgreement = (JRCommonItem) CommonUtils.findViewByIdRecursive(view, R.id.privacy_agreement);
                        if (privacyAgreement != null) {
                            missingId = R.id.user_agreement;
                            JRCommonItem userAgreement = (JRCommonItem) CommonUtils.findViewByIdRecursive(view, R.id.user_agreement);
                            if (userAgreement != null) {
                                missingId = R.id.version;
                                TextView version = (TextView) CommonUtils.findViewByIdRecursive(view, R.id.version);
                                if (version != null) {
                                    // All seven children are non-null at this point, and the root
                                    // itself must be a LinearLayout for this cast.
                                    return new FragmentAboutBinding((LinearLayout) view, checkVersion, desc, icon, icp, privacyAgreement, userAgreement, version);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    public static FragmentAboutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached, adds the root to viewGroup only when attachToParent is true, then binds
     * the inflated root. A null viewGroup with attachToParent true throws on addView.
     */
    public static FragmentAboutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.fragment_about, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
