/*
 * Lets the user create or edit one stored record that holds an image path, a title and a content
 * text, kept through LitePal. start picks the mode by whether it passes an id extra, and initViews
 * then fills the form from that record, registers the image picker and shows the banners. A tap on
 * the image or on the save button only sets pendingAction and calls showAd. The chosen step runs
 * later in onAdFinished, so nothing is picked or saved until the ad flow reports that it has
 * finished.
 */
package com.zenreria.zdzq.activty;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.icu.util.Calendar;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenreria.pickmedialib.PickerMediaContract;
import com.zenreria.pickmedialib.PickerMediaParameter;
import com.zenreria.zdzq.data.PermissionHelper;
import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.entity.WdddtModel;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenreria.zdzq.R;

import lib.permission.core.PermissionChecker;

import org.litepal.LitePal;

@RequiresApi(api = Build.VERSION_CODES.N)
public class AddActivity extends AdActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @BindView(R.id.img1)
    QMUIRadiusImageView2 img1;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.add_name)
    EditText addName;
    @BindView(R.id.add_total)
    EditText addTotal;
    @BindView(R.id.add)
    QMUIAlphaImageButton add;
    @BindView(R.id.bannerView) FrameLayout bannerView;
    @BindView(R.id.bannerView2)
    FrameLayout bannerView2;

    // 0: save the record, 1: pick an image
    private int pendingAction = -1;


    /**
     * Registered in initViews; AndroidX requires registration before the activity is started, and
     * both launch calls in onAdFinished rely on this field being set.
     */
    private ActivityResultLauncher<PickerMediaParameter> pickerLauncher;

    Calendar instance = Calendar.getInstance();



    /**
     * Path of the chosen image, loaded from the record in edit mode or set by the picker callback;
     * the save tap is refused while it is null or empty.
     */
    private String filePath;


    /**
     * Passing an id opens the screen in edit mode for that record. Without it, or with a null id,
     * saving creates a new record.
     */
    public static void start(Context context, Long record) {
        Intent starter = new Intent(context, AddActivity.class);
        if (record != null) starter.putExtra("id", record);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_addbox;
    }

    @Override
    protected void initViews() {
        // Edit mode: the id extra selects the record whose path, title and content prefill the
        // form, and saveRecord checks the same extra again to choose between update and insert.
        if(getIntent().hasExtra("id")) {
            topbar.setTitle("修改");
            WdddtModel wdddtModel = LitePal.find(WdddtModel.class, getIntent().getLongExtra("id", 0));
            filePath = wdddtModel.path;
            Glide.with(context)
                    .load(filePath)
                    .into(img1);
            addName.setText(wdddtModel.title);
            addTotal.setText(wdddtModel.content);
        } else {
            topbar.setTitle("添加");
        }
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
           finish();
        });
        //注册获取照片的回调
        pickerLauncher = registerForActivityResult(new PickerMediaContract(),
                (result) -> {
                    // Only the first picked item is used, and maxCount(1) already limits the
                    // picker to one image; a cancelled pick leaves filePath and the preview
                    // unchanged.
                    if (result.isSuccess()) {
                        filePath = result.getItems().get(0).getPath();
                        Glide.with(context)
                                .load(filePath)
                                .into(img1);
                    }
                });
        showBanners(bannerView,findViewById(R.id.bannerView2));
    }

    @Override
    protected void onAdFinished() {
        super.onAdFinished();
        // View.post queues the action on the UI thread's message queue, so the picker or the save
        // runs after the current ad callback returns.
        topbar.post(new Runnable() {
            @Override
            public void run() {
                // The initial value -1 matches no case, so an ad that finishes before any tap does
                // nothing.
                switch (pendingAction) {
                    case 0:
                        saveRecord();
                        break;
                    case 1:
                        // If storage access is already granted the picker opens at once; otherwise
                        // PermissionHelper asks first and opens the same single-image picker only
                        // from onGranted, so a refusal opens nothing.
                        if (PermissionChecker.isGranted(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                            PickerMediaParameter parameter = new PickerMediaParameter();
                            parameter.images();
                            parameter.maxCount(1);
                            pickerLauncher.launch(parameter);
                        } else {
                            PermissionHelper.requestPermission(
                                    context,
                                    "存储权限，用于文件选择",
                                    new PermissionHelper.OnGrantedListener() {
                                        @Override
                                        public void onGranted() {
                                            PickerMediaParameter parameter = new PickerMediaParameter();
                                            parameter.images();
                                            parameter.maxCount(1);
                                            pickerLauncher.launch(parameter);
                                        }
                                    },
                                    Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        }
                        break;
                }
            }
        });
    }

    @OnClick({
            R.id.img1,
            R.id.add
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add:
                // Validation runs before the ad: with no image or an empty name a tip is shown and
                // the method returns, so showAd is skipped; the content field is not checked and
                // may be saved empty.
                if(TextUtils.isEmpty(filePath)) {
                    showTip(topbar, "请先添加图片");
                    return;
                }

                if(TextUtils.isEmpty(addName.getText()+"")) {
                    showTip(topbar, "请先输入名称");
                    return;
                }
                pendingAction = 0;
                break;
            case R.id.img1:
                pendingAction = 1;
                break;
            // Any other id returns without showing an ad.
            default:
                return;
        }
        // Reached only after a case has set pendingAction; the action itself waits for
        // onAdFinished.
        showAd();
    }

    /**
     * In edit mode the record is reloaded by id so that save updates the existing row, while
     * otherwise a new WdddtModel is inserted. Both paths read the title and content from the
     * fields at save time, then write filePath, save, show the toast and close the screen.
     */
    private void saveRecord() {
        WdddtModel wdddtModel;
        if(getIntent().hasExtra("id")) {
            wdddtModel = LitePal.find(WdddtModel.class, getIntent().getLongExtra("id", 0));
            wdddtModel.title = addName.getText() + "";
            wdddtModel.content = addTotal.getText()+"";
        } else {
            wdddtModel = new WdddtModel();
            wdddtModel.title = addName.getText() + "";
            wdddtModel.content = addTotal.getText()+"";
        }
        wdddtModel.path = filePath;
        wdddtModel.save();
        Toast.makeText(context,"保存成功",Toast.LENGTH_SHORT).show();
        finish();

    }
}
