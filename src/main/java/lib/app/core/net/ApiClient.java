package lib.app.core.net;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit over OkHttp with Gson; calls run on the IO threads and answer on the main thread.
 * The server is the setting "api.base.url" (a system property), or what setBaseUrl was given.
 */
public class ApiClient {
    /**
     * The url is read once at class load, and later changes must go through setBaseUrl. Retrofit
     * requires it to end with "/".
     */
    private static String baseUrl = System.getProperty("api.base.url", "http://127.0.0.1:8080/");
    private static ApiClient instance;

    private final Gson gson = new Gson();
    private final Retrofit retrofit;

    private ApiClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public static synchronized void setBaseUrl(String url) {
        baseUrl = url;
        // Dropping the instance makes the next getInstance build Retrofit for the new url.
        // Services created earlier keep the old one.
        instance = null;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public <T> void subscribe(Observable<T> observable, Observer<? super T> callback) {
        // Work runs on the io threads and answers on the main thread, so callbacks may touch
        // views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /** The JSON body of a request bean. */
    public RequestBody getRequestBody(Object bean) {
        // The body is Gson's JSON, which leaves out null fields by default.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bean));
    }
}
