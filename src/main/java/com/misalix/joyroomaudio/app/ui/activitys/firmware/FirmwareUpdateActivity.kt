/*
 * Runs a firmware-update screen that shows one step layout at a time, lets the user pick an update
 * file, copies that file into app storage, checks it and hands it to the view model to connect.
 * observeData creates an OTAHuiLian updater, wraps it and stores the wrapper in the view model,
 * then launches progress and state observer jobs in viewModelScope. It also routes stepState and
 * progressValue changes through dispatchers wrapped in LiveDataObserver. onActivityResult turns
 * the picked Uri into a file path, and the rule it uses depends on the API level and the provider
 * authority. onCreate and onDestroy run OtaScreenActiveTask with true and false around the
 * screen's lifetime, and onDestroy also cancels the jobs and disconnects the updater.
 */
package com.misalix.joyroomaudio.app.ui.activitys.firmware

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityFirmwareUpdateBinding
import app.firmware.ota.FirmwareBackCallback
import app.firmware.ota.OTAHuiLian
import app.firmware.ota.ObserveOtaProgressTask
import app.firmware.ota.ObserveOtaStateTask
import app.firmware.ota.FirmwareUpdaterWrapper
import app.ui.calldevice.NavigationActionDispatcher
import app.firmware.ota.StartConnectTask
import app.ui.calldevice.ActivityActionDispatcher
import app.bluetooth.devicemanager.DeviceManager
import app.ui.calldevice.StateObserverDispatcher
import app.ui.calldevice.ValueObserverDispatcher
import app.ui.listeners2.ClickDispatcher
import files.FileUtils
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseMvvmActivity
import events.OtaScreenActiveTask
import app.AppContext
import logging.Logger
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

@Route(path = "/root/firmwareUpdate")
class FirmwareUpdateActivity : BaseMvvmActivity<ActivityFirmwareUpdateBinding, FirmwareUpdateViewModel>() {

    companion object {
        /**
         * The start layout's step. It is the only step on which the back callback is disabled and
         * the toolbar's back button is shown.
         */
        const val DEFAULT_STEP = 0
    }

    /**
     * Registered in initRefresh, and enabled by showStep on every step except DEFAULT_STEP, so
     * system back is intercepted while an update or its result is on screen.
     */
    @JvmField
    val backCallback = FirmwareBackCallback(this)

    /**
     * onActivityResult acts only on results carrying this code. A result with another code but a
     * non-null Uri ends silently, without the "not select file" log.
     */
    @JvmField
    val filePickRequestCode = 100

    override fun initRefresh() {
        // Firmware version parts are joined with dots, so [1, 2, 3] is shown as "1.2.3".
        viewBinding.version.text = getString(R.string.current_version_s, DeviceManager.currentDevice.firmwareVersion.joinToString("."))
        showStep(DEFAULT_STEP)
        onBackPressedDispatcher.addCallback(backCallback)
        viewBinding.toolBar.setOnClick { ActivityActionDispatcher(2, this).invoke() }
        viewBinding.start.setOnClickListener { NavigationActionDispatcher(1, this).invoke() }
        viewBinding.resultCommit.setOnClickListener(ClickDispatcher(1, this))
    }

    override fun loadData() {

    }

    /**
     * The listener is set and the wrapper is stored in viewModel.updateTask before the observer
     * tasks start, so those tasks find the updater in place. Each job goes into viewModel.jobs so
     * that onDestroy can cancel it.
     */
    override fun observeData() {

        val device = DeviceManager.currentDevice
        // 两种设备类型目前使用同一升级器
        val updater = OTAHuiLian()
        val wrapper = FirmwareUpdaterWrapper(updater)
        updater.setListener(device)
        viewModel.updateTask = wrapper
        viewModel.jobs.apply {
            add(viewModel.viewModelScope.launch { ObserveOtaProgressTask(viewModel).run() })
        }
        viewModel.jobs.apply {
            add(viewModel.viewModelScope.launch { ObserveOtaStateTask(viewModel).run() })
        }

        // Both observations are bound to this activity's lifecycle, so changes stop arriving once
        // the activity is destroyed.
        viewModel.stepState.observe(this, LiveDataObserver(StateObserverDispatcher(1, this)))
        viewModel.progressValue.observe(this, LiveDataObserver(ValueObserverDispatcher(1, this)))

    }

