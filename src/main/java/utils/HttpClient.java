package utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

/**
 * One AsyncHttpClient for the whole app; replies come back on the thread that made the call.
 */
public class HttpClient {

    public static HttpClient instance;

    public AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public RequestHandle get(String url, ResponseHandlerInterface handler) {
        return client.get(url, handler);
    }

    public void post(String url, RequestParams params, ResponseHandlerInterface handler) {
        client.post(url, params, handler);
    }
}
