/*
 * Builds a popup, attached to its anchor, that lists stream choices and reports the picked one to
 * a delegate. Callers set orientation, child-stream support and the delegate, pass the definition
 * list, the current definition and the current label through initData, then call show. show
 * rebuilds the option row from those fields each time. Each option sends a stream type, a
 * buffered-frame count and a definition to st_onClickStreamTypeBtn, and the last option closes the
 * popup instead.
 */
package com.garsavia.realplay.view.menu;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsavia.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.mobile.basesdk.bean.CGIDefinition;

import java.util.List;

/**
 * 码流选择弹窗 (贴在码流按钮上方): 高清 / 标清, 支持子码流时还有高清流畅和设备的清晰度
 */
public class RPMNewStreamTypeView extends AttachPopupView {
    private RPMStreamTypeDelegate delegate;
    private boolean isHor;
    private boolean isSupportStreamChild;
    /**
     * Per-definition options are built only when child streams are supported and this list is not
     * null.
     */
    private List<CGIDefinition.DefinitionPara> definitionParaList;
    private CGIDefinition.DefinitionPara currentPara;
    /**
     * An option whose label equals this text is drawn blue; every other option is dark grey.
     */
    private String currentLabel;

    public RPMNewStreamTypeView(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rpm_new_stream_type;
    }

    public void setHor(boolean hor) {
        isHor = hor;
    }

    public void setRPMStreamTypeDelegate(RPMStreamTypeDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSupportStreamChild(boolean support) {
        isSupportStreamChild = support;
    }

    public boolean isSupportStreamChild() {
        return isSupportStreamChild;
    }

    /** @param currentLabel 当前码流的名字, 选项里标出 */
    public BasePopupView initData(List<CGIDefinition.DefinitionPara> paraList, CGIDefinition.DefinitionPara para, String currentLabel) {
        this.definitionParaList = paraList;
        this.currentPara = para;
        this.currentLabel = currentLabel;
        return this;
    }

    @Override
    public BasePopupView show() {
        super.show();
        LinearLayout ll = findViewById(R.id.rpm_ll_stream_type);
        // Clearing first keeps repeated show() calls from stacking a second set of options.
        ll.removeAllViews();
        ll.setOrientation(isHor ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        addOption(ll, getContext().getString(R.string.rpm_device_remoteplay_hd), 0, 5, currentPara);
        if (isSupportStreamChild) {
            // Same stream type as plain HD, but with 50 buffered frames instead of 5.
            addOption(ll, getContext().getString(R.string.rpm_device_remoteplay_hd_high_fluent), 0, 50, currentPara);
        }
        addOption(ll, getContext().getString(R.string.rpm_device_remoteplay_sd), 1, 5, currentPara);
        if (isSupportStreamChild && definitionParaList != null) {
            for (CGIDefinition.DefinitionPara para : definitionParaList) {
                // Each entry passes stream type 0, 5 frames and its own definition; a level id of
                // 2 gives the label "HD 2".
                addOption(ll, "HD " + para.getLevelId(), 0, 5, para);
            }
        }
        TextView close = addOption(ll, "×", -1, 0, null);
        // Replaces the listener addOption set, so the close option never reaches
        // st_onClickStreamTypeBtn with its -1 type.
        close.setOnClickListener(v -> {
            dismiss();
            if (delegate != null) {
                delegate.st_onClickCloseStreamType();
            }
        });
        return this;
    }

    private TextView addOption(LinearLayout ll, String label, int streamType, int count, CGIDefinition.DefinitionPara para) {
        TextView tv = new TextView(getContext());
        tv.setText(label);
        tv.setPadding(40, 20, 40, 20);
        tv.setTextColor(label.equals(currentLabel) ? Color.rgb(42, 123, 245) : Color.DKGRAY);
        // The values are captured per option; with no delegate set the tap does nothing and the
        // popup stays open.
        tv.setOnClickListener(v -> {
            if (delegate != null) {
                delegate.st_onClickStreamTypeBtn(streamType, count, para);
            }
        });
        ll.addView(tv);
        return tv;
    }

    public interface RPMStreamTypeDelegate {
        /** @param count 缓冲帧数 */
        void st_onClickStreamTypeBtn(int streamType, int count, CGIDefinition.DefinitionPara para);

        void st_onClickCloseStreamType();
    }
}
