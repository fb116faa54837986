package bleserver

import android.view.View
import app.bluetooth.setup.BluetoothServerManager

/** Pushes 2001 (which earbuds are in) to the connected client. */
class EarConnectStateClickListener : View.OnClickListener {
    override fun onClick(v: View?) = BluetoothServerManager.sendNotification(2001)
}

/** Pushes 2002 (battery levels). */
class BatteryNotifyClickListener : View.OnClickListener {
    override fun onClick(v: View?) = BluetoothServerManager.sendNotification(2002)
}

/** Pushes 2004 (game mode). */
class GameModeNotifyClickListener : View.OnClickListener {
    override fun onClick(v: View?) = BluetoothServerManager.sendNotification(2004)
}

/** Pushes 2005 (bass mode). */
class BassModeNotifyClickListener : View.OnClickListener {
    override fun onClick(v: View?) = BluetoothServerManager.sendNotification(2005)
}
