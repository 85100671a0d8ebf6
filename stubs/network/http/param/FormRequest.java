/*
 * The URL is built from AdSettings.reportBaseUrl each time the request is subscribed to, a null
 * value is sent as an empty field, and a non-2xx reply ends the stream with an IOException.
 */
package network.http.param;

import com.google.gson.Gson;
import com.zenreria.zdzq.ad.AdSettings;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Replacement for the HTTP request library's form request: posts the form with OkHttp when
 * subscribed, on the subscribing thread, and parses the answer with Gson.
 */
public class FormRequest extends HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String path;
    private final FormBody.Builder form = new FormBody.Builder();

    FormRequest(String path) {
        this.path = path;
    }

    @Override
    public FormRequest add(String key, Object value) {
        form.add(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public <T> Observable<T> asClass(Class<T> cls) {
        return Observable.fromCallable(() -> {
            Request request = new Request.Builder().url(AdSettings.reportBaseUrl + path).post(form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                if (!response.isSuccessful()) {
                    throw new IOException("HTTP " + response.code());
                }
                return new Gson().fromJson(response.body().string(), cls);
            }
        });
    }
}
