/*
 * Renders one subscription card (cloud storage, SIM card or video VIP) from an inflated layout.
 * The card shows a type icon, a title and an explanation line. Its background depends on the type
 * and on whether the card is alone in its row. It also shows either a status flag text or a
 * free-trial image. setCardData, and its bean wrapper updateItemData, fill the views through
 * setTexts. createCardData reads the shown state back into a new bean, so a caller can change a
 * few fields and write it back. Flag and free-trial state live only in the views' visibility and
 * text, not in fields.
 */
package com.garsavia.realplay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mobile.commonlibrary.common.utils.AreaUtil;
import com.garsavia.R;
import com.garsavia.realplay.model.VIPCardBean;
import com.dranonix.bclstring.BCLStringUtils;

public class VipCardItemView extends ConstraintLayout {

    /**
     * Card type codes passed to setCardData. Any other value stores the type but leaves icon,
     * texts and background untouched.
     */
    public final static int ITEM_TYPE_CLOUD_STORAGE = 1;//云存储
    public final static int ITEM_TYPE_SIM = 2;//SIM卡
    public final static int ITEM_TYPE_VIDEO_VIP = 3;//视频梯子

    /**
     * Set by setCardData and read through getViewType when the parent layout looks up a card by
     * type. It stays 0 until the first setCardData call.
     */
    int viewType;//云存储，SIM卡，视频梯子
    ViewGroup llCard;
    TextView tvFlag;
    TextView tvTitle;
    TextView tvExplain;
    ImageView ivFreePackage;
    ImageView ivIcon;

    public VipCardItemView(Context context) {
        this(context, null);
    }

