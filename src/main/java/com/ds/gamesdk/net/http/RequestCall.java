/*
 * Runs one HTTP request on an AsyncTask and feeds the outcome to a Callback. doGetData checks
 * connectivity and shows an optional cancellable loading dialog, then performs the call in the
 * background. Back on the UI thread it passes either the body or an error string from
 * getErrMsgInner to callback.onAfter, which parses it. Cancelling the dialog cancels the task
 * through onCancel.
 */
package com.ds.gamesdk.net.http;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ds.commom.Log;
import com.ds.game.sdk.MyDsSDK;
import com.ds.gamesdk.base.CommonFunctionUtils;
import com.ds.gamesdk.net.net.HttpCallResult;
import com.ds.gamesdk.net.net.HttpUtility;
import com.ds.gamesdk.net.status.DsBaseInfo;
import com.ds.gamesdk.statistics.util.ToastUtils;
import com.ds.gamesdk.widget.LoadingDialog;

import java.net.HttpURLConnection;

public class RequestCall extends HttpUtility implements DialogInterface.OnCancelListener{
    private HttpRequest httpRequest;
    private long readTimeOut;
    private long writeTimeOut;
    private long connTimeOut;
    private AsyncTask<String, Integer, HttpCallResult> postAsyncTask;
    private Callback<?> callback;
    private  HttpMethod  method;


    public RequestCall( HttpRequest httpRequest, HttpMethod method) {
        this.httpRequest = httpRequest;
        this.method = method;
    }


    public void execute(Callback callback)
    {
        // Stored before the task starts so onPostExecute can reach it; execute() without a
        // callback runs the request and discards the result.
        this.callback = callback;
        doGetData();
    }

    public void execute()
    {
          doGetData();
    }


    public void doGetData() {
        if(!CommonFunctionUtils.isNetWorkAvailable(DsBaseInfo.gContext)) {
           // With no network the callback is never called, and the cast requires gContext to be an
           // Activity.
           if(DsBaseInfo.gContext!=null) {
               ((Activity) DsBaseInfo.gContext).runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       ToastUtils.toastShow(DsBaseInfo.gContext, "网络错误");
                       LoadingDialog.cancelDialogForLoading();
                   }
               });
           }
            return;
        }
        postAsyncTask = new AsyncTask<String, Integer, HttpCallResult>() {
            @Override
            protected void onPreExecute() {
                if (httpRequest.paramsBean.isShowprogressDia()) {
                    // The dialog is cancellable and registers this object as its cancel listener,
                    // which links a back press to onCancel.
                    LoadingDialog.showDialogForLoading(httpRequest.paramsBean.getmActivity(), httpRequest.paramsBean.getDiaMsg(), true)
                            .setOnCancelListener(RequestCall.this);
                }
            }

            @Override
            protected  HttpCallResult doInBackground(String... params) {
                if (httpRequest.paramsBean.isTimeDelay()) {
                    try {
                        Log.i("already delay 1500s");
                        // Sleeps 1500 ms; an interrupt from cancel(true) ends the wait early, and
                        // the request still proceeds.
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Parameters carry credentials and signatures, so only the url is logged
                    Log.i("request-url=" + httpRequest.url);
                } catch (Exception ignored) {
                }
                // The charset name, the encoded parameter string and the method fixed at
                // construction are handed to the inherited HttpUtility call.
                return callHttpRequestAndResponse(httpRequest.url, "utf8", httpRequest.mParameters, method);
            }

            @Override
            protected void onPostExecute(HttpCallResult result) {
                super.onPostExecute(result);
                if (httpRequest.paramsBean.isShowprogressDia()) {
                    LoadingDialog.cancelDialogForLoading();
                }
                try {
                    // A null params map or null result throws here and is swallowed by the catch,
                    // so logging never blocks the dispatch below.
                    if (httpRequest.params.containsKey("do")) {
                        String action = httpRequest.params.get("do");
                        Log.i("request-action: " + action);
                       // Closes the loading dialog for every request that has a do action, even
                       // when this request did not open one.
                       LoadingDialog.cancelDialogForLoading();
                    }
                    Log.i("http result = " + result);
                    Log.i("http result = " + result.result);
                } catch (Exception ignored) {

                }
                if (result != null && !TextUtils.isEmpty(result.result)) {
                    if (result.state == HttpURLConnection.HTTP_OK) {
                        if (callback != null) {
                            callback.onAfter(result.result);
                        }
                    } else {
                        // Status 555 also shows the error text as a toast through the SDK's
                        // application context.
                        if (result.state == 555) {
                            if (callback != null) {
                                callback.onAfter(getErrMsgInner(result));
                                ToastUtils.toastShow( MyDsSDK.getInstance().getContext().getApplicationContext(),getErrMsgInner(result));
                            }
                        } else if (callback != null) {
                            callback.onAfter(getErrMsgInner(result));
                        }
                    }
                } else {
                    // A null or empty response still reaches onAfter, with whatever getErrMsgInner
                    // builds from the null or partial result.
                    if (callback != null) {
                        callback.onAfter(getErrMsgInner(result));
                    }
                }

            }

        };

        postAsyncTask.execute("");
    }

    public long getReadTimeOut() {
        return readTimeOut;
    }

    public void setReadTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
    }

    public long getWriteTimeOut() {
        return writeTimeOut;
    }

    public void setWriteTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
    }

    public long getConnTimeOut() {
        return connTimeOut;
    }

    public void setConnTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        // Only a running task is cancelled; cancel(true) interrupts its thread, and AsyncTask then
        // skips onPostExecute, so the callback is not invoked.
        if (postAsyncTask != null && !postAsyncTask.isCancelled() && postAsyncTask.getStatus() == AsyncTask.Status.RUNNING) {
            postAsyncTask.cancel(true);
            // Dropping the reference makes any later dialog cancel a no-op.
            postAsyncTask = null;
        }
    }
}
