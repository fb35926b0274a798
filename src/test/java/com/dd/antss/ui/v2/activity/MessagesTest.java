package com.dd.antss.ui.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.tnaant.R;
import com.dd.antss.ui.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.api2.ApiRequest;
import app.api2.RequestCallback;
import app.utils.PrefsUtils;
import testsupport.Backend;

/** Message list, message detail and ticket thread against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private Application app;
    private String base;

    @Before
    public void setUp() {
        base = Backend.start();
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.setUuid(app, "msgs-" + System.nanoTime());
    }

    @Test
    public void listShowsTicketsAndNoticesAndOpensEach() {
        newTicket("网速很慢");
        V2MsgActivity act = Robolectric.buildActivity(V2MsgActivity.class, new Intent().putExtra("type", 2)).setup().get();
        assertTrue(Backend.waitFor(() -> act.adapter.getData().size() == 4));
        RecyclerView list = act.binding.recyclerView;
        View row0 = list.getLayoutManager().findViewByPosition(0);
        assertEquals("客服", text(row0, R.id.item_msg_type_tv));
        assertEquals("网速很慢", text(row0, R.id.item_msg_content_tv));
        assertEquals("已提交", text(row0, R.id.msg_status_tv));
        assertEquals(View.VISIBLE, row0.findViewById(R.id.item_msg_status).getVisibility());
        assertEquals(View.GONE, act.binding.emptyImage.getVisibility());

        tap(list, 0);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(V2ReplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(act.adapter.getItem(0).getId(), next.getStringExtra("id"));
        assertTrue(Backend.waitFor(() -> list.getLayoutManager().findViewByPosition(0).findViewById(R.id.item_msg_status).getVisibility() == View.GONE));

        tap(list, 1); // notice n3 links to a page
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(base + "/faq", next.getStringExtra("url"));
        tap(list, 2); // notice n2 has no link
        next = shadowOf(act).getNextStartedActivity();
        assertEquals(V2MsgDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("n2", next.getStringExtra("id"));

        // load more: page 2 is empty, the list stays; refresh reloads page 1
        act.onLoadMore(act.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> act.page == 2 && !act.binding.refreshLayout.isRefreshing()));
        newTicket("第二个问题");
        Backend.pullDown(act.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> act.adapter.getData().size() == 5 && !act.binding.refreshLayout.isRefreshing()));
        assertEquals(1, act.page);
    }

    @Test
    public void detailShowsMessageAndTakesOneVote() {
        V2MsgDetailActivity act = Robolectric.buildActivity(V2MsgDetailActivity.class, new Intent().putExtra("id", "n1")).setup().get();
        assertTrue(Backend.waitFor(() -> act.binding.titleText.getText().toString().equals("服务公告")));
        assertEquals("新线路已上线，欢迎体验。", act.binding.contentText.getText().toString());
        assertEquals("2024-05-01 10:00:00", act.binding.dateText.getText().toString());

        act.binding.satisfiedText.performClick();
        assertTrue(Backend.waitFor(() -> act.binding.voteLayout.getVisibility() == View.GONE));
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.post("/api/message", "uuid", PrefsUtils.getUuid(app), "id", "n1").contains("\"score\":1"));

        // a message that is gone: its detail never loads, and the vote buttons do nothing
        V2MsgDetailActivity gone = Robolectric.buildActivity(V2MsgDetailActivity.class, new Intent().putExtra("id", "n99")).setup().get();
        gone.binding.satisfiedText.performClick();
        gone.binding.notText.performClick();
        assertEquals(View.VISIBLE, gone.binding.voteLayout.getVisibility());
    }

    @Test
    public void threadRepliesReloadsAndIsRatedOnceClosed() {
        newTicket("无法连接");
        String id = "t" + Backend.post("/api/messages", "uuid", PrefsUtils.getUuid(app), "page", "1").replaceAll("(?s).*?\"id\":\"t(\\d+)\".*", "$1");
        Backend.post("/admin/ticket/reply", "uuid", PrefsUtils.getUuid(app), "id", id, "content", "请切换线路");
        V2ReplyActivity act = Robolectric.buildActivity(V2ReplyActivity.class, new Intent().putExtra("id", id)).setup().get();
        assertTrue(Backend.waitFor(() -> act.replyAdapter.getData().size() == 2));
        RecyclerView list = act.binding.recyclerView;
        assertEquals("问：无法连接", text(list.getLayoutManager().findViewByPosition(0), R.id.act_detail_que_title_tv));
        assertEquals("答：请切换线路", text(list.getLayoutManager().findViewByPosition(1), R.id.act_detail_que_title_tv));
        assertEquals(View.VISIBLE, act.binding.bottomText.getVisibility());

        // reply: the feedback form bound to this ticket; sending it reloads the thread
        act.binding.bottomText.performClick();
        Intent form = shadowOf(act).getNextStartedActivity();
        assertEquals(id, form.getStringExtra("id"));
        V2CustomServiceActivity cs = Robolectric.buildActivity(V2CustomServiceActivity.class, form).setup().get();
        cs.binding.feedbackEt.setText("还是不行");
        SupportFormsTest.pause(600);
        cs.binding.submitTv.performClick();
        assertTrue(Backend.waitFor(() -> act.replyAdapter.getData().size() == 3));
        assertTrue(cs.isFinishing());

        // closed: rate once, pull to refresh shows the rating
        Backend.post("/admin/ticket/reply", "uuid", PrefsUtils.getUuid(app), "id", id, "content", "已处理", "close", "1");
        Backend.pullDown(act.binding.refreshLayout);
        assertTrue(Backend.waitFor(() -> act.binding.contentLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, act.binding.bottomText.getVisibility());
        act.binding.hintText.performClick(); // satisfied
        assertTrue(Backend.waitFor(() -> act.binding.titleText.getVisibility() == View.GONE));
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
        assertFalse(act.binding.hintText.isEnabled());
        assertTrue(Backend.post("/api/message", "uuid", PrefsUtils.getUuid(app), "id", id).contains("\"score\":1"));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Opens a feedback ticket for this device. */
    private void newTicket(String content) {
        String[] id = new String[1];
        new ApiRequest().submitTicket(app, content, "2", "", null, null, new RequestCallback() {
            @Override
            public void onSuccess(String json) {
                id[0] = "";
            }

            @Override
            public void onFailure() {
            }
        });
        assertTrue(Backend.waitFor(() -> id[0] != null));
    }

    /** Taps the row at this adapter position the way a finger does. */
    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
