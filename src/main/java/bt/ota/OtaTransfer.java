/*
 * Drives a firmware update over a classic Bluetooth SPP link through one shared instance, which
 * the static initializer registers as the SppManager listener. connect validates the address and
 * then either opens a link or reports one that is already up. Events from SppManager arrive in
 * handleEvent, which parses each frame with BtPacketCodec and dispatches on its type and
 * sub-command. A start or progress response names a byte range of the current file. That range is
 * copied into stepBuffer and streamed in cellLength-sized packets by sendPackets on a TaskRunner
 * thread, while per-packet acks advance progress or trigger a resend. A final result moves on to
 * the next file in arrayList until all are sent, and three Handler runnables bound the connect,
 * result and resend waits.
 */
package bt.ota;

import elrario.BtPacketCodec;
import callback.ConnectCallback;
import app.ota.OtaConnector;
import app.firmware.ota.OtaTransferCallback;
import packet.IncomingPacket;
import packet.DataChunk;
import spp.SppHandler;
import spp.SppManager;
import task.TaskRunner;
import app.util.CommonUtils;
import app.util.FileUtils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.sjbt.sdk.utils.BtUtils;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The streaming loop runs on a TaskRunner thread while replies are handled where SppManager
 * delivers them, and both read and write the same fields, such as progress, hasError and aborted.
 */
public final class OtaTransfer implements SppManager.SppListener {

    public static Context context;
    /**
     * The single instance; the static initializer wires it into SppManager, so events from the SPP
     * layer reach this object.
     */
    public static final OtaTransfer INSTANCE;
    public static BluetoothAdapter _bluetoothAdapter;
    public static ConnectCallback statusCallback;
    /**
     * While true, sendFrame lets through only frames whose first byte is 15, and sendData only
     * those starting with 14, 15 or -1; everything else is logged and dropped.
     */
    public static boolean transferring;
    /**
     * Set true at class load and on each start response; sub-command 2 clears it when it reports
     * an empty file, so that failure is reported once per start.
     */
    public static boolean started;
    /**
     * When true, sendPackets stops before its next packet and handleReply only stops the transfer;
     * reset sets it, and the start and progress responses clear it.
     */
    public boolean aborted;
    /**
     * Files to send, in order; fileIndex selects the current one, and the start response, progress
     * response and final result all index into it.
     */
    public ArrayList<File> arrayList;
    /**
     * Packet size in bytes for the current range; it is assigned only after checkStepRange has
     * accepted a positive value, which keeps the division and remainder in sendPackets away from
     * zero.
     */
    public int cellLength;
    /**
     * Whole content of the current file; the device's start position and step length are offsets
     * into it.
     */
    public byte[] fileBody;
    public File binFile;
    public int fileIndex;
    public OtaTransferCallback listener;
    /**
     * Copy of the range the device asked for, from startPosition for stepLength bytes; packets and
     * resends are cut from it.
     */
    public byte[] stepBuffer;
    /**
     * Number of packets in stepBuffer, rounded up; computed in sendPackets and read by buildPacket
     * to spot the last packet.
     */
    public int packetCount;
    public Runnable connectTimeout;
    public OtaConnector connectCallback;
    /**
     * Index of the next packet according to the device's acks in sub-command 3, but sub-command 2
     * overwrites it with a percentage; sendPackets compares it with packetCount - 1 to arm the
     * result timeout.
     */
    public int progress;
    /**
     * Packet kind set by buildPacket for the chunk just built: 1 for the first, 2 for a middle
     * one, 3 for the last.
     */
    public byte commandType;
    /**
     * Remainder of the stepBuffer length over cellLength, that is the size of a short last packet,
     * or 0 when the last packet is full.
     */
    public int index;
    /**
     * Set when an ack reports failure; it halts the streaming loop until a good ack restarts it
     * from progress.
     */
    public boolean hasError;
    /**
     * Counts resends and reply retries; the limit of 5 is checked in sendTimeout and handleReply,
     * and a good ack, a final result or reset sets it back to 0.
     */
    public int retryCount;
    public boolean connecting;
    public boolean disconnecting;
    public int reconnectAttempts;
    public Runnable transferTimeout;
    public Runnable sendTimeout;
    public int startPosition;
    /**
     * 200 for a progress message whose range the app streams, 201 for one that carries no range;
     * passed to onTransferProcess.
     */
    public int progressType;
    public int stepLength;
    public SppManager sppManager;
    public Handler handler;
    /**
     * Upper-cased target address; onDisconnect compares it with the device's address, so events
     * for other devices are ignored.
     */
    public String address;

