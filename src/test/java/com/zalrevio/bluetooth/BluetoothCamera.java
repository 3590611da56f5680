package com.zalrevio.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device stand-in (a camera in Bluetooth set-up mode) for the tests and the start command (./run.sh). The camera's
 * side of the BLE set-up, played on Robolectric's Bluetooth shadows. It advertises its name, offers
 * the set-up service (ad00: write ad01, notify ad02 with its 0x2902 descriptor), decrypts every frame written to
 * ad01 with its own key (MD5 of its name as 32 upper-case hex chars, UTF-8 bytes; AES-CTR, zero counter block) and
 * answers a Wi-Fi frame 5 s later with a status notification: 0x06 when the password is the one of the Wi-Fi it can see,
 * else 0x02.
 */
public class BluetoothCamera {
    private static final UUID SERVICE = UUID.fromString("0000ad00-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ad01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ad02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    /** decrypted payloads, in the order they were written */
    final List<byte[]> received = new ArrayList<>();
    /** non-zero: the camera refuses writes with this GATT status */
    int writeResult;
    BluetoothGatt gatt;
    private final String name;
    private final String wifiPwd;
    private BluetoothGattCallback app;
    private BluetoothGattCharacteristic notify;

    public BluetoothCamera(String name, String address, String wifiPwd) {
        this.name = name;
        this.wifiPwd = wifiPwd;
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
    }

    /** Comes into range of the running scans. */
    public void advertise() {
        ScanResult result = new ScanResult(device, null, -50, 0);
        for (ScanCallback callback : new ArrayList<>(scanCallbacks())) {
            callback.onScanResult(1, result);
        }
    }

    static List<ScanCallback> scanCallbacks() {
        return new ArrayList<>(shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks());
    }

    /** Length-value fields after the two command bytes. */
    static List<String> fields(byte[] payload) {
        List<String> fields = new ArrayList<>();
        for (int i = 2; i < payload.length; i += 1 + payload[i]) {
            fields.add(new String(payload, i + 1, payload[i], StandardCharsets.UTF_8));
        }
        return fields;
    }

    private void onConnect(BluetoothGatt gatt) {
        this.gatt = gatt;
        ShadowBluetoothGatt shadow = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE));
        notify = new BluetoothGattCharacteristic(NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        shadow.addDiscoverableService(service);
        shadow.allowCharacteristicNotification(notify);
        shadow.setWriteCharacteristicResult(writeResult);
        app = shadow.getGattCallback();
        shadow.setGattCallback(new Relay());
        // the link comes up a moment after the request
        new Handler(Looper.getMainLooper()).post(() -> shadow.notifyConnection(device.getAddress()));
    }

    private void receive(byte[] frame) {
        // FA FA | length, 2 bytes big-endian | encrypted payload | FD FD
        ByteBuffer in = ByteBuffer.wrap(frame);
        assertEquals((short) 0xFAFA, in.getShort());
        byte[] encrypted = new byte[in.getShort() & 0xFFFF];
        in.get(encrypted);
        assertEquals((short) 0xFDFD, in.getShort());
        assertEquals(0, in.remaining());
        byte[] payload = aesCtr(encrypted);
        received.add(payload);
        if (payload[0] == 0x02 && payload[1] == 0x04) {
            byte status = fields(payload).get(2).equals(wifiPwd) ? (byte) 0x06 : (byte) 0x02;
            // joining the Wi-Fi takes the camera a few seconds
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                notify.setValue(new byte[]{status});
                app.onCharacteristicChanged(gatt, notify);
            }, 5000);
        }
    }

    private byte[] aesCtr(byte[] data) {
        try {
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(name.getBytes(StandardCharsets.UTF_8))) {
                key.append(String.format("%02X", b));
            }
            Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.toString().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(new byte[16]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Passes the phone's GATT callbacks on, reading each write before it is acknowledged. */
    private class Relay extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            app.onConnectionStateChange(gatt, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            app.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            app.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            assertEquals(Arrays.toString(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE), Arrays.toString(descriptor.getValue()));
            app.onDescriptorWrite(gatt, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            receive(characteristic.getValue());
            app.onCharacteristicWrite(gatt, characteristic, status);
        }
    }
}
