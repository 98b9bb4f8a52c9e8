/*
 * Shows the user's goods as a paged list with a category column and three sort tabs. Tabs,
 * category taps, swipe-to-refresh and load-more all set or read the shared fields cateId, sort,
 * where and page, then call geMyList with a JSON body of those values and a page size of 12.
 * onRefresh replaces the goods from page 1, while onLoadMore appends the next page. Category data
 * lives in the companion list, whose index 0 is the local "全部" entry, and the category adapter is
 * filled from it.
 */
package com.dq.annliyuan.fragment

import android.graphics.Color
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.MyGoodCateAdapter
import com.dq.annliyuan.adapter.MyGoodsAdapter2
import com.dq.annliyuan.base.BaseFragment
import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.bean.MyGoodsBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.EasyRecyclerView
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import com.lzy.okgo.model.Response
import org.json.JSONObject

class MyGoodsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    lateinit var adapter: MyGoodCateAdapter
    lateinit var goodsAdapter: MyGoodsAdapter2

    companion object {
        /**
         * Held in the companion object, so every instance of this fragment shares it; initList
         * clears and refills it each time a view is set up.
         */
        var list: ArrayList<AddCateBean.DataBean> = arrayListOf()

    }

    override fun getLayoutResource(): Int {
        return R.layout.my_goods_layout
    }


    override fun onInitView(savedInstanceState: Bundle?) {
        // Each tab resets the category to "0" (all) and marks "全部" chosen, highlights itself
        // white and greys the other two, then reloads from page 1.
        requireView().findViewById<RelativeLayout>(R.id.cate_MyGoods).setOnClickListener {
            cateId = "0"
            sort = ""
            where = "normal"
            requireView().findViewById<RelativeLayout>(R.id.cate_MyGoods).setBackgroundColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Sales).setBackgroundColor(Color.parseColor("#F6F6F6"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Inventory).setBackgroundColor(Color.parseColor("#F6F6F6"))
            list.forEachIndexed { index, dataBean -> dataBean.isSelect = index == 0 }
            adapter.notifyDataSetChanged()
            onRefresh()
        }
        requireView().findViewById<RelativeLayout>(R.id.cate_Sales).setOnClickListener {
            cateId = "0"
            sort = "DESC"
            where = "sale"
            requireView().findViewById<RelativeLayout>(R.id.cate_MyGoods).setBackgroundColor(Color.parseColor("#F6F6F6"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Sales).setBackgroundColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Inventory).setBackgroundColor(Color.parseColor("#F6F6F6"))
            list.forEachIndexed { index, dataBean -> dataBean.isSelect = index == 0 }
            adapter.notifyDataSetChanged()
            onRefresh()
        }
        requireView().findViewById<RelativeLayout>(R.id.cate_Inventory).setOnClickListener {
            cateId = "0"
            sort = ""
            where = "stock"
            requireView().findViewById<RelativeLayout>(R.id.cate_MyGoods).setBackgroundColor(Color.parseColor("#F6F6F6"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Sales).setBackgroundColor(Color.parseColor("#F6F6F6"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Inventory).setBackgroundColor(Color.parseColor("#FFFFFF"))
            list.forEachIndexed { index, dataBean -> dataBean.isSelect = index == 0 }
            adapter.notifyDataSetChanged()
            onRefresh()
        }
        // Order matters: both adapters must exist before initList and onRefresh, because their
        // callbacks write into adapter and goodsAdapter.
        initAdapter()
        initAdapter2()
        initList()
        onRefresh()
    }

    private fun initAdapter2() {
        goodsAdapter = MyGoodsAdapter2(requireContext(), "aa")
        requireView().findViewById<EasyRecyclerView>(R.id.rv_Mygoods).adapter = goodsAdapter
        requireView().findViewById<EasyRecyclerView>(R.id.rv_Mygoods).layoutManager = LinearLayoutManager(requireContext())
        // Swipe-to-refresh calls onRefresh and reaching the more view calls onLoadMore, both on
        // this fragment.
        requireView().findViewById<EasyRecyclerView>(R.id.rv_Mygoods).setRefreshListener(this)
        goodsAdapter.setMore(R.layout.easy_recycle_view_more, this)
    }


    private fun initList() {
        list.clear()
        // This local entry with id 0 goes first, so the fetched categories start at index 1 and
        // cateId "0" stands for all categories.
        list.add(AddCateBean.DataBean(0, "全部", "全部", true))
        UserMapper.lookCateList(object : OkGoStringCallBack<AddCateBean>(requireContext(), AddCateBean::class.java, true) {
            override fun onSuccess2Bean(bean: AddCateBean) {
                list.addAll(bean.data)
                // The adapter is cleared and refilled from list, so its positions line up with
                // list indices, which the item click handler relies on.
                adapter.clear()
                adapter.addAll(list)
            }
        })
    }


    private fun initAdapter() {
        adapter = MyGoodCateAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.cate_myGoods).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.cate_myGoods).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.cate_myGoods).isNestedScrollingEnabled = false
        adapter.setOnItemClickListener {
            // it is the clicked position; for example, tapping index 2 sets cateId to that
            // category's id and marks only list[2] selected.
            cateId = adapter.allData[it].id.toString()
            sort = ""
            where = "normal"
            list.forEachIndexed { index, dataBean ->
                dataBean.isSelect = index == it
            }
            adapter.notifyDataSetChanged()
            // A category tap also returns the tabs to the default "normal" tab, highlighted white.
            requireView().findViewById<RelativeLayout>(R.id.cate_MyGoods).setBackgroundColor(Color.parseColor("#FFFFFF"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Sales).setBackgroundColor(Color.parseColor("#F6F6F6"))
            requireView().findViewById<RelativeLayout>(R.id.cate_Inventory).setBackgroundColor(Color.parseColor("#F6F6F6"))
            onRefresh()
        }
    }

    override fun onInitData() {

    }

    override fun onRefresh() {
        // Resetting page makes onLoadMore count on from 1, so the first load-more asks for page 2.
        page = 1
        val map = hashMapOf<String, String>()
        map["cateId"] = cateId
        map["page"] = 1.toString()
        map["size"] = "12"
        map["sort"] = sort
        map["where"] = where
        // The map holds only strings, so a body might read
        // {"cateId":"0","page":"1","size":"12","sort":"DESC","where":"sale"}, with key order not
        // fixed.
        val jsonObject = JSONObject(map as MutableMap<*, *>?)
        UserMapper.geMyList(jsonObject.toString(), object : OkGoStringCallBack<MyGoodsBean>(requireContext(), MyGoodsBean::class.java, true) {
            override fun onSuccess2Bean(bean: MyGoodsBean) {
                // Clearing first makes a refresh replace the list rather than add to it.
                goodsAdapter.clear()
                goodsAdapter.addAll(bean.data)
            }
        })
    }

    /**
     * These defaults match the "全部" entry and the plain goods tab, so the first onRefresh loads
     * all categories with an empty sort.
     */
    var page = 1;
    var cateId = "0"
    var sort = ""
    var where = "normal"

    override fun onLoadMore() {
        // page advances before the request, so after a refresh the first call here asks for page 2
        // and appends its items.
        page++
        val map = hashMapOf<String, String>()
        map["cateId"] = cateId
        map["page"] = page.toString()
        map["size"] = "12"
        map["sort"] = sort
        map["where"] = where
        val jsonObject = JSONObject(map as MutableMap<*, *>?)
        UserMapper.geMyList(jsonObject.toString(), object : OkGoStringCallBack<MyGoodsBean>(requireContext(), MyGoodsBean::class.java, true) {
            override fun onSuccess2Bean(bean: MyGoodsBean) {
                goodsAdapter.addAll(bean.data)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // The page did not come, so the next load asks for it again.
                page--
            }
        })
    }
}
