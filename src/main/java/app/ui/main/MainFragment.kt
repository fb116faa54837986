/*
 * Drives the main screen for the selected device. initViews reads the selected device once to
 * choose between the empty view and the main view, fills the three-column feature grid from its
 * feature list and wires the click listeners. observeData then subscribes to the view model's
 * LiveData and flows so that later changes reach the screen. Most reactions go to small callables
 * picked by a class and an integer selector and given this fragment, and LiveDataObserver adapts
 * them to LiveData's Observer.
 */
package app.ui.main

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.about.NavigationAction
import app.bluetooth.devicemanager.DeviceManager as JRDeviceManager
import app.bluetooth.protocol.FuncConfig
import app.devices.MainBinder
import app.ota.DisplayUtil
import app.systembar2.BaseSystemBarFragment
import app.ui.calldevice.StateObserverDispatcher
import app.ui.calldevice.UiUpdateHandler
import app.ui.listeners2.ClickDispatcher
import app.ui.dispatch.UiActionDispatcher
import app.ui.listeners2.ViewCallbackDispatcher
import app.ui.support.UiCallback
import callbacks.CallbackGroup
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityMainBinding
import com.misalix.joyroomaudio.app.databinding.FragmentMainBinding
import com.misalix.joyroomaudio.app.ui.activitys.main.MainActivity
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel
import com.misalix.joyroomaudio.app.ui.entity.main.MainEntity
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem
import com.misalix.joyroomaudio.widget.mvvm.view.dialog.JRDialog
import diff.BaseDiffCallback
import kotlin.jvm.internal.FunctionAdapter
import kotlinx.coroutines.launch
import observers.ObserverGroup
import ralreno.AlternatingSpacingDecoration
import util.ClickCallback
import util.ClickHandler
import util.LookupTable

class MainFragment : BaseSystemBarFragment<FragmentMainBinding, MainViewModel>() {

    @JvmField
    val funcAdapter: MainFuncAdapter =
        MainFuncAdapter(R.layout.item_main_func_jump, null)


    override fun initData() {

    }

    override fun initViews() {
        binding.apply {
            recyclerView.apply {
                adapter = funcAdapter
                layoutManager = GridLayoutManager(requireActivity(), 3)
                addItemDecoration(AlternatingSpacingDecoration(20,10,15))

                // A fixed size lets RecyclerView skip measuring itself again when adapter content
                // changes, and with nested scrolling off it leaves scrolling to the enclosing
                // layout.
                setHasFixedSize(true)
                isNestedScrollingEnabled = false
                (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false


            }

            /* ------------------------  margens dinâmicas  ---------------------------- */

            // topBar: margem superior = defaultDensityDpi
            topBar.updateLayoutParams<FrameLayout.LayoutParams> {
                setMargins(0, DisplayUtil.defaultDensityDpi, 0, 0)
            }

            // emptyView: margem superior = defaultDensityDpi + 15 dp
            emptyView.updateLayoutParams<FrameLayout.LayoutParams> {
                setMargins(0, DisplayUtil.defaultDensityDpi + LookupTable.dpToPx(15), 0, 0)
            }
            // productImage: margem superior = defaultDensityDpi + 59 dp
            productImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
                setMargins(0, DisplayUtil.defaultDensityDpi + LookupTable.dpToPx(59), 0, 0)
            }

            /* ------------------------------------------------------------------------- */

            val device = JRDeviceManager.selectedDeviceReadOnly.value
            // emptyDevice stands for no selection. This equality check decides which view shows,
            // and the same check below decides whether any features are listed.
            val isEmpty = device == JRDeviceManager.emptyDevice

            // 1) Nome do dispositivo (usa o nome real se existir, ou vazio)
            val deviceName = device.name ?: ""

            // 2) Exibe ou não a “viewEmpty”
            showEntity(
                MainEntity(
                    deviceName,
                    isEmptyView = isEmpty
                )
            )

            // 3) Bateria
            batteryInfo.updateBars(false, false, 0, 0, 0)

            // 4) Funcionalidades do dispositivo
            viewModel.apply {
                // Constrói a lista de funcionalidades conforme as features do device
                val uiList = ArrayList<UIMainFuncItem>().apply {
                    // With no device the list stays empty. A device whose featureList holds three
                    // entries gives three items in that order, each with its FuncConfig.funcIdType
                    // value and both flags false.
                    if (device != JRDeviceManager.emptyDevice) {
                        for (k in device.featureList) {
                            val funcId = FuncConfig.funcIdType(k)
                            add(UIMainFuncItem(k, funcId, false, false))
                        }
                    }
                }
                funcAdapter.setList(uiList)
            }

            // Each listener is a helper built from an integer selector and this fragment. The 2
            // given to ClickHandler here and to ClickDispatcher below is read by different
            // classes.
            addDevice.setOnClickListener(
                ClickCallback(3, this@MainFragment)
            )

            deviceSetting.setOnClickListener(
                ClickHandler(2, this@MainFragment)
            )

            // R.id.root is registered as a child-click view so that taps on it inside each item
            // are passed to the listener set next.
            funcAdapter.addChildClickViewIds(R.id.root)
            funcAdapter.setOnItemChildClickListener(
                ViewCallbackDispatcher(1, this@MainFragment))

            goToConnect.setOnClickListener(
                ClickDispatcher(2, this@MainFragment)
            )
        }
    }

