package earbuds

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.os.SystemClock
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothA2dp
import org.robolectric.shadows.ShadowBluetoothAdapter
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothLeScanner
import org.robolectric.util.ReflectionHelpers

/**
 * Stand-in for a pair of the app's earbuds (model 257), which can't be had here. It reaches the app
 * only through Android's Bluetooth API as Robolectric shadows it: a bonded classic device under
 * [address], a BLE advertisement with the 13-byte manufacturer data, the app's SPP (RFCOMM) link
 * answering commands 1001-1020 and pushing 2001-2005, the firmware-update SPP link (see
 * [OtaSession]), and optionally the active A2DP device.
 *
 * Every reply is computed from the state below and the request. The caller sets the state (plain
 * vars, silent), or changes it with [change], which pushes what changed to a connected app.
 * Several may be installed at once: each answers only the links dialled to its own [address].
 * Replies wait while a caller holds this object's lock.
 */
class StandInEarbuds(address: String, @Volatile var name: String = "Stand-in Buds") {
    val address: String = address.uppercase()

    @Volatile var model = 257
    @Volatile var firmware = byteArrayOf(1, 0, 0)
    @Volatile var rssi = -50

    @Volatile var leftLinked = true
    @Volatile var rightLinked = true
    @Volatile var batteryLeft = 80
    @Volatile var batteryRight = 80
    @Volatile var batteryCase = 60
    /** ANC block of 1003/1004/2003. */
    @Volatile var anc = byteArrayOf(0, 0, 0)
    @Volatile var gameMode = false
    @Volatile var bassMode = false
    @Volatile var multiConnMode = false

    /** The EQ preset block as last set by 1006 (byte 0 = preset id), answered to 1005. */
    @Volatile var eq = ByteArray(113)
    /** What 1018 (reset) restores. */
    @Volatile var defaultEq = ByteArray(113)

    /** Current action per gesture: left click, double, triple, long, then the same for the right. */
    @Volatile var buttonActions = byteArrayOf(1, 2, 3, 4, 1, 2, 3, 4)
    /** What 1010 and 1018 restore. */
    @Volatile var defaultButtonActions = buttonActions.copyOf()
    /** Actions (1..12) each gesture may take, in the order of [buttonActions]. */
    @Volatile var allowedActions: List<Set<Int>> = List(8) { (1..12).toSet() }

    @Volatile var batchNumber: Byte = 1
    @Volatile var serialNumber = ByteArray(16) { (it + 0x30).toByte() }
    @Volatile var ringingLeft = false
    @Volatile var ringingRight = false

    /** Command id -> response code to answer it with, leaving the state untouched. */
    val refuse: MutableMap<Int, Int> = java.util.concurrent.ConcurrentHashMap()
    /** Command ids whose reply goes out with a wrong checksum (the request still takes effect). */
    val badChecksum: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Command ids left unanswered. */
    val silent: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** Command ids on whose arrival the link drops, unanswered. */
    val dropOn: MutableSet<Int> = java.util.concurrent.ConcurrentHashMap.newKeySet()
    /** False: out of range, every connect attempt fails. */
    @Volatile var reachable = true

    // Firmware update side (OtaSession).
    @Volatile var otaPacketSize = 128
    @Volatile var otaStepLength = 1024
    /** Non-zero: the start request is refused with this reason. */
    @Volatile var otaRefuseReason = 0
    /** Once this many firmware bytes are in, the update link drops (negative: never). */
    @Volatile var otaDropAfter = -1
    @Volatile internal var expectedLength = -1
    @Volatile internal var expectedCrc = 0
    internal val received = java.io.ByteArrayOutputStream()
    /** 0 until the update ends, then 1 (image matches length and CRC) or 2 (it doesn't). */
    @Volatile var otaResult = 0
    /** Null until a handshake arrives, then whether it checked out. */
    @Volatile var handshakeOk: Boolean? = null

    private var radio: StandInRadio? = null
    private var advertisedOn: ShadowBluetoothLeScanner? = null
    private var pushSeq = 1

