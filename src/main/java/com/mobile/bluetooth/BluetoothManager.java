/*
 * Drives Bluetooth Low Energy work for the app as one shared instance: it scans for advertising
 * devices, connects to one over GATT, turns on notifications and moves bytes to and from fixed
 * characteristics under one service. initialize must run first to obtain the adapter. startScan
 * then fills discoveredDevices through scanCallback, and connectToDevice opens a GATT link whose
 * events arrive in gattCallback. After connecting, the callbacks chain discoverServices,
 * requestMtu and enableCharacteristicNotification, and the descriptor write result is reported to
 * the state listener. Scan timers, restart tasks and retry tasks all run on mainHandler, and close
 * cancels them along with the connection.
 */
package com.mobile.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import com.blankj.utilcode.util.ThreadUtils;
import com.dranonix.bclloglibrary.core.BCLLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Singleton managing BLE scanning, connection and data transfer
 */
public class BluetoothManager {
    
    private static final String TAG = "BluetoothManager";
    /**
     * Set once by getInstance and never cleared.
     */
    private static BluetoothManager instance;
    

    /**
     * Null until initialize succeeds; the scan, connect and enable paths check it and return early
     * while it is null.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Stored by initialize and used for permission checks, connectGatt and receiver registration;
     * it stays null until initialize runs.
     */
    private Context context;

    /**
     * True from startScan until stopScan. stopScan returns early while it is false, and
     * onScanResult drops results while it is false.
     */
    private boolean isScanning;
    /**
     * Length of the current scan window in milliseconds. startScan overwrites it with its
     * argument, and the retry task reuses it, so a retried scan gets the same window as the one
     * that failed.
     */
    private long scanTimeoutMs = 60 * 1000;
    /**
     * Devices seen in the current scan, one entry per address. startScan clears it, and
     * getDiscoveredDevices returns this same list object, so a caller holding it sees it emptied
     * when a new scan begins.
     */
    List<TDBluetoothDevice> discoveredDevices = new ArrayList<>();
    /**
     * Set by connectToDevice as soon as connectGatt returns, before the link is confirmed; cleared
     * by disconnectDevice or by a disconnect callback for the same address.
     */
    private TDBluetoothDevice connectedDevice;
    
    // Written from the GATT callbacks on a binder thread and read on the main thread.
    private Map<String, BluetoothGatt> connectedGatts = new ConcurrentHashMap<>();
    /**
     * Last listener passed to sendData or readData. The GATT read and write callbacks report to
     * whichever listener is stored here when they arrive, so a newer call takes over the result of
     * an older pending request.
     */
    private BluetoothDataListener dataListener;
    /**
     * Receives values pushed by the remote device through onCharacteristicChanged, delivered on
     * the UI thread; set by setBluetoothDataListener.
     */
    private BluetoothNotifyChangeListener notifyChangeListener;
    
    
    /**
     * The no-argument Handler binds to the looper of the thread that first calls getInstance, so
     * every timer, restart and retry below runs on that thread.
     */
    private Handler mainHandler = new Handler();
    
    /**
     * The pending no-discovery check for the current scan; clearAllTimer cancels it and sets it to
     * null.
     */
    private Runnable noDeviceDiscoveryTimeoutRunnable;
    /**
     * Reset to false by each startScan and set to true by the first new device or by
     * clearAllTimer. The no-discovery check restarts the scan only while it is false.
     */
    private boolean hasDiscoveredDeviceInCurrentScan = false;

    /**
     * Counted from startScan. The check still runs if the scan window has already ended, so with a
     * 10 s window and no device found, the scan stops at 10 s and is then restarted after the
     * check at 20 s.
     */
    private static final long NO_DEVICE_DISCOVERY_TIMEOUT_MS = 20000; // 20秒
    
    /**
     * Number of retries scheduled since the last scan result or the last exhaustion; onScanFailed
     * compares it with MAX_FAIL_RETRY_COUNT.
     */
    private int failedRetryCount = 0;

    private static final int MAX_FAIL_RETRY_COUNT = 3; // 最大失败重试次数
    private static final long RETRY_DELAY_MS = 2000; // 重试延迟2秒
    /**
     * Gap between the stop made by the no-discovery check and the next startScan.
     */
    private static final long RESTART_SCAN_DELAY_MS = 2000;

