package com.zenreria.zdzq.ad;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.zenreria.zdzq.R;

/**
 * Base screen: sets the layout, binds views, then calls initViews. An interstitial ad runs before
 * each guarded action, which the screen carries out in onAdFinished.
 */
public abstract class AdActivity extends AppCompatActivity {
    protected AppCompatActivity context;
    private Unbinder unbinder;
    private QMUITipDialog loading;

    protected abstract int getLayoutResId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        initViews();
        // QMUI's back arrow is white and takes the bar's icon tint only through QMUI's skin manager,
        // which would also recolour the titles the screens set; so the arrow takes that tint here.
        View back = findViewById(R.id.qmui_topbar_item_left_back);
        if (back instanceof ImageView) {
            ((ImageView) back).setColorFilter(QMUIResHelper.getAttrColor(this, R.attr.qmui_skin_support_topbar_image_tint_color));
        }
    }

    protected void showAd() {
        AdNetwork.showInterstitial(this::onAdFinished);
    }

    protected void onAdFinished() {
    }

    protected void showBanners(FrameLayout banner, View extraBanner) {
        AdNetwork.loadBanner(banner);
        AdNetwork.loadBanner(extraBanner);
    }

    protected void showTip(View anchor, String message) {
        QMUITipDialog tip = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(message)
                .create();
        tip.show();
        anchor.postDelayed(tip::dismiss, 1500);
    }

    protected void showProgress(String message) {
        dismissLoading();
        loading = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(message)
                .create();
        loading.show();
    }

    protected void dismissLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    /** Called once, when the screen closes. */
    protected void saveExamResult() {
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            saveExamResult();
        }
        unbinder.unbind();
        super.onDestroy();
    }
}
