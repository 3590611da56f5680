/*
 * Public SDK enums that mirror the config Enum: each ConnType and DevType constant wraps its Enum
 * counterpart, and getValue returns that counterpart's number, so both sets report the same codes.
 * TDChannelAuthStatus instead stores its own integer.
 */
package com.mobile.basesdk.bean;

import com.mobile.basesdk.config.Enum;

/**
 * SDK 枚举, 取值与 {@link Enum} 相同
 */
public class TDEnumeration {

    public enum ConnType {
        P2P(Enum.ConnType.P2P), DDNS(Enum.ConnType.DDNS), P2PPRO(Enum.ConnType.P2PPRO), ALI(Enum.ConnType.ALI);

        private final Enum.ConnType type;

        ConnType(Enum.ConnType type) {
            this.type = type;
        }

        /**
         * For example, P2PPRO returns 2, read through Enum.ConnType.P2PPRO.
         */
        public int getValue() {
            return type.getValue();
        }
    }

    public enum DevType {
        IpCamera(Enum.DevType.IpCamera), NetVideoServer(Enum.DevType.NetVideoServer), SmartCamera(Enum.DevType.SmartCamera);

        private final Enum.DevType type;

        DevType(Enum.DevType type) {
            this.type = type;
        }

        public int getValue() {
            return type.getValue();
        }
    }

    /** 通道权限状态 */
    public enum TDChannelAuthStatus {
        /**
         * Only one status is defined, with value 0.
         */
        TDChannelNotSetAuth(0);

        private final int value;

        TDChannelAuthStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
