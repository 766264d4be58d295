/*
 * Sends form POSTs over one shared OkHttp client and turns each reply into the caller's result.
 * request builds the call at the moment a method is invoked: it moves the URL to mServer if one is
 * set, then adds the body and headers. execute runs the call on the current thread and returns the
 * body text. parseBean01 then checks the code and maps the JSON. post does this on a new thread
 * and hands the outcome to the main thread. The rx methods defer execution until subscription, but
 * they have already built the request, so a setServer call made later does not reach them.
 */
package cn.ralvefen.commonlibrary.okgo;

import android.os.Handler;
import android.os.Looper;

import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;
import cn.ralvefen.commonlibrary.okgo.converter.MyConverter;
import cn.ralvefen.commonlibrary.okgo.exception.ApiException;
import cn.ralvefen.commonlibrary.okgo.translator.ErrorTranslator;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts form requests with OkHttp. A reply {"code":1,...} is a success; any other code becomes an
 * ApiException with the reply's msg. When a server is set, every URL keeps its path and goes to
 * that server instead of its own host.
 */
public class OkGoWrapper {

    /**
     * The single shared instance; App sets its translator and server once in onCreate, and every
     * caller reads them afterwards.
     */
    private static final OkGoWrapper sInstance = new OkGoWrapper();

    /**
     * Every call shares this client: 15 seconds to connect and 30 seconds to wait on reads.
     */
    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final Gson mGson = new Gson();
    /**
     * Bound to the main looper so post's callbacks run on the UI thread, not on the worker thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ErrorTranslator mTranslator;
    /**
     * Null means no rewrite, so each URL keeps its own scheme, host and port.
     */
    private HttpUrl mServer;

    public static OkGoWrapper instance() {
        return sInstance;
    }

    public void setErrorTranslator(ErrorTranslator translator) {
        mTranslator = translator;
    }

    /**
     * @param server base URL such as http://127.0.0.1:8080, or null to use each URL's own host
     */
    public void setServer(String server) {
        // HttpUrl.parse gives null for text it cannot read as a URL, which leaves the rewrite off.
        mServer = server == null ? null : HttpUrl.parse(server);
    }

    public String translate(Throwable throwable) {
        // Without a translator this returns getMessage. For an ApiException built from a reply
        // with no msg, that is null.
        return mTranslator == null ? throwable.getMessage() : mTranslator.translate(throwable);
    }

    public <T> void post(String url, Map<String, String> headers, HttpParams params, final Class<T> clazz,
                         final Bean01Callback<T> callback) {
        // Built on the caller's thread before the worker starts, so an unreadable URL throws here
        // to the caller and never reaches the callback.
        final Request request = request(url, headers, params);
        new Thread(new Runnable() {
            @Override
            public void run() {
                T bean = null;
                Throwable error = null;
                // Catching Throwable sends every failure to onFailure: an HTTP status, an IO
                // error, malformed JSON or an ApiException.
                try {
                    bean = parseBean01(execute(request), clazz);
                } catch (Throwable e) {
                    error = e;
                }
                final T result = bean;
                final Throwable failure = error;
                // Both outcomes are copied into final locals so the main-thread Runnable can read
                // them. onFinish runs after onSuccess or onFailure in either case.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure == null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFailure(translate(failure), failure);
                        }
                        callback.onFinish();
                    }
                });
            }
        }).start();
    }

    public <T> Observable<T> rxPost(String url, HttpParams params, final MyConverter<T> converter) {
        final Request request = request(url, null, params);
        // The Callable may throw only Exception. Exceptions such as ApiException therefore pass
        // through unchanged, while any other Throwable from convert is wrapped in a
        // RuntimeException.
        return Observable.fromCallable(() -> {
            try {
                return converter.convert(execute(request));
            } catch (Exception e) {
                throw e;
            } catch (Throwable t) {
                throw new RuntimeException(t);
            }
        });
    }

    public <T> Observable<T> rxPostBean01(String url, HttpParams params, final Class<T> clazz) {
        final Request request = request(url, null, params);
        // Unlike rxPost, this checks the code: a reply such as {"code":0,"msg":"busy"} ends in
        // onError with an ApiException("busy").
        return Observable.fromCallable(() -> parseBean01(execute(request), clazz));
    }

    /**
     * A missing or null code counts as a failure just as a code other than 1 does. On success,
     * Gson maps the whole object, code and msg included, onto clazz, so the bean sees the same
     * envelope fields.
     */
    private <T> T parseBean01(String body, Class<T> clazz) {
        JsonObject json = new JsonParser().parse(body).getAsJsonObject();
        JsonElement code = json.get("code");
        if (code == null || code.isJsonNull() || code.getAsInt() != 1) {
            JsonElement msg = json.get("msg");
            throw new ApiException(msg == null || msg.isJsonNull() ? null : msg.getAsString());
        }
        return mGson.fromJson(json, clazz);
    }

    private String execute(Request request) throws IOException {
        // try-with-resources closes the response once its body has been read in full, or once the
        // status check throws.
        try (Response response = mClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200–299, for example a 500, throws before the body is read,
                // with the status code and reason.
                throw new HttpException(response.code(), response.message());
            }
            return response.body().string();
        }
    }

    private Request request(String url, Map<String, String> headers, HttpParams params) {
        HttpUrl target = HttpUrl.get(url);
        if (mServer != null) {
            target = target.newBuilder().scheme(mServer.scheme()).host(mServer.host()).port(mServer.port()).build();
        }
        Request.Builder builder = new Request.Builder().url(target).post(body(params));
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                // header() replaces any earlier value of the same name, so each name keeps one
                // value.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return builder.build();
    }

    private RequestBody body(HttpParams params) {
        // With no files the body is URL-encoded. As soon as any file is present, the whole body
        // switches to multipart, and the plain params go along as text parts.
        if (params.fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.urlParams.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.urlParams.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, List<File>> param : params.fileParams.entrySet()) {
            // Each file of a key becomes its own part under that same key name, typed as raw bytes
            // and named after the file.
            for (File file : param.getValue()) {
                multipart.addFormDataPart(param.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
            }
        }
        return multipart.build();
    }
}
