/*
 * Hosts the live-preview screen: the preview view comes from a RealPlayProvider looked up through
 * ARouter, is placed into the layout's container and gets this activity as its delegate. loadData
 * then picks a device and hands it to the view in a fixed order before asking the value-added
 * service for cloud-storage orders, which are passed to the provider once they arrive. Lifecycle
 * calls, back presses and orientation requests are forwarded to the view, and the view calls back
 * here to finish, rotate or show a loading dialog.
 */
package com.garsavia.realplay;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garsavia.R;
import com.mobile.commonlibrary.business.realPlayModule.callback.RPMRealPlayViewDelegate;
import com.mobile.commonlibrary.business.realPlayModule.provider.RealPlayProvider;
import com.mobile.commonlibrary.business.valueAddedModule.provider.IVSMProvider;
import com.mobile.commonlibrary.business.valueAddedModule.provider.VSMCloudStorageContract;
import com.mobile.commonlibrary.business.valueAddedModule.provider.bean.ResponseActive;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.mvp.dialog.LoadingDialog;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;

import java.util.HashMap;

/**
 * 实时预览页面: 打开 intent 里 hostId 的设备 (没有时为账号的第一台设备), 页面由 RealPlayProvider 创建.
 * 由设备列表 startActivityForResult(REQUEST_CODE_NEW_REALPLAY) 打开, 返回时结果里有 hostId 和 isPlayUseOldPlayer;
 * isPlaying 为 true 时接着用设备列表留下的播放器. 设备的云存储订单从云服务取来, 交给 RealPlayProvider.
 */
public class RPMRealPlayActivity extends BaseActivity implements RPMRealPlayViewDelegate {
    private RealPlayProvider realPlayProvider;
    private RPMNewRealPlayView realPlayView;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayout() {
        return R.layout.rpm_activity_realplay;
    }

    @Override
    protected void initVariables() {
        // The provider is needed by initView and by the cloud-order callback, so this lookup must
        // succeed before either runs.
        realPlayProvider = (RealPlayProvider) ARouter.getInstance().build("/garsavia/service/RealPlayServiceImpl").navigation();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        View view = realPlayProvider.newRealPlayView(this);
        ((FrameLayout) findViewById(R.id.rpm_fl_realplay)).addView(view);
        // The provider must return an RPMNewRealPlayView, or this cast throws.
        realPlayView = (RPMNewRealPlayView) view;
        realPlayProvider.setRPMRealPlayViewDelegate(view, this);
    }

    @Override
    protected void addListener() {
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void loadData() {
        String hostId = getIntent().getStringExtra("hostId");
        // An empty or unknown hostId falls back to the first stored device; with no devices at all
        // the page finishes before touching the view.
        Host host = TextUtils.isEmpty(hostId) ? null : TDDataSDK.getInstance().getHostById(hostId);
        if (host == null && !TDDataSDK.getInstance().getHosts().isEmpty()) {
            host = TDDataSDK.getInstance().getHosts().get(0);
        }
        if (host == null) {
            finish();
            return;
        }
        // A device without channels is passed with a null channel.
        realPlayView.initCustomTabViewData(host, host.getChannels().isEmpty() ? null : host.getChannels().get(0), 0);
        // Call order is tab data, isPlaying flag, device id, then top menu; the flag defaults to
        // false when the intent lacks it.
        realPlayView.setisPlaying(getIntent().getBooleanExtra("isPlaying", false));
        realPlayView.initWithDeviceId(host.getStrId());
        realPlayView.initWindowTopMenu();
        loadCloudOrders(host.getStrId());
    }

    /** 设备的云存储订单交给预览页面, 服务卡片显示到期情况 */
    private void loadCloudOrders(String hostId) {
        IVSMProvider vsmProvider = (IVSMProvider) ARouter.getInstance().build("/renvoro/manager/provider/VSMServiceProviderImpl").navigation();
        if (vsmProvider == null) {
            return;
        }
        // A failure is ignored, leaving the view's cloud state as it was.
        vsmProvider.getCloudOrderActive(hostId, "", false, new VSMCloudStorageContract.VSMCloudStorageListener() {
            @Override
            public void getActiveFail(int code) {
            }

            @Override
            public void getActiveSuccess(ResponseActive response) {
                // Orders are keyed by hostId, so a later entry for the same device replaces an
                // earlier one; a null content still pushes an empty map and refreshes the view.
                HashMap<String, HostPayState> map = new HashMap<>();
                if (response.getContent() != null) {
                    for (HostPayState state : response.getContent()) {
                        map.put(state.hostId, state);
                    }
                }
                realPlayProvider.setCloudOrderActive(map);
                realPlayProvider.refreshCloudState(realPlayView);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        realPlayView.onResume();
    }

    @Override
    protected void onPause() {
        // The view pauses before the activity's own onPause, mirroring onResume where it resumes
        // after.
        realPlayView.onPause();
        super.onPause();
    }

    @Override
    protected void onDetach() {
        realPlayView.onDetach();
        // The dialog only exists once showProgressBar or getMyLoadingDialog has been called.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /** 全屏时先回竖屏; 否则和顶部返回一样带结果退出 */
    @Override
    public void onBackPressed() {
        if (realPlayView.isFullScreen()) {
            realPlayView.exitFullScreen();
            return;
        }
        realPlayView.saveRelayStatus(this);
        finish();
    }

    @Override
    public Activity getCurrentActivity() {
        return this;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void stopCurrentPlay(String deviceId) {
        realPlayView.stopRealPlay();
    }

    @Override
    public void onClickFullScreen(boolean isFullScreen) {
        // Full screen uses sensor landscape so either landscape side works; leaving it forces
        // portrait.
        setRequestedOrientation(isFullScreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void showProgressBar(boolean cancelable) {
        getMyLoadingDialog().setCancelable(cancelable);
        getMyLoadingDialog().show();
    }

    @Override
    public LoadingDialog getMyLoadingDialog() {
        // Created lazily and reused, so showing and dismissing act on one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        return loadingDialog;
    }

    @Override
    public void gotoPortView() {
        // The provider returns the view to its portrait state before the orientation request.
        realPlayProvider.realPlayHorBack(realPlayView);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
