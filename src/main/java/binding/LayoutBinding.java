/*
 * Marker interface that adds nothing beyond ViewBinding's getRoot.
 */
package binding;

import androidx.viewbinding.ViewBinding;

public interface LayoutBinding extends ViewBinding {
}
