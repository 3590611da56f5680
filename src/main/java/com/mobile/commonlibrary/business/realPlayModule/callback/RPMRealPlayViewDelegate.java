package com.mobile.commonlibrary.business.realPlayModule.callback;

/**
 * RealPlayProvider 对外的宿主类型, 与 RPMNewRealPlayViewDelegate 相同
 */
public interface RPMRealPlayViewDelegate extends RPMNewRealPlayViewDelegate {
}
