/*
 * Pairs a UIDevicesItem with a layout type for a multi-layout list adapter and exposes it as data.
 * Two instances are equal only when both itemType and data are equal, and hashCode combines the
 * same two values so it agrees with equals.
 */
package app.multi

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.misalix.joyroomaudio.app.ui.entity.main.UIDevicesItem

/**
 * 多种布局公用的实体
 * @param itemType 布局类型
 * @param item 数据
 */
class MultiItem<out T> constructor(
    override val itemType: Int,
    item: UIDevicesItem
) : MultiItemEntity {

    /**
     * The cast to T is unchecked because of type erasure, so data always holds the given
     * UIDevicesItem whatever T is.
     */
    @JvmField
    public val data: T? = item as T

    override fun toString(): String {
        return "MultiItem(itemType=$itemType, data=$data)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MultiItem<*>) return false

        if (itemType != other.itemType) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return itemType.hashCode() * 31 + (data?.hashCode() ?: 0)
    }
}
