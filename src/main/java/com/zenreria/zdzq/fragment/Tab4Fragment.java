/*
 * Shows two switchable lists: saved WdddtModel records from LitePal in a single-column list, and
 * media files loaded through MediaUtils in a three-column grid. Item clicks and long clicks store
 * an action code in actionType and the tapped position in selectedIndex. The runnable posted in
 * bindListeners reads both of them to open the editor, preview an image, or confirm and perform a
 * deletion. Both lists reload in onResume, and the grid fills only when the storage-management
 * permission is granted. View lookups go through findCachedView, whose cache is cleared when the
 * view is destroyed.
 */
package com.zenreria.zdzq.fragment;

import android.Manifest;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.shinichi.library.ImagePreview;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenreria.pickmedialib.MediaUtils;
import com.zenreria.zdzq.App;
import com.zenreria.zdzq.R;
import com.zenreria.zdzq.activty.AddActivity;
import com.zenreria.zdzq.ad.AdFragment;
import com.zenreria.zdzq.adapter.Tab4Adapter;
import com.zenreria.zdzq.adapter.Tab4Adapter1;
import com.zenreria.zdzq.entity.WdddtModel;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.HashMap;

import lib.permission.core.PermissionChecker;

import org.litepal.LitePal;

public final class Tab4Fragment extends AdFragment {
    private Tab4Adapter linearAdapter;
    private Tab4Adapter1 gridAdapter;

