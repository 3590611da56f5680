package com.mobile.commonlibrary.business.valueAddedModule.provider.bean;

import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.mvp.base.BaseBean;

import java.util.List;

/**
 * 云存储订单 (生效中) 查询的应答: 每台设备的云存储状态
 */
public class ResponseActive extends BaseBean<List<HostPayState>> {
}
