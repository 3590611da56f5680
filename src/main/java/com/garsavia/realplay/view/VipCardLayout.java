/*
 * Lays out a horizontal row of subscription cards, one per supported service, and keeps the cloud
 * storage card's status in step with the host's cloud orders. loadData stores the host and
 * channel. initView then decides which cards apply, hides the row when none do, and rebuilds every
 * card through addViews and addItemView. The cloud card is then filled from the order list cached
 * by CloudOrderUtils. updateCloudStorage and updateFreeCloudStorage later edit that card: they
 * read its shown state with createCardData and write it back with updateItemData. Both return
 * early until loadData has supplied a host.
 */
package com.garsavia.realplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.TimeUtils;
import com.mobile.commonlibrary.common.bean.HostPayState;
import com.mobile.commonlibrary.common.common.PayConstant;
import com.mobile.commonlibrary.common.common.User;
import com.mobile.commonlibrary.common.utils.DateTimeUtil;
import com.mobile.commonlibrary.common.utils.DensityUtil;
import com.mobile.commonlibrary.common.utils.LoginUtils;
import com.mobile.commonlibrary.common.utils.PayCloudUtils;
import com.mobile.commonlibrary.common.utils.ScreenUtils;
import com.mobile.commonlibrary.common.utils.VideoVipUtils;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.garsavia.R;
import com.garsavia.realplay.model.VIPCardBean;
import com.garsavia.realply.common.util.CloudOrderUtils;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.util.List;

public class VipCardLayout extends LinearLayout {

    Host host;
    Channel currentChannel;
    boolean isSupportCloudStorage;
    boolean isSupportSimCard;
    boolean isSupportVideoVip;
    /**
     * Number of cards to build. The values 1, 2 or 3 decide card width, margins and row padding.
     */
    int totalCount;//可显示的按钮总数
    OnVipCardClickListener onVipCardClickListener;

    /**
     * Smaller of screen width and height, so card sizes come out the same in either orientation.
     */
    int screenWidth;

    public VipCardLayout(Context context) {
        this(context, null);
    }

