/*
 * Builds and sends HTTP requests with OkHttp for one target URL, collecting parameters and headers
 * in per-instance maps until execute turns them into a GET or a POST. POST bodies are a
 * URL-encoded form, a streamed JSON body or a multipart file upload, picked by the PostMethod
 * setting. Authentication logs in at the sync server's login endpoint and stores the returned Auth
 * on the application object. addAuthentication copies the token and session id into the maps, so
 * it must run before execute. Every instance sends through one static OkHttpClient created on
 * first use.
 */
package com.zalrilix.ajour.util;

import android.util.Log;

import com.zalrilix.ajour.application.AjourApplication;
import com.zalrilix.ajour.dto.Auth;
import com.zalrilix.ajour.exceptions.AjourBrokenUserData;
import com.zalrilix.ajour.exceptions.AjourNetworkException;
import com.zalrilix.ajour.exceptions.AjourNotAuthenticated;
import com.zalrilix.ajour.repositories.AuthorizedUserRepository;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.BufferedSink;

import org.joda.time.LocalDate;

@SuppressWarnings({"SpellCheckingInspection", "EnhancedSwitchMigration", "BooleanMethodIsAlwaysInverted", "IntegerDivisionInFloatingPointContext", "unused"})
public class AjourHttpClient {

    public enum RequestMethod {GET, POST}

    // Shared by every instance and built lazily by executeRequest, so its timeouts and
    // interceptors are fixed at the first request.
    private static OkHttpClient client;
    private String url;
    // These are HashMaps, so the order of query and form parameters is not fixed, and adding a key
    // twice keeps only the last value.
    private Map<String, String> params = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();
    private PostMethod _postMethod;
    private String _postFile;
    // Read only when the JSON body is written during the call, so the stream must stay open until
    // execute returns.
    private InputStream outgoingStream;

    public void setOutgoingStream(InputStream outgoingStream) {
        this.outgoingStream = outgoingStream;
    }

    public enum PostMethod {
        DEFAULT, JSON, FILE
    }

    public String get_url() {
        return url;
    }

    // 15 * 60 = 900 seconds (15 minutes), used for both reading and writing; connecting has its
    // own 15-second limit.
    private static final int SOCKET_TIMEOUT_SECONDS = 15 * 60;

    public AjourHttpClient(String url) {
        setPostMethod(PostMethod.DEFAULT);
        this.url = url;
    }

    public void setPostMethod(PostMethod method) {
        _postMethod = method;
    }

    public String getPostFilename() {
        return _postFile;
    }

