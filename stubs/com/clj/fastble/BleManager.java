/*
 * Replacement for FastBle (com.clj.fastble, not served by any registry), written from the app's
 * calls: the members the app uses, with FastBle 2.4's behaviour as the app relies on it. There is
 * no radio behind it: it scans, connects and talks to the light stand-in (lightsim.Lights and
 * lightsim.Light). A write hands the frame to the light at once; the light's answers come back as
 * notifications. Every callback is posted to the main looper.
 */
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lightsim.Light;
import lightsim.Lights;

public class BleManager {
    private static final int SPLIT_SIZE = 20;
    private static BleManager instance;

    /** One connection: the device as connected, its callbacks and the light it reaches. */
    private static final class Link {
        final BleDevice device;
        final BleGattCallback gattCallback;
        final Light light;
        BleNotifyCallback notifyCallback;

        Link(BleDevice device, BleGattCallback gattCallback, Light light) {
            this.device = device;
            this.gattCallback = gattCallback;
            this.light = light;
        }
    }

    private final Object attempts = new Object();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private Handler handler;
    private BleScanRuleConfig scanRule = new BleScanRuleConfig.Builder().build();
    private int reConnectCount;
    private long reConnectInterval;
    private long connectOverTime = 10000;
    private BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private List<BleDevice> scanResults = new ArrayList<>();
    private final Runnable scanTimeout = this::cancelScan;

    private BleManager() {
        Lights.addListener(new Lights.Listener() {
            @Override
            public void added(Light light) {
                advertise(light);
            }

            @Override
            public void removed(Light light) {
                dropLinks(light);
            }
        });
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    /**
     * Nothing to set up: there is no radio behind this replacement.
     */
    public void init(Application app) {
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRule = config;
    }

    public BleManager enableLog(boolean enable) {
        return this;
    }

    /**
     * A connect that finds no light is tried again count times, interval ms apart.
     */
    public BleManager setReConnectCount(int count, long interval) {
        reConnectCount = count;
        reConnectInterval = interval;
        return this;
    }

    /**
     * How long a connect waits for a light that does not answer.
     */
    public BleManager setConnectOverTime(long time) {
        connectOverTime = time;
        return this;
    }

    /**
     * Operations complete at once here, so none times out.
     */
    public BleManager setOperateTimeout(int timeout) {
        return this;
    }

    /**
     * Reports every light in range (and those that come into range while scanning): onLeScan for
     * each advertisement, onScanning once per device. Ends after the rule's timeout, or at
     * cancelScan when the timeout is zero or less.
     */
    public synchronized void scan(final BleScanCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleScanCallback can not be Null!");
        }
        if (!bluetoothEnabled() || scanState == BleScanState.STATE_SCANNING) {
            post(() -> callback.onScanStarted(false));
            return;
        }
        scanState = BleScanState.STATE_SCANNING;
        scanCallback = callback;
        scanResults = new ArrayList<>();
        post(() -> callback.onScanStarted(true));
        for (Light light : Lights.all()) {
            advertise(light);
        }
        if (scanRule.getScanTimeOut() > 0) {
            main().postDelayed(scanTimeout, scanRule.getScanTimeOut());
        }
    }

    public synchronized void cancelScan() {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        final BleScanCallback callback = scanCallback;
        final List<BleDevice> results = scanResults;
        stopScan();
        post(() -> callback.onScanFinished(results));
    }

    public synchronized BleScanState getScanSate() {
        return scanState;
    }