    /**
     * LiveData observers here take the fragment as owner, so they receive values only while it is
     * at least STARTED and are removed when it is destroyed. The flows run in three kinds of
     * scope, noted below.
     */
    override fun observeData() {
        viewModel.apply {
            // Both collectors run in viewModelScope, so they are not tied to the fragment's
            // lifecycle and go on until the view model is cleared. Each one gets the view model
            // and the launched coroutine's scope.
            viewModelScope.launch { ListenDeviceSwitchCoroutine(this@apply).invoke(this) }

            viewModelScope.launch {
                ListenDeviceSwitchFlowCoroutine(this@apply).invoke(this)
            }

            connectionState.observe(
                this@MainFragment,
                LiveDataObserver(ObserverGroup(3, this@MainFragment))
            )

            funcItemsData.observe(
                this@MainFragment,
                LiveDataObserver(CallbackGroup(4, this@MainFragment))
            )

            batteryData.observe(
                this@MainFragment,
                LiveDataObserver(BatteryUpdater(this@MainFragment))
            )

            mainEntity.observe(
                this@MainFragment,
                LiveDataObserver(UiActionDispatcher(4, this@MainFragment))
            )

            // UiCallback type 1 only checks that the value is a DialogConfig. It then shows a
            // dialog whose texts come from fixed string resources rather than from that value.
            dialogData.observe(
                this@MainFragment,
                LiveDataObserver(UiCallback(1, this@MainFragment))
            )

            // lifecycleScope without repeatOnLifecycle keeps this collector running until the
            // fragment is destroyed, whether it is stopped or not. The casts assume the host is
            // MainActivity with an ActivityMainBinding and throw otherwise.
            lifecycleScope.launch {
                pageIndexEvents.collect { index ->
                    ((requireActivity() as MainActivity).viewBinding as ActivityMainBinding).viewPager.setCurrentItem(index)
                }
            }

            productImageData.observe(
                this@MainFragment, LiveDataObserver(
                    MainBinder(this@MainFragment, 1)
                )
            )

            settingIconData.observe(
                this@MainFragment, LiveDataObserver(
                    UiUpdateHandler(kind = 1, target = this@MainFragment)
                )
            )

            confirmDialogData.observe(
                this@MainFragment, LiveDataObserver(
                    StateObserverDispatcher( 2, this@MainFragment)
                )
            )

      // repeatOnLifecycle collects only while the fragment is at least STARTED. It cancels when
      // the fragment drops below that state and restarts on the next start, so no dialog is built
      // from the background.
      lifecycleScope.launch {
          repeatOnLifecycle(Lifecycle.State.STARTED) {
              // The value is the multi-connection mode the tile would switch to: true asks to turn
              // it on and false to turn it off. Both share the commit action that sends the switch.
              multiConnModeDialogEvents.collect { isDel ->
                  // 1) Título
                  val titleText = this@MainFragment.getString(
                      if (isDel)
                          R.string.del_sdf
                      else
                          R.string.disconnect_sdf
                  )

                  // 2) Corpo da mensagem
                  val message = this@MainFragment.getString(
                      if (isDel)
                          R.string.the_device_not_support_reset_msg
                      else
                          R.string.not_add_disconnect_msg
                  )

                  // 3) Textos dos botões
                  val cancel = this@MainFragment.getString(
                      if (isDel)
                          R.string.cancel_z
                      else
                          R.string.cancel_no_x
                  )

                  val confirm = this@MainFragment.getString(
                      if (isDel)
                          R.string.reset_del
                      else
                          R.string.disconnected_x
                  )

                  // 4) Exibe o diálogo
                  JRDialog.DialogConfig().apply {
                      title = titleText
                      description = message
                      cancelText = cancel
                      commitText = confirm
                      onCommit = { NavigationAction(2, this@MainFragment).invoke() }
                  }.show(requireActivity())
              }
          }
      }

        }
    }




    /**
     * Switches between the empty view and the main view with its top bar. The name label is
     * written only in the non-empty branch, so an empty entity leaves the previous text in the
     * hidden label.
     */
    fun showEntity(entity: MainEntity) {
        viewModel.apply {
            if (entity.isEmptyView) {
                binding.emptyView.visibility = View.VISIBLE
                binding.mainView.visibility = View.GONE
                binding.topBar.visibility = View.GONE
            } else {
                binding.emptyView.visibility = View.GONE
                binding.mainView.visibility = View.VISIBLE
                binding.topBar.visibility = View.VISIBLE
                binding.deviceName.text = entity.deviceName
            }

        }
    }


    class FuncItemDiffCallback(oldList: List<UIMainFuncItem>, newList: List<UIMainFuncItem>) :
        BaseDiffCallback<UIMainFuncItem>(oldList, newList) {
        /**
         * Items with the same funcName count as the same entry. Content comparison is left to
         * BaseDiffCallback.
         */
        override fun areItemsTheSame(oldItem: UIMainFuncItem, newItem: UIMainFuncItem): Boolean {
            // Items match on id alone, so old and new items with equal id count as one entry
            // whatever their other fields hold.
            return oldItem.id == newItem.id
        }
    }

    /**
     * Adapts a (Any?) -> Any? callable to LiveData's Observer and drops its return value. As a
     * FunctionAdapter it can report the callable it wraps.
     */
    class LiveDataObserver(private val function: (Any?) -> Any?) : Observer<Any?>, FunctionAdapter {
        override fun onChanged(value: Any?) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> {
            return this.function
        }

        /**
         * Equal to any Observer that is also a FunctionAdapter with an equal delegate, so two
         * wrappers around the same callable compare equal. hashCode hashes that callable to match.
         */
        override fun equals(other: Any?): Boolean {
            return if (other !is Observer<*> || other !is FunctionAdapter) {
                false
            } else {
                this.function == other.getFunctionDelegate()
            }
        }

        override fun hashCode(): Int = function.hashCode()

        }


}
