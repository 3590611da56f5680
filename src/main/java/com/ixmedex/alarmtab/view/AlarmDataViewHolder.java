/*
 * Fills one alarm row in the list with its title, subtype icon, cover image, playing animation,
 * time text, channel label, divider and click handling. bindData is the entry point and calls the
 * private helpers in a fixed order. Most helpers branch first on a connection type (P2P, P2PPRO,
 * ALI or other) and then on the alarm's numeric type and subtype IDs. Host details come from
 * TDDataSDK, looked up by the alarm's host ID, for both the cover image and the channel label. The
 * delegate from setAlarmItemTabDelegate is read only when the row is clicked, so it can be set
 * before or after bindData.
 */
package com.ixmedex.alarmtab.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixmedex.R;
import com.ixmedex.alarmtab.listener.AMAlarmItemTabListener;
import com.ixmedex.widget.util.AlarmTypeUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mobile.basesdk.bean.TDEnumeration;
import com.mobile.commonlibrary.business.alarmModule.bean.Alarm;
import com.mobile.commonlibrary.common.glide.GlideUtils;
import com.mobile.commonlibrary.common.utils.TimeZomeUtil;
import com.mobile.tddatasdk.bean.Channel;
import com.mobile.tddatasdk.bean.Host;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;
import com.dranonix.bclstring.BCLStringUtils;

import java.text.SimpleDateFormat;

/**
 * Holders are recycled, so the channel row and the divider get their visibility set in both
 * branches on every bind; otherwise a holder would keep the previous alarm's state.
 */
public class AlarmDataViewHolder extends BaseViewHolder {

    /**
     * The whole row is the click target; its listener is replaced on each bind.
     */
    ConstraintLayout  clLayout;
    //警报消息子类型的icon
    ImageView ivTypeIcon;
    //警报消息播放时候的gif
    ImageView ivPlayingAnim;
    /**
     * Cover image, loaded by setAlarmPicShow either from a fixed drawable or from a URL.
     */
    ImageView ivAlarmPic;
    TextView tvTitle;
    TextView tvTime;
    /**
     * Container for the channel label, made visible only for multi-channel gunball hosts.
     */
    LinearLayout llAlarmChannel;
    TextView tvAlarmChannel;
    TextView tvAlarmChannelContent;
    private View  viewLine;
    /**
     * May be null, in which case a click on the row is ignored.
     */
    private AMAlarmItemTabListener mDelegate;
    /**
     * Taken from the item view; getProUTCTime returns an empty string when it is null.
     */
    private Context mContext;

    /**
     * Views are looked up once by ID. bindData uses most of them without a null check, so the
     * inflated layout must contain each of these IDs.
     */
    public AlarmDataViewHolder(View view) {
        super(view);

        mContext = view.getContext();
        clLayout = view.findViewById(R.id.cl_layout);
        ivTypeIcon = view.findViewById(R.id.iv_type_icon);
        ivPlayingAnim = view.findViewById(R.id.iv_playing_icon);
        ivAlarmPic = view.findViewById(R.id.iv_alarm_pic);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTime = view.findViewById(R.id.tv_time);
        llAlarmChannel = view.findViewById(R.id.ll_alarm_channel);
        tvAlarmChannel = view.findViewById(R.id.txt_alarm_channel);
        tvAlarmChannelContent = view.findViewById(R.id.txt_alarm_channel_content);
        viewLine = view.findViewById(R.id.line_view);
    }


