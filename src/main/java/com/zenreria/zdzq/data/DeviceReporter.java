/*
 * Reports the device to the backend in two network steps started by reportDevice. Once the Umeng
 * SDK returns the OAID, a background thread fetches AdSettings.ipLookupUrl and parses the reply as
 * IpInfo. It then posts that IP, the Wi-Fi address, the channel, the package name, the OAID and
 * the AdSettings.isCollect flag as a form to api/addIp. The class also keeps a shared list of job
 * type names that is filled on first use.
 */
package com.zenreria.zdzq.data;

import com.zenreria.zdzq.App;
import com.zenreria.zdzq.ad.AdSettings;
import com.zenreria.zdzq.entity.CancelModel;
import com.zenreria.zdzq.entity.IpInfo;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;
import com.zenreria.zdzq.R;

import com.google.gson.Gson;

import io.reactivex.rxjava3.observers.DisposableObserver;

import network.http.param.FormRequest;
import network.http.param.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceReporter {
    public static void reportDevice() {
        UMConfigure.getOaid(App.getContext(), new OnGetOaidListener() {

            // Runs on its own thread because execute blocks until the response arrives, and
            // try-with-resources closes the response on every path. A failed status or an empty
            // body skips the second request, and any exception, including a parse failure, is only
            // printed.
            private void send(OkHttpClient client, Request request, String oAid) {
                try (Response response = client.newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        // string() consumes the body, so it is read once here and passed to Gson.
                        String responseBody = response.body().string();
                        IpInfo ipInfo = new Gson().fromJson(responseBody, IpInfo.class);
                        HttpRequest param = HttpRequest.post("api/addIp");
                        param.add("channel", App.getContext().getString(R.string.channel));
                        param.add("packageName", App.getContext().getPackageName());
                        param.add("localIp", ipInfo.getIp());
                        param.add("privateIp", CommonUtils.getLocalIpAddress(App.getContext()));
                        param.add("oAid", oAid);
                        param.add("isCollect", AdSettings.isCollect);
                        param.add("mark", "网络测试");
                        ((FormRequest) param).asClass(CancelModel.class)
                                .subscribe(new DisposableObserver<CancelModel>() {

                                    @Override
                                    public void onNext(CancelModel cancelModel) {
                                    }

                                    @Override
                                    public void onError(Throwable th) {
                                    }

                                    @Override
                                    public void onComplete() {
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onGetOaid(final String oAid) {
                // 创建OkHttpClient对象
                OkHttpClient client = new OkHttpClient();
                // 构造请求
                Request request = new Request.Builder()
                        .url(AdSettings.ipLookupUrl)
                        .build();
                // The OAID callback only builds the client and the request and then moves the
                // blocking call to a new thread, since Android refuses network access on the main
                // thread.
                new Thread(() -> send(client, request, oAid)).start();
            }
        });
    }

    /**
     * Static, so every caller of getJobTypes shares this one list.
     */
    private static final List<String> jobTypes = new ArrayList<>();

    public static List<String> getJobTypes() {
        // Filled only while empty, so later calls return the same list object and a change made by
        // one caller is seen by all; emptying it makes the next call add the ten names again.
        if (jobTypes.isEmpty()) {
            jobTypes.add("低压电工作业");
            jobTypes.add("高压电工作业");
            jobTypes.add("电力电缆作业");
            jobTypes.add("继电保护作业");
            jobTypes.add("电气试验作业");
            jobTypes.add("防爆电气作业");
            jobTypes.add("技师");
            jobTypes.add("高级电工证");
            jobTypes.add("中级电工证");
            jobTypes.add("初级电工证");
        }
        return jobTypes;
    }
}
