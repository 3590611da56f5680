/*
 * String keys for fields of an alarm event record: rule number and name, channel, status, type and
 * subtype, local and UTC time, parameter and mode. Keeping them as shared constants gives every
 * reader and writer of those fields one spelling of each key.
 */
package com.ixmedex.common;

public class AlarmConstant {
    public static final String EVENT_RULE_NUM = "alarm_rules_num";
    public static final String EVENT_RULE_NAME = "alarm_rule_name";
    public static final String EVENT_DATA_CHANNEL = "channel";
    public static final String EVENT_DATA_ALARM_STATUS = "alarm_status";
    public static final String EVENT_DATA_ALARM_TYPE = "alarm_type";
    public static final String EVENT_DATA_ALARM_SUB_TYPE = "alarm_sub_type";

    public static final String EVENT_DATA_ALARM_TIME = "alarm_time";
    public static final String EVENT_DATA_ALARM_UTC_TIME = "alarm_utc_time";
    public static final String EVENT_DATA_ALARM_PARAM = "alarm_param";

    public static final String EVENT_DATA_ALARM_MODE = "alarm_mode";
}
