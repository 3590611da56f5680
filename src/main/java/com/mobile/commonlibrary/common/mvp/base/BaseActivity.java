/*
 * Template Activity: onCreate fixes the order of the abstract setup hooks, and onDestroy gives
 * subclasses a single release point through onDetach.
 */
package com.mobile.commonlibrary.common.mvp.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity 基类: setContentView(getLayout()) 后依次 initVariables, initView, addListener, initPresenter, loadData
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any hook runs, so every hook can use context.
        context = this;
        setContentView(getLayout());
        initVariables();
        initView(savedInstanceState);
        addListener();
        initPresenter();
        // Runs last, after listeners and the presenter exist, so loaded results have somewhere to
        // go.
        loadData();
    }

    public abstract int getLayout();

    protected abstract void initPresenter();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initVariables();

    protected abstract void addListener();

    protected abstract void loadData();

    /** 页面销毁时释放资源 */
    protected void onDetach() {
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so subclasses release presenters and requests while the
        // Activity is still intact.
        onDetach();
        super.onDestroy();
    }
}
