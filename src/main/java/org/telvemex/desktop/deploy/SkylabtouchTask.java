package org.telvemex.desktop.deploy;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

import org.telvemex.desktop.deploy.util.SkylabNetUtil;

/**
 * Wi-Fi provisioning of a desktop device: sends the network's name, its access point's BSSID and
 * the password over UDP to a device waiting in pairing mode, again and again until the device
 * answers that it joined the network, or the time runs out.
 * <p>
 * The packet: [name length][password length][name (UTF-8)][password (UTF-8)][BSSID, 6 bytes,
 * zeros when unknown]. The device answers the sender with its own BSSID (6 bytes) once it is on
 * the network.
 * <p>
 * Where it is sent: the settings smartconfig.host (default the broadcast address, every device on
 * the phone's network) and smartconfig.port; smartconfig.timeout (ms) bounds the wait.
 */
public class SkylabtouchTask {

    private static final int DEFAULT_PORT = 7001;
    private static final long DEFAULT_TIMEOUT = 60_000L;
    private static final int RESEND_INTERVAL = 500;
    private static final int BSSID_LENGTH = 6;

    private final String ssid;
    private final String bssid;
    private final String password;
    private volatile boolean interrupted = false;
    private volatile DatagramSocket socket;

    public SkylabtouchTask(String ssid, String bssid, String password, Context context) {
        this.ssid = ssid == null ? "" : ssid;
        this.bssid = bssid;
        this.password = password == null ? "" : password;
    }

    /**
     * Blocks until the device answers, the time runs out or interrupt() is called: run it off the
     * main thread.
     */
    public ISkylabtouchResult executeForResult() {
        long end = System.currentTimeMillis() + Long.getLong("smartconfig.timeout", DEFAULT_TIMEOUT);
        try (DatagramSocket s = new DatagramSocket()) {
            byte[] data = packet();
            socket = s;
            s.setBroadcast(true);
            s.setSoTimeout(RESEND_INTERVAL);
            InetAddress target = InetAddress.getByName(System.getProperty("smartconfig.host", "255.255.255.255"));
            int port = Integer.getInteger("smartconfig.port", DEFAULT_PORT);
            byte[] reply = new byte[64];
            while (!interrupted && System.currentTimeMillis() < end) {
                s.send(new DatagramPacket(data, data.length, target, port));
                DatagramPacket answer = new DatagramPacket(reply, reply.length);
                try {
                    s.receive(answer);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                if (answer.getLength() >= BSSID_LENGTH) {
                    StringBuilder hex = new StringBuilder();
                    for (int i = 0; i < BSSID_LENGTH; i++) {
                        hex.append(String.format("%02x", reply[i] & 0xFF));
                    }
                    return new Result(true, hex.toString());
                }
            }
        } catch (Exception e) {
            // closed by interrupt(), or no network: no device answered
        } finally {
            socket = null;
        }
        return new Result(false, "");
    }

    /** Stops a running executeForResult, which then returns a failed result. */
    public void interrupt() {
        interrupted = true;
        DatagramSocket s = socket;
        if (s != null) s.close();
    }

    private byte[] packet() {
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        byte[] key = password.getBytes(StandardCharsets.UTF_8);
        byte[] ap = bssid == null || bssid.split(":").length != BSSID_LENGTH
                ? new byte[BSSID_LENGTH] : SkylabNetUtil.parseBssid2bytes(bssid);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(name.length);
        out.write(key.length);
        out.write(name, 0, name.length);
        out.write(key, 0, key.length);
        out.write(ap, 0, ap.length);
        return out.toByteArray();
    }

    private static class Result implements ISkylabtouchResult {
        private final boolean suc;
        private final String bssid;

        Result(boolean suc, String bssid) {
            this.suc = suc;
            this.bssid = bssid;
        }

        @Override
        public boolean isSuc() {
            return suc;
        }

        @Override
        public String getBssid() {
            return bssid;
        }
    }
}
