package com.dd.antss.ui.v2.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.android.tnaant.R;
import com.dd.antss.widget.view.ninegrid.ImageInfo;
import com.dd.antss.widget.view.ninegrid.preview.ImagePreviewActivity;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import app.api2.ApiConfig;
import app.ninegrid.NineGridAdapter;
import app.utils.DateUtils;
import app.utils.LoadingDialog;
import app.utils.LoadingDialogManager;
import app.utils.PrefsUtils;
import testsupport.Backend;

/** Feedback form and recharge-problem form against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SupportFormsTest {
    private Application app;
    private String base;

    @Before
    public void setUp() {
        base = Backend.start();
        app = RuntimeEnvironment.getApplication();
        PrefsUtils.setUuid(app, "msgs-" + System.nanoTime());
        pause(600); // the last test's tap on the same button must not count as a double tap
    }

    @Test
    public void feedbackCountsSendsClosesAndThenWaits() {
        V2CustomServiceActivity act = Robolectric.buildActivity(V2CustomServiceActivity.class).setup().get();
        act.binding.feedbackEt.setText("速度慢");
        assertEquals("3/140", act.binding.countTv.getText().toString());
        act.binding.resetTv.performClick();
        assertEquals("", act.binding.feedbackEt.getText().toString());
        act.binding.msgTv.performClick();
        assertEquals(V2MsgActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        act.binding.rechargeTv.performClick();
        assertEquals(V2RechargeFQAActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        act.binding.feedbackEt.setText("晚上速度很慢");
        act.binding.submitTv.performClick();
        assertTrue(Backend.waitFor(act::isFinishing));
        assertEquals("提交成功，客服会尽快回复", ShadowToast.getTextOfLatestToast());
        assertTrue(Backend.post("/api/messages", "uuid", PrefsUtils.getUuid(app)).contains("晚上速度很慢"));

        V2CustomServiceActivity again = Robolectric.buildActivity(V2CustomServiceActivity.class).setup().get();
        assertFalse(again.binding.submitTv.isEnabled());
        assertTrue(Backend.waitFor(() -> again.binding.submitTv.getText().toString().matches(".*\\((300|299)s\\)")));
    }

    @Test
    public void feedbackRefusesEmptyTextAndDoubleTap() {
        V2CustomServiceActivity act = Robolectric.buildActivity(V2CustomServiceActivity.class).setup().get();
        act.binding.feedbackEt.setText("   ");
        act.binding.submitTv.performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        pause(50);
        act.binding.submitTv.performClick();
        assertEquals(app.getString(R.string.v2_click_double), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
    }

    @Test
    public void rechargeShowsExamplesPicksProofAndUploadsIt() throws IOException {
        V2RechargeFQAActivity act = Robolectric.buildActivity(V2RechargeFQAActivity.class).setup().get();
        GridView grid = act.binding.gridView;
        assertTrue(Backend.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3));
        assertEquals(base + "/img/example-1.png", act.imageList.get(0).getThumbnailUrl());
        assertEquals(R.mipmap.ic_add, act.imageList.get(2).getThumbnailUrl());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("CURRENT_ITEM", -1));
        ImagePreviewActivity full = Robolectric.buildActivity(ImagePreviewActivity.class, preview).setup().get();
        assertEquals(1, full.viewPager.getCurrentItem());

        assertTrue(act.binding.imageOne.isShown());
        act.binding.imageOne.performClick();
        assertEquals(V2PreviewPhotoActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        String proof = pick(act);
        assertTrue(Backend.waitFor(() -> grid.getChildAt(2).findViewById(R.id.iv_close).getVisibility() == View.VISIBLE));
        assertEquals(proof, act.imageList.get(2).getThumbnailUrl());

        act.binding.editText.setText("付款成功但未到账");
        act.binding.submitText.performClick();
        assertTrue(Backend.waitFor(act::isFinishing));
        assertEquals("提交成功，客服会尽快回复", ShadowToast.getTextOfLatestToast());
        assertNull(LoadingDialogManager.loadingDialog);
        String list = Backend.post("/api/messages", "uuid", PrefsUtils.getUuid(app));
        assertTrue(list.contains("充值问题"));
        String id = list.replaceAll("(?s).*?\"id\":\"(t\\d+)\".*", "$1");
        assertTrue(Backend.post("/api/message", "uuid", PrefsUtils.getUuid(app), "id", id).matches("(?s).*\"img\":\"" + base + "/files/f\\d+-\\d+\\.jpg\".*"));
    }

    @Test
    public void rechargeChecksDescriptionImageRemovalAndCooldown() throws IOException {
        V2RechargeFQAActivity act = Robolectric.buildActivity(V2RechargeFQAActivity.class).setup().get();
        GridView grid = act.binding.gridView;
        assertTrue(Backend.waitFor(() -> grid.getChildCount() == 3));
        act.binding.submitText.performClick();
        assertEquals("请填写问题描述", ShadowToast.getTextOfLatestToast());
        act.binding.editText.setText("没有到账");
        pause(600);
        act.binding.submitText.performClick();
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());

        // a picked proof removed with its close badge no longer counts
        pick(act);
        assertTrue(Backend.waitFor(() -> grid.getChildAt(2).findViewById(R.id.iv_close).getVisibility() == View.VISIBLE));
        grid.getChildAt(2).findViewById(R.id.iv_close).performClick();
        assertEquals(R.mipmap.ic_add, act.imageList.get(2).getThumbnailUrl());
        pause(600);
        act.binding.submitText.performClick();
        assertEquals("请上传付款凭证", ShadowToast.getTextOfLatestToast());
        assertTrue(act.binding.submitText.isEnabled());

        // a send less than 300 s ago: the button waits with a countdown
        PrefsUtils.setSuccessToken(app, String.valueOf(Long.parseLong(DateUtils.getCurrentTimestamp()) - 100));
        V2RechargeFQAActivity later = Robolectric.buildActivity(V2RechargeFQAActivity.class).setup().get();
        assertFalse(later.binding.submitText.isEnabled());
        assertTrue(Backend.waitFor(() -> later.binding.submitText.getText().toString().matches(".*\\((200|199)s\\)")));
    }

    @Test
    public void rechargeUploadFailureKeepsTheForm() throws Exception {
        Backend.unreachable(() -> {
            V2RechargeFQAActivity act = Robolectric.buildActivity(V2RechargeFQAActivity.class).setup().get();
            assertTrue(Backend.waitFor(() -> act.binding.gridView.getChildCount() == 1)); // only the "+" tile
            pick(act);
            act.binding.editText.setText("没有到账");
            act.binding.submitText.performClick();
            assertTrue(Backend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing()));
            assertFalse(act.isFinishing());
            assertEquals("", PrefsUtils.getSuccessToken(app));
            assertTrue(act.binding.submitText.isEnabled());
        });
    }

    @Test
    public void rechargePickBeforeTheExamplesLoadIsIgnored() throws IOException {
        String url = ApiConfig.primaryUrl;
        try (ServerSocket silent = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"))) {
            ApiConfig.primaryUrl = "http://127.0.0.1:" + silent.getLocalPort(); // a backend slow to answer
            V2RechargeFQAActivity act = Robolectric.buildActivity(V2RechargeFQAActivity.class).setup().get();
            act.binding.imageTwo.performClick();
            handBack(act, shadowOf(act).getNextStartedActivity());
            assertNull(act.imagePath);
        } finally {
            ApiConfig.primaryUrl = url;
        }
    }

    @Test
    public void rechargeGridIsAsTallAsTheRowsOfItsTiles() {
        V2RechargeFQAActivity act = Robolectric.buildActivity(V2RechargeFQAActivity.class).setup().get();
        GridView grid = act.binding.gridView;
        assertTrue(Backend.waitFor(() -> grid.getChildCount() == 3));
        int oneRow = grid.getHeight();
        // as the screen shows seven examples and the "+" tile: two rows of four
        List<ImageInfo> tiles = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            ImageInfo tile = new ImageInfo();
            tile.setThumbnailUrl(i < 7 ? base + "/img/example-" + i + ".png" : R.mipmap.ic_add);
            tiles.add(tile);
        }
        grid.setAdapter(new NineGridAdapter(act, tiles, grid));
        assertTrue(Backend.waitFor(() -> grid.getChildCount() == 8));
        assertEquals(2 * oneRow, grid.getHeight());
    }

    /** Taps "+" (ImageGridActivity) and hands back a picked large image file; returns its path. */
    private String pick(V2RechargeFQAActivity act) throws IOException {
        GridView grid = act.binding.gridView;
        int last = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(last), last, last);
        return handBack(act, shadowOf(act).getNextStartedActivity());
    }

    /** Hands the picker's result, a picked large image file, back to the form; returns its path. */
    private String handBack(V2RechargeFQAActivity act, Intent picker) throws IOException {
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // a photo-like PNG of noise, above the 1024 KB from which the form compresses it
        BufferedImage image = new BufferedImage(720, 720, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int i = 0; i < 720 * 720; i++) {
            image.setRGB(i % 720, i / 720, random.nextInt());
        }
        File file = new File(app.getCacheDir(), "proof.png");
        ImageIO.write(image, "png", file);
        assertTrue(file.length() > 1024 * 1024);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(file.getPath()));
        shadowOf(act).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        return file.getPath();
    }

    /** Real time between taps: the double-tap guard counts 1 to 499 ms as a double tap. */
    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
