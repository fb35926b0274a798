/*
 * Shows the user's promotion QR code, invite code, invite link and remaining traffic. initView
 * first fills the screen from values cached in PrefsUtils. loadData then fetches user info, writes
 * many fields back to preferences and redraws the views with the server's values, encoding a new
 * QR code from aff_page. Each QR image and invite code appears in two views, ivQrCode and
 * tvAffCodeValue plus their "1" twins, and both copies always receive the same value. Clicks copy
 * the link, save a screenshot of llCaptureContent once storage permission is granted, or open
 * InviteRecordActivity.
 */
package com.dd.antss.ui.v2.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.down.UserBean;
import com.dd.antss.widget.glide.GlideUtils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.binding.ShareBindingBase;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.api2.ApiRequest;
import app.util.misc.ActivityLauncher;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;
import app.utils.AppUtils;

import app.utils.ScreenshotUtils;

import java.io.File;

/** 生成推广码 **/
public class V2ShareCodeActivity extends BaseActivity<ShareBindingBase> implements View.OnClickListener {
    //二维码的大小
    public int qrCodeSize = 169;

    /**
     * Opens this screen with no extras.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, V2ShareCodeActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initParams() {

    }

    @Override
    public void initView() {
        //进入的时候，先从缓存获取保存的值
        String format = getString(R.string.frag_home_flow, AppUtils.formatSize((PrefsUtils.getMaxFlow(this) - PrefsUtils.getUsedFlow(this))));
        // The remaining traffic is max minus used flow passed to AppUtils.formatSize, so a max of
        // 1000 and a used value of 400 give formatSize(600). The unlimited-traffic flag overrides
        // this with the un_limit_flow text.
        if (PrefsUtils.getBooleanValue(this, "is_unlimited_traffic")) {
            //判断是否是不限流量用户
            binding.tvAccountFlow.setText(getString(R.string.frag_home_flow, getString(R.string.un_limit_flow)));
        } else {
            binding.tvAccountFlow.setText(format);
        }
        // This cached URL is the QR content and the shown invite link; loadUserInfo overwrites it
        // with aff_page, which later screens and the copy action then read.
        String websiteUrl = PrefsUtils.getWebsiteUrl(this);
        /** 将图片转换为二维码 **/
        //参数2：二维码的大小
        Bitmap logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher);
        // The QR code is encoded synchronously on the UI thread, with the launcher icon passed as
        // the logo and qrCodeSize passed through BGAQRCodeUtil.dp2px.
        Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(websiteUrl, BGAQRCodeUtil.dp2px(getHostActivity(), qrCodeSize), Color.BLACK, logoBitmap);
        //显示二维码
        binding.ivQrCode.setImageBitmap(qrBitmap);
        //显示邀请码
        String affCode = PrefsUtils.getUserAffCode(this);
        // Both code labels format the same cached aff code into v2_share_hint_4.
        binding.tvAffCodeValue.setText(getString(R.string.v2_share_hint_4, affCode));
        binding.ivQrCode1.setImageBitmap(qrBitmap);
        binding.tvAffCodeValue1.setText(getString(R.string.v2_share_hint_4, affCode));
        /** 设置邀请连接 **/
        binding.tvInviteUrl.setText(websiteUrl);
    }
    @Override
    public void loadData() {
        //请求网络获得最新信息
        loadUserInfo();
    }
    public final void loadUserInfo() {
        // The callback below runs the QR encoding and every view update in turn.
        new ApiRequest().getUserInfo(this, true, new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtils.log("用户信息："+s);
                UserBean userBean = new Gson().fromJson(s, UserBean.class);
                // A reply missing either the bean or its data is treated like a network error:
                // nothing is saved and the cached values stay visible.
                if (userBean == null || userBean.getData() == null) {
                    showNetError();
                    return;
                }
                //获取用户名
                String username = userBean.getData().getUsername();
                String inviteCount = userBean.getData().getInvited_num();
                //保存用户名到本地
                PrefsUtils.setUserName(getHostActivity(), username);
                // These preference writes let initView and other screens show the new values next
                // time, even without a request.
                PrefsUtils.setOnlineContact(getHostActivity(), userBean.getOnlineContact());
                PrefsUtils.setInviteNum(getHostActivity(), inviteCount);
                PrefsUtils.setPrivilegeNum(getHostActivity(), userBean.getData().getPrivilege_num());
                // The stored website URL becomes aff_page, the same value the QR code below
                // encodes.
                PrefsUtils.setWebsiteUrl(getHostActivity(), userBean.getAff_page());
                PrefsUtils.setOfficialWeb(getHostActivity(), userBean.getWeb_url());
                PrefsUtils.setEmailAddress(getHostActivity(), userBean.getEmail());


                // These two descriptions go only to the views below and are not cached.
                String signDescribe = userBean.getSign_transfer_desc();
                String affDescribe = userBean.getAff_transfer_desc();
                //设置签到描述
                binding.tvSignValue.setText(signDescribe);
                //设置推广码描述
                binding.tvAffValue.setText(affDescribe);
                binding.tvAffPromotion1.setText(affDescribe);
                //加载充值得套餐
                GlideUtils.load(getHostActivity(), userBean.getAff_transfer_img(), binding.imgRecharge);

                /** 将图片转换为二维码 **/
                //参数2：二维码的大小
                Bitmap logoBitmap = BitmapFactory.decodeResource(V2ShareCodeActivity.this.getResources(), R.mipmap.ic_launcher);
                // The QR code is re-encoded at the same size as in initView, but from aff_page.
                Bitmap qrBitmap = QRCodeEncoder.syncEncodeQRCode(userBean.getAff_page(), BGAQRCodeUtil.dp2px(getHostActivity(), qrCodeSize), Color.BLACK, logoBitmap);
                // Stores the remaining user fields in one PrefsUtils call, before the aff code is
                // saved on its own.
                PrefsUtils.saveUserInfo(getHostActivity(), userBean.getData().getInvited_by(), userBean.getData().getUuid(), userBean.getAff_page(), userBean.getInvited_page(), userBean.getData().getHave_num(), userBean.getData().getLeft_num(), userBean.getData().getGroup_url());
                //保存用户的aff_code
                PrefsUtils.setUserAffCode(getHostActivity(), userBean.getData().getAff_code());
                //显示二维码
                binding.ivQrCode.setImageBitmap(qrBitmap);
                //显示邀请码
                binding.tvAffCodeValue.setText(getString(R.string.v2_share_hint_4, userBean.getData().getAff_code()));
                binding.ivQrCode1.setImageBitmap(qrBitmap);
                //显示邀请码
                binding.tvAffCodeValue1.setText(getString(R.string.v2_share_hint_4, userBean.getData().getAff_code()));
                /** 设置邀请连接 **/
                binding.tvInviteUrl.setText(userBean.getSite_url());
            }

            @Override
            public void onFailure() {
                // A failed request leaves the values initView drew from the cache on screen.
                showNetError();
            }

            @Override
            public void onFinish() {

                // Runs after both outcomes, so the loading indicator is dismissed either way.
                CallbackUtils.dismissLoading(this);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches the three views registered in initListener by id.
        switch (v.getId()) {
            //复制推广链接
            case R.id.act_share_copy_tv:
                // The toast is shown before the copy, and the copied text is v2_share_img_8
                // formatted with the cached website URL.
                ToastUtils.showToast(V2ShareCodeActivity.this, "复制推广链接成功");
                AppUtils.copyToClipboard(getString(R.string.v2_share_img_8, PrefsUtils.getWebsiteUrl(this)), this);
                break;

            //保存图片
            case R.id.act_share_save_tv:
                // The screenshot is taken only when the permission result is true; a refusal just
                // shows a toast.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
                    if (result) {
                        // Captures llCaptureContent, the area holding the QR code and invite code,
                        // and saves it under the fixed name my_screenshot_filename; any exception
                        // during saving gives the failure toast.
                        Bitmap bitmap = ScreenshotUtils.getInstance().captureView(binding.llCaptureContent);
                        try {
                            File saveBitmap = ScreenshotUtils.getInstance().saveBitmap(getHostActivity(), bitmap, "my_screenshot_filename");
                            ToastUtils.showToast(V2ShareCodeActivity.this, "截图保存成功:" + saveBitmap.getAbsolutePath());
                        } catch (Exception e) {
                            ToastUtils.showToast(V2ShareCodeActivity.this, "截图保存失败，请重试");
                            e.printStackTrace();
                        }
                    } else {
                        // A refusal shows a toast asking the user to try again.
                        ToastUtils.showToast(V2ShareCodeActivity.this, "截图保存需要存储权限，请重试");
                    }

                });

                break;

            //进入邀请记录
            case R.id.tv_func:
                // Opens the invite-record list.
                ActivityLauncher.startActivity(this, InviteRecordActivity.class);
                break;
            default:
                break;
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen directly.
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The title is cleared, and the up arrow enabled here is handled in onOptionsItemSelected.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * All three listeners are this activity, so their clicks go through onClick's switch by view
     * id.
     */
    @Override
    public void initListener() {
        //跳转邀请记录
        binding.tvFunc.setOnClickListener(this);
        //复制推广链接
        binding.actShareCopyTv.setOnClickListener(this);
        //保存分享图片
        binding.actShareSaveTv.setOnClickListener(this);

    }

    @Override
    public Activity getHostActivity() {
        return V2ShareCodeActivity.this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_share_code;
    }

}
