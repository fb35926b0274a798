package app.api2;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.IOException;

import app.utils.AppUtils;
import app.utils.LoadingDialogManager;
import app.utils.PrefsUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The backend's requests. Each one is a POST to ApiConfig.primaryUrl + "/api/…" on OkGo's
 * OkHttpClient, tagged with the Context passed in (so OkGo.cancelTag(activity) cancels it), and
 * carries who asks: the device uuid and, once logged in, the account ("user_name" pref). The
 * answer goes to the callback on the main thread; a cancelled call gets no callback. A
 * {@code showLoading} flag opens the loading dialog until the callback's onFinish.
 */
public class ApiRequest {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * The home profile (HomeBean), also the update check.
     */
    public void getHomeProfile(Context ctx, boolean showLoading, RequestCallback cb) {
        post(ctx, showLoading, "home", form(ctx), cb);
    }

    /**
     * An image captcha (ImageCodeBean, data.img = PNG in Base64).
     */
    public void getImageCaptcha(Context ctx, RequestCallback cb) {
        post(ctx, false, "captcha", form(ctx), cb);
    }

    /**
     * Counts a click on an ad ("ads") or a recommended app ("app").
     */
    public void reportClick(Context ctx, String id, String type, RequestCallback cb) {
        post(ctx, false, "click", form(ctx).add("id", id).add("type", type), cb);
    }

    /**
     * The proxy lines (ProxyListBean). cfStatus: 1 = the CF line answered; lineType: "outChina",
     * "toChina" or "notFree".
     */
    public void getLineList(Context ctx, int cfStatus, String lineType, RequestCallback cb) {
        getLineList(ctx, false, cfStatus, lineType, cb);
    }

    public void getLineList(Context ctx, boolean showLoading, int cfStatus, String lineType, RequestCallback cb) {
        post(ctx, showLoading, "lines", form(ctx).add("cf", String.valueOf(cfStatus)).add("line_type", lineType), cb);
    }

    /**
     * Reports the invite text found on the clipboard ("antss:inviteby:CODE").
     */
    public void submitClipboardCode(Context ctx, String clipText) {
        post(ctx, false, "code", form(ctx).add("kind", "clipboard").add("code", clipText), null);
    }

    /**
     * The plan catalogue (SolroLinBean).
     */
    public void getPlanList(Context ctx, RequestCallback cb) {
        post(ctx, false, "plans", form(ctx), cb);
    }

    /**
     * Opens a support ticket, or adds to ticket targetId (CommonDataBean). type "2" = feedback,
     * "3" = recharge problem; token = success_token of the previous ticket; img may be null.
     */
    public void submitTicket(Context ctx, String content, String type, String token, String targetId, File img, RequestCallback cb) {
        MultipartBody.Builder body = multipart(ctx).addFormDataPart("content", content).addFormDataPart("type", type)
                .addFormDataPart("token", token == null ? "" : token).addFormDataPart("target_id", targetId == null ? "" : targetId);
        if (img != null) {
            body.addFormDataPart("img", img.getName(), RequestBody.create(MediaType.parse("image/*"), img));
        }
        post(ctx, false, "ticket", body.build(), cb);
    }

    /**
     * Example proof images (ExampleImgBean, urls joined by '#').
     */
    public void getExampleImages(Context ctx, boolean showLoading, RequestCallback cb) {
        post(ctx, showLoading, "ticket/examples", form(ctx), cb);
    }

    /**
     * A message or ticket thread (MsgDetailBean).
     */
    public void getMessageDetail(Context ctx, String id, RequestCallback cb) {
        post(ctx, false, "message", form(ctx).add("id", id), cb);
    }

    /**
     * Rates a message or a closed ticket: "up_vote" / "down_vote".
     */
    public void submitMessageVote(Context ctx, String id, String vote, RequestCallback cb) {
        post(ctx, false, "message/vote", form(ctx).add("id", id).add("vote", vote), cb);
    }

    /**
     * Sends an SMS code to the phone (CommonDataBean; code 0 = not sent).
     */
    public void sendSmsCode(Context ctx, boolean showLoading, String countryCode, String phone, int loginType, RequestCallback cb) {
        post(ctx, showLoading, "sms", form(ctx).add("country_code", countryCode).add("phone", phone)
                .add("login_type", String.valueOf(loginType)), cb);
    }

    /**
     * Logs in (type "login") or registers (type "reg") this device (CommonDataBean; code 1 = done).
     */
    public void accountLogin(Context ctx, String username, String password, String type, RequestCallback cb) {
        post(ctx, false, "account", form(ctx).add("username", username).add("password", password).add("type", type), cb);
    }

