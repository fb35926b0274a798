/*
 * Shows the official website and contact email stored in preferences, and opens the website when
 * its text is tapped.
 */
package com.dd.antss.ui.v2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;

import app.binding.AboutBindingBase;
import app.utils.AppUtils;
import app.utils.PrefsUtils;

public class V2AboutUsActivity extends BaseActivity<AboutBindingBase> {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, V2AboutUsActivity.class));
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
        return R.layout.activity_v2_about_us;
    }

    @Override
    public void initView() {
        String officialWeb = PrefsUtils.getOfficialWeb(this);
        binding.websiteText.setText(officialWeb);

        String emailAddress = PrefsUtils.getEmailAddress(this);
        // The email address is shown in the qqText view.
        binding.qqText.setText(emailAddress);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The empty title leaves only the up arrow on the toolbar, and onOptionsItemSelected turns
        // a tap on it into finish.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public void initListener() {
        binding.websiteText.setOnClickListener(v->{
            // The URL is read from preferences again at tap time instead of being taken from the
            // displayed text.
            AppUtils.openUrl(PrefsUtils.getOfficialWeb(getHostActivity()),getHostActivity());
        });

    }

    @Override
    public void loadData() {

    }
}
