/*
 * Defines device enums whose constants carry fixed integer codes: connection type 0 to 3,
 * sub-connection type AP as 1, and device type 1 to 3. getValue returns the code, and
 * TDEnumeration wraps these same constants so both sets report identical numbers.
 */
package com.mobile.basesdk.config;

/**
 * 设备相关枚举
 */
public class Enum {

    /** 设备连接方式, Host.getiConnType() */
    public enum ConnType {
        P2P(0), DDNS(1), P2PPRO(2), ALI(3);

        private final int value;

        ConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** 设备子连接方式, Host.getiSubConnType() */
    public enum SubConnType {
        AP(1);

        private final int value;

        SubConnType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** 设备类型, Host.getiDevTypeId() */
    public enum DevType {
        IpCamera(1), NetVideoServer(2), SmartCamera(3);

        private final int value;

        DevType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
