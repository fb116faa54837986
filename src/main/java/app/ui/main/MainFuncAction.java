/*
 * Runs the action behind one function item on the main screen, chosen by the item's id. The
 * gesture, find device, EQ and test 3 ids open a screen through ARouter. Bass and game mode give a
 * 10 ms vibration and then ask the view model to switch that mode. Multi connection mode shows a
 * dialog, and test 1 and test 2 request the connect state and the battery. Each view model task
 * runs as a coroutine in that view model's scope, so it is cancelled when the view model is
 * cleared.
 */
package app.ui.main;

import android.os.Vibrator;

import androidx.lifecycle.ViewModelKt;

import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel;
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.alibaba.android.arouter.launcher.ARouter;

import vibrator.VibratorHolder;

public final class MainFuncAction implements Function0<Unit> {
    public final UIMainFuncItem func;
    /**
     * Holds the fragment; its view model is fetched afresh on each invoke.
     */
    public final MainFragment viewModel;

    public MainFuncAction(UIMainFuncItem func, MainFragment viewModel) {
        this.func = func;
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        String str = this.func.id;
        MainFragment mainFragment = this.viewModel;
        // The switch is on the id's hash, and each case then checks the exact string. An id that
        // only shares a hash, or any unknown id, does nothing and still returns Unit.
        switch (str.hashCode()) {
            case -1427981834:
                if (str.equals("ID_GESTURE_SETTING")) {
                    ARouter.getInstance().build("/root/gesture").navigation();
                    break;
                }
                break;
            case -1189085985:
                if (str.equals("ID_BASS_MODE")) {
                    MainViewModel mainViewModel = (MainViewModel) mainFragment.getViewModel();
                    // The vibrator may be absent; in that case the mode switch still runs without
                    // feedback.
                    Vibrator vibrator = VibratorHolder.vibrator;
                    if (vibrator != null) {
                        vibrator.vibrate(10L);
                    }
                    // launch returns at once, and the switch request runs later in the view
                    // model's scope with an empty extra context and default start.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RequestSwitchBassModeTaskKt.requestSwitchBassMode(mainViewModel, continuation));
                    break;
                }
                break;
            case -611678600:
                if (str.equals("ID_FIND_DEVICE")) {
                    ARouter.getInstance().build("/root/callDevice").navigation();
                    break;
                }
                break;
            case 69536336:
                if (str.equals("ID_EQ")) {
                    ARouter.getInstance().build("/root/eq").navigation();
                    break;
                }
                break;
            case 336460648:
                // The test ids reuse device requests: test 1 asks for the connect state and test 2
                // for the battery.
                if (str.equals("ID_TEST_1")) {
                    MainViewModel mainViewModel2 = (MainViewModel) mainFragment.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RequestDeviceConnectStateTaskKt.requestDeviceConnectState(mainViewModel2, continuation));
                    break;
                }
                break;
            case 336460649:
                if (str.equals("ID_TEST_2")) {
                    MainViewModel mainViewModel3 = (MainViewModel) mainFragment.getViewModel();
                    BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel3), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RequestDeviceBatteryTaskKt.requestDeviceBattery(mainViewModel3, continuation));
                    break;
                }
                break;
            case 336460650:
                if (str.equals("ID_TEST_3")) {
                    ARouter.getInstance().build("/root/testCommand").navigation();
                    break;
                }
                break;
            case 740930572:
                if (str.equals("ID_MULTI_CONN_MODE")) {
                    MainViewModel mainViewModel4 = (MainViewModel) mainFragment.getViewModel();
                    // This only starts a coroutine that shows the mode dialog; nothing here waits
                    // for the user's choice.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel4), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ShowMultiConnModeDialogTaskKt.showMultiConnModeDialog(mainViewModel4, continuation));
                    break;
                }
                break;
            case 1227680684:
                if (str.equals("ID_GAME_MODE")) {
                    MainViewModel mainViewModel5 = (MainViewModel) mainFragment.getViewModel();
                    Vibrator vibrator2 = VibratorHolder.vibrator;
                    if (vibrator2 != null) {
                        vibrator2.vibrate(10L);
                    }
                    BuildersKt.launch(ViewModelKt.getViewModelScope(mainViewModel5), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RequestSwitchGameModeTaskKt.requestSwitchGameMode(mainViewModel5, continuation));
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
