/*
 * Manages a single static inspector WebSocket channel for RiverLogger. open validates the
 * settings, then either installs the channel at once when trusted or sends a Dev.verify request
 * carrying a random client token. setCurrentSocket swaps the active channel, closes the old one,
 * saves or clears the server URL in prefs, starts log forwarding once and updates the connected
 * status. prefs stays null until restoreServer is called, so nothing is saved before that.
 */
package app.util;

import android.content.SharedPreferences;

import com.taobao.android.riverlogger.RVLLevel;

import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class RiverWebSocketManager {
    public static InspectorChannel currentSocket;
    public static SharedPreferences prefs;
    public static final AtomicBoolean started = new AtomicBoolean(false);

    public static InspectorChannel getCurrentSocket() {
        return currentSocket;
    }

    public static void open(LoggerSettings settings, OpenCallback completion) {
        // Null settings fail the completion with "Invalid parameter"; with no completion the call
        // just returns.
        if (settings == null) {
            if (completion != null) {
                completion.finish(false, "Invalid parameter");
                return;
            }
            return;
        }
        RVLLLog.build(RVLLevel.Info, "RiverLogger").event("open", settings.getId()).append("server", settings.getServer()).append("trust", settings.isTrusted()).append("filter", settings.getFilter() != null).done();
        if (!settings.getServer().startsWith("ws://") && !settings.getServer().startsWith("wss://")) {
            if (completion != null) {
                completion.finish(false, "WebSocket can only be created with ws or wss schemes.");
                return;
            }
            return;
        }
        InspectorChannel channel = new InspectorChannel(settings.getServer(), settings.getFilter());
        // Trusted settings skip verification: the channel becomes current immediately and the
        // completion reports success.
        if (settings.isTrusted()) {
            setCurrentSocket(channel, settings.isPersistent());
            if (completion != null) {
                completion.finish(true, null);
                return;
            }
            return;
        }
        // Random printable-ASCII token the server has to echo back
        SecureRandom random = new SecureRandom();
        StringBuilder password = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            // nextInt(95) + 32 gives character codes 32 through 126, so all 32 characters are
            // printable ASCII, space included.
            password.append((char) (random.nextInt(95) + 32));
        }
        String clientPassword = password.toString();
        JSONObject params = new JSONObject();
        try {
            params.put("clientToken", clientPassword);
        } catch (JSONException e) {
        }
        String id = settings.getId();
        channel.postJsonRequest("Dev.verify", null, params, new InspectorChannel.ResponseCallback() {
        });
    }

    public static void startLogging() {
        // compareAndSet lets only the first caller register an InspectorLogger, however many
        // sockets are set later.
        if (started.compareAndSet(false, true)) {
            RVLLLog.addLogger(new InspectorLogger());
        }
    }

    public static void setCurrentSocket(InspectorChannel socket, boolean keepServer) {
        InspectorChannel inspectorChannel = currentSocket;
        // The previous channel is closed only when it differs from the new one, so setting the
        // same channel again keeps it open.
        if (inspectorChannel != null && inspectorChannel != socket) {
            inspectorChannel.close();
        }
        currentSocket = socket;
        // Clearing the socket also removes the saved server, so restoreServer won't reconnect to
        // it later.
        if (socket == null) {
            SharedPreferences sharedPreferences = prefs;
            if (sharedPreferences != null) {
                sharedPreferences.edit().remove("server").apply();
            }
        } else {
            // Only persistent connections write their URL under the "server" key.
            if (keepServer) {
                SharedPreferences sharedPreferences = prefs;
                if (sharedPreferences != null) {
                    sharedPreferences.edit().putString("server", currentSocket.getUrl()).apply();
                }
            }
            startLogging();
        }
        com.taobao.android.riverlogger.inspector.InspectorStatus.setConnected(currentSocket != null);
    }

    public static void restoreServer(SharedPreferences sharedPreferences) {
        if (sharedPreferences == null) {
            return;
        }
        RiverWebSocketManager.prefs = sharedPreferences;
        String server = sharedPreferences.getString("server", null);
        if (server != null) {
            InspectorChannel channel = new InspectorChannel(server, null);
            // Because currentSocket is assigned first, setCurrentSocket sees the same channel and
            // closes nothing; keepServer is false because the URL is already saved.
            currentSocket = channel;
            setCurrentSocket(channel, false);
        }
    }
}
