/*
 * Lays out one horizontal row of text buttons: back, a title, share and setting. Each button's
 * click goes to the delegate if one is set, so clicks before setDelegate are dropped. setData
 * chooses the title text, and the share button's text can switch to a form that shows a user
 * count.
 */
package com.garsavia.realplay.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavia.R;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.opensdk.bean.GroupInfo;
import com.mobile.tddatasdk.bean.Host;

/**
 * 竖屏顶部菜单: 返回、设备名、分享、设置
 */
public class RPMNewTopMenu extends LinearLayout {
    private final TextView tvBack;
    private final TextView tvTitle;
    private final TextView tvShare;
    private RPMNewTopMenuDelegate delegate;

    public RPMNewTopMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Views are added in call order, so this sequence is also the left-to-right order on
        // screen.
        tvBack = addText(R.string.rpm_back, 0);
        tvBack.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickBack();
            }
        });
        // With no text id and weight 1, the title takes the width left by the three buttons and is
        // cut with an ellipsis when too long.
        tvTitle = addText(0, 1);
        tvShare = addText(R.string.rpm_share, 0);
        tvShare.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickShare();
            }
        });
        // The setting button keeps no field, so its text and visibility cannot be changed after
        // construction.
        addText(R.string.rpm_setting, 0).setOnClickListener(v -> {
            if (delegate != null) {
                delegate.onClickSetting();
            }
        });
    }

    private TextView addText(int textId, float weight) {
        TextView tv = new TextView(getContext());
        if (textId != 0) {
            tv.setText(textId);
        }
        int padding = DensityUtil.dip2px(getContext(), 12);
        tv.setPadding(padding, padding, padding, padding);
        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // A positive weight sets the width to 0 so the weight alone decides it; weight 0 wraps the
        // content.
        addView(tv, new LayoutParams(weight > 0 ? 0 : LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight));
        return tv;
    }

    /** 标题: 单个设备显示设备名, 分组显示组号 */
    public void setData(Host host, GroupInfo groupInfo) {
        // A group takes precedence over the host; with neither, the title is cleared to an empty
        // string.
        if (groupInfo != null) {
            tvTitle.setText(groupInfo.getGroup_id());
        } else {
            tvTitle.setText(host == null ? "" : host.getStrCaption());
        }
    }

    public void setShareBtnVisible(boolean visible) {
        tvShare.setVisibility(visible ? VISIBLE : GONE);
    }

    /** 已分享给几个用户 */
    public void setShareBtnState(String hostId, int userCount) {
        // A count above 0 is filled into the shared-users string; 0 or a negative count restores
        // the plain share text.
        tvShare.setText(userCount > 0 ? getContext().getString(R.string.rpm_shared_users, userCount)
                : getContext().getString(R.string.rpm_share));
    }

    public void setBackBtnVisible(boolean visible) {
        tvBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setDelegate(RPMNewTopMenuDelegate delegate) {
        this.delegate = delegate;
    }

    public interface RPMNewTopMenuDelegate {
        void onClickBack();

        void onClickShare();

        void onClickSetting();
    }
}
