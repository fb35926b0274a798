/*
 * Base class for data-bound fragments. It keeps one binding across view recreations and runs
 * initView, initData, initListener and loadData from onViewCreated. needLoad, updated from
 * shouldLoad, decides whether that sequence runs again when the view is created anew. OkGo
 * requests tagged with the fragment are cancelled in onDestroy.
 */
package com.dd.antss.base;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.tnaant.R;
import com.dd.antss.widget.dialog.CircleDialogUtils;

import com.lzy.okgo.OkGo;

public abstract class BaseFragment<SV extends ViewDataBinding> extends Fragment {
    public SV binding;
    public boolean needLoad = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is inflated once per fragment instance. Later calls return the same root
        // view, and initBinding runs only the first time.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            initBinding();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            if (needLoad) {
                // shouldLoad is asked before the init steps run. If it returns true the steps
                // repeat on the next onViewCreated; if false they run only this once.
                needLoad = shouldLoad();
                initView();
                initData();
                initListener();
                loadData();
            }
        } catch (Exception e) {
            // An exception is printed and the remaining steps are skipped; needLoad keeps the
            // value already set from shouldLoad.
            e.printStackTrace();
        }
    }

    /**
     * 网络错误
     */
    public void showNetError() {
        if (getContext() != null)
            CircleDialogUtils.showOneBtnDialog(getActivity(), getString(R.string.app_dialog_hint), getString(R.string.net_error),
                    view -> CircleDialogUtils.dismiss());
    }

    public abstract int getLayoutId();

    public abstract void initBinding();

    public abstract void initView();

    public abstract void initListener();

    public abstract void initData();

    public abstract void loadData();

    public abstract boolean shouldLoad();
}
