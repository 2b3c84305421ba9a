package com.solmelio.gansu.common.net.request;

import com.google.gson.Gson;
import com.solmelio.gansu.common.net.download.FileDownloader;
import com.solmelio.gansu.common.net.request.param.RequestMethod;
import com.solmelio.gansu.common.net.request.param.RequestParam;
import com.solmelio.gansu.common.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Loads one address on the caller's thread; paths and APP_HOST addresses resolve against server. */
public class DataLoadManager {

    public static final String APP_HOST = "https://app.example/";

    public static String server = APP_HOST;

    private final String url;
    private final DbHelper dbHelper;

    public DataLoadManager(String url, DbHelper dbHelper) {
        if (url.startsWith(APP_HOST))
            url = url.substring(APP_HOST.length());
        this.url = url.matches("https?://.*") ? url : server + url;
        this.dbHelper = dbHelper;
    }

    public RequestParam createParam(String name, Object value) {
        return new RequestParam(name, value);
    }

    /** The body parsed into the class, or a new instance of it (_success false) on failure. */
    public <T> T load(Class<T> clazz, RequestMethod method, Map<String, String> params, RequestParam... parts) {
        try (Response response = call("", method, params, parts)) {
            T result = new Gson().fromJson(response.body().string(), clazz);
            if (result != null)
                return result;
        } catch (Exception e) {
            LogUtil.log("DataLoadManager " + url + " " + e);
        }
        try {
            return clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The body as text, or null on failure. */
    public String loadRaw(String path, RequestMethod method) {
        try (Response response = call(path, method, null)) {
            return response.body().string();
        } catch (Exception e) {
            LogUtil.log("DataLoadManager " + url + path + " " + e);
            return null;
        }
    }

    /** Writes the body to the "file" param's File, reporting to "callback": 0 on success. */
    public int execute(String path, RequestMethod method, RequestParam... params) {
        File file = null;
        FileDownloader.Progress.Callback callback = null;
        for (RequestParam param : params) {
            if ("file".equals(param.name))
                file = (File) param.value;
            else if ("callback".equals(param.name))
                callback = (FileDownloader.Progress.Callback) param.value;
        }
        try (Response response = call(path, method, null)) {
            FileDownloader.write(response.body().byteStream(), response.body().contentLength(), file, callback);
            return 0;
        } catch (Exception e) {
            LogUtil.log("DataLoadManager " + url + path + " " + e);
            return -1;
        }
    }

    /** GET and DOWNLOAD send params as the query, POST as a form, POSTFILE as a multipart form. */
    private Response call(String path, RequestMethod method, Map<String, String> params, RequestParam... parts) throws IOException {
        if (params == null)
            params = Collections.emptyMap();
        HttpUrl.Builder address = HttpUrl.get(url + path).newBuilder();
        Request.Builder request = new Request.Builder();
        if (method == RequestMethod.POST) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(form::add);
            request.post(form.build());
        } else if (method == RequestMethod.POSTFILE) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.forEach(form::addFormDataPart);
            for (RequestParam part : parts) {
                File file = (File) part.value;
                form.addFormDataPart(part.name, file.getName(), RequestBody.create(file, null));
            }
            request.post(form.build());
        } else {
            params.forEach(address::addQueryParameter);
        }
        Response response = dbHelper.client.newCall(request.url(address.build()).build()).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("HTTP " + response.code());
        }
        return response;
    }
}
