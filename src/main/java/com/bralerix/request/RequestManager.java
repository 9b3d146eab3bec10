package com.bralerix.request;

import android.os.Handler;
import android.os.Looper;

import com.bralerix.model.app.Emoji;
import com.bralerix.model.app.ResultData;
import com.bralerix.model.app.UpdateTipList;
import com.kika.kikaguide.moduleBussiness.theme.model.ThemeList;

import java.io.IOException;

import network.HttpClientProvider;
import okhttp3.Request;
import okhttp3.internal.cache.DiskLruCache;
import okio.BufferedSink;
import okio.Okio;

import app.network.RetrofitClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import theme.remote.ThemeApi;

/**
 * The theme store's calls to the content server, made with the app's Retrofit client, and the
 * callback that sorts their answers into success, client, server and network errors.
 */
public final class RequestManager {
    private static final RequestManager INSTANCE = new RequestManager();

    private RequestManager() {
    }

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    /** Same as {@link #getInstance()}. */
    public static RequestManager h() {
        return INSTANCE;
    }

    /**
     * Downloads the request's answer into the cache entry {@code key} (value 0), on the calling
     * thread. A failed or unsuccessful answer leaves the entry as it was.
     */
    public void b(Request request, DiskLruCache cache, String key) throws IOException {
        try (okhttp3.Response response = HttpClientProvider.okHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            DiskLruCache.Editor editor = cache.edit(key, DiskLruCache.ANY_SEQUENCE_NUMBER);
            if (editor == null) {
                return;
            }
            try (BufferedSink sink = Okio.buffer(editor.newSink(0))) {
                sink.writeAll(response.body().source());
            } catch (IOException e) {
                editor.abort();
                throw e;
            }
            editor.commit();
        }
    }

    /** The store's list calls. */
    public interface Api {
        @GET("v1/store/theme/vip")
        Call<ResultData<ThemeList>> getVipThemes(@Query("key") String key);

        /** The themes of one store page or category. */
        @GET("v1/store/theme/list")
        Call<ResultData<ThemeList>> getThemes(@Query("key") String key);

        @GET("v1/app/update/tips")
        Call<ResultData<UpdateTipList>> getUpdateTips();

        @GET("v1/store/emoji/detail")
        Call<ResultData<Emoji>> getEmoji(@Query("key") String key);
    }

    public Api getApi() {
        return service(Api.class);
    }

    public ThemeApi getThemeApi() {
        return service(ThemeApi.class);
    }

    /** The service of the client made at start-up, kept in its cache (made again when the client is). */
    @SuppressWarnings("unchecked")
    private static <S> S service(Class<S> type) {
        Object cached = RetrofitClient.INSTANCE.getServiceCache().get(type.getName());
        if (cached == null) {
            cached = RetrofitClient.INSTANCE.getRetrofit().create(type);
            RetrofitClient.INSTANCE.getServiceCache().put(type.getName(), cached);
        }
        return (S) cached;
    }

    /** What a 4xx answer meant. */
    public enum Error {
        UNAUTHENTICATED, CLIENT
    }

    /**
     * Sorts an answer: a 2xx whose envelope carries errorCode 0 is a success; another errorCode or a
     * 5xx is a server error; a 4xx a client error; a failed connection a network error. Each error
     * ends in {@link #onError()} unless overridden. Answers are handed over on the main thread, as
     * Retrofit does on a device.
     */
    public abstract static class Callback<T> implements retrofit2.Callback<T> {
        private static final Handler MAIN = new Handler(Looper.getMainLooper());

        public abstract void success(Response<T> response, T result);

        public void clientError(Response<T> response, Error error, String errorDescription) {
            onError();
        }

        public void serverError(Response<T> response, String errorDescription) {
            onError();
        }

        public void networkError(IOException e) {
            onError();
        }

        public void onError() {
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MAIN.post(() -> onResponse(call, response));
                return;
            }
            if (response.isSuccessful()) {
                T body = response.body();
                if (body instanceof ResultData && ((ResultData<?>) body).errorCode != 0) {
                    serverError(response, ((ResultData<?>) body).errorMsg);
                } else {
                    success(response, body);
                }
            } else if (response.code() >= 400 && response.code() < 500) {
                clientError(response, response.code() == 401 ? Error.UNAUTHENTICATED : Error.CLIENT, response.message());
            } else {
                serverError(response, response.message());
            }
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                MAIN.post(() -> onFailure(call, t));
                return;
            }
            if (t instanceof IOException) {
                networkError((IOException) t);
            } else {
                onError();
            }
        }
    }

    /** The same callback, under the name the store's pages use. */
    public abstract static class RequestCallback<T> extends Callback<T> {
    }

    /** The same callback, under the name the detail view models use. */
    public abstract static class ApiCallback<T> extends Callback<T> {
    }
}
