package com.mobile.commonlibrary.common.mvp.base;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * 带 Fragment 的 Activity 基类, 与 BaseActivity 同样的顺序: setContentView(getLayout()) 后依次
 * initVariables, initView, addListener, initPresenter, loadData; onDestroy 时 onDetach
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayout());
        initVariables();
        initView(savedInstanceState);
        addListener();
        initPresenter();
        loadData();
    }

    public abstract int getLayout();

    protected abstract void initPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void addListener();

    protected abstract void loadData();

    protected void onDetach() {
    }

    @Override
    protected void onDestroy() {
        onDetach();
        super.onDestroy();
    }
}