    val device: BluetoothDevice get() = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)

    val connected: Boolean get() = radio?.links?.any { !it.isOta } == true

    /** Makes it a bonded device of the shadowed adapter and starts answering RFCOMM connects. */
    fun install(): StandInEarbuds {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val device = device
        Shadow.extract<ShadowBluetoothDevice>(device).apply {
            setName(name)
            setBondState(BluetoothDevice.BOND_BONDED)
            setType(BluetoothDevice.DEVICE_TYPE_DUAL)
        }
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setBondedDevices(HashSet(adapter.bondedDevices) + device)
        radio = StandInRadio(this).also { it.start() }
        return this
    }

    /**
     * Stops answering, drops every link, stops advertising (later scans no longer see it) and is no
     * longer bonded (the adapter outlives the test, as the app's process keeps it).
     */
    fun uninstall() {
        radio?.shutdown()
        radio = null
        val adapter = BluetoothAdapter.getDefaultAdapter()
        Shadow.extract<ShadowBluetoothAdapter>(adapter).setBondedDevices(adapter.bondedDevices.filterNot { it.address == address }.toSet())
        advertisedOn?.let { ReflectionHelpers.getField<MutableSet<ScanResult>>(it, "scanResults").removeAll { r -> r.device.address == address } }
        advertisedOn = null
    }

    /** Drops every open link at once, as when the earbuds go out of range. */
    fun dropLink() {
        radio?.links?.forEach { it.drop() }
    }

    /** Closes every open link from the earbuds' end: the app reads the end of the stream. */
    fun hangUp() {
        radio?.links?.forEach { it.hangUp() }
    }

    /** Advertisement and scan response: flags, manufacturer data (MAC, model, firmware, "JR"), name. */
    fun advertisement(): ByteArray {
        val mac = address.split(":").map { it.toInt(16).toByte() }
        val data = mac + listOf((model shr 8).toByte(), model.toByte()) + firmware.toList() + listOf(0x4A.toByte(), 0x52.toByte())
        val nameBytes = name.toByteArray()
        return byteArrayOf(2, 1, 6, (data.size + 1).toByte(), 0xFF.toByte()) + data.toByteArray() +
            byteArrayOf((nameBytes.size + 1).toByte(), 9) + nameBytes
    }

    /**
     * Shows up in a BLE scan: delivered now to every callback the app has scanning, and to any scan
     * it starts later.
     */
    fun appearInScan(): ScanResult {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        val result = ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi, SystemClock.elapsedRealtimeNanos())
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        advertisedOn = scanner
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result) }
        return result
    }

    /** Makes these earbuds the connected, active A2DP device the app finds when it asks for the proxy. */
    fun becomeActiveA2dp() {
        val a2dp = Shadow.newInstanceOf(BluetoothA2dp::class.java)
        Shadow.extract<ShadowBluetoothA2dp>(a2dp).addDevice(device, BluetoothProfile.STATE_CONNECTED)
        a2dp.setActiveDevice(device)
        Shadow.extract<ShadowBluetoothAdapter>(BluetoothAdapter.getDefaultAdapter()).apply {
            setProfileConnectionState(BluetoothProfile.A2DP, BluetoothProfile.STATE_CONNECTED)
            setProfileProxy(BluetoothProfile.A2DP, a2dp)
        }
    }

    /** Tells the update side which image the app is about to send: its length and CRC are checked. */
    fun expectFirmware(image: ByteArray) {
        synchronized(this) {
            expectedLength = image.size
            expectedCrc = com.sjbt.sdk.utils.BtUtils.getCrc(0xFFFF, image, image.size)
        }
    }

    /** The firmware bytes received so far (all of them once [otaResult] is set). */
    fun receivedFirmware(): ByteArray = synchronized(this) { received.toByteArray() }

    /** Runs [block] on the state and pushes 2001-2005 for whatever of theirs changed. */
    fun change(block: StandInEarbuds.() -> Unit) {
        val before = synchronized(this) { pushable().also { block() } }
        val after = pushable()
        for (id in after.keys) {
            if (!before.getValue(id).contentEquals(after.getValue(id))) {
                push(id, after.getValue(id))
            }
        }
    }

    private fun pushable(): Map<Int, ByteArray> = mapOf(
        2001 to byteArrayOf(flag(leftLinked), flag(rightLinked)),
        2002 to byteArrayOf(batteryLeft.toByte(), batteryRight.toByte(), batteryCase.toByte()),
        2003 to anc.copyOf(),
        2004 to byteArrayOf(flag(gameMode)),
        2005 to byteArrayOf(flag(bassMode)),
    )

    private fun push(id: Int, payload: ByteArray) {
        val seq = synchronized(this) { pushSeq++ }
        radio?.links?.filter { !it.isOta }?.forEach { it.post(Frames.reply(id, Frames.STATUS_PUSH, seq, 0, payload)) }
    }

    /** One request from the app's link; returns the reply frame, or null for none. */
    @Synchronized
    internal fun answer(request: Map<Int, ByteArray>, link: StandInRadio.Link): ByteArray? {
        val id = Frames.int16(request[Frames.T_ID])
        val seq = Frames.int16(request[Frames.T_SEQ])
        val payload = request[Frames.T_PAYLOAD] ?: ByteArray(0)
        if (id in dropOn) {
            link.drop()
            return null
        }
        if (id in silent) return null
        refuse[id]?.let { return Frames.reply(id, Frames.STATUS_REPLY, seq, it, null) }
        val sumOk = request[Frames.T_CHECKSUM]?.singleOrNull() == Frames.checksum(payload)
        val reply: ByteArray? = if (sumOk) handle(id, payload) else null
        if (reply == null) return Frames.reply(id, Frames.STATUS_REPLY, seq, CODE_BAD_REQUEST, null)
        return Frames.reply(id, Frames.STATUS_REPLY, seq, 0, reply, id in badChecksum)
    }

    /** The reply payload for a well-formed request, or null when the request is not acceptable. */
    private fun handle(id: Int, payload: ByteArray): ByteArray? {
        when (id) {
            1001 -> return byteArrayOf(flag(leftLinked), flag(rightLinked))
            1002 -> return byteArrayOf(batteryLeft.toByte(), batteryRight.toByte(), batteryCase.toByte())
            1003 -> return anc.copyOf()
            1004 -> if (payload.size == 3) anc = payload.copyOf() else return null
            1005 -> return eq.copyOf()
            1006 -> if (payload.isNotEmpty() && (payload.size - 1) % 8 == 0) eq = payload.copyOf() else return null
            1007 -> return firmware.copyOf()
            1008 -> return buttonBlock()
            1009 -> if (payload.size == 12) {
                buttonActions = payload.copyOfRange(0, 4) + payload.copyOfRange(6, 10)
            } else return null
            1010 -> {
                buttonActions = defaultButtonActions.copyOf()
                return buttonBlock()
            }
            1011 -> return byteArrayOf(flag(gameMode))
            1012 -> gameMode = onOff(payload) ?: return null
            1013 -> return byteArrayOf(flag(bassMode))
            1014 -> bassMode = onOff(payload) ?: return null
            1015 -> return byteArrayOf(batchNumber)
            1016 -> return serialNumber.copyOf()
            1017 -> if (payload.size == 2) {
                ringingLeft = payload[0].toInt() == 1
                ringingRight = payload[1].toInt() == 1
            } else return null
            1018 -> {
                gameMode = false
                bassMode = false
                multiConnMode = false
                eq = defaultEq.copyOf()
                buttonActions = defaultButtonActions.copyOf()
                ringingLeft = false
                ringingRight = false
            }
            1019 -> return byteArrayOf(flag(multiConnMode))
            1020 -> multiConnMode = onOff(payload) ?: return null
            else -> return null
        }
        return ByteArray(0)
    }

    /**
     * The 48-byte button block, 24 bytes a side: at 0/3/6/9 the allowed actions of click, double,
     * triple and long press (first byte bits 0-7 = actions 1-8, next byte bits 0-3 = actions 9-12),
     * at 18-21 the current action of each.
     */
    private fun buttonBlock(): ByteArray {
        val block = ByteArray(48)
        for (side in 0..1) {
            for (gesture in 0..3) {
                val bits = allowedActions[side * 4 + gesture].fold(0) { acc, action -> acc or (1 shl (action - 1)) }
                block[side * 24 + gesture * 3] = bits.toByte()
                block[side * 24 + gesture * 3 + 1] = (bits shr 8).toByte()
                block[side * 24 + 18 + gesture] = buttonActions[side * 4 + gesture]
            }
        }
        return block
    }

    private fun onOff(payload: ByteArray): Boolean? =
        if (payload.size == 1 && payload[0] in 0..1) payload[0].toInt() == 1 else null

    private fun flag(on: Boolean): Byte = if (on) 1 else 0

    companion object {
        /** Response code for a request it can't take (bad checksum, payload or id). */
        const val CODE_BAD_REQUEST = 10001
        /** OTA start refusal reasons of its own. */
        const val REFUSE_UNAUTHENTICATED = 1
        const val REFUSE_NO_IMAGE = 2
    }
}
