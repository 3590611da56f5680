/*
 * Holds the order detail reply. VSMSelectPackageModel reads its payStatus to decide whether an
 * order has been paid.
 */
package com.renvoro.order.orderdetail;

/**
 * 订单详情 (app/order/detail/{orderId} 的应答内容)
 */
public class OrderDetail {
    /**
     * Stays null when the reply lacks it. The payment query then reports a failed query.
     */
    private OrderInfoBean orderInfo;

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public static class OrderInfoBean {
        private String orderId;
        /** 套餐类型, 如 CLOUD_DISK, SHARE_CHANNEL */
        private String pkuType;
        /** 录像类型: 1 全天录像, 2 报警录像 */
        private int videoType;
        /** 0 未支付, 1 已支付 */
        private int payStatus;
        /**
         * Holds the host id and channel id of the order. It may be null when the reply lacks it.
         */
        private ParamBean params;

        public String getPkuType() {
            return pkuType;
        }

        public int getVideoType() {
            return videoType;
        }

        /**
         * Reads 0 when the field is missing, which the model treats as unpaid.
         */
        public int getPayStatus() {
            return payStatus;
        }

        public ParamBean getParams() {
            return params;
        }
    }

    public static class ParamBean {
        private String hostId;
        private String deviceId;

        public String getHostId() {
            return hostId;
        }

        public String getDeviceId() {
            return deviceId;
        }
    }
}
