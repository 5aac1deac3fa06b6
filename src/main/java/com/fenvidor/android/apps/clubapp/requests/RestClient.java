package com.fenvidor.android.apps.clubapp.requests;

import android.os.AsyncTask;
import android.util.Log;

import com.fenvidor.android.apps.clubapp.BaseCallBack;
import com.fenvidor.android.apps.clubapp.ClubAppApplication;
import com.google.common.base.Charsets;
import com.google.common.io.ByteStreams;
import com.google.gson.Gson;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * The HTTP path of every request: the call runs on an AsyncTask, a GET without params or a form
 * POST with them, and the answer is parsed with Gson (String.class keeps the body as it came). On
 * the main thread the result goes to onDataReady and the progress dialog is hidden; when the server
 * can't be reached or answers with an error, the dialog is hidden and the callback's alert shown.
 */
class RestClient {

    private static final String TAG = "RestClient";

    static String backend(String path) {
        return ClubAppApplication.getInstance().getBackendUrl() + path;
    }

    static <T> void send(final String url, final Map<String, String> params, final Type type,
                         final BaseCallBack<T> callBack) {
        AsyncTask<Void, Void, Object> asyncTask = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    if (params != null) {
                        StringBuilder form = new StringBuilder();
                        for (Map.Entry<String, String> param : params.entrySet()) {
                            form.append(form.length() == 0 ? "" : "&")
                                    .append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
                        }
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream out = connection.getOutputStream();
                        out.write(form.toString().getBytes(Charsets.UTF_8));
                        out.close();
                    }
                    InputStream in = connection.getInputStream();
                    String body = new String(ByteStreams.toByteArray(in), Charsets.UTF_8);
                    in.close();
                    return type == String.class ? body : new Gson().fromJson(body, type);
                } catch (Exception e) {
                    Log.e(TAG, "Request failed: " + url, e);
                    return e;
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void onPostExecute(Object result) {
                if (result instanceof Exception) {
                    callBack.hideProgressDialog();
                    callBack.showAlertBox();
                } else {
                    callBack.onDataReady((T) result);
                    callBack.hideProgressDialog();
                }
            }
        };
        asyncTask.execute();
    }
}
