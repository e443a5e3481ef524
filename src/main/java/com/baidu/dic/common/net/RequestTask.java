/*
 * Runs one HTTP request off the UI thread and hands either its text body or an error message to a
 * RequestListener on the UI thread. onPreExecute can show a ProgressDialog built with this task.
 * doInBackground requests the first PubURL and returns either the body as a String or a
 * NetException. onPostExecute then closes any dialog and picks the listener callback by the
 * result's type. Exceptions in the background step are caught and returned as NetException values
 * rather than thrown.
 */
package com.baidu.dic.common.net;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.baidu.dic.common.cst.Cst;
import com.baidu.dic.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;

/**
 * 网络请求异步类
 */
public class RequestTask extends AsyncTask<PubURL, Integer, Object> {

    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 请求结果的监听
     */
    private RequestListener requestListener;

    /**
     * 是否启动 progressDialog
     */
    private boolean isShowProssDialog = false;

    /**
     * progressDialog窗口
     */
    private ProgressDialog progressDialog;

    /**
     * 是否显示文字
     */
    private boolean isShowText = true;

    /**
     * 对话框显示的文字
     */
    private String showDialogText;

    /**
     * 请求类型
     */
    private String typeRequest;

    @Override
    protected Object doInBackground(PubURL... params) {
        Object object = null;
        try {
            PubHttpRequest httpRequest = new PubHttpRequest(mContext);
            // Only the first URL is requested and any extra arguments are ignored; calling with no
            // arguments fails here and ends up as a NetException through the outer catch.
            PubURL url = params[0];
            httpRequest.setGalurl(url);
            HttpResponse httpResponse = httpRequest.requestHttp(true, true);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            // Any status other than exactly 200, such as 204 or 304, is reported as a server error
            // and its body is never read.
            if (statusCode != 200) {
                object = new NetException(
                        new RuntimeException("HTTP请求出错，错误代码："),
                        "服务器错误");
            } else {
                InputStream is = httpRequest.getISFromRespone(httpResponse);
                // A missing stream for a 200 reply is reported as a read timeout.
                if (is == null) {
                    object = new NetException(new RuntimeException(
                            "读取服务器IOException"), "网络超时,读取流异常");
                } else {
                    try {
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(is, Cst.CHARSET));
                        String temp;
                        StringBuffer stringBuffer = new StringBuffer("");
                        // readLine drops each line ending and "\n" is added back, so a body
                        // "a\r\nb" becomes "a\nb\n".
                        while ((temp = bufferedReader.readLine()) != null) {
                            stringBuffer.append(temp + "\n");
                        }
                        object = stringBuffer.toString();
                    } catch (Exception e) {
                        String msg = e.getMessage();
                        object = new NetException(e, msg);
                    } finally {
                        // The reply's stream is closed after the read, whole or failed midway.
                        try {
                            is.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            // getMessage may be null, so the listener can receive a null error string.
            String msg = e.getMessage();
            object = new NetException(e, msg);
        }
        return object;
    }

    /**
     * dialogShowMessage only matters when isShowProssDialog is true, because the dialog is created
     * nowhere else.
     */
    public RequestTask(Context mContext, RequestListener requestListener,
            boolean isShowProssDialog, String dialogShowMessage,
            String typeRequest) {
        this.mContext = mContext;
        this.requestListener = requestListener;
        this.isShowProssDialog = isShowProssDialog;
        this.showDialogText = dialogShowMessage;
        this.typeRequest = typeRequest;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        // The dialog is only created in onPreExecute when requested, so it may be null here.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        // A null result also shows a short toast, which needs mContext to still be usable.
        if (result == null) {
            Toast.makeText(mContext, "result == null,请求网络异常", Toast.LENGTH_SHORT)
                    .show();
            requestListener.responseException("请求网络异常");
        }
        else if (result instanceof NetException) {
            requestListener.responseException(((NetException) result)
                    .getMessage());
        }
        else if (!StringUtils.isNullOrEmpty(result.toString())) {
            requestListener.responseResult(result.toString());
        }
        else {
            // A 200 reply with no body is a failed request too.
            requestListener.responseException("服务器无返回数据");
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (isShowProssDialog) {
            // The dialog receives this task and false, and both are passed to
            // ProgressDialog.createDialog.
            progressDialog = ProgressDialog.createDialog(mContext, this, false);
            if (isShowText) {
                // With no caption text given, the message is set to an empty string, so the dialog
                // still shows.
                if (!StringUtils.isNullOrEmpty(showDialogText)) {
                    progressDialog.setMessage(showDialogText);
                }
                else {
                    progressDialog.setMessage("");
                }
            }
            else {
                progressDialog.setMessage("");
            }
            progressDialog.show();
        }
    }
}
