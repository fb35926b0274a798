/*
 * Sets up process-wide state when the application starts. onCreate records the singleton, creates
 * the shared activity list and fills in a stored uuid when none is saved. It then configures the
 * HTTP client, locale resources, image loading and pull-to-refresh defaults, in that order. Locale
 * handling spans three callbacks: attachBaseContext records the system locale and wraps the base
 * context, onConfigurationChanged reapplies the saved locale, and onCreate updates resources.
 * BaseActivity registers and unregisters each activity through addActivity and removeActivity.
 */
package com.dd.antss;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.widget.ImageView;

import com.dd.antss.widget.glide.GlideImageLoader;
import com.dd.antss.widget.glide.GlideUtils;
import com.dd.antss.widget.view.ninegrid.NineGridView;
import com.lzy.imagepicker.ImagePicker;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import app.util.misc.LocaleHelper;
import app.utils.ChannelUtils;
import app.utils.PrefsUtils;
import com.lzy.okgo.OkGo;
import app.util.SslUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

public class App extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    public static App instance;
    /**
     * Created in onCreate, so addActivity and removeActivity throw NullPointerException if called
     * earlier; BaseActivity adds an activity in its onCreate and removes it in its onDestroy.
     */
    public static List<Activity> activities;

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static App getInstance() {
        return instance;
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The locale is read from the unwrapped base, before wrapContext produces the context that
        // is actually attached.
        LocaleHelper.saveSystemLocale(base);
        super.attachBaseContext(LocaleHelper.wrapContext(base));
    }

    public final void initImageLoader() {
        // The shared picker allows one image per selection, offers the camera entry, does not
        // crop, and is drawn through Glide.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);

        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, Object url) {
                GlideUtils.load(context, url, imageView);
            }

            @Override
            public Bitmap getCacheImage(Object url) {
                // Returns null, so the grid is never handed a cached bitmap from here.
                return null;
            }
        });
    }

    /**
     * All three timeouts are 5 seconds; the socket factory and its trust manager come as one pair
     * from SslUtils so they stay matched.
     */
    public final void initHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(5, TimeUnit.SECONDS);
        httpClient.writeTimeout(5, TimeUnit.SECONDS);
        httpClient.connectTimeout(5, TimeUnit.SECONDS);
        SslUtils.SslSocketConfig ssl = SslUtils.getSslSocketConfig();
        httpClient.sslSocketFactory(ssl.sslSocketFactory, ssl.trustManager);
        httpClient.hostnameVerifier(new AppHostnameVerifier());

        OkGo okGo = OkGo.getInstance();
        // OkGo is initialised with the application before the built client is handed to it.
        okGo.init(this);
        okGo.setOkHttpClient(httpClient.build());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the saved locale to the application context after each configuration change.
        LocaleHelper.applySavedLocale(getApplicationContext());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code run by the later steps can already reach getInstance.
        instance = this;

        activities = new ArrayList<>();

        // getUuid must not return null here, or equals throws; an empty stored value is replaced
        // by the channel value, so this write happens only until a non-empty value has been saved.
        if (PrefsUtils.getUuid(this).equals("")) {
            PrefsUtils.setUuid(this, ChannelUtils.getChannel(this));
        }

        initHttpClient();

        LocaleHelper.updateResources(this);

        initImageLoader();

        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));

//设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new BallPulseFooter(context));
    }

    /**
     * Each check is delegated to the platform default verifier from HttpsURLConnection, so the
     * OkHttp client accepts exactly the hostnames that verifier accepts.
     */
    public class AppHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