    /**
     * Stays -1 until an item is tapped; each click handler below writes it together with
     * actionType before calling performAction.
     */
    private int selectedIndex = -1;
    private int actionType = -1; // 0: edit, 1: delete record, 2: preview image, 3: delete image

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab4;
    }

    @Override
    protected void initViews() {
        super.initViews();

        loadBannerAd((FrameLayout) findCachedView(R.id.bannerContainer));
        linearAdapter = new Tab4Adapter();
        gridAdapter = new Tab4Adapter1();

        // Tab click behavior
        findCachedView(R.id.tabRecord).setOnClickListener(v -> {
            ((TextView) findCachedView(R.id.tabRecord)).setTextColor(Color.parseColor("#1AB1FF"));
            ((TextView) findCachedView(R.id.tabMedia)).setTextColor(Color.parseColor("#aaaaaa"));
            findCachedView(R.id.rv1).setVisibility(View.VISIBLE);
            findCachedView(R.id.rv2).setVisibility(View.GONE);
        });
        findCachedView(R.id.tabMedia).setOnClickListener(v -> {
            ((TextView) findCachedView(R.id.tabMedia)).setTextColor(Color.parseColor("#1AB1FF"));
            ((TextView) findCachedView(R.id.tabRecord)).setTextColor(Color.parseColor("#aaaaaa"));
            findCachedView(R.id.rv2).setVisibility(View.VISIBLE);
            findCachedView(R.id.rv1).setVisibility(View.GONE);
        });

        // Load initial data
        refreshRecords();

        // Setup lists
        ((RecyclerView) findCachedView(R.id.rv1)).setLayoutManager(new LinearLayoutManager(activity));
        ((RecyclerView) findCachedView(R.id.rv1)).setAdapter(linearAdapter);
        ((RecyclerView) findCachedView(R.id.rv2)).setLayoutManager(new GridLayoutManager(activity, 3));
        ((RecyclerView) findCachedView(R.id.rv2)).setAdapter(gridAdapter);

        // Item click actions
        linearAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapterX, View v, int pos) -> {
            // The position is stored before performAction runs, so the action handler reads the
            // item that was just tapped.
            actionType = 0; // 编辑记录
            selectedIndex = pos;
            performAction();
        });
        gridAdapter.setOnItemClickListener((BaseQuickAdapter<?, ?> adapterX, View v, int pos) -> {
            actionType = 2; // 预览图片
            selectedIndex = pos;
            performAction();
        });

        // Long click menus
        linearAdapter.setOnItemLongClickListener((BaseQuickAdapter<?, ?> adapterX, View v, int pos) -> {
            actionType = 1; // 删除记录
            selectedIndex = pos;
            performAction();
            // Returning true consumes the long press, so it is not also treated as an ordinary
            // click.
            return true;
        });
        gridAdapter.setOnItemLongClickListener((BaseQuickAdapter<?, ?> adapterX, View v, int pos) -> {
            actionType = 3; // 删除图片
            selectedIndex = pos;
            performAction();
            return true;
        });

        // Each list shows the empty_ui layout when it has no items, for example before any record
        // is saved or while the media grid is unloaded.
        linearAdapter.setEmptyView(R.layout.empty_ui);
        gridAdapter.setEmptyView(R.layout.empty_ui);

    }

    @RequiresApi(24)
    @Override
    protected void bindListeners() {
        super.bindListeners();

        // Run the action chosen by the last item click
        findCachedView(R.id.rv1).post(() -> {
            // Acts on whatever actionType and selectedIndex the last click left; with the initial
            // -1 no case matches and nothing happens.
            switch (actionType) {
                case 0: {
                    WdddtModel item = getRecordAdapter(this).getItem(getSelectedIndex());
                    // When no item exists at the position, null is passed to AddActivity.start
                    // instead of an id.
                    AddActivity.start(activity, item != null ? Long.valueOf(item.id) : null);
                    break;
                }
                case 1: {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getHostActivity(this));
                    builder.setMessage("是否删除该条记录");
                    builder.addAction("否", CancelOption.INSTANCE);
                    // Confirming deletes the record by its id, then reloads the whole list from
                    // the database 500 ms later.
                    builder.addAction("是", (dialog, which) -> {
                        dialog.dismiss();
                        WdddtModel item = getRecordAdapter(this).getItem(getSelectedIndex());
                        if (item != null) LitePal.delete(WdddtModel.class, item.id);
                        findCachedView(R.id.rv1).postDelayed(() -> refreshRecordsAfterDelete(this), 500L);
                    });
                    builder.show();
                    break;
                }
                case 2: {
                    ImagePreview previewer = ImagePreview.getInstance();
                    previewer.setContext(getHostActivity(this));
                    // Previews only the image at the tapped grid position; tapping the image
                    // closes it, and no close button is drawn.
                    previewer.setImage(getMediaAdapter(this).getItem(getSelectedIndex()).getPath());
                    previewer.setEnableClickClose(true);
                    previewer.setShowCloseButton(false);
                    previewer.start();
                    break;
                }
                case 3: {
                    QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(getHostActivity(this));
                    builder.setMessage("是否删除该条记录");
                    builder.addAction("否", CancelOptionSecond.INSTANCE);
                    builder.addAction("是", (dialog, which) -> {
                        dialog.dismiss();
                        // Deletes the file through MediaUtils, then reruns loadMediaList 500 ms
                        // later, so the grid reflects the deletion only if the permission is still
                        // granted.
                        MediaUtils.deleteMedia(getHostActivity(this), getMediaAdapter(this).getItem(getSelectedIndex()).getPath());
                        findCachedView(R.id.rv1).postDelayed(() -> refreshMediaAfterDelete(this), 500L);
                    });
                    builder.show();
                    break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views so a recreated view hierarchy is searched again instead of handing
        // back views from the destroyed one.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both lists on every resume, so records or media changed while the fragment was
        // away show up when it returns.
        refreshRecords();
        loadMediaList();
    }

    private void refreshRecords() {
        linearAdapter.setList(LitePal.findAll(WdddtModel.class));
    }

    private void loadMediaList() {
        // Without this permission the grid keeps its current items, which is an empty list and the
        // empty view on first load.
        if (PermissionChecker.isGranted(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            // The callback replaces the grid's items with the media found under the app's media
            // path.
            MediaUtils.loadMedia(activity, App.getContext().getMediaPath(), false, it -> gridAdapter.setList(it));
        }
    }

    /**
     * Static accessors that expose private state of the given fragment; the dialog and preview
     * code in bindListeners reaches the host activity and both adapters through them.
     */
    public static final FragmentActivity getHostActivity(Tab4Fragment tab) {
        return tab.activity;
    }

    public static final Tab4Adapter getRecordAdapter(Tab4Fragment tab) {
        return tab.linearAdapter;
    }

    public static final Tab4Adapter1 getMediaAdapter(Tab4Fragment tab) {
        return tab.gridAdapter;
    }

    /**
     * Thin wrappers used by the delayed runnables to reload records or media after a deletion.
     */
    public static final void refreshRecordsAfterDelete(Tab4Fragment tab) {
        tab.refreshRecords();
    }

    public static final void refreshMediaAfterDelete(Tab4Fragment tab) {
        tab.loadMediaList();
    }

    public static final void performAction(Tab4Fragment tab) {
        tab.performAction();
    }

    /**
     * Views found so far, by id.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Empties the map but keeps it, so findCachedView can refill it without allocating a new one.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
    /**
     * Finds a view by id once and reuses it on later calls. When the fragment has no view yet, for
     * example before onCreateView returns, it returns null without caching anything, so a later
     * call can try again.
     */
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap<>();
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) return null;
            view = root.findViewById(id);
            // A null from findViewById is stored too, but get returns null for it, so the lookup
            // repeats on the next call.
            viewCache.put(id, view);
        }
        return view;
    }

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Setters let code outside the fragment preset the index and action code that the posted
     * action handler reads.
     */
    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final int getActionType() {
        return actionType;
    }

    public final void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
