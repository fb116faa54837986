/*
 * Gives SmartRefreshLayout a default header factory, so layouts that set no header get the classic
 * one.
 */
package refresh

import android.content.Context
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator

/** The classic pull-to-refresh header for every SmartRefreshLayout. */
class RefreshHeaderCreator : DefaultRefreshHeaderCreator {
    /**
     * A new ClassicsHeader is built for each layout that asks, so no header view is shared between
     * layouts.
     */
    override fun createRefreshHeader(context: Context, layout: RefreshLayout): RefreshHeader = ClassicsHeader(context)
}
