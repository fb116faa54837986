package tab

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import com.misalix.joyroomaudio.res.databinding.TabMainBinding

/**
 * Custom view of one main-screen tab: an icon over a title (tab_main).
 */
class TabItemView(context: Context) : FrameLayout(context) {

    val binding: TabMainBinding = TabMainBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String) {
        binding.text.text = title
    }

    fun setIcon(@DrawableRes icon: Int) {
        binding.icon.setImageResource(icon)
    }
}
