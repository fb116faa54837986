/*
 * Shows a debug menu as a vertical list of fixed text rows and passes row clicks to
 * TestItemClickListener along with the adapter. The base activity drives the lifecycle hooks.
 * initRefresh builds the adapter, attaches it with a LinearLayoutManager and loads menuItems.
 * onCreate adapts screen density before the base class runs.
 */
package com.misalix.joyroomaudio.app.ui.test

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityTestBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity
import app.ota.DisplayUtil
import app.test.TestItemClickListener

@Route(path = "/root/test")
class TestActivity : BaseSimpleActivity<ActivityTestBinding>(){
    companion object {
        const val defaultIndex = 0
    }

    // 类变量：菜单数据集
    val menuItems = arrayListOf<String>(
        "BT已配对设备",                         // 0
        "----------",                          // 1
        "BT服务端",                             // 2
        "BLE服务端（兼广播）",                    // 3
        "指令测试",                              // 4
        "----------",                           // 5
        "系统栏",                                // 6
        "项目普通页面",                           // 7
        "WebView",                              // 8
        "测试",                                 // 9
        "手机信息",       // 10
    )

    override fun loadData() {

    }

    override fun initRefresh() {
        // setList keeps list order, so the position comments on menuItems match adapter positions,
        // including the two dash rows, which render as ordinary entries.
        val adapter = StringAdapter(R.layout.item_test, null).also {
            viewBinding.recyclerView.adapter = it
            viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)

            it.setList(menuItems)
        }

        adapter.setOnItemClickListener(TestItemClickListener(this, adapter))
    }

    override fun observeData() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the density is set before the base class runs its
        // creation steps.
        DisplayUtil.adaptDensity(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Binds each string to the R.id.text view of a row. The data argument may be null, as
     * initRefresh passes it, and setList fills it later.
     */
    class StringAdapter(@LayoutRes layoutResId: Int, data: MutableList<String>?) :
        BaseQuickAdapter<String, BaseViewHolder>(layoutResId, data) {
        override fun convert(holder: BaseViewHolder, item: String) {
            holder.setText(R.id.text, item)
        }
    }
}
