/*
 * Robolectric tests that drive ApiRequest calls against the Backend started in setUp. They check
 * the rules the answers must follow: login passwords, single-use exchange codes, hidden paid-line
 * addresses, session logout, unpaid orders, and the shape of every other reply. A test switches
 * identity by setting a new uuid through PrefsUtils, after which the server answers as if for
 * another device. Every request goes through call, which waits until the callback's onFinish runs
 * and then parses the JSON body with Gson.
 */
package app.api2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dd.antss.entity.CommonDataBean;
import com.dd.antss.entity.DuiHuanBean;
import com.dd.antss.entity.ImageCodeBean;
import com.dd.antss.entity.down.DailyFlowBean;
import com.dd.antss.entity.down.InviteRecordBean;
import com.dd.antss.entity.down.PayBean;
import com.dd.antss.entity.down.ProxyBeanDown;
import com.dd.antss.entity.down.ProxyListBean;
import com.dd.antss.entity.down.RecommendBean;
import com.dd.antss.entity.down.SolroLinBean;
import com.dd.antss.entity.down.UserBean;
import com.dd.antss.entity.v2.ExampleImgBean;
import com.dd.antss.entity.v2.MsgBean;
import com.dd.antss.entity.v2.MsgDetailBean;
import com.dd.antss.entity.v2.SessionBean;
import com.dd.antss.entity.v2.homepage.HomeBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.Consumer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import app.utils.PrefsUtils;
import testsupport.Backend;

