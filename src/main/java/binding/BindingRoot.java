package binding;

import androidx.viewbinding.ViewBinding;

public interface BindingRoot extends ViewBinding {
}