    /**
     * Held so that a newer failure or clearAllTimer can cancel the queued retry before it runs.
     */
    private Runnable retryRunnable;



    /**
     * Receives scan, connection, error and descriptor events. Errors raised by initialize reach it
     * only if it is set before initialize is called.
     */
    BluetoothStateListener stateListener;

    
    /**
     * Private, so instances come only from getInstance.
     */
    private BluetoothManager() {
    }


    /**
     * Returns an empty string for null or empty input. Otherwise each byte becomes two uppercase
     * hex digits with no separators. %02X on a byte treats negative values as unsigned, so {0x0A,
     * (byte) 0xFF} becomes "0AFF".
     */
    public static String dataToHexString(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString().trim();
    }


    /**
     * 尝试自动配对设备
     */
    private void attemptAutoPairing(BluetoothDevice device) {
        // Acts only on the bond state at this moment. createBond merely starts bonding, and the
        // outcome arrives later as an ACTION_BOND_STATE_CHANGED broadcast that
        // bluetoothBroadcastReceiver handles.
        int bondState = device.getBondState();
        BCLLog.d(TAG, "Attempting auto-pairing for device: " + device.getName() 
                + ", current bond state: " + bondState);
        
        switch (bondState) {
            case BluetoothDevice.BOND_NONE:
                BCLLog.d(TAG, "Starting pairing process for device: " + device.getName());
                // A false return means bonding could not be started, and that is routed straight
                // to notifyPairingFailed.
                if (!device.createBond()) {
                    BCLLog.e(TAG, "Failed to start pairing process for device: " + device.getName());
                    notifyPairingFailed(device);
                }
                break;
                
            case BluetoothDevice.BOND_BONDING:
                BCLLog.d(TAG, "Device already in pairing process: " + device.getName());
                // already in pairing, no need to repeat
                break;
                
            case BluetoothDevice.BOND_BONDED:
                BCLLog.d(TAG, "Device already paired: " + device.getName());
                // already paired, can connect directly
                notifyPairedDevice(device);
                break;
        }
    }

    

    
    /**
     * 通知配对成功
     */
    private void notifyPairedDevice(BluetoothDevice device) {
        // Goes through the shared lookup, which returns the matching entry from discoveredDevices
        // or a new object, and never adds to the list.
        findOrCreateCustomDevice(device);
    }
    
    /**
     * 通知配对失败
     */
    private void notifyPairingFailed(BluetoothDevice device) {
        findOrCreateCustomDevice(device);
    }


