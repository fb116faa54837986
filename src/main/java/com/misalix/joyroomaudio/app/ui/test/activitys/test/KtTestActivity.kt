/*
 * Test screen that fills a RecyclerView with six fixed items of two view types and logs markers
 * around the setup. Type 12 rows show the title alone, and type 13 rows show it twice, separated
 * by a colon.
 */
package com.misalix.joyroomaudio.app.ui.test.activitys.test

import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.misalix.joyroomaudio.app.R
import com.misalix.joyroomaudio.app.databinding.ActivityKtTestBinding
import com.misalix.joyroomaudio.widget.mvvm.view.activity.BaseSimpleActivity
import logging.Logger

@Route(path = "/root/ktTest")
class KtTestActivity : BaseSimpleActivity<ActivityKtTestBinding>() {
    /**
     * itemType picks the layout and text format in TestItemAdapter; only 12 and 13 are registered.
     */
    class TestItem(val title: String, override val itemType: Int) : MultiItemEntity
    override fun initRefresh() {
        Logger.log("1111")

        val testItemAdapter = TestItemAdapter()

        testItemAdapter
            .setList(listOf(
                    TestItem("aaa", 12),
                    TestItem("bbb", 12),
                    TestItem("ccc", 12),
                    TestItem("ddd", 13),
                    TestItem("eee", 13),
                    TestItem("fff", 13)
                ))

        viewBinding.recyclerView.adapter = testItemAdapter

        Logger.log("2222")

        // The layout manager is set after the adapter; rows are not laid out until both are
        // present.
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun loadData() {

    }

    class TestItemAdapter : BaseMultiItemQuickAdapter<TestItem, BaseViewHolder>() {

        init {
            // Each type number maps to its own row layout; both layouts need a view with id text
            // for convert.
            addItemType(12, R.layout.item_test_simple)
            addItemType(13, R.layout.item_test_simple_select)
        }

        override fun convert(holder: BaseViewHolder, item: TestItem) {

            val title = item.title

            when (item.itemType) {
                12 -> {
                    holder.setText(R.id.text, "$title")
                }
                13 -> {
                    // For example, title ddd shows as ddd:ddd.
                    holder.setText(R.id.text, "$title:$title")
                }
            }
        }
    }
}