    //警报消息item区域类型
    public  void bindData(boolean isHighlightShow, Alarm alarm,boolean isLastItem) {
        // A null alarm returns before any view is touched, so a recycled row keeps whatever its
        // previous bind showed.
        if (alarm == null) {
            return;
        }
        BCLLog.d("AlarmDataViewHolder","bindData__alarmSubTypeId="+alarm.getAlarmSubTypeId() +" AlarmTypeId="+alarm.getiAlarmTypeId());
        setAlarmTypeTiele(tvTitle, alarm);
        //消息子类型的Icon
        setIvTypeIcon(alarm);
        // 设置消息封面图
        String imgUrl = alarm.getStrImage();
        //人脸警报
        if (alarm.getiAlarmTypeId() == 15) {
            // For face alarms the list image is discarded. If there is no face info, the URL stays
            // empty and is passed to the loader together with its default drawable.
            imgUrl = "";
            //人脸预览图片取人脸信息里的抓拍大图
            if (alarm.getFaceAlarmInfo() != null) {
                imgUrl = alarm.getFaceAlarmInfo().getBigStrImg();
            }
        }
        // Whether the URL is actually used depends on the host's connection type and the alarm
        // type inside setAlarmPicShow.
        setAlarmPicShow(ivAlarmPic, imgUrl, alarm);
        if (isHighlightShow) {
            tvTitle.setTextColor(ColorUtils.getColor(R.color.white));
            tvTime.setTextColor(ColorUtils.getColor(R.color.white));
            tvAlarmChannel.setTextColor(ColorUtils.getColor(R.color.white));
            tvAlarmChannelContent.setTextColor(ColorUtils.getColor(R.color.white));
        }
        setItemIsPlaying(alarm);

        // Default text written first; it stays when no branch below overwrites it, for example a
        // P2P time string that contains no space.
        tvTime.setText(BCLStringUtils.getString(R.string.am_device_alarm_time));
        if (alarm.getDataType() == TDEnumeration.ConnType.P2P.getValue() || alarm.getDataType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
            String dataString = alarm.getDtTime();

            if (alarm.getiAlarmTypeId() == 10001 || alarm.getiAlarmTypeId() == 10020 || alarm.getiAlarmTypeId() == 10021) {
                //离线、低电、呼叫消息，时间要根据时区转换一次
                dataString = getProUTCTime(alarm);
            }

            if (!TextUtils.isEmpty(dataString)) {
                // Splitting on runs of spaces means a date part and a time part separated by one
                // or more spaces still leave the time part at index 1. A string without a space
                // gives one element, so the default text stays.
                String timeSup[] = dataString.split(" {1,}");
                if (timeSup != null && timeSup.length >= 2) {
                    tvTime.setText(timeSup[1]);
                }
            }

        } else if (alarm.getDataType() == TDEnumeration.ConnType.ALI.getValue()) {
            //警报时间
            if (!TextUtils.isEmpty(alarm.getDtTime())) {
                // Here the split is on a single space, and a string without a space is shown whole
                // instead of keeping the default text.
                String times[] = alarm.getDtTime().split(" ");
                if (times.length > 1) {
                    tvTime.setText(times[1]);
                } else {
                    tvTime.setText(alarm.getDtTime());
                }
            }
        } else {
            // Any other data type shows the raw time string unchanged.
            tvTime.setText(alarm.getDtTime());
        }


        // A new listener is created on each bind and captures this alarm, so a recycled holder
        // reports the alarm from its latest bind.
        clLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDelegate != null) {
                    mDelegate.onClickItemAlarmDataViewListener(alarm);
                }
            }
        });

        // A null host or a non-gunball host falls to the else branch and hides the channel row.
        Host host = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        // Example: a gunball host with 2 channels and an alarm on channel 1 shows the caption of
        // the channel whose iNum is 1. If no channel matches, the raw number "1" is shown instead.
        if (host != null && host.isGunballProduct() && host.getChannels().size() > 1) {
            //枪球设备多通道时显示通道号
            llAlarmChannel.setVisibility(View.VISIBLE);
            Channel currentChannel = null;
            // The first matching channel wins, and null entries in the channel list are skipped.
            for (Channel channel : host.getChannels()) {
                if (channel != null && channel.getiNum() == alarm.getiChannelNum()) {
                    currentChannel = channel;
                    break;
                }
            }
            if (currentChannel != null) {
                tvAlarmChannelContent.setText(currentChannel.getStrCaption());
            } else {
                tvAlarmChannelContent.setText(String.valueOf(alarm.getiChannelNum()));
            }

        } else {
            llAlarmChannel.setVisibility(View.GONE);
        }
        // The divider is hidden only under the last row, as decided by the adapter.
        if (isLastItem) {
            viewLine.setVisibility(View.GONE);
        } else {
            viewLine.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 根据当前播放的消息设置当前消息是否在播放
     *
     * @param alarm 警报数据bean
     */
    private void setItemIsPlaying(Alarm alarm) {
        // A null check, because a layout without iv_playing_icon would leave this field null.
        if (ivPlayingAnim == null || alarm == null) {
            return;

        }
        // The cast requires the image to be an AnimationDrawable or null; any other drawable type
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivPlayingAnim.getDrawable();
        // isSelect 0 means the row is not the one playing; any other value shows and starts the
        // animation. The isRunning checks keep repeated binds from stopping an already stopped
        // animation or starting a running one.
        if (alarm.getIsSelect() == 0) {
            //正常状态对象
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
            }
            //未播放时隐藏播放动效
            ivPlayingAnim.setVisibility(View.GONE);
        } else {
            //是正在播放的消息，则要显示正在播放的动效
            if (animationDrawable != null && !animationDrawable.isRunning()) {
                animationDrawable.start();
            }
            ivPlayingAnim.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 设置警报item标题
     *
     * @param tvTitle
     * @param alarm
     */
    private void setAlarmTypeTiele(TextView tvTitle, Alarm alarm) {
        // Either null returns and leaves the title from the previous bind.
        if (alarm == null) {
            return;
        }
        if (tvTitle == null) {
            return;
        }
        //P2P设备
        if (alarm.getDataType() == TDEnumeration.ConnType.P2P.getValue() || alarm.getDataType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
            // For P2PPRO the name supplied with the alarm takes priority. For plain P2P it starts
            // empty, so the ID-based mapping below is always used.
            String callAlarmTypeName = "";
            if (alarm.getDataType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
                callAlarmTypeName = alarm.getAlarmTypeName();
            }
            //若告警名称为空，则采用原始方式显示
            if (TextUtils.isEmpty(callAlarmTypeName)) {
                // The order of checks matters. Example: a P2PPRO alarm with an empty name, type 1
                // and intelligent alarm enabled gets getAlarmTypeName(…, 14), not the Ali mapping
                // two branches below.
                if (alarm.getiAlarmTypeId() == 4) {
                    callAlarmTypeName = AlarmTypeUtils.getAlarmSubTypeName(Utils.getApp(), alarm.getAlarmSubTypeId(), alarm.getAlarmMode(), alarm.getAlarmSubParam());
                } else if (alarm.getiAlarmTypeId() == 15) {
                    //人脸消息，采用特有的消息类型枚举
                    if (alarm.getFaceAlarmInfo() == null) {
                        // A face alarm without face info cannot be named by its face type, so it
                        // gets the unknown-alarm string.
                        callAlarmTypeName = BCLStringUtils.getString(R.string.am_type_unknown_alarm);
                    } else {
                        callAlarmTypeName = AlarmTypeUtils.getAlarmTypeNVR(Utils.getApp(), alarm.getFaceAlarmInfo().getFaceAlarmType(), null);
                    }
                } else if (alarm.getiAlarmTypeId() == 1 && alarm.isEnableIntelAlarm()) {
                    callAlarmTypeName = AlarmTypeUtils.getAlarmTypeName(Utils.getApp(), 14);
                } else if (alarm.getDataType() ==TDEnumeration.ConnType.P2PPRO.getValue()) {
                    callAlarmTypeName = AlarmTypeUtils.getAlarmTypeNameByAli(Utils.getApp(), alarm.getiAlarmTypeId());
                }else {
                    callAlarmTypeName = AlarmTypeUtils.getAlarmTypeName(Utils.getApp(), alarm.getiAlarmTypeId());
                }
            }
            tvTitle.setText(callAlarmTypeName);
        } else if (alarm.getDataType() == TDEnumeration.ConnType.ALI.getValue()) {
            String alarmTypeName = "";
            if (alarm.getiAlarmTypeId() == 4) {
                alarmTypeName = AlarmTypeUtils.getAlarmSubTypeName(Utils.getApp(), alarm.getAlarmSubTypeId(), alarm.getAlarmMode(), alarm.getAlarmSubParam());
            } else if (alarm.getiAlarmTypeId() == 1 && alarm.isEnableIntelAlarm()) {
                alarmTypeName = AlarmTypeUtils.getAlarmTypeName(mContext, 14);
            } else if (alarm.getiAlarmTypeId() == -1) {
                // Type -1 on ALI has no mapped name, so the alarm's own title is shown.
                alarmTypeName = alarm.getTitle();
            } else {
                alarmTypeName = AlarmTypeUtils.getAlarmTypeNameByAli(Utils.getApp(), alarm.getiAlarmTypeId());
            }
            tvTitle.setText(alarmTypeName);

        } else {
            // Data types other than P2P, P2PPRO and ALI get a fixed unknown-type string.
            tvTitle.setText(BCLStringUtils.getString(R.string.am_remote_setting_alarm_enable_type_unknown));
        }
    }


    /**
     * 获取时区处理之后的UTC时间
     *
     * @return 时区处理之后的时间
     */
    private String getProUTCTime(Alarm alarm) {
        // An empty return makes bindData keep its default time text, because the caller skips
        // empty strings.
        if (mContext == null) {
            return "";
        }
        if (alarm == null) {
            return "";
        }

        // Without a UTC value, the local time string from the alarm is used as is.
        if (TextUtils.isEmpty(alarm.getDtTimeUTC())) {
            return alarm.getDtTime();
        }

        // Outside the try block, so a non-numeric UTC string throws NumberFormatException to the
        // caller.
        long utcTimeValue = Long.parseLong(alarm.getDtTimeUTC());
        // Zero is treated the same as a missing UTC value.
        if (utcTimeValue != 0) {
            // The value is in seconds. A stored 90 becomes 90000 ms, is formatted in the device's
            // default time zone, and the result is passed with the host ID to TimeZomeUtil. An
            // empty result from TimeZomeUtil falls back to dtTime.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            String date = "";
            try {
                date = sdf.format(utcTimeValue * 1000);
            } catch (Exception e) {
                e.printStackTrace();
                return alarm.getDtTime();
            }
            String zoneTime = TimeZomeUtil.getLocalTimeToZoneString(alarm.getStrHostId(), date, "yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(zoneTime)) {
                return zoneTime;
            }

            return alarm.getDtTime();
        } else {
            return alarm.getDtTime();
        }

    }


    /**
     * 设置消息子类型的图标
     *
     * @param alarm 当前消息
     */
    private void setIvTypeIcon(Alarm alarm) {
        // A null alarm gets the same human icon as the default branch.
        if (alarm == null) {
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_human);
            return;
        }
        // Any count type not listed here, such as 0 or 6, falls to the human icon at the end.
        if (alarm.getCountType() == 1) {//人形
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_human);
        } else if (alarm.getCountType() == 2) {//车形
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_vehicle);
        } else if (alarm.getCountType() == 3) {//画面异常
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_screen_change);
        } else if (alarm.getCountType() == 4) {//哭声
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_cry);
        } else if (alarm.getCountType() == 7) {//宠物
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_pet);
        } else if (alarm.getCountType() == 8) {//人车
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_person_car);
        } else if (alarm.getCountType() == 5) {//呼叫
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_call);
        } else {
            ivTypeIcon.setImageResource(R.drawable.am_icon_detection_human);
        }
    }

    /**
     * 异步获取并设置图片封面的ImageView
     *
     * @param imageView 显示封面图的ImageView
     * @param url       异步获取图片的URL地址
     */
    private void setAlarmPicShow(ImageView imageView, String url, Alarm alarm) {
        // Each early return below leaves the previous image in place on a recycled row.
        if (imageView == null) {
            BCLLog.e("AlarmListAdapter", "setAlarmPicShow__imageView == null");
            return;
        }
        if (alarm == null) {
            BCLLog.e("AlarmListAdapter", "setAlarmPicShow__alarm == null");
            return;
        }
        // If the host is not found, nothing is loaded, not even the default placeholder.
        Host mCurrHost = TDDataSDK.getInstance().getHostById(alarm.getStrHostId());
        if (mCurrHost == null) {
            return;
        }
        // Branches on the host's connection type, whereas title and time use the alarm's own data
        // type.
        if (mCurrHost.getiConnType() == TDEnumeration.ConnType.P2PPRO.getValue()) {
            //设备掉线报警
            if (alarm.getiAlarmTypeId() == 10001) {
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_device_offline_alarm, imageView, 5);
            }
            //设备电量低报警
            else if (alarm.getiAlarmTypeId() == 10020) {
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_low_battery_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 10021) {
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_device_call_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 8 && alarm.getAlarmSubTypeId() == 1) {
                //磁盘已满
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_disk_full_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 8 && alarm.getAlarmSubTypeId() == 3) {
                //SD卡异常
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_sd_abnormal_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 8 && alarm.getAlarmSubTypeId() == 15) {
                //录像异常
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_record_abnormal_alarm, imageView, 5);
            } else {
                // Every other alarm on a P2PPRO host loads its URL with img_list_default as the
                // placeholder; the corner radius is 5 throughout.
                GlideUtils.loadRoundConnerImage(imageView.getContext(), url, R.drawable.img_list_default, imageView, 5);
            }


        } else if (mCurrHost.getiConnType() == TDEnumeration.ConnType.ALI.getValue()) {
            //类型为-1且有消息内容时显示离线图
            if (alarm.getiAlarmTypeId() == -1 && !TextUtils.isEmpty(alarm.getBody())) {
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_device_offline_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 10021) {
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_device_call_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 8 && alarm.getAlarmSubTypeId() == 1) {
                //磁盘已满
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_disk_full_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 8 && alarm.getAlarmSubTypeId() == 3) {
                //SD卡异常
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_sd_abnormal_alarm, imageView, 5);
            } else if (alarm.getiAlarmTypeId() == 8 && alarm.getAlarmSubTypeId() == 15) {
                //录像异常
                GlideUtils.loadRoundImage(imageView.getContext(), R.mipmap.am_record_abnormal_alarm, imageView, 5);
            } else {
                GlideUtils.loadRoundConnerImage(imageView.getContext(), url, R.drawable.img_list_default, imageView, 5);

            }
        } else {
            // Hosts with any other connection type always load the URL.
            GlideUtils.loadRoundConnerImage(imageView.getContext(), url, R.drawable.img_list_default, imageView, 5);
        }

    }

    /**
     * Takes effect on the next click, because the listener reads this field when the click
     * happens.
     */
    public void setAlarmItemTabDelegate(AMAlarmItemTabListener delegate) {
        this.mDelegate = delegate;
    }
}
