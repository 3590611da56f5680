package com.mobile.commonlibrary.common.mvp.base;

/**
 * 带 Fragment 的 Activity 基类: 与 BaseActivity 相同的模板 (AppCompatActivity 即 FragmentActivity)
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
