package com.milavan.wenger_init.devops;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.milavan.cabinet.mqtt.MqttManager;
import com.milavan.cabinet.push.PushManager;
import com.milavan.wenger_init.R;
import com.milavan.wenger_init.WengerInit;
import com.milavan.wenger_init.channel.MqttHelper;
import com.milavan.wenger_init.manager.DevicesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import mtopsdk.mtop.intf.MtopSetting;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity open(String productCode, String deviceId) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.productCode)).setText(productCode);
        ((EditText) activity.findViewById(R.id.deviceId)).setText(deviceId);
        return activity;
    }

    private static String screenLog(RegisterActivity activity, String awaited) throws InterruptedException {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < 250 && shown.indexOf(awaited) < 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup content = activity.findViewById(R.id.content);
            shown.setLength(0);
            for (int c = 0; c < content.getChildCount(); c++) {
                shown.append(((TextView) content.getChildAt(c)).getText()).append('\n');
            }
        }
        return shown.toString();
    }

    /** Register asks the platform for a secret through WengerInit, stores it and shows it. */
    @Test
    public void registerStoresTheDeviceSecretAndShowsIt() throws Exception {
        com.milavan.wenger_base.network.GatewayAnswers.answer("mtop.milavan.terminal.iot.maintenance.device.register",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{\"deviceSecret\":\"s3cr3t\"}}");
        com.milavan.wenger_base.network.GatewayAnswers.answer("mtop.milavan.terminal.iot.maintenance.device.updateinfo",
                "{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}");
        RegisterActivity activity = open("P1", "AA:BB:CC");
        activity.findViewById(R.id.register).performClick();
        String shown = screenLog(activity, "onSuccess");
        assertEquals("s3cr3t", WengerInit.deviceSecret("P1", "AA:BB:CC"));
        assertTrue(shown, shown.contains("registerDevice onSuccess deviceId: " + WengerInit.deviceId("P1", "AA:BB:CC")
                + " deviceSecret: s3cr3t"));
    }

    /**
     * The app's start opens the channel: Connect signs in at the broker that the setting names (here
     * a closed local port: the failure reaches the screen log); a pushed command reaches its
     * observer once, a repeat is answered from the store.
     */
    @Test
    public void connectReportsTheBrokerAndCommandsReachTheirObserverOnce() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty(MqttManager.SERVER_PROPERTY, "tcp://127.0.0.1:" + port);
        RegisterActivity activity = open("P2", "dev2");
        DevicesManager.saveDeviceRegisterInfo("P2", "dev2", "id2", "secret2");
        activity.findViewById(R.id.connect).performClick();
        String shown = screenLog(activity, "Nimbus connect failed");
        assertTrue(shown, shown.contains("Nimbus connect failed"));

        MqttManager manager = MqttHelper.getInstance().getMqttManagerMilavan();
        String command = "{\"requestId\":\"r1\",\"action\":\"DEVICE_REBOOT\"}";
        PushManager.getInstance().onMessage(manager, manager.getCommandTopic(), command);
        PushManager.getInstance().onMessage(manager, manager.getCommandTopic(), command);
        shown = screenLog(activity, "never");
        assertEquals(shown, shown.indexOf("onReceiveMessage: DEVICE_REBOOT"), shown.lastIndexOf("onReceiveMessage: DEVICE_REBOOT"));
        assertTrue(shown, shown.contains("onReceiveMessage: DEVICE_REBOOT"));
        System.clearProperty(MqttManager.SERVER_PROPERTY);
    }

    /** Connect for a second registered device signs in again at both brokers. */
    @Test
    public void connectingASecondDeviceSignsItIn() throws Exception {
        System.setProperty(MqttManager.SERVER_PROPERTY, "tcp://127.0.0.1:" + startBroker());
        RegisterActivity activity = open("P3", "DEV-0001");
        DevicesManager.saveDeviceRegisterInfo("P3", "DEV-0001", "id1", "secret1");
        DevicesManager.saveDeviceRegisterInfo("P3", "DEV-0002", "id2", "secret2");
        activity.findViewById(R.id.connect).performClick();
        screenLog(activity, "阿里云 connected");
        screenLog(activity, "Nimbus connected");

        ((EditText) activity.findViewById(R.id.deviceId)).setText("DEV-0002");
        activity.findViewById(R.id.connect).performClick();
        String shown = screenLog(activity, "failed");
        assertEquals(shown, 4, shown.split(" connected\n").length);
        System.clearProperty(MqttManager.SERVER_PROPERTY);
    }

    /** A local MQTT broker that accepts every sign-in and subscription and keeps the connection open. */
    private static int startBroker() throws IOException {
        ServerSocket server = new ServerSocket(0);
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> serve(socket));
                    connection.setDaemon(true);
                    connection.start();
                }
            } catch (IOException ignored) {
            }
        });
        accept.setDaemon(true);
        accept.start();
        return server.getLocalPort();
    }

    /** Answers CONNECT with CONNACK and SUBSCRIBE with SUBACK until the client goes. */
    private static void serve(Socket socket) {
        try (Socket open = socket) {
            DataInputStream in = new DataInputStream(open.getInputStream());
            OutputStream out = open.getOutputStream();
            for (int type; (type = in.read()) > 0; ) {
                int length = 0;
                for (int shift = 0, b = 0x80; (b & 0x80) != 0; shift += 7) {
                    b = in.read();
                    length |= (b & 0x7f) << shift;
                }
                byte[] body = new byte[length];
                in.readFully(body);
                if (type >> 4 == 1) {
                    out.write(new byte[] {0x20, 2, 0, 0});
                } else if (type >> 4 == 8) {
                    out.write(new byte[] {(byte) 0x90, 3, body[0], body[1], 1});
                }
            }
        } catch (IOException ignored) {
        }
    }
}
