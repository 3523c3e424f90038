package app.api;

import com.xlx.speech.voicereadsdk.bean.HttpResponse;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceAdvertPageInfo;
import com.xlx.speech.voicereadsdk.bean.resp.ExperienceCheckResult;
import com.xlx.speech.voicereadsdk.bean.resp.LiveVideoDataInfo;

import http.ApiCall;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The ad server's endpoints; each takes its parameters as {@code RequestParams.create(...)}.
 */
public interface AdApiService {

    /** Whether the voice-ad plugin is to be loaded for the tagId. */
    @POST("ad/checkAdPlugInRefresh")
    ApiCall<HttpResponse<Boolean>> checkAdPlugInRefresh(@Body RequestBody body);

    @POST("ad/uploadError")
    ApiCall<HttpResponse<Object>> uploadError(@Body RequestBody body);

    @POST("ad/experience/page")
    ApiCall<HttpResponse<ExperienceAdvertPageInfo>> getExperiencePage(@Body RequestBody body);

    @POST("ad/experience/start")
    ApiCall<HttpResponse<Object>> startExperience(@Body RequestBody body);

    @POST("ad/experience/pause")
    ApiCall<HttpResponse<Object>> pauseExperience(@Body RequestBody body);

    @POST("ad/experience/step")
    ApiCall<HttpResponse<ExperienceCheckResult>> reportExperienceStep(@Body RequestBody body);

    @POST("ad/live/data")
    ApiCall<HttpResponse<LiveVideoDataInfo>> getLiveData(@Body RequestBody body);

    @POST("ad/live/message")
    ApiCall<HttpResponse<Object>> sendMessage(@Body RequestBody body);

    @POST("ad/live/accomplish")
    ApiCall<HttpResponse<Object>> accomplish(@Body RequestBody body);

    @POST("ad/downloadClick")
    ApiCall<HttpResponse<Object>> reportDownloadClick(@Body RequestBody body);
}