    public void setPostFilename(String filename) {
        _postFile = filename;
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    public static void authenticate() throws AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {
        Auth authentication = getAuthentication();
        AjourApplication.getInstance().setAuth(authentication);
    }


    // Posts the stored username and clear password together with a date window running from two
    // weeks before today to two weeks after.
    private static Auth getAuthentication() throws AjourNetworkException, AjourNotAuthenticated, AjourBrokenUserData {
        AjourApplication application = AjourApplication.getInstance();
        String globalUrl = AjourUrlKt.GetSyncUrl("/Login/Login");

        AjourHttpClient client = new AjourHttpClient(globalUrl);

        client.addParam("Username", AjourApplication.getCurrentUser().getUsername());
        client.addParam("Password", AjourApplication.getClearPassword());
        client.addParam("MinDate", LocalDate.now().plusWeeks(-2).toString());
        client.addParam("MaxDate", LocalDate.now().plusWeeks(2).toString());

        try {
            Response response = client.execute(RequestMethod.POST);
            Auth result;
            try {
                InputStream is = response.body().byteStream();
                JsonReader jsonReader = new JsonReader(new InputStreamReader(is, "UTF-8"));
                result = Ason.getInstance().fromJson(jsonReader, Auth.class);
            } finally {
                // The response is closed as soon as the body is parsed, before any of the checks
                // below can throw.
                response.close();
            }
            // A missing result or a null or empty token counts as a failed login rather than a
            // network error.
            if(result == null || result.getAuthenticationToken() == null || result.getAuthenticationToken().length() == 0){
                throw new AjourNotAuthenticated();
            }

            // A token for a user id that the local repository does not know is reported as broken
            // user data.
            if (new AuthorizedUserRepository().getById(result.get_userId()) == null) {
                throw new AjourBrokenUserData();
            }

            application.setAuth(result);
            return result;
        } catch (IOException e) {
            throw new AjourNetworkException(e);
        }
    }

    public void addAuthentication() throws AjourNotAuthenticated, AjourNetworkException, AjourBrokenUserData {

        AjourApplication application = AjourApplication.getInstance();
        Auth auth = application.getAuth();

        // Logs in only when no Auth is cached; an existing Auth is reused without any check.
        if (auth == null) {
            authenticate();
            auth = application.getAuth();
        }

        // The same token goes out as a MembershipCookie cookie and an AuthenticationToken header,
        // and below again as the ASP.NET_SessionId and AuthenticationToken parameters.
        headers.put("Cookie", "MembershipCookie=" + auth.getAuthenticationToken());
        headers.put("SessionId", auth.getSessionId());
        headers.put("AuthenticationToken", auth.getAuthenticationToken());

        addParam("ASP.NET_SessionId",auth.getAuthenticationToken());
        addParam("AuthenticationToken", auth.getAuthenticationToken());
        addParam("sessionId", auth.getSessionId());
    }

    public Response execute(RequestMethod method) throws IOException {
        Request.Builder builder = new Request.Builder()
                .url(url);

        // Headers apply to every method, including the token headers added by addAuthentication.
        for (String header : headers.keySet()) {
            builder.addHeader(header, headers.get(header));
        }

        switch (method) {
            case GET: {
                builder.get();
                // Parameters become the query string, with keys appended as they are and only
                // values URL-encoded: params {q: "a b", n: "1"} give ?q=a+b&n=1, or the pairs in
                // the other order. The check is for length over 1 because p already holds "?"
                // before the first pair.
                StringBuilder p = new StringBuilder();
                if (!params.isEmpty()) {
                    String value;
                    p.append("?");
                    for (String k : params.keySet()) {
                        value = k + "=" + URLEncoder.encode(params.get(k), "UTF-8");
                        if (p.length() > 1) {
                            p.append("&");
                            p.append(value);
                        } else {
                            p.append(value);
                        }

                    }

                }
                // With no parameters, p stays empty and the URL is used unchanged.
                builder.url(url + p.toString());
                break;
            }
            case POST: {
                RequestBody body = null;

                switch (_postMethod) {
                    case JSON: {
                        builder.addHeader("Accept", "application/json");
                        // The body streams outgoingStream when the request is sent instead of
                        // buffering it, and the Accept header asks for a JSON reply.
                        body = new RequestBody() {
                            @Override
                            public MediaType contentType() {
                                return MediaType.parse("application/json");
                            }
                            @Override
                            public void writeTo(BufferedSink sink) throws IOException {
                                IOHelper.copyStreams(outgoingStream, sink.outputStream());
                            }
                        };
                        break;
                    }
                    case FILE: {
                        // With no file name, no body is built and the request keeps the builder's
                        // default GET method.
                        if (getPostFilename() == null || getPostFilename().equals(""))
                            break;
                        IOFile file = new IOFile(getPostFilename());
                        String fileName = file.getName();
                        MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");
                        // The file goes in a part named "content", followed by each parameter as a
                        // plain form field.
                        MultipartBody.Builder multipartBody = new MultipartBody.Builder()
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("content", fileName, RequestBody.create(MEDIA_TYPE_OCTET_STREAM, file));
                        for (String k : params.keySet()) {
                            multipartBody.addFormDataPart(k, params.get(k));

                        }
                        body = multipartBody.build();
                        break;
                    }
                    case DEFAULT: {
                        FormBody.Builder builderBody = new FormBody.Builder();
                        // An empty parameter map still yields an empty form body, so the request
                        // is still sent as a POST.
                        if (!params.isEmpty()) {
                            for (String k : params.keySet()) {
                                builderBody.add(k, params.get(k));
                            }
                        }
                        body = builderBody.build();
                        break;
                    }
                }
                if (body != null) {
                    builder.post(body);
                }
                break;

            }
        }

        // The call is synchronous, so execute blocks the calling thread, and the caller must close
        // the returned Response.
        return executeRequest(builder.build());
    }

    private Response executeRequest(Request request) throws IOException {

        if (client == null) {
            initClient();
        }

        return client
                .newCall(request)
                .execute();
    }

    private void initClient() {
        // Only the logging interceptor is installed on the shared client.
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(SOCKET_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(SOCKET_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .addInterceptor(logInterceptor())
                .build();
    }

    private Interceptor logInterceptor() {
        // Query strings are left out of the logged lines.
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("OkHttp", message.replaceAll("\\?\\S*", ""));
            }
        });
        // BASIC logs only the request and response lines with status and timing, not headers or
        // bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        return interceptor;
    }

    // Maps an attempt count to a wait in milliseconds. Counts 1 to 3 wait that many seconds, so 2
    // gives 2000. For 4 to 10, ^ is bitwise XOR, not a power: 4 gives (4 ^ 2) * 4 * 1000 = 6 *
    // 4000 = 24000, and 5 gives 7 * 5000 = 35000. Any other count, including 0, gives no wait.
    private Integer retryDelay(Integer retryAmount) {
        if (isBetween(retryAmount, 1, 3)) {
            return 1 * retryAmount * 1000;
        }

        if (isBetween(retryAmount, 4, 10)) {
            return (retryAmount ^ 2) * retryAmount * 1000;
        }
        return 0;
    }

    // Tries the request up to 10 times. A 401 or a successful response ends the loop, while any
    // other response is retried at once with no wait. An exception waits retryDelay of the
    // attempts made so far, so the first failure retries immediately. An interrupt during the wait
    // stops retrying. The last response is returned, or null if every attempt threw.
    private Interceptor retryInterceptor() {

        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = null;
                boolean success = false;
                Request request = chain.request();
                int retryAmount = 0;
                while (!success && retryAmount < 10) {
                    try {
                        response = chain.proceed(request);
                        if (response != null && response.code() == 401) {
                            break;
                        }
                        if (response.isSuccessful()) {
                            success = true;
                        }
                        continue;
                    } catch (Exception exception) {
                        try {
                            Log.d("retryInterceptor", "request is waiting to retry");
                            Thread.sleep(retryDelay(retryAmount));
                        } catch (InterruptedException e1) {
                            break;
                        }
                    } finally {
                        retryAmount++;
                    }

                }
                return response;
            }
        };
    }

    // Inclusive at both ends, so isBetween(3, 1, 3) is true.
    public static boolean isBetween(int x, int lower, int upper) {
        return lower <= x && x <= upper;
    }


}
