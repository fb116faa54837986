/*
 * A callback that takes a UIMainBattery and shows it on the main screen's battery bar. It passes
 * the left and right enabled flags and the left, center and right levels. The host's binding must
 * be a FragmentMainBinding, and the argument must be a UIMainBattery.
 */
package app.ui.main;

import com.misalix.joyroomaudio.app.databinding.FragmentMainBinding;
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainBattery;
import com.misalix.joyroomaudio.app.ui.widget.view.JRBatteryInfoBar;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class BatteryUpdater implements Function1<Object, Unit> {
    public final MainFragment host;

    public BatteryUpdater(MainFragment mainFragment) {
        this.host = mainFragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        UIMainBattery battery = (UIMainBattery) obj;
        ViewBinding binding = this.host.binding;
        JRBatteryInfoBar batteryInfo = ((FragmentMainBinding) binding).batteryInfo;
        batteryInfo.updateBars(battery.isLeftEnable(), battery.isRightEnable(), battery.getLeft(), battery.getCenter(), battery.getRight());
        return Unit.INSTANCE;
    }
}
