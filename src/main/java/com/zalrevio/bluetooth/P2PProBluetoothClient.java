/*
 * Builds framed, AES-CTR encrypted command packets for a Bluetooth-paired device, and passes that
 * device's status notifications on to a listener. setDeviceDomain and setWiFiInfo each build a
 * plain payload from two header bytes plus length-prefixed UTF-8 fields. Each encrypts the payload
 * through TDDataSDK, wraps it with packageDataWithData and hands it to the shared
 * BluetoothManager, then relays the send result to the caller's listener. Notifications reach
 * onCharacteristicChanged only after setBluetoothNotificationListener registers this object with
 * the manager.
 */
package com.zalrevio.bluetooth;

import android.text.TextUtils;

import com.mobile.bluetooth.BlueDeviceAddStateListener;
import com.mobile.bluetooth.BluetoothDataListener;
import com.mobile.bluetooth.BluetoothManager;
import com.mobile.bluetooth.BluetoothNotifyChangeListener;
import com.mobile.bluetooth.callback.SetDeviceDomainListener;
import com.mobile.bluetooth.callback.SetWifiInfoListener;
import com.mobile.tddatasdk.sdk.TDDataSDK;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class P2PProBluetoothClient implements BluetoothNotifyChangeListener {
    /**
     * The one shared client, created lazily by getInstance.
     */
    private static P2PProBluetoothClient instance;

    protected P2PProBluetoothClient() {
    }
    /******************************************************************
    /*                    Public methods                             */
    /******************************************************************/

    /**
     * get P2PProBluetoothClient instance
     * @return P2PProBluetoothClient instance
     */
    public static synchronized P2PProBluetoothClient getInstance() {
        // Creates the client on the first call; every later call returns that same object.
        if (instance == null) {
            synchronized (P2PProBluetoothClient.class) {
                if (instance == null) {
                    instance = new P2PProBluetoothClient();
                }
            }
        }
        return instance;
    }


    /**
     * Set device domain name
     * @param domain
     * @param encryptKey
     * @param listener
     * @return
     */
    public boolean setDeviceDomain(String domain, String encryptKey, SetDeviceDomainListener listener) {
        // With no listener there is nowhere to report, so nothing is sent and false is returned.
        // Each later failure both reports false to the listener and returns false.
        if (listener == null) {
            return false;
        }

        if (domain == null || domain.length() <= 0) {
            listener.onDataSent(false);
            return false;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        try {
            // Plain payload layout is two header bytes 0x01 0x01, one length byte, then the UTF-8
            // domain. For "ab.cd" this gives 01 01 05 followed by five bytes.
            baos.write(0x01);
            baos.write(0x01);
            byte[] domainBytes = domain.getBytes("UTF-8");
            baos.write((byte) domainBytes.length);
            baos.write(domainBytes);
        } catch (Exception e) {
            e.printStackTrace();
            listener.onDataSent(false);
            return false;
        }
        byte[] plainPayload = baos.toByteArray();
        // The whole plain payload, header bytes included, is encrypted before framing, so the
        // frame's length bytes count encrypted bytes.
        byte[] encryptedPayload = TDDataSDK.getInstance().getAesCTREncrypt(plainPayload, encryptKey);
        byte[] data = packageDataWithData(encryptedPayload);
        // The return value is whatever sendData returns at once; the delivery result arrives later
        // through onDataSent and is forwarded to the caller's listener.
        return BluetoothManager.getInstance().sendData(data, new BluetoothDataListener() {
            @Override
            public void onDataReceived(String receivedData) {
                BCLLog.e("setDeviceDomain data:" + receivedData);
            }

            @Override
            public void onDataSent(boolean success) {
                if (listener != null) {
                    listener.onDataSent(success);
                }
                BCLLog.e("setDeviceDomain onDataSent success:" + success);
            }
        });
    }

    /**
     * Formats each byte as two uppercase hex digits, so {0x0A, (byte) 0xFF} gives "0AFF". Null or
     * empty input gives an empty string.
     */
    public static String dataToHexString(byte[] data) {
        if (data == null || data.length == 0) {
            return "";
        }
        StringBuilder hexString = new StringBuilder();
        for (byte b : data) {
            hexString.append(String.format("%02X", b));
        }
        return hexString.toString().trim();
    }

    /**
     * Set Wi-Fi related information
     * @param ssid Wi-Fi identifier
     * @param bssid Wi-Fi MAC address
     * @param wifiPwd Wi-Fi password
     * @param devicePwd Device password
     * @param encryptKey Encryption key
     * @param enctyptType Encryption type
     * @return Result of parameter setting
     */
    public boolean setWiFiInfo(final String ssid, final String bssid, final String wifiPwd,
                               final String devicePwd, final String encryptKey,
                               final int enctyptType, final SetWifiInfoListener listener) {


        // ssid, wifiPwd and devicePwd must be non-empty. bssid is not checked here, and an empty
        // bssid is written as a single zero length byte.
        if (listener == null) {
            return false;
        }

        if (TextUtils.isEmpty(ssid)) {
            listener.onDataSent(false);
            return false;
        }

        if (TextUtils.isEmpty(wifiPwd)) {
            listener.onDataSent(false);
            return false;
        }

        if (TextUtils.isEmpty(devicePwd)) {
            listener.onDataSent(false);
            return false;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Header bytes 0x02 0x04 come first, then four length-prefixed fields in the fixed
            // order ssid, bssid, wifiPwd, devicePwd. Each field's length byte is what lets the
            // fields be split apart again.
            baos.write(0x02);
            baos.write(0x04);

            appendStringField(baos, ssid);
            appendStringField(baos, bssid);
            appendStringField(baos, wifiPwd);
            appendStringField(baos, devicePwd);

        } catch (Exception e) {
            e.printStackTrace();
            listener.onDataSent(false);
            return false;
        }
        byte[] plainPayload = baos.toByteArray();
        byte[] encryptedPayload = TDDataSDK.getInstance().getAesCTREncrypt(plainPayload, encryptKey);
        byte[] data = packageDataWithData(encryptedPayload);
        // Only the send result is passed on; data received in reply to this command is ignored.
        BluetoothDataListener bluetoothDataListener = new BluetoothDataListener() {
            @Override
            public void onDataReceived(String receivedData) {
            }

            @Override
            public void onDataSent(boolean success) {
                if (listener != null) {
                    listener.onDataSent(success);
                }
            }
        };

        return BluetoothManager.getInstance().sendData(data, bluetoothDataListener);
    }

    /**
     * Writes one length byte before the UTF-8 bytes of value. An empty value produces just a zero
     * byte. A null value throws, which the caller's catch reports as failure.
     */
    private void appendStringField(ByteArrayOutputStream baos, String value) throws Exception {
        byte[] bytes = value.getBytes("UTF-8");
        baos.write((byte) bytes.length);
        if (bytes.length > 0) {
            baos.write(bytes);
        }
    }

    /**
     * 将十六进制字符串转换为字节数组
     * @param hexString 十六进制字符串
     * @return 字节数组
     */
    public static byte[] hexStringToByteArray(String hexString) {
        // Null or odd-length input returns null, because each output byte needs exactly two hex
        // digits.
        if (hexString == null || hexString.length() % 2 != 0) {
            return null;
        }
        byte[] byteArray = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            // The first digit fills the high four bits and the second the low four, so "0AFF"
            // gives {0x0A, (byte) 0xFF}.
            byteArray[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return byteArray;
    }

    private BlueDeviceAddStateListener deviceAddStateListener;
    /**
     * Stores the listener and registers this client with BluetoothManager. Until this is called,
     * onCharacteristicChanged has no listener to forward to.
     */
    public void setBluetoothNotificationListener(BlueDeviceAddStateListener deviceAddStateListener) {
        this.deviceAddStateListener = deviceAddStateListener;
        BluetoothManager.getInstance().setBluetoothDataListener(this);
    }


    /**
     * Add head and tail to the data
     * @param data Incoming data
     * @return The encapsulated data packet, sent
     */
    private byte[] packageDataWithData(byte[] data) {
        // Frame layout is head FA FA, a two-byte big-endian length, the data, then tail FD FD. For
        // 300 data bytes the length bytes are 01 2C, giving a 306-byte frame.
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            //head
            dos.writeShort(0xFAFA);
            int dataLength = data.length;
            // The length has to fit in the two length bytes, so larger data gives null instead of
            // a frame.
            if (dataLength > 65535) {
                return null;
            }
            byte lengthHighByte = (byte) ((dataLength >> 8) & 0xFF);
            byte lengthLowByte = (byte) (dataLength & 0xFF);
            dos.writeByte(lengthHighByte);
            dos.writeByte(lengthLowByte);
            //*****************
            dos.write(data);
            //*****************
            dos.writeShort(0xFDFD);
            dos.flush();
            return out.toByteArray();

        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onCharacteristicChanged(String value) {
        BCLLog.d("onCharacteristicChanged:" + value);
        if (deviceAddStateListener != null) {
            // Maps the notification strings "0x01", "0x02", "0x03", "0x06" and "0x07" to their
            // listener callbacks. Any other value, or a call made before a listener is set, is
            // only logged.
            if (value.equals("0x01")) {
                deviceAddStateListener.onWiFiConnected();
            } else if (value.equals("0x02")) {
                deviceAddStateListener.onWiFiPasswordError();
            } else if (value.equals("0x03")) {
                deviceAddStateListener.onDevicePasswordError();
            } else if (value.equals("0x06")) {
                deviceAddStateListener.onNetworkConfigurationSuccess();
            } else if (value.equals("0x07")) {
                deviceAddStateListener.onNetworkConfigurationTimeout();
            }
        }
    }
}
