/*
 * Connects to a scale over a classic Bluetooth RFCOMM socket and turns its text output into weight
 * strings. connectDevice checks the address and starts a ConnectThread. When that thread's
 * blocking connect succeeds, it calls connected(), which starts a ConnectedThread on the same
 * socket and reports success to the listener. ConnectedThread splits the byte stream into lines,
 * takes a decimal number from lines with the ST,NT prefix and posts it to ScaleManager. The two
 * thread fields are shared between the caller's thread and the workers, and both disconnect() and
 * a new connectDevice call cancel both threads first.
 */
package com.milavan.ap.feature.impl.scale.scales;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.ap.feature.impl.scale.ScaleManager;
import com.milavan.ap.feature.intf.ble.bean.Device;
import com.milavan.ap.feature.intf.scale.listener.ScaleConnectListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 鹍泓电子秤
 */
public class KunHongScale extends AbsScale {

    private static final String TAG = "KunHongScale";

    /**
     * Well-known Serial Port Profile UUID, used to open the RFCOMM channel on the scale.
     */
    private static final UUID MY_UUID_SECURE = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Read later from ConnectThread for failures and from connected() for success, so it is
     * assigned before any thread starts.
     */
    private ScaleConnectListener connectListener;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private Device scale;

    @Override
    public void connectDevice(Context ctx, Device scale, ScaleConnectListener connectListener) {
        if (scale == null || TextUtils.isEmpty(scale.address)) {
            if (connectListener != null)
                connectListener.onConnect(false, null);
            return;
        }

        this.scale = scale;
        this.connectListener = connectListener;

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = adapter.getRemoteDevice(scale.address);
        if (device != null) {
            // 获取设备对象成功
            Log.i(TAG, "connect to: " + device);
        } else {
            // 获取设备对象失败
            if (connectListener != null)
                connectListener.onConnect(false, null);
            return;
        }

        // Any earlier attempt or live link is torn down first, so each instance keeps one socket
        // and one reader; closing the old socket makes its blocked connect or read throw and that
        // thread ends.
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        this.mConnectThread = new ConnectThread(device);
        this.mConnectThread.start();
    }

    /**
     * 启动已连接数据读取线程
     */
    private synchronized void connected(BluetoothSocket socket) {
        // Normally null here, because ConnectThread cleared it under the same lock before calling;
        // cancelling it would close the socket passed in.
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
        this.mConnectedThread = new ConnectedThread(socket);
        this.mConnectedThread.start();

        // Success is reported on the connecting thread, not the caller's, and before
        // setConnectedDevice records the scale.
        if (this.connectListener != null)
            this.connectListener.onConnect(true, this.scale);
        setConnectedDevice(scale);
    }

    @Override
    public void disconnect() {
        // Base-class state goes first; cancelling both workers then closes their sockets and ends
        // their loops.
        super.disconnect();
        if (this.mConnectThread != null) {
            this.mConnectThread.cancel();
            this.mConnectThread = null;
        }
        if (this.mConnectedThread != null) {
            this.mConnectedThread.cancel();
            this.mConnectedThread = null;
        }
    }

    public class ConnectThread extends Thread {

        private final BluetoothSocket mmSocket;

        @SuppressLint("MissingPermission")
        public ConnectThread(BluetoothDevice device) {
            // If socket creation throws, mmSocket stays null and run() reports failure instead of
            // connecting.
            BluetoothSocket tmp = null;

            try {
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID_SECURE);
            } catch (IOException e) {
            }
            mmSocket = tmp;
        }

        public void cancel() {
            if (mmSocket == null)
                return;
            try {
                mmSocket.close();
            } catch (IOException e) {
            }
        }

