/*
 * Empty marker over ViewBinding; implementers only supply getRoot.
 */
package binding;

import androidx.viewbinding.ViewBinding;

public interface RootBinding extends ViewBinding {
}