/**
 * The request/response rules the app rests on, through ApiRequest as the screens call it, against
 * the backend stand-in started in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {
    private final Gson gson = new Gson();
    private Context ctx;

    @Before
    public void setUp() {
        Backend.start();
        ctx = RuntimeEnvironment.getApplication();
        // A nanoTime-based uuid gives each test a fresh device, so accounts and redemptions from
        // other tests do not carry over.
        PrefsUtils.setUuid(ctx, "api-" + System.nanoTime());
    }

    @Test
    public void wrongPasswordIsRefused() {
        String name = "api" + System.nanoTime();
        // In these tests, code 1 means accepted and 0 refused. "reg" registers the name, and
        // "login" logs in to it.
        assertEquals(1, call(CommonDataBean.class, cb -> new ApiRequest().accountLogin(ctx, name, "secret1", "reg", cb)).getData().getCode());
        // Switching to a new device first means the wrong-password attempt comes from a device
        // with no session.
        PrefsUtils.setUuid(ctx, "api-other-" + System.nanoTime());
        CommonDataBean wrong = call(CommonDataBean.class, cb -> new ApiRequest().accountLogin(ctx, name, "wrong-pass", "login", cb));
        assertEquals(0, wrong.getData().getCode());
        // After the refused login this device is tied to no account, so its username is empty.
        assertEquals("", call(UserBean.class, cb -> new ApiRequest().getUserInfo(ctx, false, cb)).getData().getUsername());
        CommonDataBean right = call(CommonDataBean.class, cb -> new ApiRequest().accountLogin(ctx, name, "secret1", "login", cb));
        assertEquals(1, right.getData().getCode());
        // The right password ties the new device to the registered name.
        assertEquals(name, call(UserBean.class, cb -> new ApiRequest().getUserInfo(ctx, false, cb)).getData().getUsername());
    }

    @Test
    public void usedExchangeCodeIsRefused() {
        assertEquals(1, call(DuiHuanBean.class, cb -> new ApiRequest().redeemExchangeCode(ctx, "GIFT-3DAYS-0001", cb)).getData().getCode());
        PrefsUtils.setUuid(ctx, "api-other-" + System.nanoTime());
        // The same code is sent in lowercase from another device. It still counts as used, so
        // matching ignores case, and the second device keeps role "0".
        DuiHuanBean again = call(DuiHuanBean.class, cb -> new ApiRequest().redeemExchangeCode(ctx, "gift-3days-0001", cb));
        assertEquals(0, again.getData().getCode());
        assertEquals("0", call(UserBean.class, cb -> new ApiRequest().getUserInfo(ctx, false, cb)).getData().getRole_id());
    }

    @Test
    public void paidLineHidesItsAddressWithoutVip() {
        // A guest reads page 1 of the notFree list: the first line's address is blank and it is
        // marked vip.
        ProxyBeanDown guestLine = call(ProxyListBean.class, cb -> new ApiRequest().getLineList(ctx, 1, "notFree", cb)).getData().get(0);
        assertEquals("", guestLine.getIp());
        assertEquals("vip", guestLine.getPayType());

        // another user's invite code gives this device VIP days
        String device = PrefsUtils.getUuid(ctx);
        // A temporary uuid is used to read another user's aff_code, and the original device id is
        // restored before redeeming it.
        PrefsUtils.setUuid(ctx, "api-inviter-" + System.nanoTime());
        String inviterCode = call(UserBean.class, cb -> new ApiRequest().getUserInfo(ctx, false, cb)).getData().getAff_code();
        PrefsUtils.setUuid(ctx, device);
        // The invite code is accepted through the same redeem call as an exchange code.
        assertEquals(1, call(DuiHuanBean.class, cb -> new ApiRequest().redeemExchangeCode(ctx, inviterCode, cb)).getData().getCode());
        ProxyBeanDown vipLine = call(ProxyListBean.class, cb -> new ApiRequest().getLineList(ctx, 1, "notFree", cb)).getData().get(0);
        // With VIP days, the same first line now carries its real address.
        assertEquals("127.0.0.1", vipLine.getIp());
    }

    @Test
    public void loggedOutSessionIsGoneFromTheList() {
        String name = "api" + System.nanoTime();
        assertEquals(1, call(CommonDataBean.class, cb -> new ApiRequest().accountLogin(ctx, name, "secret1", "reg", cb)).getData().getCode());
        // The account now gets a second session on another uuid, and switching back makes the
        // first device the one listing sessions.
        String first = PrefsUtils.getUuid(ctx);
        PrefsUtils.setUuid(ctx, "api-second-" + System.nanoTime());
        assertEquals(1, call(CommonDataBean.class, cb -> new ApiRequest().accountLogin(ctx, name, "secret1", "login", cb)).getData().getCode());
        PrefsUtils.setUuid(ctx, first);

        SessionBean before = call(SessionBean.class, cb -> new ApiRequest().getSessionList(ctx, false, cb));
        // isHost is 1 for the asking device, and own holds only the other session, whose id is
        // passed to logoutSession.
        assertEquals(1, before.getData().getIsHost());
        assertEquals(1, before.getData().getOwn().size());
        String other = before.getData().getOwn().get(0).getId();
        // The result of the logout call is not checked; the next list shows its effect.
        call(CommonDataBean.class, cb -> new ApiRequest().logoutSession(ctx, true, other, cb));

        assertTrue(call(SessionBean.class, cb -> new ApiRequest().getSessionList(ctx, false, cb)).getData().getOwn().isEmpty());
    }

    @Test
    public void orderStaysUnpaid() throws Exception {
        // The test expects plan "1" to be refused with order id 0, while plan "98" for a year
        // creates an order.
        PayBean refused = call(PayBean.class, cb -> new ApiRequest().submitOrder(ctx, "1", "year", cb));
        assertEquals(0, refused.getId());
        PayBean order = call(PayBean.class, cb -> new ApiRequest().submitOrder(ctx, "98", "year", cb));
        assertNotEquals(0, order.getId());

        OkHttpClient http = new OkHttpClient();
        // Posting an empty body to the pay URL must not pay the order: the page still shows the
        // unpaid text.
        String page = http.newCall(new Request.Builder().url(order.getPayUrl()).post(RequestBody.create(null, "")).build()).execute().body().string();
        assertTrue(page, page.contains("未支付"));
        // The status JSON under the pay URL must still read paid false, and the user's role stays
        // "0".
        String status = http.newCall(new Request.Builder().url(order.getPayUrl() + "/status").build()).execute().body().string();
        assertTrue(status, status.contains("\"paid\":false"));
        assertEquals("0", call(UserBean.class, cb -> new ApiRequest().getUserInfo(ctx, false, cb)).getData().getRole_id());
    }

    /**
     * Every other request kind answers in the shape its bean and screen read.
     */
    @Test
    public void eachRequestKindAnswersInItsBeanShape() throws Exception {
        // The home profile must carry both an APK version and an upgrade-failure URL.
        HomeBean home = call(HomeBean.class, cb -> new ApiRequest().getHomeProfile(ctx, false, cb));
        assertNotNull(home.getData().getApk_version().getVersion());
        assertNotNull(home.getData().upgrade_fail.url);
        assertFalse(call(ImageCodeBean.class, cb -> new ApiRequest().getImageCaptcha(ctx, cb)).data.img.isEmpty());
        assertFalse(call(SolroLinBean.class, cb -> new ApiRequest().getPlanList(ctx, cb)).getData().get(0).getProduct().isEmpty());
        RecommendBean recommend = call(RecommendBean.class, cb -> new ApiRequest().getRecommendList(ctx, cb));
        assertFalse(recommend.getData().getApp().getPublicc().isEmpty());
        assertFalse(recommend.getData().getAd().isEmpty());
        assertTrue(call(DailyFlowBean.class, cb -> new ApiRequest().getDailyFlow(ctx, false, cb)).getData().getTransfer_enable() > 0);
        assertTrue(call(ExampleImgBean.class, cb -> new ApiRequest().getExampleImages(ctx, false, cb)).getData().getImg().contains("#"));
        assertNotNull(call(InviteRecordBean.class, cb -> new ApiRequest().getInviteRecords(ctx, false, 0, cb)).getData());
        // Phone "12" and personal code "ANT900" are both expected to be refused with code 0.
        assertEquals(0, call(CommonDataBean.class, cb -> new ApiRequest().sendSmsCode(ctx, false, "86", "12", 1, cb)).getData().getCode());
        assertEquals(0, call(CommonDataBean.class, cb -> new ApiRequest().submitPersonalCode(ctx, "ANT900", cb)).getData().getCode());
        assertNotNull(call(String.class, cb -> new ApiRequest().reportClick(ctx, "app1", "app", cb)));

        // A 3-byte temporary file is enough as the attachment for both the ticket and the upload.
        File img = File.createTempFile("proof", ".png");
        Files.write(img.toPath(), new byte[]{1, 2, 3});
        // The ticket's text comes back as the first reply of the first message on page 1.
        CommonDataBean ticket = call(CommonDataBean.class, cb -> new ApiRequest().submitTicket(ctx, "充值未到账", "3", "", "", img, cb));
        assertEquals(1, ticket.getData().getCode());
        assertNotNull(ticket.getData().getSuccess_token());
        MsgBean.DataBean listed = call(MsgBean.class, cb -> new ApiRequest().getMessageList(ctx, 1, cb)).getData().get(0);
        MsgDetailBean detail = call(MsgDetailBean.class, cb -> new ApiRequest().getMessageDetail(ctx, listed.getId(), cb));
        assertEquals("充值未到账", detail.getData().getReply().get(0).getContent());
        // Voting on this message is expected to be refused.
        assertEquals(0, call(CommonDataBean.class, cb -> new ApiRequest().submitMessageVote(ctx, listed.getId(), "up_vote", cb)).getData().getCode());
        assertEquals(1, call(CommonDataBean.class, cb -> new ApiRequest().upload(ctx, "1", img, cb)).getData().getCode());
    }

    /**
     * Runs one request the way a screen does and parses its answer; fails when none arrives.
     */
    private <T> T call(Class<T> type, Consumer<RequestCallback> request) {
        // One-element arrays let the anonymous callback set values that this method reads
        // afterwards.
        String[] body = {null};
        boolean[] done = {false};
        request.accept(new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                body[0] = json;
            }

            @Override
            public void onFailure() {
            }

            @Override
            public void onFinish() {
                super.onFinish();
                done[0] = true;
            }
        });
        // If Backend.waitFor returns false, the test fails as having no answer.
        assertTrue("no answer", Backend.waitFor(() -> done[0]));
        // onFailure leaves body null, so a failed request fails here instead of being parsed.
        assertNotNull("request failed", body[0]);
        // String.class returns the raw body unparsed, as for reportClick.
        return type == String.class ? type.cast(body[0]) : gson.fromJson(body[0], type);
    }

}
