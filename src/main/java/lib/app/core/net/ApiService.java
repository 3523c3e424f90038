/*
 * Declares the Retrofit endpoints, each a POST path under the base URL ApiClient was built with.
 * Each returns an Observable that sends nothing until subscribed; ApiClient.subscribe runs it on
 * the IO threads and answers on the main thread. Bodies come from getRequestBody, so each takes a
 * bean's JSON. The type argument of BaseResultBean names the data class Gson fills.
 */
package lib.app.core.net;

import com.xq.qyad.bean.BaseResultBean;
import com.xq.qyad.bean.config.MBaseConfig;
import com.xq.qyad.bean.dt.MSignRPBean;
import com.xq.qyad.bean.dt.MTaskBall;
import com.xq.qyad.bean.dt.MTaskLXSuccess;
import com.xq.qyad.bean.dt.MTaskSuccess;
import com.xq.qyad.bean.home.MMyCenter;
import com.xq.qyad.bean.home.MVersion;
import com.xq.qyad.bean.sign.MSignData;
import com.xq.qyad.bean.sign.MSignSuccess;
import com.xq.qyad.bean.task.MAdSuccess;
import com.xq.qyad.bean.task.MTaskListData;
import com.xq.qyad.bean.tx.MTXData;
import com.xq.qyad.bean.tx.MTXRecord;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The app's backend: every call posts a JSON body and gets a BaseResultBean back.
 */
public interface ApiService {

    /**
     * The raw BaseResultBean gives no data class for the reply.
     */
    @POST("api/reportDaily")
    Observable<BaseResultBean> reportDaily(@Body RequestBody body);

    @POST("api/getVersion")
    Observable<BaseResultBean<MVersion>> getVersion(@Body RequestBody body);

    @POST("api/getBaseConfig")
    Observable<BaseResultBean<MBaseConfig>> getBaseConfig(@Body RequestBody body);

    @POST("api/getTaskBall")
    Observable<BaseResultBean<MTaskBall>> getTaskBall(@Body RequestBody body);

    @POST("api/getTaskInfo")
    Observable<BaseResultBean<MTaskListData>> getTaskInfo(@Body RequestBody body);

    @POST("api/receiveTaskReward")
    Observable<BaseResultBean<MTaskSuccess>> receiveTaskReward(@Body RequestBody body);

    /**
     * Raw reply, like reportDaily, reportAdReward and withdraw.
     */
    @POST("api/receiveAward")
    Observable<BaseResultBean> receiveAward(@Body RequestBody body);

    @POST("api/reportVideoLooked")
    Observable<BaseResultBean<MAdSuccess>> reportVideoLooked(@Body RequestBody body);

    @POST("api/reportVoiceReward")
    Observable<BaseResultBean<MTaskSuccess>> reportVoiceReward(@Body RequestBody body);

    @POST("api/getSignInfo")
    Observable<BaseResultBean<MSignData>> getSignInfo(@Body RequestBody body);

    @POST("api/sendSignSuccess")
    Observable<BaseResultBean<MSignSuccess>> sendSignSuccess(@Body RequestBody body);

    @POST("api/sendFinish")
    Observable<BaseResultBean<MSignRPBean>> sendFinish(@Body RequestBody body);

    @POST("api/reportAdReward")
    Observable<BaseResultBean> reportAdReward(@Body RequestBody body);

    /**
     * reportLaxin and reportLahuo share MTaskLXSuccess as their reply's data.
     */
    @POST("api/reportLaxin")
    Observable<BaseResultBean<MTaskLXSuccess>> reportLaxin(@Body RequestBody body);

    @POST("api/reportLahuo")
    Observable<BaseResultBean<MTaskLXSuccess>> reportLahuo(@Body RequestBody body);

    @POST("api/getMyCenter")
    Observable<BaseResultBean<MMyCenter>> getMyCenter(@Body RequestBody body);

    @POST("api/getTxData")
    Observable<BaseResultBean<MTXData>> getTxData(@Body RequestBody body);

    @POST("api/withdraw")
    Observable<BaseResultBean> withdraw(@Body RequestBody body);

    /**
     * The data is a JSON array, read as a List of MTXRecord.
     */
    @POST("api/getTxRecord")
    Observable<BaseResultBean<List<MTXRecord>>> getTxRecord(@Body RequestBody body);
}
