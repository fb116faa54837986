/*
 * Binds each UIMainFuncItem to a row of the main function list. convert reads item.connected (held
 * as batteryState) and item.enabled (held as connectState), and their four combinations pick the
 * row background, the icon and the title colour. item.id picks the icon family and the title
 * string, and item.type decides whether the arrow is shown. Nothing is kept between calls, so each
 * bind depends only on the item passed in.
 */
package app.ui.main

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.R
import com.misalix.joyroomaudio.app.ui.entity.main.UIMainFuncItem

class MainFuncAdapter(layout: Int, data: MutableList<UIMainFuncItem>?) :
    BaseQuickAdapter<UIMainFuncItem, BaseViewHolder>(layout, data) {

    override fun convert(holder: BaseViewHolder, item: UIMainFuncItem) {
        // The names are crossed: connectState comes from enabled and batteryState comes from
        // connected. Every when below tests these locals, not the item fields by name.
        val connectState = item.enabled
        val batteryState = item.connected
        // Example: connected = true and enabled = false match the second branch, which gives the
        // _transparent variant of the white background.
        val layoutRes = when {
            batteryState && connectState -> R.drawable.shape_radius_16_dpffffff
            batteryState && !connectState -> R.drawable.shape_radius_16_dpffffff_transparent
            !batteryState && connectState -> R.drawable.shape_radius_16_transparent
            else -> R.drawable.shape_radius_16_transparent_18
        }
        holder.getView<ConstraintLayout>(R.id.root)
            .setBackgroundResource(layoutRes)
        // The EQ, find-device and gesture-setting icons depend only on batteryState, while
        // multi-connect, game and bass use all four combinations. An unknown id falls back to the
        // game-mode icons.
        val iconRes = when (item.id) {
            "ID_EQ" -> if (batteryState) R.drawable.ic_equalizer else R.drawable.ic_main_disable_equalizer
            "ID_MULTI_CONN_MODE" -> when {
                batteryState && connectState -> R.drawable.selector_main_multi_connect_enabled
                batteryState && !connectState -> R.drawable.selector_main_multi_connect_disabled
                !batteryState && connectState -> R.drawable.selector_main_multi_connect_bg_transparent
                else -> R.drawable.selector_main_multi_connect_transparent
            }
            "ID_GAME_MODE" -> when {
                batteryState && connectState -> R.drawable.selector_main_game_mode_enabled
                batteryState && !connectState -> R.drawable.selector_main_game_mode_disabled
                !batteryState && connectState -> R.drawable.selector_main_game_mode_transparent
                else -> R.drawable.selector_main_game_mode_transparent_19
            }
            "ID_BASS_MODE" -> when {
                batteryState && connectState -> R.drawable.selector_main_bass_mode_enabled_20
                batteryState && !connectState -> R.drawable.selector_main_bass_mode_disabled_21
                !batteryState && connectState -> R.drawable.selector_main_bass_mode_transparent_22
                else -> R.drawable.selector_main_bass_mode_transparent_23
            }
            "ID_FIND_DEVICE" -> if (batteryState) R.drawable.selector_main_find_device_enabled else R.drawable.selector_main_find_device_disabled_24
            "ID_GESTURE_SETTING" -> if (batteryState) R.drawable.selector_main_gesture_setting_enabled_25 else R.drawable.selector_main_gesture_setting_disabled_26
            else -> when {
                batteryState && connectState -> R.drawable.selector_main_game_mode_enabled
                batteryState && !connectState -> R.drawable.selector_main_game_mode_disabled
                !batteryState && connectState -> R.drawable.selector_main_game_mode_transparent
                else -> R.drawable.selector_main_game_mode_transparent_19
            }
        }
        holder.setImageResource(R.id.icon, iconRes)
        // An unrecognised id still gets a complete row: the game-mode icon from the previous when
        // and the text_unknown title.
        val textRes = when (item.id) {
            "ID_BASS_MODE" -> R.string.action_bass
            "ID_EQ" -> R.string.action_eq
            "ID_FIND_DEVICE" -> R.string.text_click_to_find_device
            "ID_GAME_MODE" -> R.string.action_game_mode
            "ID_MULTI_CONN_MODE" -> R.string.action_multi_connect
            "ID_GESTURE_SETTING" -> R.string.action_gesture_setting
            else -> R.string.text_unknown
        }
        holder.setText(R.id.title, textRes)
        // This uses the same four-way split as the background, so the colour and the background
        // always change together with the two flags.
        val textColorRes = when {
            batteryState && connectState -> R.color.color_6585ff
            batteryState && !connectState -> R.color.color_999999
            !batteryState && connectState -> R.color.color_7a87d2
            else -> R.color.color_cccccc
        }
        holder.setTextColorRes(R.id.title, textColorRes)
        // The arrow is hidden only when type is 2. Its image is still set afterwards and depends
        // on batteryState alone.
        holder.setGone(R.id.arrow, item.type == 2)
        holder.setImageResource(
            R.id.arrow,
            if (batteryState) R.drawable.bg_more_setting_icon0 else R.drawable.bg_more_setting_icon_transparent
        )
    }
}
