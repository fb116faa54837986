/*
 * Another kind-switched Function0 whose target type depends on the branch. Kind 0 opens the
 * user-agreement page in WebActivity from an AboutFragment, and any kind above 2 does the same
 * from a PrivacyAgreementActivity. Kind 1 returns a list activity's refresh layout. Kind 2 gives a
 * short vibration and then starts a multi-connection mode switch for the MainFragment's view
 * model.
 */
package app.about;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.lifecycle.ViewModelKt;

import app.ui.main.MainFragment;
import app.ui.main.RequestSwitchMultiConnModeTaskKt;
import vibrator.VibratorHolder;

import com.misalix.joyroomaudio.app.R;
import com.misalix.joyroomaudio.app.ui.activitys.main.fragment.main.MainViewModel;
import com.misalix.joyroomaudio.app.ui.activitys.privacy.PrivacyAgreementActivity;
import com.misalix.joyroomaudio.app.ui.activitys.web.WebActivity;
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseListActivity;

public final class NavigationAction implements Function0<Object> {

    public final int kind;
    public final Object target;

    public NavigationAction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                AboutFragment fragment = (AboutFragment) this.target;
                // requireActivity throws IllegalStateException if the fragment is not attached, so
                // this branch must run while the fragment is attached.
                Intent intent = new Intent(fragment.requireActivity(), WebActivity.class);
                // The page is described by two extras: "title" holds a string resource id as an
                // int and "url" holds the address. The same keys are used in the default branch
                // and in PolicyAction.
                Bundle bundle = new Bundle();
                bundle.putInt("title", R.string.user_agreement);
                bundle.putString("url", "http://www.vendor.example/app/user_agreement");
                intent.putExtras(bundle);
                fragment.startActivity(intent);
                return Unit.INSTANCE;
            case 1:
                return ((BaseListActivity) this.target).getRefreshLayout();
            case 2:
                MainViewModel viewModel = ((MainFragment) this.target).getViewModel();
                Vibrator vibrator = VibratorHolder.vibrator;
                // With no vibrator available, the vibration is skipped but the mode switch below
                // still runs.
                if (vibrator != null) {
                    vibrator.vibrate(10L);
                }
                // Launched in the view model's scope, so the request is cancelled when the view
                // model is cleared; invoke returns before the switch finishes.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RequestSwitchMultiConnModeTaskKt.requestSwitchMultiConnMode(viewModel, continuation));
                return Unit.INSTANCE;
            default:
                PrivacyAgreementActivity privacyAgreementActivity = (PrivacyAgreementActivity) this.target;
                // Here the activity itself serves as the Intent context, so requireActivity is not
                // needed.
                Intent intent2 = new Intent(privacyAgreementActivity, WebActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putInt("title", R.string.user_agreement);
                bundle2.putString("url", "http://www.vendor.example/app/user_agreement");
                intent2.putExtras(bundle2);
                privacyAgreementActivity.startActivity(intent2);
                return Unit.INSTANCE;
        }
    }
}
