/*
 * Builds the ad server's Retrofit service and keeps it in one shared client, reached through
 * Holder.INSTANCE. The constructor points it at DEFAULT_BASE_URL, and setBaseUrl builds a new
 * service in place of the old one, so callers read the service field at each request. The nested
 * factory lets the service's methods return ApiCall by wrapping each Retrofit Call.
 * fetchExperiencePage puts its three arguments into a map and sends them through
 * RequestParams.create as the request body.
 */
package app.api;

import app.net.RequestParams;

import com.xlx.speech.voicereadsdk.bean.HttpResponse;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;

import http.ApiCall;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * The voice-ad module's client of the ad server.
 */
public class AdApiClient {
    /** The ad server's address until {@link #setBaseUrl} points it elsewhere. */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";

    /**
     * Replaced as a whole by each setBaseUrl; a reference taken earlier keeps sending to the old
     * address.
     */
    public AdApiService service;

    private AdApiClient() {
        setBaseUrl(DEFAULT_BASE_URL);
    }

    /** The setting for the ad server's address (ending in "/"); later requests go there. */
    public void setBaseUrl(String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in "/", so a bad value throws here
        // and the previous service stays in place.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ApiCallAdapterFactory())
                .build()
                .create(AdApiService.class);
    }

    public ApiCall<HttpResponse<ExperienceAdvertPageInfo>> fetchExperiencePage(String tagId, String rewardInfo, int type) {
        // Keys are the body's field names; type is autoboxed to an Integer in the map.
        HashMap<String, Object> params = new HashMap<>();
        params.put("tagId", tagId);
        params.put("rewardInfo", rewardInfo);
        params.put("type", type);
        return service.getExperiencePage(RequestParams.create(params));
    }

    /** Lets the service's methods return {@link ApiCall}. */
    static class ApiCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            // Null tells Retrofit this factory does not adapt the type, so other return types go
            // to the next adapter factory.
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            // For ApiCall<HttpResponse<X>> this is HttpResponse<X>, which the Gson converter
            // decodes; a raw ApiCall return type with no type argument fails this cast.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    // Retrofit hands over the call before it runs, so no request goes out here.
                    return new ApiCall<>(call);
                }
            };
        }
    }

    // 单例
    public static class Holder {
        /**
         * Java builds the instance on first use of Holder, once, even when several threads reach
         * it together.
         */
        public static final AdApiClient INSTANCE = new AdApiClient();
    }
}
