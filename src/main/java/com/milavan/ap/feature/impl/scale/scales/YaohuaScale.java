/*
 * Connects to a scale over a classic Bluetooth RFCOMM socket and decodes its stream of readings,
 * each enclosed in '=' signs, into weight strings. connectDevice reuses a ConnectThread that is
 * still linked to the same address; otherwise it cancels that thread and starts a new one. The
 * thread connects, reports the result, then runs dataDecoder until it is cancelled or the stream
 * ends, and closes the streams and socket on the way out. The loop flag is the only stop signal:
 * cancel() clears it, and the thread leaves after its next read returns.
 */
package com.milavan.ap.feature.impl.scale.scales;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.milavan.ap.feature.impl.scale.ScaleManager;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 曜华电子称
 */
public class YaohuaScale extends AbsScale {

    /**
     * Well-known Serial Port Profile UUID for the RFCOMM channel.
     */
    private static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private ConnectThread mConnectThread;
    private Device scale;

    @Override
    public void connectDevice(Context context, Device scale, ScaleConnectListener listener) {
        if (scale == null || TextUtils.isEmpty(scale.address)) {
            if (listener != null) {
                listener.onConnect(false, null);
            }
            return;
        }

        this.scale = scale;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(scale.address);
        if (device != null) {
            // 获取设备对象成功
            if (this.mConnectThread != null) {
                // A link to the same address that is still live is reported as connected again,
                // without opening a new socket.
                if (mConnectThread.isConnect(device)) {
                    setConnectedDevice(scale);
                    if (listener != null) {
                        listener.onConnect(true, scale);
                    }
                    return;
                } else {
                    // cancel() only stops the old loop and fires onDisConnect; that thread closes
                    // its own socket when it exits.
                    this.mConnectThread.cancel();
                    this.mConnectThread = null;
                }
            }
            this.mConnectThread = new ConnectThread(device, listener);
            this.mConnectThread.start();
        } else if (listener != null) {
            // 获取设备对象失败
            listener.onConnect(false, null);
        }
    }

    @Override
    public void disconnect() {
        super.disconnect();
        // The thread field is kept; its cleared loop flag makes isConnect false, so the next
        // connectDevice builds a new thread.
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
        }
    }

    public class ConnectThread extends Thread {
        private BluetoothSocket mmSocket;
        private InputStream mmInStream;
        private OutputStream mmOutStream;
        private volatile boolean loop = true;
        private BluetoothDevice mDeviece;

        private ScaleConnectListener mConnectListener;

        public ConnectThread(BluetoothDevice device, ScaleConnectListener listener) {
            mDeviece = device;
            loop = true;
            mConnectListener = listener;
        }

        private void close(Closeable c) {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            boolean connected = false;
            try {
                mmSocket = mDeviece.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
                // If this blocking connect or any step before connected = true throws,
                // onConnect(false) is reported.
                mmSocket.connect();
                mmInStream = mmSocket.getInputStream();
                mmOutStream = mmSocket.getOutputStream();
                setConnectedDevice(scale);
                connected = true;
                if (mConnectListener != null) {
                    mConnectListener.onConnect(true, scale);
                }
                // Blocks here for the life of the link; an error after this point ends the thread
                // without a failure callback.
                dataDecoder();
            } catch (Exception e) {
                e.getMessage();
                if (!connected && mConnectListener != null) {
                    mConnectListener.onConnect(false, null);
                }
            }finally {
                // Runs on every exit path; mmSocket.close has its own try, so a socket that was
                // never created does not stop the cleanup.
                close(mmInStream);
                close(mmOutStream);
                try {
                    mmSocket.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        // 读取两个'='之间的数据，反转后去掉前导0作为重量
        private void dataDecoder() throws IOException {
            // data collects bytes across reads, with access as the count; decoding waits for at
            // least 16 bytes and goes on while more than 8 remain.
            int start = -1;
            int end = -1;
            int len = 2048;
            byte[] data = new byte[len];
            int access = 0;

            while (loop) {

                int size = len - access;
                int readBytes = mmInStream.read(data, access, size);
                if (readBytes == -1)// 到达文件未尾
                {
                    break;
                }
                access += readBytes;
                if (access >= 16) {
                    while (access > 8) {
                        start = -1;
                        end = -1;
                        for (int idx = 0; idx < access; idx++) {
                            // Finds the first two '=' bytes and records their indexes in start and
                            // end.
                            if (data[idx] == '=') {
                                if (start < 0) {
                                    start = idx;
                                } else if (end < 0) {
                                    end = idx;
                                }
                                if (end > 0 && start >= 0) {
                                    break;
                                }
                            }
                        }

                        if (end > 0 && start >= 0) {
                            // Text from the first '=' up to the second, with the '=' removed, so
                            // =5.000= gives 5.000.
                            String s = new String(data, start, end - start)
                                    .replaceAll("=", "");

                            StringBuffer sb = new StringBuffer(8);
                            char ch;
                            // Reverses the text and skips zeros until the first kept character,
                            // putting a 0 in front when that character is a point: 5.000 becomes
                            // 0.5 and 5.21 becomes 12.5. An all-zero field gives an empty string,
                            // which is still posted.
                            for (int i = 0; i < s.length(); i++) {
                                ch = s.charAt(s.length() - i - 1);
                                if (ch == '0' && sb.length() == 0) {
                                    continue;
                                }
                                if (ch == '.' && sb.length() == 0) {
                                    sb.append('0');
                                }
                                sb.append(ch);
                            }
                            ScaleManager.instance().postResult(sb.toString());
                            // 重置数据
                            int i = end;
                            // Shifts the buffer so the closing '=' moves to index 0 and becomes
                            // the opening '=' of the next reading.
                            for (; i < access; i++) {
                                data[i - end] = data[i];
                            }
                            access -= end;
                        } else {
                            break;
                        }
                    }

                }
            }

        }

        /**
         * Does not close the socket or interrupt a blocked read; the loop ends after the next read
         * returns.
         */
        public void cancel() {
            loop = false;
            if (mConnectListener != null) {
                mConnectListener.onDisConnect();
            }
        }

        /**
         * True only while the loop still runs, the address matches, and the socket is connected
         * with both streams set.
         */
        private boolean isConnect(BluetoothDevice device) {
            return loop && mDeviece != null && mDeviece.getAddress().equals(device.getAddress())
                    && mmSocket != null && mmSocket.isConnected()
                    && mmInStream != null && mmOutStream != null;
        }
    }
}
