/*
 * Fetches the session list in loadData and shows the own sessions in a swipeable list. Logouts
 * come from two places: the log-out-all text, and PingDelay events that arrive while the activity
 * is registered on EventBus. Both first check the saved sessionBean, and when its isHost value is
 * 0 they only show a dialog with the server's message. Otherwise the rows are removed locally as
 * the request is sent, and if the request fails, logoutSession reloads the real list from the
 * server. The top_func text switches swipe editing on and off.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.v2.SessionBean;
import com.dd.antss.ui.adapter.SessionAdapter;
import com.dd.antss.widget.dialog.CircleDialogUtils;
import com.google.gson.Gson;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.proxy.entity.ping.PingDelay;
import app.util.misc.DeviceModel;
import app.utils.AppUtils;
import app.utils.LogUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the user's own sessions and logs them out one at a time or all at once. A single logout
 * arrives as a PingDelay event whose position is the adapter position.
 */
public class SessionActivity extends BaseActivity {
    @BindView(R.id.tb_session)
    public Toolbar tbSession;
    @BindView(R.id.ver_tv)
    public TextView verTv;
    @BindView(R.id.online_tv)
    public TextView onlineTv;
    @BindView(R.id.logout_all_tv)
    public TextView logoutAllTv;
    @BindView(R.id.other_list_v)
    public RecyclerView otherListV;
    @BindView(R.id.info_tv)
    public TextView infoTv;
    @BindView(R.id.top_func)
    public TextView topFunc;
    public SessionAdapter adapter;
    /**
     * The last parsed response, or null before the first success; the click and event handlers
     * read its isHost and msg to decide whether a logout may go ahead.
     */
    public SessionBean sessionBean;
    /**
     * Edit-mode flag, flipped by each top_func tap and mirrored in the adapter's swipe state and
     * in the button label.
     */
    public boolean isEditing;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SessionActivity.class));
    }


    @Override
    public boolean useDataBinding() {
        return false;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void initParams() {


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_session;
    }

    @Override
    public void initView() {
        verTv.setText(getString(R.string.app_name) + "   " + AppUtils.getVersionName(this));
        DeviceModel.init();
        String strModel = DeviceModel.getModel();
        String release = DeviceModel.getRelease();
        infoTv.setText(strModel + "     " + "Android " + release);
        otherListV.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SessionAdapter();
        otherListV.setAdapter(adapter);

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setSupportActionBar(tbSession);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.getSessionList(this, false, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                LogUtils.log("---queryactiveSession---data--->" + data);
                sessionBean = new Gson().fromJson(data, SessionBean.class);
                // With no usable data the log-out-all action is hidden and the list stays as it
                // was.
                if (sessionBean == null || sessionBean.getData() == null) {
                    logoutAllTv.setVisibility(View.GONE);
                    return;
                }
                // addData appends, so any caller that reloads must empty the adapter first, as the
                // failure path in logoutSession does.
                adapter.addData(sessionBean.getData().getOwn());
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the activity's whole life so logoutRow receives PingDelay events. It is
        // unregistered in onDestroy to match.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow, enabled in initData, closes the screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The log-out-all path passes null. A single logout passes that row's session id. The response
     * body is not read; a failed request reloads the list.
     */
    public final void logoutSession(String id) {
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.logoutSession(this, true, id, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure() {
                // The rows were removed when the request was sent: show the error and reload the
                // sessions the server still has.
                showNetError();
                adapter.replaceData(new ArrayList<>());
                loadData();
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });
    }

    @OnClick({R.id.logout_all_tv, R.id.top_func})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logout_all_tv:
                // An isHost of 0 blocks the logout: both dialog buttons only dismiss the dialog,
                // so no request is sent and the list is left as it is.
                if (sessionBean != null && sessionBean.getData().getIsHost() == 0) {
                    CircleDialogUtils.showChoiceDialog(getHostActivity(), getString(R.string.hint_title), sessionBean.getData().getMsg(), (view1) -> {
                        CircleDialogUtils.dismiss();
                    }, (view2) -> {
                        CircleDialogUtils.dismiss();
                    });
                    return;
                }
                // The list is cleared as soon as the request is started, without waiting for the
                // reply; the failure path in logoutSession reloads it.
                logoutSession(null);
                adapter.replaceData(new ArrayList<>());
                break;
            case R.id.top_func:
                isEditing = !isEditing;
                // The first tap turns editing on, opens the swipe actions and shows the done
                // label; the next tap turns editing off and brings back the edit label.
                adapter.setSwipeOpen(isEditing);
                topFunc.setText(getString(isEditing ? R.string.act_session_done : R.string.act_session_edit));
                break;
        }
    }

    /**
     * Delivered on the main thread, so the dialog and adapter changes run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoutRow(PingDelay pingDelay) {
        if (sessionBean != null && sessionBean.getData().getIsHost() == 0) {
            CircleDialogUtils.showChoiceDialog(getHostActivity(), getString(R.string.hint_title), sessionBean.getData().getMsg() + "", (view) -> {
                CircleDialogUtils.dismiss();
            }, (view) -> {
                CircleDialogUtils.dismiss();
            });
            return;
        }
        // The id is read before the row is removed; removing it first would shift later rows up,
        // so the position would then point at the next session.
        logoutSession(adapter.getItem(pingDelay.getPosition()).getId());
        adapter.remove(pingDelay.getPosition());
    }
}