    public VipCardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        screenWidth = Math.min(ScreenUtils.getScreenWidth(context), ScreenUtils.getScreenHeight(context));
    }

    /**
     * Rebuilds the cards for the new channel, keeping the host from loadData. The cloud card must
     * be refilled afterwards because addViews discards the old cards along with their shown state.
     */
    public void onChannelChange(Channel channel) {
        this.currentChannel = channel;
        initView();
        if (isSupportCloudStorage) {
            List<HostPayState.ChannelPayState> stateList = CloudOrderUtils.getInstance().getHostCloudOrder(host.getStrId());
            updateCloudStorage(stateList);
        }
    }

    public void loadData(Host host, Channel currentChannel) {
        this.host = host;
        this.currentChannel = currentChannel;
        initView();
        //更新云存储
        if (isSupportCloudStorage) {
            List<HostPayState.ChannelPayState> stateList = CloudOrderUtils.getInstance().getHostCloudOrder(host.getStrId());
            updateCloudStorage(stateList);
        }
    }

    /**
     * Does nothing until a host is set; otherwise it recounts the supported services and rebuilds
     * the cards.
     */
    private void initView() {
        if (host == null) {
            return;
        }
        if (PayCloudUtils.isAppSupportCloud() && PayCloudUtils.isDeviceSupportCloud(host)) {
            isSupportCloudStorage = true;
        }
        isSupportVideoVip = VideoVipUtils.isAppSupportVideoVip(this.getContext());
        // Example: with cloud storage and video VIP supported, totalCount is 2, so each card gets
        // the two-card width and the row gets 16dp side padding.
        totalCount = (isSupportCloudStorage ? 1 : 0) + (isSupportSimCard ? 1 : 0) + (isSupportVideoVip ? 1 : 0);
        if (totalCount == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            addViews();

            if (totalCount == 1) {
                // A single card centres itself with its own margins, so the row needs no padding.
                setPadding(0, 0, 0, 0);
            } else {
                int padding = DensityUtil.dip2px(getContext(), 16);
                setPadding(padding, 0, padding, 0);
            }
        }
    }

    private void addViews() {
        // Clears the existing cards first so repeated calls do not stack duplicates. Cards are
        // then added in the fixed order cloud storage, SIM card, video VIP.
        removeAllViews();

        //添加云存储
        if (isSupportCloudStorage) {
            VipCardItemView itemView = addItemView(VipCardItemView.ITEM_TYPE_CLOUD_STORAGE);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVipCardClickListener != null) {
                        // Chooses the callback at click time from the card's current free-trial
                        // image, so it follows later updateFreeCloudStorage calls.
                        if (itemView.isFreePackage()) {
                            onVipCardClickListener.onFreeCloudStorageClick();
                        } else {
                            onVipCardClickListener.onCloudStorageClick();
                        }
                    }
                }
            });
        }
        //添加sim卡
        if (isSupportSimCard) {
            VipCardItemView itemView = addItemView(VipCardItemView.ITEM_TYPE_SIM);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVipCardClickListener != null) {
                        onVipCardClickListener.onSimCardClick();
                    }
                }
            });
        }
        //添加视频梯子
        if (isSupportVideoVip) {
            VipCardItemView itemView = addItemView(VipCardItemView.ITEM_TYPE_VIDEO_VIP);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onVipCardClickListener != null) {
                        onVipCardClickListener.onVideoVipClick();
                    }
                }
            });
        }
    }

    /**
     * Cloud state codes stored in VIPCardBean.cloudState. StateEXP is set for a negative day count
     * and StateEXPMut for a count below the warning threshold, which VipCardItemView shows with
     * the will-expire flag. StateUsing covers every other count.
     */
    public static int StateNot = 0;
    public static int StateUsing = 1;
    public static int StateEXP = 2;
    public static int StateEXPMut = 3;

    /**
     * Creates one card, fills its initial content and adds it with layout params sized by
     * totalCount. Every card starts without a free package, and only the video VIP card gets a
     * description here.
     */
    private VipCardItemView addItemView(int viewType) {
        VipCardItemView itemView = new VipCardItemView(this.getContext());

        String desc = null;
        boolean isShowFlag = false;
        int state = StateNot;
        if (viewType == VipCardItemView.ITEM_TYPE_VIDEO_VIP) {
            //视频梯子
            User user = LoginUtils.getUserInfo(this.getContext());
            if (user != null) {
                if (user.getVideoVipWindowCount() > 0) {
                    desc = BCLStringUtils.getString(R.string.rpm_already_activated);
                    state = StateUsing;
                    isShowFlag = false;
                } else {
                    desc = BCLStringUtils.getString(R.string.rpm_not_activated);
                    state = StateNot;
                    isShowFlag = true;
                }
            }
        }

        BCLLog.e("vp2lan", "addItemView, setLayoutParams start, totalCount=" + totalCount);
        itemView.setCardData(viewType, desc, isShowFlag, totalCount == 1, false, state);
        int minSpace = DensityUtil.dip2px(getContext(), 8);
        if (totalCount == 1) {
            // Example: a screenWidth of 1080 gives a width of (int) 853.2 = 853 and a margin of
            // (1080 - 853) / 2 = 113 on each side. Integer division drops the half pixel.
            LayoutParams layoutParams = new LayoutParams((int) (screenWidth * 0.79), LayoutParams.WRAP_CONTENT);
            int margin = (screenWidth - layoutParams.width) / 2;
            layoutParams.setMargins(margin, 0, margin, minSpace);
            this.addView(itemView, layoutParams);
        } else if (totalCount == 2) {
            //两个显示
            int w = (screenWidth - DensityUtil.dip2px(getContext(), 42)) / 2;
            // Each of two cards takes half the screen width less 42dp. If 42dp converts to 126px
            // on a 1080px screen, each card is (1080 - 126) / 2 = 477px wide.
            LayoutParams layoutParams = new LayoutParams(w, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 5), minSpace);
            this.addView(itemView, layoutParams);
        } else {
            //三个个滑动显示
            LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(getContext(), 150), LayoutParams.WRAP_CONTENT);
            // Three cards use a fixed 150dp width with a 5dp gap after each, so the row can be
            // wider than the screen.
            layoutParams.setMargins(0, 0, DensityUtil.dip2px(getContext(), 5), minSpace);
            this.addView(itemView, layoutParams);
        }
        return itemView;
    }

    /**
     * 更新云存储状态
     */
    public void updateCloudStorage(List<HostPayState.ChannelPayState> payStateList) {
        if (!isSupportCloudStorage) {
            return;
        }
        if (host == null) {
            return;
        }
        VipCardItemView itemView = getItemViewByType(VipCardItemView.ITEM_TYPE_CLOUD_STORAGE);
        if (itemView == null) {
            return;
        }
        // Starts from the card's shown explanation and flag, so fields not decided below keep
        // their current values.
        VIPCardBean itemData = itemView.createCardData();
        HostPayState.ChannelPayState channelPayState = null;
        if (payStateList != null && !payStateList.isEmpty()) {
            //按照云存储状态
            if (PayCloudUtils.isBinocularSinglePayDevice(host)) {
                channelPayState = payStateList.get(0);
            } else {
                for (HostPayState.ChannelPayState payState : payStateList) {
                    if (payState.deviceId.equals(currentChannel.getStrId())) {
                        channelPayState = payState;
                    }
                }
            }
            // A matching order hides the not-activated flag. getExplainTip may turn the flag back
            // on and set cloudState when the order is close to expiry.
            if (channelPayState != null) {
                itemData.flagVisible = false;
                itemData.explain = getExplainTip(channelPayState, itemData);
            } else {
                // No order for this channel, so the card shows the not-activated flag and keeps
                // its previous explanation.
                itemData.flagVisible = true;
                itemData.cloudState = StateNot;
            }
        } else {
            // No orders at all. The explanation is cleared so the card falls back to the cloud
            // storage tip, and the free-trial image is dropped.
            itemData.flagVisible = true;
            itemData.explain = null;
            itemData.isFreePackage = false;
            itemData.cloudState = StateNot;
        }

        // Recomputed from the current children, since createCardData does not carry onlyOne.
        itemData.onlyOne = this.getChildCount() == 1;
        itemView.updateItemData(itemData);
    }

    /**
     * Picks the explanation text by remaining days and records the matching cloudState in
     * itemData. With the default threshold of 5: days -3 gives StateEXP and the expired text
     * followed by 3. Days 3 gives StateEXPMut with the will-expire text, 3 and the day unit. Days
     * 0 gives StateEXPMut with the within-a-day string. Days 10 gives StateUsing with the end date
     * and the day difference.
     */
    private String getExplainTip(HostPayState.ChannelPayState payState, VIPCardBean itemData) {
        if (payState == null) {
            return "";
        }
        // The threshold of 5 days applies unless PayConstant supplies a positive count.
        int expireDayCount = 5;
        if (PayConstant.getDeviceListExpireDayCount() > 0) {
            expireDayCount = PayConstant.getDeviceListExpireDayCount();
        }
        if (payState.days < 0) {
            itemData.cloudState = StateEXP;
            return BCLStringUtils.format("%s%s", BCLStringUtils.getString(R.string.rpm_expire), Math.abs(payState.days));
        }

        if (payState.days < expireDayCount) {
            itemData.cloudState = StateEXPMut;
            itemData.flagVisible = true;
            //即将到期需要显示提示
            if (payState.days > 0) {
                return BCLStringUtils.format("%s:%s%s", BCLStringUtils.getString(R.string.cl_cloudstorage_wilexpire), payState.days, BCLStringUtils.getString(R.string.cl_day));
            } else if (payState.days == 0) {
                return BCLStringUtils.getString(R.string.dm_cloud_pay_state_inner_day);
            }
            return "";
        }
        itemData.cloudState = StateUsing;
        // The order's end time string is parsed to milliseconds and reformatted as a date for the
        // maturity text.
        String expireTime = DateTimeUtil.format(TimeUtils.string2Millis(payState.getEndTime()), "yyyy-MM-dd");
        return BCLStringUtils.format("%s" + BCLStringUtils.getString(com.commonwiget.R.string.cw_cloud_storage_maturity), expireTime)
                + getExpireDayCount(payState.getDays());
    }

    /**
     * 更新免费云存储套餐
     */
    public void updateFreeCloudStorage(boolean isFree) {
        if (!isSupportCloudStorage) {
            return;
        }
        if (host == null) {
            return;
        }
        VipCardItemView itemView = getItemViewByType(VipCardItemView.ITEM_TYPE_CLOUD_STORAGE);
        if (itemView == null) {
            return;
        }
        VIPCardBean itemData = itemView.createCardData();
        // Acts only while the card shows the not-activated flag. Clearing flagVisible with
        // StateNot leaves no flag text. So isFree true shows the free-trial image, and isFree
        // false hides both flag and image. Once the image shows, the flag counts as hidden and
        // later calls change nothing.
        if (itemData.flagVisible && itemView.getFlagTxt().equals(BCLStringUtils.getString(R.string.rpm_not_activated))) {
            itemData.isFreePackage = isFree;
            itemData.cloudState = StateNot;
            itemData.flagVisible = false;
            itemData.onlyOne = this.getChildCount() == 1;
            itemView.updateItemData(itemData);
        }
    }

    /**
     * Builds a suffix in parentheses: the today string for zero days, otherwise the day-difference
     * string filled with days.
     */
    private String getExpireDayCount(int days) {
        if (days == 0) {
            return "(" + BCLStringUtils.getString(com.commonwiget.R.string.cw_date_today) + ")";
        }
        return "(" + BCLStringUtils.getString(com.commonwiget.R.string.cw_cloud_storage_days_difference, days) + ")";
    }

    /**
     * Returns the first card with the given type, or null. Every child is cast to VipCardItemView,
     * since addViews adds only such cards.
     */
    private VipCardItemView getItemViewByType(int viewType) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            VipCardItemView itemView = (VipCardItemView) this.getChildAt(i);
            if (itemView.getViewType() == viewType) {
                return itemView;
            }
        }
        return null;
    }

    public void setOnVipCardClickListener(OnVipCardClickListener onVipCardClickListener) {
        this.onVipCardClickListener = onVipCardClickListener;
    }

    /**
     * Click callbacks, one per card, with cloud storage split into free and paid.
     */
    public interface OnVipCardClickListener {

        void onCloudStorageClick();

        void onFreeCloudStorageClick();

        void onSimCardClick();

        void onVideoVipClick();
    }
}