    public VipCardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflates the card layout as children of this view and caches the child views that every
     * other method works on.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rm_vip_card_layout, this, true);
        llCard = this.findViewById(R.id.ll_card_info);
        tvFlag = this.findViewById(R.id.tv_card_flag);
        tvTitle = this.findViewById(R.id.tv_card_name);
        tvExplain = this.findViewById(R.id.tv_card_explain);
        ivFreePackage = this.findViewById(R.id.iv_free_cloud);
        ivIcon = this.findViewById(R.id.iv_card_icon);
    }

    /**
     * Applies background, title and explanation, then picks the flag widgets. A free package
     * always hides the flag text and shows the free-trial image, whatever flagTxt is. Otherwise
     * the flag text shows only when flagTxt is non-empty. Example: flagTxt set and isFreePackage
     * true stores the text in tvFlag but hides it, so getFlagTxt still returns it.
     */
    private void setTexts(String cardName, String byContent, String flagTxt, int bgId, boolean isFreePackage) {
        llCard.setBackgroundResource(bgId);
        tvTitle.setText(cardName);
        tvExplain.setText(byContent);
        if (!TextUtils.isEmpty(flagTxt)) {
            tvFlag.setVisibility(VISIBLE);
            tvFlag.setText(flagTxt);
            if (isFreePackage) {
                tvFlag.setVisibility(GONE);
                ivFreePackage.setVisibility(VISIBLE);
                int rescId = R.mipmap.rm_free_trial_en;
                // A language type of 1 selects the _cn free-trial image; any other value keeps the
                // _en one.
                int lang = AreaUtil.getCurAppLuaType();
                if (lang == 1) {
                    rescId = R.mipmap.rm_free_trial_cn;
                }
                ivFreePackage.setImageResource(rescId);
            } else {
                ivFreePackage.setVisibility(GONE);
            }
        } else {
            if (isFreePackage) {
                tvFlag.setVisibility(GONE);
                ivFreePackage.setVisibility(VISIBLE);
                int rescId = R.mipmap.rm_free_trial_en;
                int lang = AreaUtil.getCurAppLuaType();
                if (lang == 1) {
                    rescId = R.mipmap.rm_free_trial_cn;
                }
                ivFreePackage.setImageResource(rescId);
            } else {
                tvFlag.setVisibility(GONE);
                ivFreePackage.setVisibility(GONE);
            }
        }
    }

    /**
     * Derived from the free-trial image's visibility, which setTexts controls. The parent layout
     * checks it on click to choose between the free and the paid cloud storage callback.
     */
    public boolean isFreePackage() {
        if (ivFreePackage == null) {
            return false;
        }
        return ivFreePackage.getVisibility() == View.VISIBLE;
    }

    /**
     * The bean's cloudState becomes the state argument of setCardData.
     */
    public void updateItemData(VIPCardBean itemBean) {
        setCardData(itemBean.itemType, itemBean.explain, itemBean.flagVisible, itemBean.onlyOne,
                itemBean.isFreePackage, itemBean.cloudState);
    }

    /**
     * @param flagVisible 状态可见
     * @param onlyOne     卡片长布局
     */
    public void setCardData(int viewType, String explain, boolean flagVisible, boolean onlyOne, boolean isFreePackage, int state) {
        this.viewType = viewType;
        // The flag text starts as the not-activated string only when flagVisible is set. A state
        // of StateEXPMut then replaces it with the will-expire string and forces the flag on. So
        // flagVisible false with StateEXPMut still shows a flag.
        String flagTxt = flagVisible ? BCLStringUtils.getString(R.string.rpm_not_activated) : null;
        if (state == VipCardLayout.StateEXPMut) {
            flagTxt = BCLStringUtils.getString(R.string.cl_cloudstorage_wilexpire);
            flagVisible = true;
        }
        switch (viewType) {
            case ITEM_TYPE_VIDEO_VIP:
                ivIcon.setImageResource(R.mipmap.rm_vip_card_vip_log);

                int bgId = R.mipmap.rm_vip_card_vip_small;
                // onlyOne selects the long background used when this is the single card in the
                // row.
                if (onlyOne) {
                    bgId = R.mipmap.rm_vip_card_vip_long;
                }
                // An empty or null explanation becomes an empty line here; only the cloud storage
                // card substitutes a tip string.
                setTexts(BCLStringUtils.getString(R.string.rpm_tab_video_vip), TextUtils.isEmpty(explain) ? "" : explain, flagTxt, bgId, isFreePackage);
                break;
            case ITEM_TYPE_SIM:
                ivIcon.setImageResource(R.mipmap.rm_vip_card_sim_log);

                bgId = R.mipmap.rm_vip_card_sim_small;
                if (onlyOne) {
                    bgId = R.mipmap.rm_vip_card_sim_long;
                }
                setTexts(BCLStringUtils.getString(R.string.rpm_tab_sim_card), TextUtils.isEmpty(explain) ? "" : explain, flagTxt, bgId, isFreePackage);
                break;
            case ITEM_TYPE_CLOUD_STORAGE:
                ivIcon.setImageResource(R.mipmap.rm_vip_card_cloud_log);
                bgId = R.mipmap.rm_vip_card_cloud_small;
                if (onlyOne) {
                    bgId = R.mipmap.rm_vip_card_cloud_long;
                }
                // An empty explanation falls back to the cloud storage tip string, which
                // createCardData later reads back as the explain text. Only this card changes the
                // flag background, so the video VIP and SIM flags keep whatever background they
                // had.
                setTexts(BCLStringUtils.getString(R.string.rpm_tab_cloud_storage), TextUtils.isEmpty(explain) ? BCLStringUtils.getString(R.string.rpm_tab_cloud_storage_tips) : explain, flagTxt, bgId, isFreePackage);

                // Uses the local flagVisible, which includes the expiring-soon override. The
                // expiring-soon state gets the expire flag style; any other the not-activated one.
                if (flagVisible) {
                    if (state != VipCardLayout.StateEXPMut) {
                        tvFlag.setBackgroundResource(R.drawable.rm_vip_card_flag);
                    } else {
                        tvFlag.setBackgroundResource(R.drawable.rm_vip_card_expire_flag);
                    }
                }
                break;
        }
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Rebuilds a bean from what is displayed: the explanation text and flag visibility. cloudState
     * is inferred from the flag text: the not-activated string gives StateNot, and any other
     * visible flag gives StateEXPMut. onlyOne and isFreePackage are not set here, and cloudState
     * is left unassigned when the flag is hidden, so callers set the fields they need before
     * updateItemData.
     */
    public VIPCardBean createCardData() {
        VIPCardBean itemBean = new VIPCardBean();
        itemBean.itemType = this.viewType;
        itemBean.explain = this.tvExplain.getText().toString();
        itemBean.flagVisible = this.tvFlag.getVisibility() == View.VISIBLE;
        if (itemBean.flagVisible) {
            if (tvFlag.getText().toString().equals(BCLStringUtils.getString(R.string.rpm_not_activated))) {
                itemBean.cloudState = VipCardLayout.StateNot;
            } else {
                itemBean.cloudState = VipCardLayout.StateEXPMut;
            }
        }
        return itemBean;
    }

    /**
     * Returns the text last stored in the flag, which stays set while the flag is hidden.
     */
    public String getFlagTxt() {
        if (tvFlag == null) {
            return "";
        }
        return tvFlag.getText().toString();
    }
}