    /**
     * Streams data in cellLength-sized packets from packet number index upward, sleeping 15 ms
     * after each. For 1000 bytes and a 256-byte cell, packetCount becomes 3, the remainder 232
     * raises it to 4, and the fourth packet carries 232 bytes. The loop re-checks aborted and
     * hasError before every packet and returns on either, which is how an error ack or an abort
     * pauses it; resuming calls this again with the acked index. A failed send is reported with
     * code 403, and the loop goes on.
     */
    public static void sendPackets(OtaTransfer transfer, int index, byte[] data) {
        transfer.getClass();
        if (data != null) {
            transfer.packetCount = data.length / transfer.cellLength;
            transfer.index = data.length % transfer.cellLength;
            if (transfer.index != 0) transfer.packetCount++;
            while (index < transfer.packetCount) {
                if (!transfer.aborted && !transfer.hasError) {
                    try {
                        // Keeps sendFrame and sendData filtering other traffic while packets go
                        // out.
                        transferring = true;
                        // buildPacket must run before commandType is read in the next call, since
                        // it sets that field.
                        DataChunk chunk = transfer.buildPacket(index, data);
                        transfer.sendData(BtPacketCodec.buildSequencedPacket(index, chunk, transfer.commandType));
                        Thread.sleep(15);
                        // Once progress points at the last packet, transferTimeout is armed;
                        // sub-command 4 removes it when the final result arrives, otherwise it
                        // fails the transfer after 15 s.
                        if (transfer.progress == transfer.packetCount - 1) {
                            transfer.handler.postDelayed(transfer.transferTimeout, 15000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        transferring = false;
                        CommonUtils.writeOtaLog("连续发送过程中出错：" + e.getMessage());
                        OtaTransferCallback cb = transfer.listener;
                        if (cb != null) cb.onTransferFail(e.getMessage(), 403);
                    }
                    // Advances even after a failed send, so that packet is not retried by this
                    // loop.
                    index++;
                } else {
                    CommonUtils.writeOtaLog("消息取消或者出错：" + transfer.progress);
                    transferring = false;
                    return;
                }
            }
        } else {
            CommonUtils.writeOtaLog("传输文件为空");
        }
    }

    static {
        // Builds the singleton and registers it as SppManager's listener before any event can
        // arrive. The Handler uses the looper of the thread that loads this class, and every
        // timeout runnable below is posted to it.
        INSTANCE = new OtaTransfer();
        OtaTransfer transfer = INSTANCE;
        SppManager.INSTANCE.getClass();
        SppManager.listener = transfer;
        INSTANCE.sppManager = SppManager.INSTANCE;
        INSTANCE.handler = new Handler(Looper.myLooper());
        INSTANCE.connecting = false;
        INSTANCE.disconnecting = false;
        // Armed for 3 s by resendPacket; unless a good ack removes it first, it resends packet
        // progress from stepBuffer, or reports failure once 5 retries are counted. It checks
        // retryCount but leaves incrementing it to resendPacket.
        INSTANCE.sendTimeout = new Runnable() {
            @Override
            public final void run() {
                CommonUtils.writeOtaLog("出错消息重发超时，再重发：" + transfer.retryCount);
                if (transfer.retryCount < 5) {
                    DataChunk chunk = transfer.buildPacket(transfer.progress, transfer.stepBuffer);
                    transfer.sendData(BtPacketCodec.buildSequencedPacket(transfer.progress, chunk, transfer.commandType));
                } else {
                    OtaTransferCallback cb = transfer.listener;
                    if (cb != null) {
                        cb.onTransferFail("8003 升级失败 timeout", 15000);
                    }
                }
            }
        };
        // Fires when no final result arrives within 15 s of the last packet. It drops the counters
        // and stops the transfer, then reports the failure.
        INSTANCE.transferTimeout = new Runnable() {
            @Override
            public final void run() {
                transfer.retryCount = 0;
                transfer.progress = 0;
                transfer.sppManager.getClass();
                SppManager.stopTransfer();
                transferring = false;
                OtaTransferCallback cb = transfer.listener;
                if (cb != null) {
                    cb.onTransferFail("transfer time out", 406);
                }
            }
        };
        // Armed for 90 s by connect when a new connection starts, and removed on the connected
        // event, the handshake reply, a disconnect or a transient failure. On firing it drops the
        // link and reports onConnectError.
        INSTANCE.connectTimeout = new Runnable() {
            @Override
            public final void run() {
                transfer.sppManager.getClass();
                SppManager.disconnect();
                OtaConnector conn = transfer.connectCallback;
                if (conn != null) {
                    conn.onConnectError(new RuntimeException("connect no respond!"));
                }
            }
        };
        started = true;
    }

    /**
     * Decodes a notification payload as UTF-8, leaving out its final byte when stripLast is set;
     * with stripLast the payload must hold at least one byte, since the copy is one byte shorter.
     * The decoded text is not returned.
     */
    public static void logPayload(byte[] payload, boolean stripLast) {
        if (stripLast) {
            byte[] copy = new byte[payload.length - 1];
            System.arraycopy(payload, 0, copy, 0, copy.length);
            new String(copy, StandardCharsets.UTF_8);
        } else {
            new String(payload, StandardCharsets.UTF_8);
        }
    }

    /**
     * Checks in order that the manager and callback exist, that the address is non-empty and
     * matches six hex pairs separated by ':' or '-', and that Bluetooth is on; each failed check
     * reports through onConnectError and returns. It then asks SppManager for the address's state:
     * 0 starts a new connection and arms the 90 s timeout, STATE_CONNECTED reports success at
     * once, and any other state only logs. The outcome of a new attempt arrives later through
     * handleEvent or onConnectFailed.
     */
    public final void connect(String address, OtaConnector callback) {
        connectCallback = callback;
        disconnecting = false;
        connecting = false;
        // Upper case matters: getRemoteDevice rejects lower-case hex digits, and onDisconnect
        // compares against the platform's upper-case device address.
        String upper = address.toUpperCase();
        this.address = upper;
        if (sppManager != null && connectCallback != null) {
            SppManager.listener = this;
            // statusCallback receives the address as the caller passed it, not the upper-cased
            // copy.
            statusCallback.address = address;
            if (TextUtils.isEmpty(upper)) {
                connectCallback.onConnectError(new NullPointerException("BT Address CAN NOT BE NULL!"));
                return;
            }
            String check = this.address;
            int validAddress = BtUtils.a;
            // For example AA:BB:CC:DD:EE:FF passes. A dash-separated form also passes this
            // pattern, but getRemoteDevice then throws IllegalArgumentException, which the catch
            // below reports.
            if (!check.matches("^([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})$")) {
                connectCallback.onConnectError(new NullPointerException("InValid BT Address!"));
                return;
            }
            if (!_bluetoothAdapter.isEnabled()) {
                connectCallback.onConnectError(new RuntimeException("Bt Disabled"));
                return;
            }
            try {
                CommonUtils.writeOtaLog("请求连接的设备：" + this.address);
                OtaConnector conn = connectCallback;
                SppManager mgr = sppManager;
                String addr = this.address;
                mgr.getClass();
                SppManager.getConnectState(addr);
                conn.getClass();
                mgr = sppManager;
                addr = this.address;
                mgr.getClass();
                // 0 is the disconnected state; the address is recorded as STATE_CONNECTING in
                // SppManager's map before the connection is started.
                if (SppManager.getConnectState(addr) == 0) {
                    handler.postDelayed(connectTimeout, 90000);
                    mgr = sppManager;
                    addr = this.address;
                    mgr.getClass();
                    SppManager.connectingDevices.put(addr, BluetoothProfile.STATE_CONNECTING);
                    mgr = sppManager;
                    BluetoothDevice dev = _bluetoothAdapter.getRemoteDevice(this.address);
                    mgr.getClass();
                    SppManager.connectDevice(dev);
                } else {
                    mgr = sppManager;
                    addr = this.address;
                    mgr.getClass();
                    if (SppManager.getConnectState(addr) == BluetoothProfile.STATE_CONNECTED) {
                        CommonUtils.writeOtaLog("已连接的设备：" + this.address);
                        OtaConnector conn2 = connectCallback;
                        BluetoothDevice dev = _bluetoothAdapter.getRemoteDevice(this.address);
                        // Already linked: success is reported at once and no timeout is armed.
                        conn2.onConnectSuccess();
                    } else {
                        CommonUtils.writeOtaLog("正在连接的设备：" + this.address);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception from the state query, device lookup or connection start is
                // reported through the callback rather than thrown.
                connectCallback.onConnectError(e);
            }
        } else {
            connectCallback.onConnectError(new NullPointerException("Not init Exception"));
        }
    }

    /**
     * Acts only on loss of the link to the stored address: it stops the transfer, drops the
     * socket, cancels the connect timeout, reports onConnectFailed and resets. Setting aborted
     * first makes a running streaming loop quit before its next packet. Nothing happens when no
     * address is stored or another device is named.
     */
    public final void onDisconnect(BluetoothDevice device) {
        CommonUtils.writeOtaLog("disconnectReset : " + device);
        if (!TextUtils.isEmpty(address) && device.getAddress().equals(address)) {
            transferring = false;
            retryCount = 0;
            aborted = true;
            sppManager.getClass();
            SppManager.stopTransfer();
            sppManager.getClass();
            SppManager.disconnect();
            removeCallback(connectTimeout);
            OtaConnector cb = connectCallback;
            if (cb != null) {
                cb.onConnectFailed("onClassicBtDisConnect");
            }
            reset();
        }
    }

    /**
     * Cuts packet number index out of data using cellLength and the remainder kept in the index
     * field, both left by sendPackets, so it must run after sendPackets has sized the current
     * buffer. With 1000 bytes and a 256-byte cell, packet 3 starts at offset 768 and holds 232
     * bytes; for 1024 bytes the remainder is 0, so packet 3 gets a full 256. It also sets
     * commandType, which callers read right after.
     */
    public final DataChunk buildPacket(int index, byte[] data) {
        DataChunk chunk = new DataChunk();
        if (index != packetCount - 1) {
            chunk.offset = index * cellLength;
            chunk.data = new byte[cellLength];
            System.arraycopy(data, chunk.offset, chunk.data, 0, cellLength);
        } else {
            CommonUtils.writeOtaLog("最后一包长度：" + this.index);
            if (this.index == 0) {
                chunk.offset = index * cellLength;
                chunk.data = new byte[cellLength];
                System.arraycopy(data, chunk.offset, chunk.data, 0, cellLength);
            } else {
                chunk.offset = index * cellLength;
                chunk.data = new byte[this.index];
                System.arraycopy(data, chunk.offset, chunk.data, 0, this.index);
            }
        }
        // A buffer of one packet gets type 1, because the first-packet test is checked before the
        // last-packet one.
        if (index == 0) {
            commandType = 1;
        } else if (index == packetCount - 1) {
            commandType = 3;
        } else {
            commandType = 2;
        }
        return chunk;
    }

    /**
     * Handles replies passed in as event 3. It bails out first if Bluetooth is off, dropping the
     * link and reporting, or if aborted, stopping the transfer. Type 0x0A only logs a handshake
     * timeout. Type 0x0F carries timeout notices: command 0100 fails the transfer with 406, 0300
     * counts retries up to 5 and then fails, and 0400 resends a type 15, command 4 frame up to 5
     * times before resetting. Other types are ignored.
     */
    public final void handleReply(byte[] packet) {
        if (!_bluetoothAdapter.isEnabled()) {
            sppManager.getClass();
            SppManager.stopTransfer();
            sppManager.getClass();
            SppManager.disconnect();
            OtaConnector cb = connectCallback;
            if (cb != null) {
                cb.onConnectError(new RuntimeException("Bt Disabled"));
            }
            return;
        }
        if (aborted) {
            sppManager.getClass();
            SppManager.stopTransfer();
            return;
        }
        IncomingPacket pkt = BtPacketCodec.parsePacket(packet);
        switch (pkt.type) {
            case (byte) 0x0A: {
                String cmd = pkt.command;
                if ("0100".equals(cmd) || "0200".equals(cmd)) {
                    CommonUtils.writeOtaLog("握手校验消息超时");
                    return;
                }
                return;
            }
            case (byte) 0x0F: {
                String cmd = pkt.command;
                switch (cmd) {
                    case "0100": {
                        CommonUtils.writeOtaLog("CMD_STR_8001 消息超时");
                        OtaTransferCallback cb = listener;
                        if (cb != null) cb.onTransferFail("8001 time out", 406);
                        return;
                    }
                    case "0300":
                        if (retryCount < 5) {
                            retryCount++;
                        } else {
                            OtaTransferCallback cb = listener;
                            if (cb != null) cb.onTransferFail("8003 time out", 406);
                        }
                        return;
                    case "0400":
                        if (retryCount < 5) {
                            retryCount++;
                            // A type 15 frame passes sendFrame's filter even while a transfer is
                            // marked as running.
                            sendFrame(BtPacketCodec.buildPacket((byte) 15, (short) 4, (byte) 0, 0, 0, null));
                        } else {
                            reset();
                        }
                        return;
                    default:
                        return;
                }
            }
            case (byte) 0xE0:
                switch (pkt.command) {
                    case "0100":
                        break;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Splits failures by message text. With neither connecting nor disconnecting set, a read
     * timeout, peer reset or refused connection counts as transient: the connect timeout is
     * cleared, the link is dropped and a ReconnectRunnable is scheduled 1 s later. Any other
     * reason, or any failure while either flag is set, goes to onDisconnect, which reports and
     * resets.
     */
    public final void onConnectFailed(BluetoothDevice device, String reason) {
        CommonUtils.writeOtaLog("onConnectFailed 连接失败:" + reason);
        if (!connecting && !disconnecting) {
            if (!reason.contains("read failed, socket might closed or timeout") && !reason.contains("Connection reset by peer")
                    && !reason.contains("Connect refused")) {
                onDisconnect(device);
            } else {
                // Cleared so the first attempt's 90 s timeout cannot fire while the retry is
                // pending.
                removeCallback(connectTimeout);
                sppManager.getClass();
                SppManager.disconnect();
                CommonUtils.writeOtaLog("重试次数：" + reconnectAttempts);
                handler.postDelayed(new ReconnectRunnable(this, device, reason), 1000);
            }
            return;
        }
        onDisconnect(device);
    }

    /**
     * Removes every pending post of callback from handler; a null handler skips this, and
     * exceptions are only printed. The log records whether it was the connect timeout.
     */
    public final void removeCallback(Runnable callback) {
        Handler h = handler;
        if (h != null) {
            try {
                CommonUtils.writeOtaLog("移除连接超时：" + callback.equals(connectTimeout));
                h.removeCallbacks(callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rebuilds packet index from stepBuffer, sends it, counts the retry and arms sendTimeout for 3
     * s. A good ack removes that timeout; otherwise sendTimeout resends once more, within the
     * retry limit of 5.
     */
    public final void resendPacket(int index) {
        retryCount++;
        DataChunk chunk = buildPacket(index, stepBuffer);
        sendData(BtPacketCodec.buildSequencedPacket(index, chunk, commandType));
        handler.postDelayed(sendTimeout, 3000);
    }

    /**
     * Sends a control frame as a WRITE message to the SPP thread's handler, unlike sendData, which
     * writes directly. While transferring, frames not starting with byte 15 are dropped; while
     * SppManager is busy, event 4 is raised instead of writing. If sendMessage returns false, the
     * thread is started and given a new SppHandler on its looper.
     */
    public final void sendFrame(byte[] frame) {
        if (sppManager == null) return;
        if (transferring && ByteBuffer.wrap(frame).get() != 15) {
            CommonUtils.writeOtaLog("正在 传输文件中...:" + BtUtils.a(frame));
            return;
        }
        if (SppManager.busy) {
            sppManager.getClass();
            SppManager.sendEvent(4, null);
            return;
        }
        SppManager mgr = sppManager;
        mgr.getClass();
        SppManager.SppThread thread = SppManager.thread;
        Handler h = thread.handler;
        // With no handler on the SPP thread, nothing is sent and nothing is reported.
        if (h != null) {
            Message msg = h.obtainMessage();
            msg.what = SppHandler.WRITE;
            msg.obj = frame;
            if (!thread.handler.sendMessage(msg)) {
                CommonUtils.writeOtaLog("startThread:启动线程");
                thread.start();
                thread.handler = new SppHandler(thread.getLooper());
            }
        }
    }

    /**
     * Writes a packet straight through SppManager.write. While transferring, only packets whose
     * first byte is 14, 15 or -1 (0xFF) pass; anything else is logged and dropped.
     */
    public final void sendData(byte[] data) {
        if (sppManager == null) return;
        if (transferring) {
            byte b = ByteBuffer.wrap(data).get();
            if (b != 14 && b != -1 && b != 15) {
                CommonUtils.writeOtaLog("正在 传输文件中...:" + BtUtils.a(data));
                return;
            }
        }
        SppManager.write(data);
        Handler h = handler;
        if (h != null) {
            h.post(() -> {
            });
        }
    }

    /**
     * Entry point for SppManager events: 1 connected, 0 socket closed, 2 an incoming frame, 3 a
     * reply passed to handleReply, and 4 device busy, which only logs. Each branch catches and
     * prints its own exceptions, so none leaves this method.
     */
    public final void handleEvent(int what, Object obj) {
        if (what == 1) {
            try {
                // reset leaves aborted set, so replies are ignored and no packets stream until a
                // start or progress response clears it.
                reset();
                removeCallback(connectTimeout);
                CommonUtils.writeOtaLog("BtSppWrapper CONNECTED:" + ((BluetoothDevice) obj).getAddress());
                reconnectAttempts = 0;
                OtaConnector cb = connectCallback;
                if (cb != null) cb.onConnectSuccess();
                ConnectCallback sc = statusCallback;
                if (sc != null) {
                    sppManager.getClass();
                    sc.onStatus(SppManager.connectedDevice);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        if (what != 0) {
            switch (what) {
                case 4 -> {
                    try {
                        CommonUtils.writeOtaLog("设备正在忙...");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                case 2 -> {
                    try {
                        byte[] bs = (byte[]) obj;
                        IncomingPacket pkt = BtPacketCodec.parsePacket(bs);
                        if (pkt.type == (byte) 0xC0) {
                            // Notification payloads are decoded but not forwarded.
                            switch (pkt.subCommand) {
                                case 3, 4, 5, 117, 118, 119 -> logPayload(pkt.payload, true);
                                case 7, 84, 114, 115 -> logPayload(pkt.payload, false);
                                case 6, 81, 112, 113 -> BtUtils.a(pkt.payload);
                                case 8 -> throw new NullPointerException();
                                case 9 -> {
                                    for (byte value : pkt.payload) {
                                    }
                                }
                                case 80, 82, 85, 86, 87, 88, 89, 90, 91, 92, 93, 94, 116, 120 -> {
                                    byte first = pkt.payload[0];
                                }
                                default -> {
                                }
                            }
                            return;
                        }
                        if (pkt.type == (byte) 0xE0) {
                            if (pkt.subCommand == 1) {
                                throw new NullPointerException();
                            }
                            return;
                        }
                        // Type 10 is the handshake: command 0180 ends the connect timeout and
                        // answers with the handshake packet, and 0280 only logs the signature
                        // check.
                        if (pkt.type == 10) {
                            if (pkt.command.equals("0180")) {
                                CommonUtils.writeOtaLog("握手成功");
                                removeCallback(connectTimeout);
                                sendFrame(BtPacketCodec.buildHandshakePacket());
                                return;
                            }
                            if (pkt.command.equals("0280")) {
                                CommonUtils.writeOtaLog("校验结果：" + BtPacketCodec.verifySignature(BtUtils.a(pkt.payload)));
                            }
                            return;
                        }
                        // Type 15 carries the transfer protocol, dispatched by sub-commands 1 to
                        // 7.
                        if (pkt.type == 15) {
                            int sc = pkt.subCommand;
                            switch (sc) {
                                case 1 -> {
                                    // Start response. Offsets are absolute in the whole frame bs,
                                    // little-endian. Byte 16 is the allow flag, ints at 17, 21 and
                                    // 25 are cell length, start and step length, and byte 29 is
                                    // the refusal reason passed as the fail code. Only the current
                                    // file is read here.
                                    try {
                                        started = true;
                                        aborted = false;
                                        hasError = false;
                                        ByteBuffer buffer = ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN);
                                        byte b16 = buffer.get(16);
                                        CommonUtils.writeOtaLog("允许升级:" + b16);
                                        byte b29 = buffer.get(29);
                                        CommonUtils.writeOtaLog("reason:" + b29);
                                        if (b16 == 1) {
                                            // Because the file is read here, a null arrayList or
                                            // an out-of-range fileIndex throws and is reported
                                            // below with code 403.
                                            binFile = (File) arrayList.get(fileIndex);
                                            int cellLen = buffer.getInt(17);
                                            startPosition = buffer.getInt(21);
                                            stepLength = buffer.getInt(25);
                                            fileBody = FileUtils.readFile(binFile);
                                            CommonUtils.writeOtaLog("mCellLength:" + cellLen);
                                            CommonUtils.writeOtaLog("start_position:" + startPosition);
                                            CommonUtils.writeOtaLog("step_len:" + stepLength);
                                            // A null or empty body fails with 402, and nothing is
                                            // sent.
                                            if (fileBody == null || fileBody.length == 0) {
                                                listener.onTransferFail("empty file", 402);
                                            } else {
                                                // Validated before cellLength is assigned. A bad
                                                // range throws here and is caught below, where a
                                                // callback is made.
                                                checkStepRange(fileBody, startPosition, stepLength, cellLen);
                                                cellLength = cellLen;
                                                // For a 10000-byte file with start 4096 and step
                                                // 2048, the copy holds bytes 4096 to 6143.
                                                stepBuffer = new byte[stepLength];
                                                System.arraycopy(fileBody, startPosition, stepBuffer, 0, stepLength);
                                                // Streaming runs on a TaskRunner thread because
                                                // sendPackets sleeps 15 ms per packet; it starts at
                                                // packet 0 of the new range.
                                                TaskRunner.execute(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        OtaTransfer.sendPackets(OtaTransfer.this, 0, stepBuffer);
                                                    }
                                                });
                                            }
                                        } else {
                                            OtaTransferCallback cb = listener;
                                            if (cb != null) {
                                                // The refusal reason byte becomes the fail code.
                                                cb.onTransferFail("device does not allow", b29);
                                            }
                                        }
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        OtaTransferCallback cb = listener;
                                        if (cb != null) cb.onTransferFail(e.getMessage(), 403);
                                    }
                                }
                                // Progress response. Unlike sub-command 1, the offsets here are
                                // into the parsed payload: little-endian ints at 0, 4, 8 and 12
                                // give cell length, start, step length and a percentage. The
                                // percentage overwrites progress, which acks otherwise use as a
                                // packet index.
                                case 2 -> {
                                    aborted = false;
                                    ByteBuffer buffer = ByteBuffer.wrap(pkt.payload).order(ByteOrder.LITTLE_ENDIAN);
                                    int cellLen = buffer.getInt(0);
                                    CommonUtils.writeOtaLog("cellLen:" + cellLen);
                                    startPosition = buffer.getInt(4);
                                    CommonUtils.writeOtaLog("start_position:" + startPosition);
                                    stepLength = buffer.getInt(8);
                                    CommonUtils.writeOtaLog("step_len:" + stepLength);
                                    progress = buffer.getInt(12);
                                    CommonUtils.writeOtaLog("进度:" + progress);
                                    // The report uses the progressType left by the previous
                                    // message; the new one is set below.
                                    if (arrayList != null) {
                                        CommonUtils.writeOtaLog("mTransferFiles:" + arrayList.size() + "====" + fileIndex);
                                        OtaTransferCallback cb = listener;
                                        ((File) arrayList.get(fileIndex)).getName();
                                        if (cb != null)
                                            cb.onTransferProcess(progressType, progress);
                                    }
                                    // A zero start and a zero step mean no data is asked for, so
                                    // only the progress is reported.
                                    if (startPosition == 0 && stepLength == 0) {
                                        progressType = 201;
                                        CommonUtils.writeOtaLog("左耳升右耳 升级进度:" + progress + "%=====" + (listener == null));
                                        return;
                                    }
                                    CommonUtils.writeOtaLog("主耳 升级进度:" + progress + "%");
                                    progressType = 200;
                                    Object body = fileBody;
                                    if (body == null || ((byte[]) body).length == 0) {
                                        // started makes the empty-file failure report only once.
                                        // After that, an empty body reaches checkStepRange, which
                                        // throws for every non-empty range because the available
                                        // length is 0, and the failure is reported with 403.
                                        if (started) {
                                            started = false;
                                            OtaTransferCallback cb = listener;
                                            if (cb != null) {
                                                cb.onTransferFail("empty file", 402);
                                            }
                                            return;
                                        }
                                    }
                                    try {
                                        checkStepRange(fileBody, startPosition, stepLength, cellLen);
                                    } catch (IndexOutOfBoundsException e) {
                                        OtaTransferCallback cb = listener;
                                        if (cb != null) cb.onTransferFail(e.getMessage(), 403);
                                        return;
                                    }
                                    cellLength = cellLen;
                                    stepBuffer = new byte[stepLength];
                                    System.arraycopy(fileBody, startPosition, stepBuffer, 0, stepLength);
                                    CommonUtils.writeOtaLog("待发数据长度：" + stepBuffer.length);
                                    TaskRunner.execute(new Runnable() {
                                        @Override
                                        public final void run() {
                                            OtaTransfer.sendPackets(OtaTransfer.this, 0, stepBuffer);
                                        }
                                    });
                                    return;
                                }
                                // Packet ack: byte 16 of the frame is 1 for success, and the
                                // little-endian int at 17 is the packet index the device refers
                                // to.
                                case 3 -> {
                                    try {
                                        ByteBuffer buffer = ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN);
                                        byte b16 = buffer.get(16);
                                        transferring = true;
                                        // Only an error stops the streaming loop, so only then must a good ack restart it.
                                        boolean resume = hasError;
                                        hasError = (b16 != 1);
                                        progress = buffer.getInt(17);
                                        CommonUtils.writeOtaLog("返回消息出错:" + hasError + " 返回ota_process:" + progress + " 总包个数:" + packetCount);
                                        // On error the result timeout is cancelled and that packet
                                        // is resent with its own 3 s retry timer; hasError already
                                        // stops the streaming loop.
                                        if (hasError) {
                                            try {
                                                handler.removeCallbacks(transferTimeout);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            CommonUtils.writeOtaLog("出错后序号：" + progress);
                                            resendPacket(progress);
                                        } else {
                                            CommonUtils.writeOtaLog("掰正的消息：" + progress);
                                            try {
                                                retryCount = 0;
                                                handler.removeCallbacks(sendTimeout);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Points at the next packet: a good ack for packet 5
                                            // gives 6, and a resumed loop starts there.
                                            progress++;
                                            if (resume) {
                                                TaskRunner.execute(new Runnable() {
                                                    @Override
                                                    public final void run() {
                                                        int current = progress;
                                                        // When this equals packetCount, every packet is
                                                        // acked and nothing is left to stream.
                                                        if (current != packetCount) {
                                                            OtaTransfer.sendPackets(OtaTransfer.this, current, stepBuffer);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                }
                                // Final result for the current file, in byte 16 of the frame: 1
                                // moves on, while 2 or any other value fails with 407 after a
                                // reset.
                                case 4 -> {
                                    try {
                                        retryCount = 0;
                                        progress = 0;
                                        sppManager.getClass();
                                        SppManager.stopTransfer();
                                        removeCallback(transferTimeout);
                                        ByteBuffer buffer = ByteBuffer.wrap(bs);
                                        byte b16 = buffer.get(16);
                                        CommonUtils.writeOtaLog("发送结果:" + b16);
                                        sppManager.getClass();
                                        SppManager.stopTransfer();
                                        // Success: with no files left, the callback hears
                                        // onTransferAllFinish and state is reset; otherwise the
                                        // next file's length and name are sent as a type 14,
                                        // command 2 frame.
                                        if (b16 == 1) {
                                            fileIndex++;
                                            if (fileIndex >= arrayList.size()) {
                                                OtaTransferCallback cb = listener;
                                                if (cb != null) {
                                                    transferring = false;
                                                    arrayList.size();
                                                    cb.onTransferAllFinish();
                                                }
                                                // The device restarts now: its link going down is no failure.
                                                connectCallback = null;
                                                reset();
                                            } else {
                                                binFile = (File) arrayList.get(fileIndex);
                                                int len = FileUtils.readFile(binFile).length;
                                                byte[] nameBytes = binFile.getName().getBytes(Charset.defaultCharset());
                                                // The payload is a little-endian int length followed
                                                // by the name bytes; a 1000-byte file named b.bin
                                                // gives 9 bytes, E8 03 00 00 and then the name.
                                                // array() returns the whole backing array, which is
                                                // sized exactly to fit, so the flip does not change
                                                // what is sent.
                                                ByteBuffer bb = ByteBuffer.allocate(nameBytes.length + 4);
                                                bb.order(ByteOrder.LITTLE_ENDIAN);
                                                bb.putInt(len);
                                                bb.put(nameBytes);
                                                ((Buffer) bb).flip();
                                                byte[] payload = bb.array();
                                                byte[] cmdBytes = BtPacketCodec.buildPacket((byte) 14, (short) 2, (byte) 0, 0, BtUtils.getCrc(65535, payload, payload.length), payload);
                                                // The file's stream is over: the announcement must not be held back as transfer traffic.
                                                transferring = false;
                                                sendFrame(cmdBytes);
                                            }
                                        } else if (b16 == 2) {
                                            transferring = false;
                                            reset();
                                            OtaTransferCallback cb = listener;
                                            if (cb != null) {
                                                cb.onTransferFail("升级异常，重新修正。", 407);
                                            }
                                        } else {
                                            transferring = false;
                                            reset();
                                            OtaTransferCallback cb = listener;
                                            if (cb != null) {
                                                cb.onTransferFail("8004 Error", 407);
                                            }
                                        }
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Device abort: listener is cleared before the callback runs, so
                                // later events report to no one until a new listener is set, and
                                // aborted stops a running stream.
                                case 5 -> {
                                    try {
                                        transferring = false;
                                        aborted = true;
                                        OtaTransferCallback cb = listener;
                                        listener = null;
                                        if (cb != null) {
                                            cb.onTransferFail("8005 abort", 405);
                                        }
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Device-side cancel: byte 16 is the reason and is appended to the
                                // message; reset runs before the callback.
                                case 6 -> {
                                    try {
                                        ByteBuffer buffer = ByteBuffer.wrap(bs);
                                        byte b16 = buffer.get(16);
                                        reset();
                                        OtaTransferCallback cb = listener;
                                        if (cb != null) {
                                            cb.onTransferFail("设备端取消传输:" + b16, 405);
                                        }
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Status query reply; it is only logged.
                                case 7 -> {
                                    try {
                                        ByteBuffer buffer = ByteBuffer.wrap(bs).order(ByteOrder.LITTLE_ENDIAN);
                                        byte b16 = buffer.get(16);
                                        CommonUtils.writeOtaLog("ota状态查询：" + b16 + "====false");
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                default -> {
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                case 3 -> {
                    try {
                        handleReply((byte[]) obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Socket closed: state is reset and the link is dropped, but no callback is told.
            try {
                CommonUtils.writeOtaLog(" ON_SOCKET_CLOSE");
                reset();
                sppManager.getClass();
                SppManager.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Accepts only a positive cell and a range that lies inside body; a null body counts as length
     * 0. The comparison subtracts from the available length, so no sum can overflow. For 1000
     * bytes, start 900 with length 200 gives 900 > 800 and throws, while start 800 passes.
     */
    private static void checkStepRange(byte[] body, int start, int length, int cell) {
        int available = body == null ? 0 : body.length;
        if (cell <= 0 || start < 0 || length < 0 || start > available - length) {
            throw new IndexOutOfBoundsException("start_position:" + start + " step_len:" + length + " cellLen:" + cell);
        }
    }

    /**
     * Returns to idle: stops the SPP transfer, zeroes progress, retries and fileIndex, clears the
     * error and transferring flags, sets aborted and cancels the result timeout. sendTimeout and
     * connectTimeout are left pending, and exceptions are printed, not thrown.
     */
    public final void reset() {
        try {
            sppManager.getClass();
            SppManager.stopTransfer();
            progress = 0;
            retryCount = 0;
            transferring = false;
            fileIndex = 0;
            hasError = false;
            aborted = true;
            removeCallback(transferTimeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