        @Override
        @SuppressLint("MissingPermission")
        public void run() {
            if (mmSocket == null) {
                if (connectListener != null)
                    connectListener.onConnect(false, null);
                return;
            }
            try {
                // Blocks until the link is up or fails; a cancel() from another thread closes the
                // socket and makes this throw.
                mmSocket.connect();
            } catch (IOException e) {
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                }
                if (connectListener != null)
                    connectListener.onConnect(false, null);
                return;
            }

            // Cleared before connected() runs, because connected() cancels any non-null
            // mConnectThread, and this thread's cancel would close the socket it is handing over.
            synchronized (KunHongScale.this) {
                mConnectThread = null;
            }

            connected(mmSocket);
        }
    }

    public class ConnectedThread extends Thread {

        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;

        /**
         * Volatile because cancel() clears it from another thread while run() loops on it.
         */
        private volatile boolean sconnected = false;

        public ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;

            sconnected = true;
        }

        @Override
        public void run() {

            // buffer holds one read; line collects the current line across reads, with linelen as
            // its length.
            byte[] buffer = new byte[60];
            byte[] line = new byte[50];
            int linelen = 0;

            while (sconnected) {
                try {
                    int bytes = mmInStream.read(buffer);
                    for (int idx = 0; idx < bytes; idx++) {
                        // A 0x02 byte drops any partial line and starts a new one.
                        if (buffer[idx] == 0x02) {
                            linelen = 0;
                            continue;
                        }
                        // Content bytes are appended; once 50 are collected without a newline,
                        // control falls through to the reset below and the whole line is dropped.
                        if (buffer[idx] != '\n') {
                            line[linelen] = buffer[idx];
                            linelen += 1;
                            if (linelen < 50)
                                continue;
                        } else {
                            if (linelen > 0) {
                                // A trailing carriage return is removed, so CRLF and LF endings
                                // give the same text.
                                if (line[linelen - 1] == '\r')
                                    linelen -= 1;
                                line[linelen] = 0;
                                // The whole 50-byte array is decoded, and getWeight uses only the
                                // first decimal number found in it.
                                String weight = getWeight(new String(line, StandardCharsets.UTF_8));
                                if(weight != null) {
                                    ScaleManager.instance().postResult(weight);
                                }
                            }
                        }
                        // Reached after a finished or overlong line, so the next byte starts a
                        // fresh line.
                        linelen = 0;
                    }
                } catch (IOException e) {
                    // A read error on a link not cancelled is treated as a lost link. disconnect()
                    // cancels both threads, including this one, and the loop ends.
                    if (sconnected)
                        disconnect();

                    break;
                }
            }
        }

        /**
         * Returns null unless the text starts with ST,NT and holds a number with a decimal point;
         * for example ST,NT,+001.5kg matches 001.5, which parses to 1.5 and comes back as 1.50,
         * while 15kg with no point gives null.
         */
        private String getWeight(String s) {
            if (!TextUtils.isEmpty(s)) {
                if (s.startsWith("ST,NT")) {

                    String pattern = "(\\d+\\.\\d+)";
                    Pattern r = Pattern.compile(pattern);

                    Matcher m = r.matcher(s);

                    if (m.find()) {

                        String weightString = m.group(1);
                        try {
                            double weight = Double.parseDouble(weightString);
                            DecimalFormat df = new DecimalFormat("0.00");
                            return df.format(weight);
                        } catch (NumberFormatException e) {

                        }
                    }
                }
            }

            return null;
        }

        /**
         * An IOException is ignored, so the caller gets no sign that the write failed.
         */
        public void write(byte[] buffer) {
            try {
                mmOutStream.write(buffer);
            } catch (IOException e) {

            }
        }

        public void cancel() {
            try {
                // Cleared before the streams close, so the IOException this causes in run() counts
                // as a cancel and does not call disconnect() again.
                sconnected = false;
                if (mmInStream != null) {
                    mmInStream.close();
                }
                if (mmOutStream != null) {
                    mmOutStream.close();
                }
                mmSocket.close();
            } catch (IOException e) {
            }
        }
    }
}
