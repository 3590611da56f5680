/*
 * Holds the cloud-storage package list reply. The content is a list of packages, each with its
 * price and extra terms.
 */
package com.renvoro.buy.bean;

import com.mobile.commonlibrary.common.mvp.base.BaseBean;

import java.util.List;

/**
 * 云存储套餐列表 (app/pku/app/list 的应答)
 */
public class ResponsePackage extends BaseBean<List<ResponsePackage.ContentBean>> {

    /**
     * One purchasable package. Only id, priceSale and extObject have getters.
     */
    public static class ContentBean {
        private String id;
        private String name;
        private String pkuType;
        /** 售价 (元) */
        private float priceSale;
        /**
         * Stays null when the reply carries no extObject, so callers must check before reading its
         * terms.
         */
        private ExtBean extObject;

        public String getId() {
            return id;
        }

        public float getPriceSale() {
            return priceSale;
        }

        public ExtBean getExtObject() {
            return extObject;
        }

        /**
         * Holds the recording type, retention days and service months. Fields missing from the
         * reply read as 0.
         */
        public static class ExtBean {
            /** 录像类型: 1 全天录像, 2 报警录像 */
            private int recordType;
            /** 录像保存天数 */
            private int lifeCycle;
            /** 服务月数 */
            private int months;

            public int getRecordType() {
                return recordType;
            }

            public int getLifeCycle() {
                return lifeCycle;
            }

            public int getMonths() {
                return months;
            }
        }
    }
}
