/*
 * Function1 callback that uses the fragment according to kind. Kind 0 takes a list and hands it to
 * the DevicesFragment's device adapter. Any other kind takes an Integer drawable resource id and
 * shows it in the MainFragment's product image.
 */
package app.devices;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.widget.ImageView;

import app.systembar2.BaseFragment;
import app.ui.main.MainFragment;

import androidx.viewbinding.ViewBinding;

import com.misalix.joyroomaudio.app.databinding.FragmentMainBinding;

import java.util.List;

public final class MainBinder implements Function1<Object, Unit> {

    public final int kind;
    public final BaseFragment fragment;

    public MainBinder(BaseFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The list is passed raw, so its element types are not checked here.
                List list = (List) obj;
                ((DevicesFragment) this.fragment).deviceAdapter.setList(list);
                return Unit.INSTANCE;
            default:
                // Unboxing with intValue throws NullPointerException if a null value arrives.
                Integer num = (Integer) obj;
                // The fragment's binding must be a FragmentMainBinding for the product image to be
                // reached.
                ViewBinding binding = ((MainFragment) this.fragment).binding;
                ImageView productImage = ((FragmentMainBinding) binding).productImage;
                productImage.setImageResource(num.intValue());
                return Unit.INSTANCE;
        }
    }
}
