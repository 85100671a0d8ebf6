/*
 * Base for tabs that use AdNetwork. The host activity is kept on attach, and the layout is
 * inflated without attaching. Once the view exists, initViews runs before bindListeners. Because
 * bindListeners is also the callback after an ad, a subclass's version must work when it runs more
 * than once.
 */
package com.zenreria.zdzq.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base tab: inflates the layout, then calls initViews and bindListeners. performAction shows an
 * interstitial ad and then calls bindListeners again, which carries out the chosen action.
 */
public abstract class AdFragment extends Fragment {
    protected FragmentActivity activity;

    protected abstract int getLayoutResId();

    protected void initViews() {
    }

    protected void bindListeners() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The fragment is attached at this point, so requireActivity succeeds, and activity is
        // already set by the time initViews runs.
        activity = requireActivity();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here would add it a second time.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        bindListeners();
    }

    protected void loadBannerAd(FrameLayout container) {
        AdNetwork.loadBanner(container);
    }

    protected void performAction() {
        AdNetwork.showInterstitial(this::bindListeners);
    }
}
