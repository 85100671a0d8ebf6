/*
 * Connects AddActivity's annotated fields to the views in its layout and sends taps on the image
 * and the add button to AddActivity.onClick. The constructor fills every field by id. unbind
 * reverses this by clearing the fields and removing both click listeners, and it dereferences
 * target, viewImg1 and viewAdd, so it needs the constructor to have run first.
 */
package com.zenreria.zdzq.activty;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.R;

public class AddActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can null the activity's view fields.
     */
    private AddActivity target;
    /**
     * Held apart from the activity's fields so unbind can still remove the click listener after
     * those fields are cleared.
     */
    private View viewImg1;
    private View viewAdd;

    @UiThread
    public AddActivity_ViewBinding(AddActivity addActivity, View view) {
        this.target = addActivity;
        // The findRequired lookups throw if an id is missing from the layout, so a layout without
        // one of these views fails here at bind time rather than later through a null field.
        addActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        View imageView = Utils.findRequiredView(view, R.id.img1, "field 'img1' and method 'onClick'");
        viewImg1 = imageView;
        addActivity.img1 = Utils.castView(imageView, R.id.img1, "field 'img1'", QMUIRadiusImageView2.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start
        // showAd twice.
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                addActivity.onClick(view2);
            }
        });
        addActivity.line = Utils.findRequiredView(view, R.id.line, "field 'line'");
        addActivity.addName = Utils.findRequiredViewAsType(view, R.id.add_name, "field 'addName'", EditText.class);
        addActivity.addTotal = Utils.findRequiredViewAsType(view, R.id.add_total, "field 'addTotal'", EditText.class);
        View addView = Utils.findRequiredView(view, R.id.add, "field 'add' and method 'onClick'");
        viewAdd = addView;
        addActivity.add = Utils.castView(addView, R.id.add, "field 'add'", QMUIAlphaImageButton.class);
        addView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                addActivity.onClick(view2);
            }
        });
        addActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        addActivity.bannerView2 = Utils.findRequiredViewAsType(view, R.id.bannerView2, "field 'bannerView2'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        target.topbar = null;
        target.img1 = null;
        target.line = null;
        target.addName = null;
        target.addTotal = null;
        target.add = null;
        target.bannerView = null;
        target.bannerView2 = null;
        target = null;
        // Removing the listeners drops the anonymous classes that hold a reference to the
        // activity.
        viewImg1.setOnClickListener(null);
        viewImg1 = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
