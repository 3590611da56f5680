/*
 * Declares one synchronous permission check: the param names a host, channel number and permission
 * type, and the returned CheckResult says whether access is granted.
 */
package com.mobile.commonlibrary.business.authModule.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.mobile.commonlibrary.common.bean.AuMCheckAuthParam;
import com.mobile.commonlibrary.common.bean.CheckResult;

/**
 * 通道权限检查 (/authmodule/service/AuMAuthServiceImpl)
 */
public interface AuMAuthProvider extends IProvider {
    CheckResult checkAuthWithParam(AuMCheckAuthParam param, Context context);
}