    public BluetoothGatt connect(String mac, BleGattCallback callback) {
        return connect(new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac), 0, null), callback);
    }

    /**
     * onStartConnect, then onConnectSuccess when a light with this address is in range. Otherwise
     * each try times out after the connect time and the last ends in onConnectFail. Returns null
     * (there is no BluetoothGatt).
     */
    public synchronized BluetoothGatt connect(final BleDevice bleDevice, final BleGattCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("BleGattCallback can not be Null!");
        }
        if (!bluetoothEnabled()) {
            post(() -> callback.onConnectFail(bleDevice, new BleException("Bluetooth not enable!")));
            return null;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            post(() -> callback.onConnectFail(bleDevice, new BleException("Not Found Device Exception Occurred!")));
            return null;
        }
        post(callback::onStartConnect);
        attempt(bleDevice, callback, reConnectCount);
        return null;
    }

    private synchronized void attempt(final BleDevice bleDevice, final BleGattCallback callback, final int retries) {
        Light light = Lights.byBleAddress(bleDevice.getMac());
        if (light != null) {
            links.put(bleDevice.getMac(), new Link(bleDevice, callback, light));
            post(() -> callback.onConnectSuccess(bleDevice, null, 0));
            return;
        }
        long at = SystemClock.uptimeMillis() + connectOverTime;
        if (retries > 0) {
            main().postAtTime(() -> attempt(bleDevice, callback, retries - 1), attempts, at + reConnectInterval);
        } else {
            main().postAtTime(() -> callback.onConnectFail(bleDevice, new BleException("Timeout Exception Occurred!")),
                    attempts, at);
        }
    }

    public synchronized boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && links.containsKey(bleDevice.getMac());
    }

    public synchronized boolean isConnected(String mac) {
        return links.containsKey(mac);
    }

    /**
     * Ends the connection; its callback gets onDisConnected(true, ...).
     */
    public synchronized void disconnect(BleDevice bleDevice) {
        if (bleDevice == null) {
            return;
        }
        final Link link = links.remove(bleDevice.getMac());
        if (link != null) {
            post(() -> link.gattCallback.onDisConnected(true, link.device, null, 0));
        }
    }

    public synchronized void disconnectAllDevice() {
        for (Link link : new ArrayList<>(links.values())) {
            disconnect(link.device);
        }
    }

    /**
     * Drops every connection, pending connect and scan without calling back.
     */
    public synchronized void destroy() {
        links.clear();
        main().removeCallbacksAndMessages(attempts);
        stopScan();
    }

    public synchronized List<BleDevice> getAllConnectedDevice() {
        List<BleDevice> devices = new ArrayList<>();
        for (Link link : links.values()) {
            devices.add(link.device);
        }
        return devices;
    }

    /**
     * Subscribes to the light's notify characteristic (ffd0/ffd4); later answers of the light go
     * to this callback, the latest one given for the device.
     */
    public synchronized void notify(BleDevice bleDevice, String uuid_service, String uuid_notify,
                                    final BleNotifyCallback callback) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        if (link == null) {
            post(() -> callback.onNotifyFailure(new BleException("This device not connect!")));
        } else if (!Light.SERVICE_NOTIFY.equalsIgnoreCase(uuid_service) || !Light.CHAR_NOTIFY.equalsIgnoreCase(uuid_notify)) {
            post(() -> callback.onNotifyFailure(new BleException("this characteristic not support notify!")));
        } else {
            link.notifyCallback = callback;
            post(callback::onNotifySuccess);
        }
    }

    public synchronized boolean stopNotify(BleDevice bleDevice, String uuid_service, String uuid_notify) {
        Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        if (link == null || !Light.SERVICE_NOTIFY.equalsIgnoreCase(uuid_service) || !Light.CHAR_NOTIFY.equalsIgnoreCase(uuid_notify)) {
            return false;
        }
        link.notifyCallback = null;
        return true;
    }

    public void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data,
                      BleWriteCallback callback) {
        write(bleDevice, uuid_service, uuid_write, data, true, callback);
    }

    /**
     * Writes to the light's write characteristic (ffd5/ffd9): whole, or in 20-byte packets when
     * split is true. Each packet reaches the light at once; onWriteSuccess(current, total, packet)
     * follows, then the light's answers as notifications.
     */
    public synchronized void write(BleDevice bleDevice, String uuid_service, String uuid_write, byte[] data,
                                   boolean split, final BleWriteCallback callback) {
        final Link link = bleDevice == null ? null : links.get(bleDevice.getMac());
        if (data == null) {
            post(() -> callback.onWriteFailure(new BleException("the data to be written is empty")));
            return;
        }
        if (link == null) {
            post(() -> callback.onWriteFailure(new BleException("This device not connect!")));
            return;
        }
        if (!Light.SERVICE_WRITE.equalsIgnoreCase(uuid_service) || !Light.CHAR_WRITE.equalsIgnoreCase(uuid_write)) {
            post(() -> callback.onWriteFailure(new BleException("this characteristic not support write!")));
            return;
        }
        List<byte[]> packets = new ArrayList<>();
        if (split && data.length > SPLIT_SIZE) {
            for (int from = 0; from < data.length; from += SPLIT_SIZE) {
                packets.add(Arrays.copyOfRange(data, from, Math.min(data.length, from + SPLIT_SIZE)));
            }
        } else {
            packets = Collections.singletonList(data);
        }
        final int total = packets.size();
        for (int i = 0; i < total; i++) {
            final byte[] packet = packets.get(i);
            final int current = i + 1;
            List<byte[]> answers = link.light.handle(packet, true);
            post(() -> callback.onWriteSuccess(current, total, packet));
            for (final byte[] answer : answers) {
                post(() -> deliver(link, answer));
            }
        }
    }

    public synchronized void setMtu(BleDevice bleDevice, final int mtu, final BleMtuChangedCallback callback) {
        if (bleDevice == null || !links.containsKey(bleDevice.getMac())) {
            post(() -> callback.onSetMTUFailure(new BleException("This device not connect!")));
            return;
        }
        post(() -> callback.onMtuChanged(mtu));
    }

    /** An answer of the light reaches the link's current notify callback, if the link still stands. */
    private void deliver(Link link, byte[] answer) {
        BleNotifyCallback callback;
        synchronized (this) {
            if (links.get(link.device.getMac()) != link) {
                return;
            }
            callback = link.notifyCallback;
        }
        if (callback != null) {
            callback.onCharacteristicChanged(answer);
        }
    }

    /** Reports a light's advertisement to the running scan. */
    private synchronized void advertise(Light light) {
        if (scanState != BleScanState.STATE_SCANNING) {
            return;
        }
        final BleScanCallback callback = scanCallback;
        final BleDevice device = new BleDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(light.bleAddress),
                light.rssi, light.advertisement());
        boolean seen = false;
        for (BleDevice result : scanResults) {
            seen |= result.getMac().equals(device.getMac());
        }
        final boolean first = !seen;
        if (first) {
            scanResults.add(device);
        }
        post(() -> {
            synchronized (BleManager.this) {
                if (scanCallback != callback) {
                    return;
                }
            }
            callback.onLeScan(device);
            if (first) {
                callback.onScanning(device);
            }
        });
    }

    /** A light that left takes its links with it: onDisConnected(false, ...). */
    private synchronized void dropLinks(Light light) {
        for (final Link link : new ArrayList<>(links.values())) {
            if (link.light == light) {
                links.remove(link.device.getMac());
                post(() -> link.gattCallback.onDisConnected(false, link.device, null, 0));
            }
        }
    }

    private void stopScan() {
        scanState = BleScanState.STATE_IDLE;
        scanCallback = null;
        main().removeCallbacks(scanTimeout);
    }

    private boolean bluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    private void post(Runnable runnable) {
        main().post(runnable);
    }

    private synchronized Handler main() {
        if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
