/*
 * Holds the app's Retrofit services as static state shared by every caller. initAllService must
 * run first: it builds the single OkHttp client, with its persistent cookie jar, that create
 * passes to every Retrofit builder, and until then each getter returns null. reInitAllService and
 * recreateService then re-read base URLs through RequestHelper and replace the service instances,
 * updating the public SERVER_URL fields alongside.
 */
package com.android.zhongzhi.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.alnozo.debug.enums.ServiceType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the three Retrofit services (uniform, HR, salary) on the base URLs RequestHelper gives.
 * They share one OkHttp client whose cookies are kept across app starts.
 */
public class RetrofitFracory {

    public static String SERVER_URL_UNIFORM;
    public static String SERVER_URL_HR;
    public static String SERVER_URL_SALARY;

    private static OkHttpClient client;
    private static ApiUniformService uniformService;
    private static ApiHRService hrService;
    private static ApiSalaryService salaryService;

    public static void initAllService(Context context) {
        // The application context is kept so the cookie jar, which lives as long as the client,
        // holds no activity.
        client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .cookieJar(new PersistentCookieJar(context.getApplicationContext()))
                .build();
        reInitAllService(context);
    }

    /** Rebuilds every service, e.g. after the app config stored new addresses. */
    public static void reInitAllService(Context context) {
        recreateService(context, ServiceType.TYPE_UNIFORM);
        recreateService(context, ServiceType.TYPE_HR);
        recreateService(context, ServiceType.TYPE_SALARY);
    }

    /** Rebuilds one service on its current base URL. Finance has no service: its URL is read per call. */
    public static void recreateService(Context context, ServiceType type) {
        // Types without a case here, such as finance, fall to default and leave every service
        // unchanged.
        switch (type) {
            case TYPE_UNIFORM:
                SERVER_URL_UNIFORM = RequestHelper.getServiceUrlUniform(context);
                // Retrofit rejects a base URL whose path does not end in "/"; RequestHelper's
                // addresses keep that form.
                uniformService = create(SERVER_URL_UNIFORM, ApiUniformService.class);
                break;
            case TYPE_HR:
                SERVER_URL_HR = RequestHelper.getServiceUrlHr(context);
                hrService = create(SERVER_URL_HR, ApiHRService.class);
                break;
            case TYPE_SALARY:
                SERVER_URL_SALARY = RequestHelper.getServiceUrlSalary(context);
                salaryService = create(SERVER_URL_SALARY, ApiSalaryService.class);
                break;
            default:
                break;
        }
    }

    /**
     * Each getter returns the instance from the last rebuild; a caller that kept an older instance
     * keeps using the old base URL.
     */
    public static ApiUniformService getUniformService() {
        return uniformService;
    }

    public static ApiHRService getHRService() {
        return hrService;
    }

    public static ApiSalaryService getSalaryService() {
        return salaryService;
    }

    /**
     * The fastjson converter parses replies into the service's return types, and the RxJava2
     * adapter lets service methods return Observables.
     */
    private static <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    /**
     * Keeps cookies in memory and in SharedPreferences, each stored as a serialized
     * SerializableOkHttpCookies in Base64.
     */
    private static class PersistentCookieJar implements CookieJar {

        private final SharedPreferences prefs;
        /**
         * Keyed as domain + path + "|" + name, the same key used in the preferences, so a cookie
         * with a new value replaces the old one in both.
         */
        private final Map<String, Cookie> cookies = new HashMap<>();

        PersistentCookieJar(Context context) {
            prefs = context.getSharedPreferences("okhttp_cookies", Context.MODE_PRIVATE);
            // Any entry that cannot be decoded or deserialized is removed from the preferences;
            // expired cookies are loaded but filtered out by loadForRequest.
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                try {
                    byte[] bytes = Base64.decode((String) entry.getValue(), Base64.NO_WRAP);
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
                    cookies.put(entry.getKey(), ((SerializableOkHttpCookies) in.readObject()).getCookies());
                } catch (Exception e) {
                    prefs.edit().remove(entry.getKey()).apply();
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> list) {
            SharedPreferences.Editor editor = prefs.edit();
            for (Cookie cookie : list) {
                // Example: domain d, path "/" and name "sid" give the key "d/|sid".
                String key = cookie.domain() + cookie.path() + "|" + cookie.name();
                // A cookie that has already expired, as a server sends to delete one, is removed
                // from memory and storage instead of being saved.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    cookies.remove(key);
                    editor.remove(key);
                    continue;
                }
                cookies.put(key, cookie);
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    ObjectOutputStream out = new ObjectOutputStream(bytes);
                    out.writeObject(new SerializableOkHttpCookies(cookie));
                    out.close();
                    // If serializing fails, the cookie stays in memory only and is lost on the
                    // next start.
                    editor.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            editor.apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> result = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Cookie cookie : cookies.values()) {
                // matches checks the domain, path and secure flag against the request URL.
                if (cookie.expiresAt() >= now && cookie.matches(url)) {
                    result.add(cookie);
                }
            }
            return result;
        }
    }
}