    /**
     * All four layouts are hidden first so that only the one chosen below is visible. Steps 1 and
     * 2 share the updating layout. Steps 4, 5 and 6 fill the result layout with a success, failure
     * or exception icon, and 5 and 6 use the same failure text. Any other value shows the result
     * layout without setting its icon or text, so whatever was last set stays. For example, step 3
     * shows the reboot layout, enables backCallback and hides the toolbar's back button.
     */
    fun showStep(step: Int) {
        viewBinding.layoutStart.visibility = View.GONE
        viewBinding.layoutUpdating.visibility = View.GONE
        viewBinding.layoutReboot.visibility = View.GONE
        viewBinding.layoutResult.visibility = View.GONE

        when (step) {
            0 -> {
                viewBinding.layoutStart.visibility = View.VISIBLE
            }

            1 -> {
                viewBinding.layoutUpdating.visibility = View.VISIBLE
            }

            2 -> {
                viewBinding.layoutUpdating.visibility = View.VISIBLE
            }

            3 -> {
                viewBinding.layoutReboot.visibility = View.VISIBLE
            }

            4 -> {
                viewBinding.layoutResult.visibility = View.VISIBLE
                viewBinding.resultIcon.setImageResource(R.drawable.icon_ota_suc)
                viewBinding.resultContent.text = getString(R.string.ota_success_tips)
                viewBinding.resultCommit.text = getString(R.string.ota_done)
            }

            5 -> {
                viewBinding.layoutResult.visibility = View.VISIBLE
                viewBinding.resultIcon.setImageResource(R.drawable.icon_ota_failed)
                viewBinding.resultContent.text = getString(R.string.ota_failed_tips)
                viewBinding.resultCommit.text = getString(R.string.ota_done)
            }

            6 -> {
                viewBinding.layoutResult.visibility = View.VISIBLE
                viewBinding.resultIcon.setImageResource(R.drawable.icon_ota_exception)
                viewBinding.resultContent.text = getString(R.string.ota_failed_tips)
                viewBinding.resultCommit.text = getString(R.string.ota_done)
            }
            else -> viewBinding.layoutResult.visibility = View.VISIBLE
        }

        if (step == DEFAULT_STEP) {
            backCallback.isEnabled = false
            viewBinding.toolBar.setBackVisible(true)
        } else {
            backCallback.isEnabled = true
            viewBinding.toolBar.setBackVisible(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The whole resolve, copy and check sequence runs as one coroutine in lifecycleScope, and
        // every failed check ends it with a log line.
        lifecycleScope.launch {
            if (data != null && data.data != null) {
                if (requestCode == filePickRequestCode) {
                    // Throws if AppContext.context is null.
                    val context: Context = AppContext.context!!
                    val uri: Uri? = data.data
                    // 解析所选文件的真实路径
                    val path: String? = run resolvePath@{
                        if (uri == null) {
                            return@resolvePath null
                        }
                        // Below API 29, document Uris are resolved by authority. For external
                        // storage the id "primary:Download/fw.up" splits into ["primary",
                        // "Download/fw.up"] and gives the external storage directory plus
                        // "/Download/fw.up". A non-primary volume falls through to the scheme
                        // checks further down.
                        if (Build.VERSION.SDK_INT < 29 && DocumentsContract.isDocumentUri(context, uri)) {
                            if ("com.android.externalstorage.documents" == uri.authority) {
                                val divide: List<String> =
                                    DocumentsContract.getDocumentId(uri).split(":")
                                if ("primary".equals(divide[0], ignoreCase = true)) {
                                    return@resolvePath Environment.getExternalStorageDirectory()
                                        .toString() + "/" + divide[1]
                                }
                            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                                val id = DocumentsContract.getDocumentId(uri)
                                // A "raw:" id is not a row id but the file's path.
                                if (id.startsWith("raw:")) return@resolvePath id.removePrefix("raw:")
                                // Any id that is not "raw:" is parsed as a number, so a
                                // non-numeric id throws NumberFormatException here.
                                val contentUri: Uri = ContentUris.withAppendedId(
                                    Uri.parse("content://downloads/public_downloads"), java.lang.Long.valueOf(
                                        id
                                    )
                                )
                                return@resolvePath FileUtils.getDataColumn(context, contentUri, null, null)
                            } else if ("com.android.providers.media.documents" == uri.authority) {
                                val docId: String = DocumentsContract.getDocumentId(uri)
                                // The id "audio:42" selects the audio collection and queries _id =
                                // 42. A type other than image, video or audio leaves contentUri
                                // null.
                                val split = docId.split(":")
                                val type: String = split[0]
                                var contentUri: Uri? = null
                                when (type) {
                                    "image" -> {
                                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                    }
                                    "video" -> {
                                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                                    }
                                    "audio" -> {
                                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                                    }
                                }
                                val selection = "_id=?"
                                val selectionArgs = arrayOf(
                                    split[1]
                                )
                                return@resolvePath FileUtils.getDataColumn(context, contentUri, selection, selectionArgs)
                            }
                        }
                        // From API 29 a file Uri gives its path directly. A content Uri is copied
                        // into the external cache directory, and that copy's path is returned. If
                        // the cursor has no first row, or the copy throws IOException, file stays
                        // or becomes null and the result is null.
                        if (Build.VERSION.SDK_INT >= 29) {
                            var file: File? = null
                            if (uri.scheme == "file") {
                                file = File(uri.path!!)
                            } else if (uri.scheme == "content") {
                                val contentResolver: ContentResolver = context.contentResolver
                                val returnCursor: Cursor? = contentResolver.query(
                                    uri,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                                // Throws if the query returns a null cursor.
                                if (returnCursor!!.moveToFirst()) {
                                    val index: Int = returnCursor.getColumnIndex(
                                        OpenableColumns.DISPLAY_NAME
                                    )
                                    val name: String? = returnCursor.getString(index)
                                    try {
                                        val inputStream: InputStream? =
                                            contentResolver.openInputStream(uri)
                                        // Math.random() lies in [0, 1), so the prefix is a number
                                        // from 1000 to 2000. For example, 0.25 gives 1250, and a
                                        // display name "fw.up" becomes "1250fw.up".
                                        // substringAfterLast('/') drops any directory part of the
                                        // display name.
                                        file = File(
                                            context.externalCacheDir!!.absolutePath,
                                            Math.round(
                                                (Math.random() + 1.0) * 1000.0
                                            ).toString() + name?.substringAfterLast('/')
                                        )
                                        val outputStream = FileOutputStream(
                                            file
                                        )
                                        android.os.FileUtils.copy(inputStream!!, outputStream)
                                        try {
                                            outputStream.close()
                                            inputStream!!.close()
                                        } catch (e: IOException) {
                                            e.printStackTrace()
                                        }
                                    } catch (e: IOException) {
                                        file = null
                                        e.printStackTrace()
                                    }
                                }
                                returnCursor.close()
                            }
                            file?.absolutePath
                        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                            if ("com.google.android.apps.photos.content" == uri.authority) {
                                uri.lastPathSegment
                            } else {
                                var data: String = uri.path ?: ""
                                if ("com.huawei.hidisk.fileprovider" == uri.authority && data.startsWith(
                                        "/root"
                                    )
                                ) {
                                    data = data.removePrefix("/root")
                                    data
                                } else {
                                    FileUtils.getDataColumn(context, uri, null, null)
                                }
                            }
                        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                            uri.path
                        } else {
                            null
                        }
                    }
                    if (path == null) {
                        Logger.log("file not exists")
                        return@launch
                    }
                    // The file is copied under its own name into the app's "download" files
                    // directory, and every later check reads that copy rather than the original.
                    val original = File(path)
                    val fileName: String? = original.name
                    val cacheFile = File(
                        getExternalFilesDir("download"),
                        fileName
                    )

                    // An earlier copy of this name is deleted first: a stale or partial copy
                    // is not read again.
                    cacheFile.delete()
                    // The copy only happens if the earlier file was removed or never existed. read
                    // returns -1 at end of stream, which ends the loop, and reads of zero bytes
                    // write nothing.
                    if (!cacheFile.exists()) {
                        val inputStream = FileInputStream(original)
                        val outputStream = FileOutputStream(cacheFile)
                        val data = ByteArray(1024)
                        var read = 0
                        while ((inputStream.read(data).also { read = it }) >= 0) {
                            if (read > 0) {
                                outputStream.write(data, 0, read)
                            }
                        }
                        inputStream.close()
                        outputStream.close()
                    }

                    // Reached with no file when deleting the old copy failed, so nothing was
                    // copied, or when the copy produced nothing.
                    if (!cacheFile.exists()) {
                        Logger.log("file not exists")
                        return@launch
                    }

                    // Files under 100 bytes are rejected before the extension check.
                    if (cacheFile.length() < 100) {
                        Logger.log("file too small")
                        return@launch
                    }
                    // 获取文件类型
                    val cacheFilePath: String = cacheFile.getPath()
                    // An extension is taken only when the last dot comes after the last separator.
                    // The parent directory may hold dots, so "/a.b/fw" gives an empty type, while
                    // "/a.b/fw.up" gives "up".
                    val dotIndex = cacheFilePath.lastIndexOf('.')
                    val slashIndex = cacheFilePath.lastIndexOf(File.separator)
                    var type = ""
                    if (dotIndex != -1 && dotIndex > slashIndex) {
                        type = cacheFilePath.substring(dotIndex + 1) //  文件类型
                    }
                    try {
                        // An empty extension is accepted. Any other extension must be exactly "up"
                        // with matching case, so "fw.UP" is rejected.
                        if (!TextUtils.isEmpty(type) && type != ("up")) {
                            Logger.log("file not end of .up")
                            return@launch
                        }
                        Logger.log("file: " + cacheFile.getAbsoluteFile().getPath())
                        // The connect task runs in viewModelScope with the checked copy.
                        viewModel.viewModelScope.launch { StartConnectTask(viewModel, cacheFile).run() }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Logger.log("something wrong")
                    }
                }
                return@launch
            }
            // Logged when the result carries no Intent or no Uri, for example when the picker is
            // cancelled.
            Logger.log("not select file")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // runBlocking holds the main thread until OtaScreenActiveTask finishes with true.
        // onDestroy runs the same task with false.
        runBlocking(
            block = OtaScreenActiveTask(
                true,
                null
            )
        )
    }

    override fun onDestroy() {
        // The observer jobs are cancelled and the list is cleared before the updater is
        // disconnected and released.
        viewModel.jobs.apply {
            forEach {
                it.cancel()
            }
            clear()
        }
        viewModel.updateTask?.disconnect()
        viewModel.updateTask = null
        // Runs before super.onDestroy, and blocks until the task finishes with false.
        runBlocking(
            block = OtaScreenActiveTask(
                false,
                null
            )
        )
        super.onDestroy()
    }

    // 自定义的Observer包装类，用于处理LiveData
    private class LiveDataObserver<T>(private val function: (T) -> Any?) : Observer<T>,
        FunctionAdapter {

        /**
         * Exposes the wrapped function so that equals on another adapter can compare it with its
         * own.
         */
        override fun getFunctionDelegate(): Function<*> {
            return function
        }

        // 当LiveData变化时执行的方法
        override fun onChanged(value: T) {
            function(value)
        }

        override fun equals(other: Any?): Boolean {
            val isObserver: Boolean = other is Observer<*>
            return if (isObserver && other is FunctionAdapter) function == other.getFunctionDelegate() else false
        }

        override fun hashCode(): Int {
            return function.hashCode()
        }
    }
}
