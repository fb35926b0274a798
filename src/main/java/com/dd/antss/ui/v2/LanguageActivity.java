/*
 * Lets the user pick the app language from three radio buttons. initView() checks the button
 * matching the name LocaleHelper reports for the current locale. Tapping any of the three buttons
 * goes through onClick() to applyLanguage(), which stores the choice and starts MainActivity. The
 * toolbar's up arrow only finishes the screen and leaves the language unchanged.
 */
package com.dd.antss.ui.v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.view.View;

import com.android.tnaant.R;
import com.dd.antss.base.BaseActivity;

import app.binding.MainTabBinding;
import app.util.misc.LocaleHelper;

public class LanguageActivity extends BaseActivity<MainTabBinding> implements View.OnClickListener {
    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }
    @Override
    public void initParams() {

    }
    @Override
    public void initView() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String languageName = LocaleHelper.getLanguageName(this);
        // A name equal to neither string resource, including any other language, falls through to
        // secondRadio.
        if (languageName.equals(getString(R.string.language_cn)))
            binding.firstRadio.setChecked(true);
        else if (languageName.equals(getString(R.string.language_en)))
            binding.thirdRadio.setChecked(true);
        else
            binding.secondRadio.setChecked(true);
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

    }
    @Override
    public void loadData() {

    }
    @Override
    public void initListener() {
        binding.secondRadio.setOnClickListener(this);
        binding.firstRadio.setOnClickListener(this);
        binding.thirdRadio.setOnClickListener(this);
    }
    @Override
    public Activity getHostActivity() {
        return this;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void applyLanguage(int lan) {
        LocaleHelper.setLanguage(this, lan);
        // Runs after setLanguage, so the choice is already set when MainActivity starts.
        MainActivity.start(this);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The code passed on follows the tapped button's id: rb1 gives 1, rb2 gives 2 and rb3
        // gives 3; any other view is ignored.
        switch (id) {
            case R.id.act_language_rb1:
                applyLanguage(1);
                break;
            case R.id.act_language_rb2:
                applyLanguage(2);
                break;
            case R.id.act_language_rb3:
                applyLanguage(3);
                break;
            default:
                break;
        }
    }

    public static void launch(Activity context) {
        context.startActivity(new Intent(context, LanguageActivity.class));
    }
}
