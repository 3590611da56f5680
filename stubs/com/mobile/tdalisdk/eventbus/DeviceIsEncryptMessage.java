// Stand-in for the maker's Aliyun-device SDK event: a camera reports that its video is encrypted (type only).
package com.mobile.tdalisdk.eventbus;

public class DeviceIsEncryptMessage {
}