    /**
     * A page (from 1) of messages and tickets (MsgBean).
     */
    public void getMessageList(Context ctx, int page, RequestCallback cb) {
        post(ctx, false, "messages", form(ctx).add("page", String.valueOf(page)), cb);
    }

    /**
     * A page (from 0) of the users this account invited (InviteRecordBean).
     */
    public void getInviteRecords(Context ctx, boolean showLoading, int page, RequestCallback cb) {
        post(ctx, showLoading, "invites", form(ctx).add("page", String.valueOf(page)), cb);
    }

    /**
     * Redeems an exchange code or an inviter's code (DuiHuanBean).
     */
    public void redeemExchangeCode(Context ctx, String code, RequestCallback cb) {
        post(ctx, false, "code", form(ctx).add("kind", "exchange").add("code", code), cb);
    }

    /**
     * The same for a logged-in account only (CommonDataBean; code 1 = redeemed).
     */
    public void submitPersonalCode(Context ctx, String code, RequestCallback cb) {
        post(ctx, false, "code", form(ctx).add("kind", "personal").add("code", code), cb);
    }

    /**
     * The current user of this device (UserBean; data.username "" = not logged in).
     */
    public void getUserInfo(Context ctx, boolean showLoading, RequestCallback cb) {
        post(ctx, showLoading, "user", form(ctx), cb);
    }

    /**
     * The other devices logged in to this account (SessionBean).
     */
    public void getSessionList(Context ctx, boolean showLoading, RequestCallback cb) {
        post(ctx, showLoading, "sessions", form(ctx), cb);
    }

    /**
     * Logs out the session with this id, or all other sessions when id is null.
     */
    public void logoutSession(Context ctx, boolean showLoading, String sessionId, RequestCallback cb) {
        post(ctx, showLoading, "sessions/logout", form(ctx).add("id", sessionId == null ? "" : sessionId), cb);
    }

    /**
     * Recommended apps and banner ads (RecommendBean).
     */
    public void getRecommendList(Context ctx, RequestCallback cb) {
        post(ctx, false, "recommend", form(ctx), cb);
    }

    /**
     * Traffic quota and use (DailyFlowBean).
     */
    public void getDailyFlow(Context ctx, boolean showLoading, RequestCallback cb) {
        post(ctx, showLoading, "traffic", form(ctx), cb);
    }

    /**
     * Orders the plan with this price and type (PayBean).
     */
    public void submitOrder(Context ctx, String amount, String payType, RequestCallback cb) {
        post(ctx, false, "order", form(ctx).add("amount", amount).add("pay_type", payType), cb);
    }

    /**
     * Uploads a file, e.g. a crash log (type "1").
     */
    public void upload(Context ctx, String type, File file, RequestCallback cb) {
        post(ctx, false, "upload", multipart(ctx).addFormDataPart("type", type)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file)).build(), cb);
    }

    private static FormBody.Builder form(Context ctx) {
        return new FormBody.Builder().add("uuid", PrefsUtils.getUuid(ctx)).add("user", PrefsUtils.getUserName(ctx))
                .add("apkVer", AppUtils.getVersionName(ctx)).add("systemVer", String.valueOf(Build.VERSION.RELEASE))
                .add("model", String.valueOf(Build.MODEL));
    }

    private static MultipartBody.Builder multipart(Context ctx) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        FormBody common = form(ctx).build();
        for (int i = 0; i < common.size(); i++) {
            body.addFormDataPart(common.name(i), common.value(i));
        }
        return body;
    }

    private static void post(Context ctx, boolean showLoading, String path, FormBody.Builder body, RequestCallback cb) {
        post(ctx, showLoading, path, body.build(), cb);
    }

    private static void post(Context ctx, boolean showLoading, String path, RequestBody body, RequestCallback cb) {
        if (showLoading && cb != null) {
            LoadingDialogManager.showLoading(ctx);
            cb.showsLoading = true;
        }
        Request request = new Request.Builder().url(ApiConfig.primaryUrl + "/api/" + path).post(body).tag(ctx).build();
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(call, null, cb);
            }

            @Override
            public void onResponse(Call call, Response response) {
                String json = null;
                try {
                    if (response.isSuccessful()) {
                        json = response.body().string();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    response.close();
                }
                deliver(call, json, cb);
            }
        });
    }

    private static void deliver(Call call, String json, RequestCallback cb) {
        if (cb == null) {
            return;
        }
        MAIN.post(() -> {
            if (call.isCanceled()) {
                return;
            }
            if (json != null) {
                cb.onSuccess(json);
            } else {
                cb.onFailure();
            }
            cb.onFinish();
        });
    }
}
