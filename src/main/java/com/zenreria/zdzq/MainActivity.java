package com.zenreria.zdzq;

import com.zenreria.zdzq.ad.AdActivity;
import com.zenreria.zdzq.data.DeviceReporter;
import com.zenreria.zdzq.fragment.Tab4Fragment;

public class MainActivity extends AdActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new Tab4Fragment())
                .commit();
        DeviceReporter.reportDevice();
    }
}
