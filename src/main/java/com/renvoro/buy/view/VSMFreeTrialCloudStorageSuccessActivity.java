/*
 * Confirms a started free cloud-storage trial for one device. initVariables reads the device name
 * and a JSON-encoded package from the intent extras. initView binds the views and sets up an
 * optional promotional WebView. loadData fills the status and remaining-time labels from the
 * package's ext object. The I-know button and the back key both go through onClickBack, which
 * posts cloud and share refresh events on the default EventBus before finishing, so screens that
 * listen for them can reload.
 */
package com.renvoro.buy.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.eventbus.RefreshCloudMessage;
import com.mobile.commonlibrary.common.eventbus.RefreshShareMessage;
import com.mobile.commonlibrary.common.mvp.base.BaseActivity;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.utils.ThemeUtils;
import com.dranonix.bclstring.BCLStringUtils;
import com.dranonix.bclstring.StringTextView;
import com.renvoro.R;
import com.renvoro.buy.bean.ResponsePackage;
import com.renvoro.utils.UrlUtils;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/renvoro/buy/VSMFreeTrialCloudStorageSuccessActivity")
public class VSMFreeTrialCloudStorageSuccessActivity extends BaseActivity implements View.OnClickListener{

    private StringTextView tvKnow;
    private ResponsePackage.ContentBean currPackage;
    private ScrollView svCloudStorage;
    private WebView wvCloudStorage;
    private LinearLayout llWvCloudStorage;
    private TextView tvDeviceName, tvCloudState, tvCloudtime;
    private String  deviceName;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initVariables() {
        Bundle data = getIntent().getExtras();
        // Without extras both deviceName and currPackage stay null, so loadData shows no package
        // details.
        if(data==null)return;
        deviceName = data.getString("deviceName");
        String currPackageStr = data.getString("currPackage");
        try {
            // Parse errors are swallowed and leave currPackage null; Gson also returns null for a
            // null string, so a missing currPackage extra has the same outcome.
            currPackage = new Gson().fromJson(currPackageStr, ResponsePackage.ContentBean.class);
        }catch (Exception e){}
    }

    @Override
    protected void addListener() {
        tvKnow.setOnClickListener(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_vsmfree_trial_cloud_storage_success;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        svCloudStorage =  findViewById(R.id.sv_cloud_storage);
        wvCloudStorage = findViewById(R.id.wv_cloud_storage);
        llWvCloudStorage = findViewById(R.id.ll_wv_cloud_storage);
        tvKnow = findViewById(R.id.tv_iknow);
        tvDeviceName = findViewById(R.id.tv_device_name);
        tvCloudState = findViewById(R.id.tv_cloud_state);
        tvCloudtime = findViewById(R.id.tv_cloud_time);
        initWebView();
    }

    private void initWebView() {
        String url = PayConstant.getCloudPromotionalAdUrl(this);
        // The WebView is set up only when the promotional URL is non-empty and passes
        // UrlUtils.isUrlValid; otherwise it stays blank, though its container may still be shown
        // below.
        if (!TextUtils.isEmpty(url) && UrlUtils.isUrlValid(url)) {
            wvCloudStorage.loadUrl(url);
            WebSettings settings = wvCloudStorage.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
            int mDensity = mDisplayMetrics.densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            // Maps screen density to a default zoom: low density gives CLOSE, medium gives MEDIUM,
            // and high, xhigh, xxhigh and any other value fall to FAR; a 480 dpi screen, for
            // example, gets FAR.
            switch (mDensity) {
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_XXHIGH:
                default:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
            }
            settings.setDefaultZoom(zoomDensity);
            //No http resources inside https pages
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
            // Links on the promotional page's own host stay in this WebView; other web links go
            // to the browser, and any other scheme is not followed.
            wvCloudStorage.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String link) {
                    // Links that fail the URL check are consumed without loading anything.
                    if (!UrlUtils.isUrlValid(link)) {
                        return true;
                    }
                    if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(url).getHost())) {
                        view.loadUrl(link);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    }
                    // Returning true cancels the WebView's own navigation in every branch, so
                    // same-host pages load only through the explicit loadUrl above.
                    return true;
                }
            });

        }

        // Visibility depends only on the build flag, not on whether a URL was loaded: builds that
        // support international cloud hide the container.
        if (PayCloudUtils.isBuildConfigSupportInternatCloud()) {
            llWvCloudStorage.setVisibility(View.GONE);
        } else {
            llWvCloudStorage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void loadData() {
        tvDeviceName.setText(deviceName);
        if(null != currPackage){
            ResponsePackage.ContentBean.ExtBean extObject = currPackage.getExtObject();
            if (null != extObject) {
                int recordType = extObject.getRecordType();
                String videoTypeText = "";
                // recordType 2 selects the police text and 1 the normal text; any other value
                // leaves it empty, so the state line ends with a bare separator.
                if (recordType == 2) {
                    videoTypeText = BCLStringUtils.getString(R.string.vsm_police_using);
                } else if (recordType == 1) {
                    videoTypeText = BCLStringUtils.getString(R.string.vsm_normal_using);
                }
                int days = extObject.getLifeCycle();
                String dayText = BCLStringUtils.format("%d%s",
                        days, BCLStringUtils.getString(R.string.vsm_day_unit));
                // Joins the day count and the video type with an ideographic comma (U+3001). A
                // lifeCycle of 7 with recordType 1 shows 7, the day unit, the comma and the
                // normal-use text.
                tvCloudState.setText(BCLStringUtils.format("%s\u3001%s",
                        dayText, videoTypeText));
                tvCloudState.setTextColor(ThemeUtils.getThemeColor(this, R.attr.Style_Color));
                // Remaining days are estimated at 30 per month, whatever the calendar length: 3
                // months show 90 days.
                int remainDays = extObject.getMonths() * 30;
                String remainTime = BCLStringUtils.format("%s%d%s",
                        BCLStringUtils.getString(R.string.vsm_remaining_days),
                        remainDays, BCLStringUtils.getString(R.string.vsm_day_unit));
                tvCloudtime.setText(remainTime);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_iknow) {
            onClickBack();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                onClickBack();
                // Returning true consumes the key so the default back handling does not also run;
                // onClickBack finishes the activity after posting its events.
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void onClickBack() {
        EventBus.getDefault().post(new RefreshCloudMessage());
        EventBus.getDefault().post(new RefreshShareMessage());
        finish();
    }

    @Override
    protected void onDetach() {

    }
}