    /**
     * Enabling notifications takes two steps. setCharacteristicNotification only turns on local
     * delivery to onCharacteristicChanged, while the write of ENABLE_NOTIFICATION_VALUE to the
     * 2902 client configuration descriptor tells the remote device to start sending. A true result
     * only means that the descriptor write was queued; its outcome arrives in onDescriptorWrite.
     * onMtuChanged calls this method.
     */
    public boolean enableCharacteristicNotification() {
        if (connectedGatts.isEmpty()) {
            return false;
        }
        // Uses whichever GATT the map iterator returns first, so this assumes at most one
        // connection at a time.
        BluetoothGatt gatt = connectedGatts.values().iterator().next();
        if (gatt == null) {
            return false;
        }
        BluetoothGattService service = gatt.getService(UUID.fromString("0000ad00-0000-1000-8000-00805f9b34fb"));
        if (service == null) {
            BCLLog.e(TAG, "Service not found: "+ "0000ad00-0000-1000-8000-00805f9b34fb");
            return false;
        }
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000ad02-0000-1000-8000-00805f9b34fb"));
        if (characteristic == null) {
            BCLLog.e(TAG, "Characteristic not found: "+ "0000ad02-0000-1000-8000-00805f9b34fb");
            return false;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            BCLLog.e(TAG, "Failed to enable notification for characteristic");
            return false;
        }

        // 获取并写入 descriptor
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        );
        if (descriptor == null) {
            BCLLog.e(TAG, "Descriptor not found");
            return false;
        }
        // writeDescriptor sends the value stored on the descriptor object, so setValue must come
        // before it.
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            BCLLog.e(TAG, "Failed to write descriptor");
            return false;
        }

        return true;
    }


    /**
     * Reverses enableCharacteristicNotification on the GATT passed in rather than on the map
     * entry: local delivery is cleared first, then DISABLE_NOTIFICATION_VALUE is written to the
     * same descriptor. Completion also arrives in onDescriptorWrite, which reports to the state
     * listener the same way it does for enabling.
     */
    public boolean disableCharacteristicNotification(BluetoothGatt gatt) {
        if (gatt == null) {
            return false;
        }
        // 获取Service和Characteristic
        BluetoothGattService service = gatt.getService(UUID.fromString("0000ad00-0000-1000-8000-00805f9b34fb"));
        if (service == null) {
            BCLLog.e(TAG, "Service not found: "+ "0000ad00-0000-1000-8000-00805f9b34fb");
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000ad02-0000-1000-8000-00805f9b34fb"));
        if (characteristic == null) {
            BCLLog.e(TAG, "Characteristic not found: "+ "0000ad02-0000-1000-8000-00805f9b34fb");
            return false;
        }

        if (!gatt.setCharacteristicNotification(characteristic, false)) {
            BCLLog.e(TAG, "Failed to disable notification for characteristic");
            return false;
        }

        // 获取并写入 descriptor
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        );
        if (descriptor == null) {
            BCLLog.e(TAG, "Descriptor not found");
            return false;
        }
        descriptor.setValue(BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            BCLLog.e(TAG, "Failed to write descriptor");
            return false;
        }

        return true;
    }



    
    /**
     * The second null check inside the class lock keeps concurrent first calls from each building
     * an instance. The instance holds no context or adapter until initialize runs.
     */
    public static BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    
    /**
     * Initialize the Bluetooth manager
     */
    public boolean initialize(Context context) {
        // Stored before the service lookup, so the context stays set even when initialize returns
        // false.
        this.context = context;
        android.bluetooth.BluetoothManager bluetoothManager =
                (android.bluetooth.BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        
        // Both failures use error code 20 and return false, leaving bluetoothAdapter null so that
        // later scan and connect calls do nothing.
        if (bluetoothManager == null) {
            if (stateListener != null) {
                stateListener.onError(20, "Bluetooth not supported");
            }
            return false;
        }
        
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            if (stateListener != null) {
                stateListener.onError(20, "Bluetooth adapter not available");
            }
            return false;
        }
        
        return true;
    }
    
    /**
     * 注册蓝牙广播接收器
     */
    private void registerBluetoothReceiver() {
        // Nothing is registered without a context. The filter covers bond changes and pairing
        // requests, but onReceive acts only on bond changes.
        if (context == null) return;
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BLUETOOTH_DEVICE_ACTION_PAIRING_REQUEST);
        
        // The registerReceiver overload that takes an export flag exists only from API 33
        // (TIRAMISU), so older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(bluetoothBroadcastReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(bluetoothBroadcastReceiver, filter);
        }
    }
    
    /**
     * 取消注册蓝牙广播接收器
     */
    private void unregisterBluetoothReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // and catching it lets this method run more than once.
        if (context != null && bluetoothBroadcastReceiver != null) {
            try {
                context.unregisterReceiver(bluetoothBroadcastReceiver);
            } catch (IllegalArgumentException e) {
                // 接收器未注册或已取消注册
                BCLLog.w(TAG, "Bluetooth receiver not registered or already unregistered");
            }
        }
    }
    
    /**
     * 处理蓝牙配对状态变化
     */
    private void handleBondStateChange(BluetoothDevice device, int newState, int previousState) {
        // 查找对应的设备对象
        findOrCreateCustomDevice(device);

        
        // The switch only logs. newState is -1 when the broadcast lacked the extra, and then no
        // case matches.
        switch (newState) {
            case BluetoothDevice.BOND_NONE:
                BCLLog.d(TAG, "Device pairing failed or removed: " + device.getName());
                break;
                
            case BluetoothDevice.BOND_BONDING:
                BCLLog.d(TAG, "Device pairing in progress: " + device.getName());
                break;

            case BluetoothDevice.BOND_BONDED:
                BCLLog.d(TAG, "Device paired successfully: " + device.getName());
                break;
        }
    }
    
    /**
     * 查找或创建自定义设备对象
     */
    private TDBluetoothDevice findOrCreateCustomDevice(BluetoothDevice device) {
        // Searches the current scan's list by address in order. A device not seen in this scan
        // gets a new object with RSSI 0 that is returned but not added, so repeated calls for it
        // build separate objects.
        String deviceAddress = device.getAddress();
        
        // 在发现的设备列表中查找
        TDBluetoothDevice customDevice = null;
        for (TDBluetoothDevice foundDevice : discoveredDevices) {
            if (foundDevice.getAddress().equals(deviceAddress)) {
                customDevice = foundDevice;
                break;
            }
        }
        
        // 如果没有找到，创建新的设备对象
        if (customDevice == null) {
            customDevice= new TDBluetoothDevice(device.getName(), deviceAddress, 0);
        }
        
        return customDevice;
    }

    
    // ==================== Permission & State Check ====================
    
    /**
     * Check if Bluetooth permissions are granted
     */
    public boolean checkBluetoothPermission(Context context) {
        // Delegates to BluetoothPermissionsHelper with the caller's context rather than the stored
        // one.
        return BluetoothPermissionsHelper.hasBluetoothPermissions(context);
    }
    
    /**
     * Check if Bluetooth is enabled
     */
    public boolean isBluetoothEnabled() {
        // False before initialize succeeds, as well as when the radio is off.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
    
    /**
     * Enable Bluetooth through Intent
     */
    public void enableBluetooth(Activity activity, int requestCode) {
        // Returns without telling any listener when there is no adapter or no permission.
        if (bluetoothAdapter == null || !BluetoothPermissionsHelper.hasBluetoothPermissions(activity)) {
            return;
        }
        
        if (activity == null) {
            return;
        }
        

        // The answer to the system dialog comes back to the activity's onActivityResult under
        // requestCode. When Bluetooth is already on, no dialog is shown and no result arrives.
        if (!bluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            activity.startActivityForResult(enableBtIntent, requestCode);
        }
    }
    
    // ==================== Device Scanning ====================

    /**
     * Start scanning for Bluetooth devices
     */
    public void startScan(final long delay) {
        // Ends any running scan first, so scanCallback is registered with the scanner only once;
        // when nothing is running, stopScan returns at once.
        stopScan();

        // Checked after stopScan, so a missing adapter or permission still ends the previous scan
        // but starts no new one and sends no state event.
        if (bluetoothAdapter == null || !BluetoothPermissionsHelper.hasBluetoothPermissions(context)) {
            BCLLog.e(TAG, "Bluetooth is not available or permissions are missing");
            return;
        }


        // delay is both the window of this scan and the value that a later retry reuses through
        // scanTimeoutMs.
        this.scanTimeoutMs = delay;
        this.isScanning = true;
        // The list is cleared before onScanStarted fires, so the listener sees an empty list when
        // the new scan begins.
        discoveredDevices.clear();
        hasDiscoveredDeviceInCurrentScan = false;

        
        if (stateListener != null) {
            stateListener.onScanStarted();
        }
        
        // Restarts the scan only while hasDiscoveredDeviceInCurrentScan is false, i.e. when no
        // device was found in 20 s (a found device or clearAllTimer sets it). The restart begins
        // 22 s after the previous scan.
        noDeviceDiscoveryTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (!hasDiscoveredDeviceInCurrentScan) {
                    BCLLog.d(TAG, "No devices found within 20 seconds, actively stopping and restarting scan");
                    stopScan();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BCLLog.d(TAG, "Restarting scan (no devices found within 20 seconds)");
                            // The restart passes the same delay, so the restarted scan gets a full
                            // new window and its own timers.
                            startScan(delay);
                        }
                    }, RESTART_SCAN_DELAY_MS);
                }
            }
        };

        mainHandler.postDelayed(noDeviceDiscoveryTimeoutRunnable, NO_DEVICE_DISCOVERY_TIMEOUT_MS);

        // When no scanner is returned, the scan is still marked as running and both timers stay
        // queued.
        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();

        if (scanner != null) {
            scanner.startScan(scanCallback);
        }

        // 延迟停止
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This stop task is posted without a reference, so only clearAllTimer's
                // removeCallbacksAndMessages can cancel it. onScanTimeOut is sent before stopScan,
                // so the listener hears about the timeout before onScanFinished.
                if (stateListener != null) {
                    BCLLog.d(TAG,"ble onScanTimeOut");
                    stateListener.onScanTimeOut();
                }
                stopScan();
            }
        }, delay);
    }

    
    /**
     * Stop scanning
     */
    public void stopScan() {
        BCLLog.d("BluetoothManager stopScan:");
        // The early return means onScanFinished fires at most once for each startScan, and extra
        // calls only log.
        if (!isScanning || bluetoothAdapter == null) {
            BCLLog.d("BluetoothManager isScanning:"+isScanning +" bluetoothAdapter:"+bluetoothAdapter);
            return;
        }
        isScanning = false;

        BluetoothLeScanner scanner = bluetoothAdapter.getBluetoothLeScanner();
        if (scanner != null) {
            scanner.stopScan(scanCallback);
        }

        if (stateListener != null) {
            stateListener.onScanFinished();
        }
    }
    
    // ==================== Device Connection ====================
    
    /**
     * Connect to a Bluetooth device
     */
    public boolean connectToDevice(TDBluetoothDevice device) {
        // The permission check uses the stored context, so initialize must have run first.
        if (bluetoothAdapter == null || device == null || !BluetoothPermissionsHelper.hasBluetoothPermissions(context)) {
            return false;
        }

        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(device.getAddress());
        if (bluetoothDevice == null) {
            if (stateListener != null) {
                stateListener.onError(23, "Device not found");
            }
            return false;
        }

        // autoConnect false makes one direct connection attempt. The call returns at once, and the
        // outcome arrives in onConnectionStateChange.
        BluetoothGatt bluetoothGatt = bluetoothDevice.connectGatt(context, false, gattCallback);
        if (bluetoothGatt == null) {
            if (stateListener != null) {
                stateListener.onError(23, "Failed to connect to device");
            }
            return false;
        }

        // Stored before the link is up, so sendData and readData can already find this GATT while
        // it is still connecting. The map is keyed by address, so the connected callback puts the
        // same GATT back under the same key.
        connectedGatts.put(device.getAddress(), bluetoothGatt);
        connectedDevice = device;
        return true;
    }
    
    /**
     * Disconnect from device
     */
    public void disconnectDevice() {
        BCLLog.d(TAG,"disconnectDevice");

        // Each GATT is disconnected and then closed straight away, and the map and connectedDevice
        // are cleared here rather than waiting for the disconnect callback.
        for (BluetoothGatt gatt : connectedGatts.values()) {
            if (gatt != null) {
                gatt.disconnect();
                gatt.close();
            }
        }

        connectedGatts.clear();
        connectedDevice = null;
    }
    
    // ==================== Data Transmission ====================
    
    public boolean sendData(byte[] data, BluetoothDataListener dataListener) {
        // Stored before any check, so this listener also receives the later write callback for
        // this request.
        this.dataListener = dataListener;

        // Each early failure reports onDataSent(false) synchronously and returns false. A
        // successful request reports later, through onCharacteristicWrite.
        if (connectedGatts.isEmpty()) {
            if (dataListener != null) {
                dataListener.onDataSent(false);
            }
            return false;
        }

        if (data == null || data.length == 0) {
            if (dataListener != null) {
                dataListener.onDataSent(false);
            }
            return false;
        }

        BluetoothGatt gatt = connectedGatts.values().iterator().next();
        if (gatt == null) {
            if (dataListener != null) {
                dataListener.onDataSent(false);
            }
            return false;
        }

        // Find the service and characteristic
        BluetoothGattService service = gatt.getService(UUID.fromString("0000ad00-0000-1000-8000-00805f9b34fb"));
        if (service == null) {
            if (dataListener != null) {
                dataListener.onDataSent(false);
            }
            return false;
        }

        // Writes go to ad01, while notifications come from ad02 and reads from ad03, all under the
        // same service.
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000ad01-0000-1000-8000-00805f9b34fb"));
        if (characteristic == null) {
            if (dataListener != null) {
                dataListener.onDataSent(false);
            }
            return false;
        }

        // Check if characteristic supports write
        final int property = characteristic.getProperties();
        // Only PROPERTY_WRITE qualifies. A characteristic that offers only write without response
        // is refused, which matches the WRITE_TYPE_DEFAULT set below.
        if ((property & BluetoothGattCharacteristic.PROPERTY_WRITE) == 0) {
            BCLLog.e(TAG,"Characteristic not writable: " + characteristic.getUuid());
            if (dataListener != null) {
                dataListener.onDataSent(false);
            }
            return false;
        }

        // Set properties and write
        characteristic.setValue(data);
        // WRITE_TYPE_DEFAULT asks the device for a response, and that response is what
        // onCharacteristicWrite reports.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);

        // A false result means the write was not queued, so no onCharacteristicWrite follows and
        // the failure is reported here instead.
        boolean success = gatt.writeCharacteristic(characteristic);

        // Log operation result
        if (success) {
            // For data {0x01, (byte) 0xAB}, the log shows "01AB".
            BCLLog.d("Write request sent: " + characteristic.getUuid() +", Data: " + dataToHexString(data));
        } else {
            BCLLog.d("Write request failed: " + characteristic.getUuid());
            if (dataListener != null) {
                dataListener.onDataSent(false);
            }
        }

        return success;
    }


    /**
     * Reads the ad03 characteristic. Each lookup failure returns false without calling the
     * listener. True only means that the read was queued; the value arrives in
     * onCharacteristicRead.
     */
    public boolean readData(BluetoothDataListener dataListener) {
        this.dataListener = dataListener;

        if (connectedGatts.isEmpty()) {
            return false;
        }

        BluetoothGatt gatt = connectedGatts.values().iterator().next();
        if (gatt == null) {
            return false;
        }

        // Find the service and characteristic
        BluetoothGattService service = gatt.getService(UUID.fromString("0000ad00-0000-1000-8000-00805f9b34fb"));
        if (service == null) {
            return false;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID.fromString("0000ad03-0000-1000-8000-00805f9b34fb"));
        if (characteristic == null) {
            return false;

        }

        return gatt.readCharacteristic(characteristic);
    }

    
    /**
     * Cancels every pending task on mainHandler: the no-discovery check and the retry by name,
     * then the anonymous scan-stop and restart tasks through removeCallbacksAndMessages(null).
     * Setting hasDiscoveredDeviceInCurrentScan blocks any no-discovery restart until the next
     * startScan resets it.
     */
    public void clearAllTimer(){
        BCLLog.d(TAG,"ble clearAllTimer");
        hasDiscoveredDeviceInCurrentScan = true;

        if (noDeviceDiscoveryTimeoutRunnable != null) {
            mainHandler.removeCallbacks(noDeviceDiscoveryTimeoutRunnable);
            noDeviceDiscoveryTimeoutRunnable = null;
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacks(retryRunnable);
            retryRunnable = null;

        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }


    }
    
    /**
     * The order matters. disconnectDevice closes the GATTs, stopScan ends an active scan and
     * reports onScanFinished, and clearAllTimer then drops pending stop, restart and retry tasks
     * so nothing starts the scan again. The listeners are kept.
     */
    public void close() {
        disconnectDevice();
        stopScan();
        clearAllTimer();

        discoveredDevices.clear();
        failedRetryCount = 0;
        BCLLog.d(TAG,"ble close");
    }
    
    // ==================== Getters ====================
    public List<TDBluetoothDevice> getDiscoveredDevices() {
        // Returns the live field, so later scans change what the caller holds.
        return discoveredDevices;
    }
    
    public TDBluetoothDevice getConnectedDevice() {
        // May be non-null while the link is still connecting, because connectToDevice sets it
        // before any connection callback arrives.
        return connectedDevice;
    }

    // ==================== Listeners ====================
    public void setBluetoothStateListener(BluetoothStateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Sets notifyChangeListener, which receives onCharacteristicChanged payloads; the read and
     * write listener is passed to sendData and readData instead.
     */
    public void setBluetoothDataListener(BluetoothNotifyChangeListener listener) {
        this.notifyChangeListener = listener;
    }



    // ==================== GATT Callback ====================
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice device = gatt.getDevice();
            String deviceAddress = device.getAddress();
            // status is only logged; the branch depends on newState alone.
            BCLLog.d(TAG, "bluetooth onConnectionStateChange status:" +status +" newState:" +newState);
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                // Stores the GATT under its device address. For a link opened by connectToDevice,
                // this replaces the entry with the same key.
                connectedGatts.put(deviceAddress, gatt);

                if (stateListener != null) {
                    // The listener gets a new TDBluetoothDevice with RSSI 0, not the object from
                    // discoveredDevices.
                    TDBluetoothDevice customDevice = new TDBluetoothDevice(device.getName(), deviceAddress, 0);
                    BCLLog.d(TAG,"bluetooth connect success- name:" + device.getName() + " address:" +deviceAddress);
                    stateListener.onDeviceConnected(customDevice);
                }

                // Starts the setup chain: onServicesDiscovered requests the MTU, and onMtuChanged
                // then enables notifications.
                gatt.discoverServices();  // discover services
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // if device is disconnected, remove it from the connected gatts map
                connectedGatts.remove(deviceAddress);
                // Only the device recorded by connectToDevice is cleared, and a disconnect from
                // any other address leaves it as it is.
                if (connectedDevice != null && deviceAddress.equals(connectedDevice.getAddress())) {
                    connectedDevice = null;
                }

                if (stateListener != null) {
                    TDBluetoothDevice customDevice = new TDBluetoothDevice(device.getName(), deviceAddress, 0);
                    BCLLog.d(TAG,"bluetooth disconnect - name:" + device.getName() + " address:" +deviceAddress);
                    stateListener.onDeviceDisconnected(customDevice);
                }

                //close gatt to release resources
                gatt.close();
            }
        }

        // called when services are discovered
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // On failure the chain stops here. No MTU request is made, notifications stay off and
            // the state listener gets no onDescriptorWrite.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 调用getServices()获取所有支持的服务
                List<BluetoothGattService> services = gatt.getServices();
                BCLLog.d( "Found " + services.size() + " services");

                // 打印服务和特征的详细信息
                for (BluetoothGattService service : services) {
                    BCLLog.d(TAG, "Service UUID: " + service.getUuid());

                    List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                    for (BluetoothGattCharacteristic characteristic : characteristics) {
                        BCLLog.d(TAG, "   Characteristic UUID: " + characteristic.getUuid());
                    }
                }
                // Setup continues only in onMtuChanged, which proceeds with whatever MTU the
                // device grants.
                gatt.requestMtu(200);  // request mtu, default 20bytes
            } else { // failed

                BCLLog.e("server find failed，errorCode: " + status);
            }
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                                         BluetoothGattCharacteristic characteristic,
                                         int status) {
            // new String(data) decodes with the platform default charset, so read results reach
            // the listener as text, while notifications are passed on as hex.
            if (status == BluetoothGatt.GATT_SUCCESS && dataListener != null) {
                byte[] data = characteristic.getValue();
                if (data != null) {
                    dataListener.onDataReceived(new String(data));
                }
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                                          BluetoothGattCharacteristic characteristic,
                                          int status) {
            // Reports the final result of the write that sendData queued. Failures that sendData
            // caught earlier were already reported and never reach this callback.
            if (dataListener != null) {
                BCLLog.e(TAG, "onCharacteristicWrite STATUS:"+status  +", data:" +dataToHexString(characteristic.getValue()));
                dataListener.onDataSent(status == BluetoothGatt.GATT_SUCCESS);
            }
        }

        @Override
        public void onMtuChanged(final BluetoothGatt gatt, final int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            BCLLog.e(TAG, "onMtuChanged STATUS:"+status  +" ,mtu:" + mtu);

            //set notification
            boolean result = enableCharacteristicNotification();
            // Runs whatever the MTU status is. On failure it still calls onDescriptorWrite, so the
            // state listener hears that setup ended whether or not notifications were enabled.
            if (!result) {
                BCLLog.e(TAG,"enableCharacteristicNotification failed");

                if (stateListener != null) {
                    stateListener.onDescriptorWrite();
                }
            }
        }


        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            BCLLog.d(TAG, "onDescriptorWrite - Status: " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BCLLog.d(TAG, "Descriptor written successfully");
            } else {
                BCLLog.e(TAG, "Descriptor write FAILED");
            }

            // Called for every descriptor write, disable writes included, and whether or not it
            // succeeded. status is only logged, so the listener cannot tell the outcome from this
            // call.
            if (stateListener != null) {
                stateListener.onDescriptorWrite();
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final UUID uuid = characteristic.getUuid();
            byte[] data = characteristic.getValue();
            // UUID.toString yields lowercase, so the lowercase literal matches. Notifications from
            // other characteristics are ignored.
            if (uuid.toString().equals("0000ad02-0000-1000-8000-00805f9b34fb")) {
                if (data == null) {
                    return;
                }
                // The hex string is built on the callback thread before posting, so the UI task
                // holds its own string. Bytes 0x12 0x34 reach the listener as "0x1234".
                final String hexData = dataToHexString(data);
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        BCLLog.d(TAG, "Characteristic changed -Data: " + hexData);
                        if (notifyChangeListener != null) {
                            notifyChangeListener.onCharacteristicChanged(String.format("0x%s", hexData));
                        }
                    }
                });
            }


        }
    };
    
    // ==================== Scan Callback ====================
    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // Results that arrive after stopScan are dropped here, because the scanner can still
            // deliver after being stopped.
            if (!isScanning) {
                BCLLog.e(TAG,"Scan stopped before result received");
                return;
            }

            BluetoothDevice device = result.getDevice();
            String deviceAddress = device.getAddress();

            // check if the device is already in the discovered devices list
            boolean deviceExists = false;
            TDBluetoothDevice customDevice = null;
            for (TDBluetoothDevice foundDevice : discoveredDevices) {
                if (foundDevice.getAddress().equals(deviceAddress)) {
                    deviceExists = true;
                    customDevice = foundDevice;
                    break;
                }
            }

            // Devices are de-duplicated by address. RSSI is recorded only on the first sighting,
            // but the listener is notified on every result, repeats included.
            // A scan that delivers results counts as working again.
            failedRetryCount = 0;
            if (!deviceExists) {
                customDevice= new TDBluetoothDevice(device.getName(), deviceAddress, result.getRssi());
                discoveredDevices.add(customDevice);
                // Set only for an address new to this scan. The list is cleared at each startScan,
                // so a device seen in an earlier scan also counts.
                hasDiscoveredDeviceInCurrentScan = true;

                if (stateListener != null) {
                    stateListener.onDeviceDiscovered(customDevice);
                }
            } else {
                if (stateListener != null) {
                    stateListener.onDeviceDiscovered(customDevice);
                }
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Batched results go through onScanResult one at a time, which ignores the
            // callbackType of 0.
            for (ScanResult result : results) {
                onScanResult(0, result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // stopScan clears isScanning and reports onScanFinished before the error reaches the
            // listener with code 24.
            stopScan();

            BCLLog.e(TAG,"Scan failed with error code: " + errorCode);
            BCLLog.a(TAG, "Scan failed with error code: " + errorCode);

            if (stateListener != null) {
                stateListener.onError(24, "Scan failed with error code: " + errorCode);
            }

            boolean shouldRetry = shouldRetryOnError(errorCode);

            // With MAX_FAIL_RETRY_COUNT 3, the first three retryable failures each schedule a
            // restart 2 s later, and the fourth reports exhaustion. The counter goes back to 0 on
            // exhaustion, on a scan result and in close().
            if (shouldRetry && failedRetryCount < MAX_FAIL_RETRY_COUNT) {
                failedRetryCount++;
                BCLLog.e(TAG, "Scan failed, preparing retry attempt " + failedRetryCount + ", error code: " + errorCode);

                if (mainHandler != null) {
                    // Removing the earlier retry first keeps at most one retry queued.
                    mainHandler.removeCallbacks(retryRunnable);
                }
                // 创建重试任务
                retryRunnable = new Runnable() {
                    @Override
                    public void run() {
                        BCLLog.d(TAG, "Performing scan retry attempt " + failedRetryCount);
                        // Reuses the window of the last startScan.
                        startScan( scanTimeoutMs);
                    }
                };
                
                // 延迟执行重试任务
                mainHandler.postDelayed(retryRunnable, RETRY_DELAY_MS);
            } else {
                // 达到最大重试次数或不应该重试，重置计数器并停止
                failedRetryCount = 0;
                BCLLog.d(TAG, "Scan failed, cannot retry or max retry count reached, stop retry logic");
                
                // 通知搜索失败，耗尽所有重试
                if (stateListener != null) {
                    stateListener.onScanRetryExhausted();
                }
            }
        }
    };
    
    /**
     * determine whether should retry based on error code
     */
    private boolean shouldRetryOnError(int errorCode) {
        // 对于这些错误码，重试可能会成功
        return errorCode == ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED ||
               errorCode == ScanCallback.SCAN_FAILED_INTERNAL_ERROR;
    }
    
    // ==================== Bluetooth Broadcast Receiver ====================
    private static final String BLUETOOTH_DEVICE_ACTION_PAIRING_REQUEST = "android.bluetooth.device.action.PAIRING_REQUEST";
    
    /**
     * registerBluetoothReceiver registers this receiver. Only bond-state broadcasts are handled,
     * and a missing state extra is read as -1.
     */
    private final BroadcastReceiver bluetoothBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                int previousBondState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1);
                
                handleBondStateChange(device, bondState, previousBondState);
            }
        }
    };
    
}
