/*
 * Collects a question about a payment: the user writes a description, picks one image, and submits
 * both as a ticket. initView reads the stored success token as the time of the last submit. If
 * fewer than five minutes have passed, it disables the submit button behind a countdown. It also
 * fetches example images, which fill the grid followed by one add tile that holds a drawable id. A
 * pick from the image picker comes back through onActivityResult, which rewrites that last tile.
 * submit compresses the picked file with Luban, uploads it, and stores the returned token for the
 * next cooldown check.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;
import com.dd.antss.entity.CommonDataBean;
import com.dd.antss.entity.v2.ExampleImgBean;
import com.dd.antss.widget.view.TimerCount;
import com.dd.antss.widget.view.ninegrid.ImageInfo;
import com.dd.antss.widget.view.ninegrid.preview.ImagePreviewActivity;
import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import app.api2.ApiRequest;
import app.api2.CallbackUtils;
import app.api2.RequestCallback;
import app.binding.AbstractRechargeFormBinding;
import app.ninegrid.NineGridAdapter;
import app.utils.AppUtils;
import app.utils.DateUtils;
import app.utils.LoadingDialogManager;
import app.utils.LogUtils;
import app.utils.PrefsUtils;
import app.utils.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class V2RechargeFQAActivity extends BaseActivity<AbstractRechargeFormBinding> implements View.OnClickListener {

    /**
     * Example tiles followed by one last tile. That tile's thumbnail is an Integer drawable id
     * while it is the add tile and a String path once an image is picked, and the code tells the
     * two apart with instanceof Integer.
     */
    public List<ImageInfo> imageList;
    public NineGridAdapter imageAdapter;
    /**
     * Used by both the grid's add tile and imageTwo, and matched again in onActivityResult.
     */
    public int pickImageRequestCode = 11;
    /**
     * Path of the picked image; it is null until a pick arrives and set back to null by the
     * iv_closed case.
     */
    public String imagePath;
    public String lastSubmitTime;
    /**
     * Created only while a cooldown is running, and cancelled in onDestroy.
     */
    public TimerCount timer;

    /**
     * Launches the screen with no extras.
     */
    public static void start(Activity hostActivity) {
        Intent intent = new Intent(hostActivity, V2RechargeFQAActivity.class);
        hostActivity.startActivity(intent);
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_v2_recharge_fqa;
    }

    @Override
    public void initView() {
        // The stored success token also serves as the last submit time, so both values must parse
        // as longs once the token is non-empty.
        lastSubmitTime = PrefsUtils.getSuccessToken(this);
        String currentTime = DateUtils.getCurrentTimestamp();
        // The list must exist before loadExampleImages, because both of its callbacks add tiles to
        // it.
        imageList = new ArrayList<>();

       loadExampleImages();

        // An empty token means there is nothing to wait for, and the submit button keeps its
        // default state.
        if (lastSubmitTime.equals("")) {
            return;
        }
        // Example: a submit 100 ago gives 300 - 100 = 200, and the timer runs for 200 * 1000 with
        // ticks of 1000 before the button is usable again.
        if (Long.valueOf(currentTime) - Long.valueOf(lastSubmitTime) < 5 * 60){
            binding.submitText.setEnabled(false);
            timer = new TimerCount((5 * 60 - (Long.valueOf(currentTime) - Long.valueOf(lastSubmitTime))) * 1000, 1000,
                    binding.submitText, null);
            timer.setType(1);
            timer.start();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initParams() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        // The toolbar becomes the action bar; its up arrow is handled in onOptionsItemSelected.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initListener() {
        binding.imageTwo.setOnClickListener(this);
        binding.submitText.setOnClickListener(this);
        binding.resetText.setOnClickListener(this);
        binding.imageThree.setOnClickListener(this);
        binding.imageOne.setOnClickListener(this);
        // Tapping the last tile opens the picker. Any other tile opens a full-screen preview that
        // starts from each tile's size and window position.
        binding.gridView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == imageList.size() - 1) {
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, pickImageRequestCode);
                return;
            }
            // addAll copies references, so the bounds written below land on the same ImageInfo
            // objects that imageList holds.
            List<ImageInfo> list = new ArrayList<>();
            list.addAll(imageList);
            for (int i = 0; i < list.size(); i++) {
                ImageInfo info = list.get(i);
                // Tiles whose thumbnail is a drawable id, such as the add tile, are left out of
                // the list sent to the preview.
                if (info.getThumbnailUrl() instanceof Integer) {
                    list.remove(info);
                }
                View imageView;
                // From index 9 on, every item is measured against child 9.
                if (i < 9) {
                    imageView = binding.gridView.getChildAt(i);
                } else {
                    imageView = binding.gridView.getChildAt(9);
                }
                info.imageViewWidth = imageView.getWidth();
                info.imageViewHeight = imageView.getHeight();
                int[] points = new int[2];
                // Window coordinates give the preview the tile's on-screen start point.
                imageView.getLocationInWindow(points);
                info.imageViewX = points[0];
                info.imageViewY = points[1];
            }
            Intent intent = new Intent(this.getHostActivity(), ImagePreviewActivity.class);
            Bundle bundle = new Bundle();
            // The list without the add tile is sent, and CURRENT_ITEM is the tapped index within
            // it (the add tile is last, so the indexes before it are unchanged).
            bundle.putSerializable("IMAGE_INFO", (Serializable) list);
            bundle.putInt("CURRENT_ITEM", position);
            intent.putExtras(bundle);
            startActivity(intent);
            // Turns off the default activity transition.
            overridePendingTransition(0, 0);
        });
    }

    /**
     * 提交表单
     */
    public final void submit() {

        // The checks run in order, description first and then a picked image. The button is
        // disabled only after both pass, so a failed check leaves it clickable.
        if (TextUtils.isEmpty(binding.editText.getText().toString().trim())) {
            ToastUtils.showToast(this, "请填写问题描述");
            return;
        }
        // The grid's close badge turns the picked tile back into the add tile without touching
        // imagePath, so that tile counts as no image too.
        if (imagePath == null || imageList.get(imageList.size() - 1).getThumbnailUrl() instanceof Integer) {
            ToastUtils.showToast(this, "请上传付款凭证");
            return;
        }
        // The button stays disabled until compression fails or the request finishes, which blocks
        // a second submit while the upload runs.
        binding.submitText.setEnabled(false);
        File file = new File(imagePath);
        // ignoreBy(1024) sets a size threshold below which files are not compressed. The predicate
        // returns false for empty paths and .gif files, which excludes them from compression.
        Luban.Builder builder = Luban
                .with(this)
                .load(file)
                .ignoreBy(1024)
                .setTargetDir(getSavePath())
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String s) {
                        if (TextUtils.isEmpty(s)) {
                            return false;
                        }
                        // The check ignores case, so "a.GIF" is excluded too.
                        return !s.toLowerCase().endsWith(".gif");
                    }
                })
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        // The loading dialog shown here is dismissed either by onError or by the
                        // request callbacks.
                        LoadingDialogManager.showLoading(getHostActivity());
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialogManager.dismissLoading();
                        // Re-enables the button so the user can try again.
                        binding.submitText.setEnabled(true);
                    }

                    @Override
                    public void onSuccess(File file) {


                        // The compressed file is uploaded, not the original. The description is
                        // sent untrimmed, even though the check trimmed it.
                        new ApiRequest().submitTicket(getHostActivity(), binding.editText.getText().toString(), "3",
                                PrefsUtils.getSuccessToken(getHostActivity()), null, file, new RequestCallback() {

                                    @Override
                                    public void onSuccess(String body) {
                                        LoadingDialogManager.dismissLoading();
                                        CommonDataBean response = new Gson().fromJson(body, CommonDataBean.class);
                                        ToastUtils.showToast(getHostActivity(), response.getData().getMsg());
                                        // The token from every successful response is stored
                                        // whatever its code, so the next time this screen opens,
                                        // the five-minute cooldown counts from it.
                                        PrefsUtils.setSuccessToken(getHostActivity(), response.getData().getSuccess_token());
                                        // Only code 1 closes the screen; any other code shows the
                                        // server message and keeps the form.
                                        if (response.getData().getCode() == 1) {
                                            finish();
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        LoadingDialogManager.dismissLoading();
                                    }

                                    @Override
                                    public void onFinish() {
                                        // After either outcome the form can be sent again.
                                        binding.submitText.setEnabled(true);
                                        CallbackUtils.dismissLoading(this);
                                    }
                                });
                    }
                });
        // Starts compression; the listener callbacks drive the rest of the submit.
        builder.launch();
    }

    /**
     * 加载示例图片
     */
    public final void loadExampleImages() {
        // The adapter is created only in these callbacks, so imageAdapter stays null until the
        // request returns. On success, the "#"-separated img string becomes one tile per URL; on
        // failure, only the add tile is created.
        new ApiRequest().getExampleImages(this, false, new RequestCallback() {

            @Override
            public void onSuccess(String body) {
                ExampleImgBean bean = new Gson().fromJson(body, ExampleImgBean.class);
                // Example: "a.png#b.png" gives two tiles, then the add tile.
                for (String url : bean.getData().getImg().split("#")) {
                    ImageInfo info = new ImageInfo();
                    info.setBigImageUrl(url);
                    info.setThumbnailUrl(url);
                    imageList.add(info);
                }
                ImageInfo info = new ImageInfo();
                // An Integer thumbnail marks the add tile.
                info.setThumbnailUrl(R.mipmap.ic_add);
                imageList.add(info);
                imageAdapter = new NineGridAdapter(getHostActivity(), imageList, binding.gridView);
                binding.gridView.setAdapter(imageAdapter);
            }

            @Override
            public void onFailure() {

                ImageInfo info = new ImageInfo();
                info.setThumbnailUrl(R.mipmap.ic_add);
                imageList.add(info);
                imageAdapter = new NineGridAdapter(getHostActivity(), imageList, binding.gridView);
                binding.gridView.setAdapter(imageAdapter);
            }

            @Override
            public void onFinish() {
                CallbackUtils.dismissLoading(this);
            }
        });

    }

    /**
     * 压缩后图片的保存路径
     */
    public final String getSavePath() {
        // The path is under external storage; the folder is created if it is absent, and the path
        // is returned whether or not creation succeeds.
        String path = Environment.getExternalStorageDirectory() + "/yesebo/image/";
        File file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * 预览图片
     */
    public final void previewPhoto() {
        // Passes the current imagePath, which is null when nothing has been picked.
        V2PreviewPhotoActivity.start(this, imagePath);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Until the example images have loaded there is no grid tile to put the pick in.
            if (imageAdapter == null) return;
            if (data != null && requestCode == pickImageRequestCode) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Each returned item overwrites the same last tile with the first item's path, so
                // the grid shows one picked image and imagePath holds that first path.
                for (int i = 0; i < images.size(); i++) {
                    LogUtils.log("---zdfadfas-->" + images.get(i).path);
                    imagePath = images.get(0).path;
                    ImageInfo info = imageList.get(imageList.size() - 1);
                    info.setThumbnailUrl(imagePath);
                    info.setBigImageUrl(imagePath);
                    imageAdapter.notifyDataSetChanged();
                }

            } else {
                // Shown when the picker returned items but with no data or under a different
                // request code.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // imageOne previews the pick and imageTwo opens the picker. The iv_closed case clears the
        // path, hides imageThree and restores imageTwo's upload icon.
        switch (v.getId()) {
            case R.id.act_recharge_img_1:
                previewPhoto();
                break;
            case R.id.act_recharge_img_2:
                Intent intent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(intent, pickImageRequestCode);
                break;
            case R.id.iv_closed:
                binding.imageThree.setVisibility(View.GONE);
                imagePath = null;
                binding.imageTwo.setImageResource(R.mipmap.ic_upload);
                break;
            case R.id.act_recharge_reset_tv:
                binding.editText.setText("");
                break;
            case R.id.act_recharge_submit_tv:
                // A true result means the tap came too soon after the last one, so a hint is shown
                // instead of submitting.
                if (!AppUtils.isFastClick()) {
                    submit();
                } else {
                    ToastUtils.showToast(this, getString(R.string.v2_click_double));
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer exists only when initView started a cooldown.
        if (timer != null) {
            timer.cancelTimer();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
