package app.devices;

import L3.p_2;

import Y3.j;

import android.widget.ImageView;

import app.base.BaseFragment;
import app.ui.main.MainFragment;

import com.misalix.joyroomaudio.app.databinding.FragmentMainBinding;

import java.util.List;

/**
 * Kind 0 expects a DevicesFragment and a List; any other kind expects a MainFragment and an
 * Integer drawable resource id.
 */
public final class MainBinder implements X3.l_2 {

    public final int kind;
    public final BaseFragment fragment;

    public MainBinder(BaseFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object p(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                ((DevicesFragment) this.fragment).deviceAdapter.p(list);
                return p_2.a;
            default:
                Integer num = (Integer) obj;
                t0.a_2 binding = ((MainFragment) this.fragment).binding;
                j.b(binding);
                ImageView productImage = ((FragmentMainBinding) binding).productImage;
                j.b(num);
                productImage.setImageResource(num.intValue());
                return p_2.a;
        }
    }
}
