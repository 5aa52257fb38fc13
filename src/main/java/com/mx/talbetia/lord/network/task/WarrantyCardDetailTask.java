/*
 * Sends one request body to the shop server off the main thread, then reports the outcome back on
 * the main thread. doInBackground fills the public fields before it returns true, so callers can
 * read code and WARRANTY_CARD once onSucceed runs.
 */
package com.mx.talbetia.lord.network.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;

import com.google.gson.internal.LinkedHashTreeMap;
import com.mx.talbetia.lord.common.util.JsonHelper;
import com.mx.talbetia.lord.constant.Constant;
import com.mx.talbetia.lord.interfaces.TaskCallback;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * POSTs the request to the shop server and reads its reply {"code":..., "data":[cards]} into
 * code and WARRANTY_CARD; the callback hears onSucceed, or onFailed when the request or the reply
 * fails.
 */
public class WarrantyCardDetailTask extends AsyncTask<TaskCallback, Void, Boolean> {
    public int code;
    public ArrayList<LinkedHashTreeMap<String, Object>> WARRANTY_CARD;
    private String requestContent;
    private TaskCallback callback;

    public WarrantyCardDetailTask(String limit, Context context, ViewGroup view, String requestContent) {
        this.requestContent = requestContent;
    }

    @Override
    protected Boolean doInBackground(TaskCallback... callbacks) {
        // Only the first callback is kept, for onPostExecute; this index sits outside the try, so
        // execute must be given at least one callback.
        callback = callbacks[0];
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(Constant.SERVER).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Enabling output makes HttpURLConnection send a POST, to Constant.SERVER itself with
            // no path added.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(requestContent.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            // The \\A delimiter reads the whole stream as one token; an empty body throws here and
            // so ends in onFailed.
            String reply = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            LinkedHashTreeMap<String, Object> map = JsonHelper.parse(reply);
            // JsonHelper hands the number over as text, so "1000" is parsed back here; a missing
            // code gives "null", which throws and fails the task.
            code = Integer.valueOf(String.valueOf(map.get("code")));
            WARRANTY_CARD = (ArrayList<LinkedHashTreeMap<String, Object>>) map.get("data");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean succeeded) {
        if (succeeded) {
            callback.onSucceed();
        } else {
            callback.onFailed();
        }
    }
}
