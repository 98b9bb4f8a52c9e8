/*
 * Shows a category list beside a paged list of platform goods and reloads the goods whenever the
 * filter changes. Three tabs and each category row write the shared filter fields cateId, sort and
 * where, repaint the tab highlight and category selection, then call onRefresh. onRefresh restarts
 * at page 1 and replaces the goods, while onLoadMore requests the next page and appends it. Both
 * adapters must exist before initList or onRefresh run, since their network callbacks fill those
 * adapters.
 */
package com.dq.annliyuan.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.MyGoodCateAdapter
import com.dq.annliyuan.adapter.MyGoodsAdapter2
import com.dq.annliyuan.base.BaseFragment
import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.bean.MyGoodsBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.my_goods_layout.*
import org.json.JSONObject

class MyStocksFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Category adapter, refilled from the shared list so its row positions match that list's
     * indexes.
     */
    lateinit var adapter: MyGoodCateAdapter
    lateinit var goodsAdapter: MyGoodsAdapter2
    /**
     * One-based page number: onRefresh resets it to 1 and onLoadMore advances it.
     */
    var page = 1
    /**
     * "0" matches the id 0 of the "全部" entry that initList places first.
     */
    var cateId = "0"
    var sort = ""
    /**
     * Filter mode sent to the server: "normal", "sale" or "stock"; sort is "DESC" only with
     * "sale".
     */
    var where = "normal"

    companion object {
        /**
         * Kept in the companion object, so every instance of this fragment shares it; initList
         * clears it each time.
         */
        var list: ArrayList<AddCateBean.DataBean> = ArrayList()
    }

    @RequiresApi(21)
    override fun onInitView(savedInstanceState: Bundle?) {

        //全部商品
        cate_MyGoods.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The sort tabs always go back to category "0", the "全部" entry that initList puts
                // first, and mark it chosen.
                cateId = "0"
                sort = ""
                where = "normal"
                // White marks the chosen tab and #F6F6F6 the others.
                cate_MyGoods.setBackgroundColor(Color.parseColor("#FFFFFF"))
                cate_Sales.setBackgroundColor(Color.parseColor("#F6F6F6"))
                cate_Inventory.setBackgroundColor(Color.parseColor("#F6F6F6"))
                list.forEachIndexed { index, dataBean -> dataBean.isSelect = index == 0 }
                adapter.notifyDataSetChanged()
                onRefresh()
            }
        })
        //销量高
        cate_Sales.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                cateId = "0"
                // The sales tab alone sends a sort order; the stock tab leaves sort empty.
                sort = "DESC"
                where = "sale"
                cate_MyGoods.setBackgroundColor(Color.parseColor("#F6F6F6"))
                cate_Sales.setBackgroundColor(Color.parseColor("#FFFFFF"))
                cate_Inventory.setBackgroundColor(Color.parseColor("#F6F6F6"))
                list.forEachIndexed { index, dataBean -> dataBean.isSelect = index == 0 }
                adapter.notifyDataSetChanged()
                onRefresh()
            }
        })
        //库存高
        cate_Inventory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                cateId = "0"
                sort = ""
                where = "stock"
                cate_MyGoods.setBackgroundColor(Color.parseColor("#F6F6F6"))
                cate_Sales.setBackgroundColor(Color.parseColor("#F6F6F6"))
                cate_Inventory.setBackgroundColor(Color.parseColor("#FFFFFF"))
                list.forEachIndexed { index, dataBean -> dataBean.isSelect = index == 0 }
                adapter.notifyDataSetChanged()
                onRefresh()
            }
        })

        //初始化
        initAdapter()
        initAdapter2()
        // The adapters are built first because lateinit fields read before assignment throw, and
        // these two calls fill them.
        initList()
        onRefresh()
    }

    /**
     * 商品列表适配器初始化
     */
    @RequiresApi(21)
    private fun initAdapter2() {
        goodsAdapter = MyGoodsAdapter2(context!!, "bb")
        rv_Mygoods.setAdapter(goodsAdapter)
        rv_Mygoods.setLayoutManager(LinearLayoutManager(getContext()))
        // Pull-to-refresh on this list calls onRefresh, and the load-more footer calls onLoadMore.
        rv_Mygoods.setRefreshListener(this)
        goodsAdapter.setMore(R.layout.easy_recycle_view_more, this)
    }

    /**
     * 商品分类数据
     */
    private fun initList() {
        // Reseeding keeps "全部" at index 0, selected, with the server's categories after it.
        list.clear()
        list.add(AddCateBean.DataBean(0, "全部", "全部", true))

        UserMapper.lookPlatformCate(object : OkGoStringCallBack<AddCateBean>(context!!, AddCateBean::class.java, true) {
            override fun onSuccess2Bean(bean: AddCateBean) {
                list.addAll(bean.data)
                // Clearing before refilling avoids duplicate rows if this callback runs again.
                adapter.clear()
                adapter.addAll(list)
            }

        })
    }

    /**
     * 商品分类适配器初始化
     */
    private fun initAdapter() {
        adapter = MyGoodCateAdapter(context!!)
        cate_myGoods.setAdapter(adapter)
        cate_myGoods.setLayoutManager(LinearLayoutManager(getContext()))
        cate_myGoods.isNestedScrollingEnabled = false
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(i: Int) {
                // The clicked row's id becomes the filter, so row 0 sends "0". Clicking a category
                // also resets sort and where and highlights the all-goods tab.
                cateId = (adapter.allData[i] as AddCateBean.DataBean).id.toString()
                sort = ""
                where = "normal"
                // Only the clicked index stays selected.
                for (index in 0 until list.size) {
                    list[index].isSelect = (i == index)
                }
                adapter.notifyDataSetChanged()
                cate_MyGoods.setBackgroundColor(Color.parseColor("#FFFFFF"))
                cate_Sales.setBackgroundColor(Color.parseColor("#F6F6F6"))
                cate_Inventory.setBackgroundColor(Color.parseColor("#F6F6F6"))
                onRefresh()
            }
        })
    }

    override fun onRefresh() {
        page = 1
        val map = hashMapOf(
            "cateId" to cateId,
            "page" to page.toString(),
            "size" to "12",
            "sort" to sort,
            "where" to where)
        // For example, the default filter gives keys cateId "0", page "1", size "12", sort "" and
        // where "normal".
        val param = JSONObject(map as Map<*, *>).toString()
        UserMapper.getPlatformGoodsList(param, object : OkGoStringCallBack<MyGoodsBean>(context!!, MyGoodsBean::class.java, true) {
            override fun onSuccess2Bean(bean: MyGoodsBean) {
                // Clearing first makes a refresh replace the list rather than extend it.
                goodsAdapter.clear()
                goodsAdapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // The page advances before the request, so the first load after a refresh asks for page 2.
        page++
        val map = hashMapOf(
            "cateId" to cateId,
            "page" to page.toString(),
            "size" to "12",
            "sort" to sort,
            "where" to where)
        val param = JSONObject(map as Map<*, *>).toString()
        UserMapper.getPlatformGoodsList(param, object : OkGoStringCallBack<MyGoodsBean>(context!!, MyGoodsBean::class.java, true) {
            override fun onSuccess2Bean(bean: MyGoodsBean) {
                // Appended without clearing, so earlier pages stay shown.
                goodsAdapter.addAll(bean.data)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // The page did not come, so the next load asks for it again.
                page--
            }
        })
    }

    override fun getLayoutResource(): Int {
        return R.layout.my_goods_layout
    }

    override fun onInitData() {
    }
}
