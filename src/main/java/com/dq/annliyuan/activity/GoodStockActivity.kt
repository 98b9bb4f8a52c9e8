/*
 * Shows a searchable two-column grid of goods, loaded page by page through UserMapper.shopGoods
 * and filtered by a category id, a name and a type held in mOnes, mName and mType. The tab bar,
 * the search box and the category popup each change those three fields and then call onRefresh,
 * which resets page to 1 and replaces the grid; onLoadMore raises page and appends. Category rows
 * for the popup come from UserMapper.lookPlatformCate into OneAdapter. startAction must build the
 * popup before initAdapter2, because initAdapter2 reads mRv, which only initPopWindow sets. A true
 * boolean "go" extra sends the user on to OrderStatusActivity and closes this screen.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.GoodStockAdapter
import com.dq.annliyuan.adapter.OneAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.bean.MyGoodBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter

import kotlinx.android.synthetic.main.activity_good_stock.*

import org.json.JSONObject

/**
 * Serves as its own pull-to-refresh and load-more listener, so the same filter fields drive both
 * request paths.
 */
class GoodStockActivity : BaseActivity2(), SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {
    /**
     * Category list shown inside the popup; initdata fills it.
     */
    lateinit var adapter: OneAdapter
    /**
     * Goods grid adapter; onRefresh clears it, while onLoadMore only appends to it.
     */
    lateinit var adapter3: GoodStockAdapter
    var mName: String? = null
    /**
     * Selected category id as text; a null or empty value is sent as an empty cateId.
     */
    var mOnes: String? = null
    var mRv: RecyclerView? = null
    var popup: PopupWindow? = null
    /**
     * Starts as "normal", the same value the first tab sets, so the first load matches that tab.
     */
    var mType: String? = "normal"
    /**
     * One-based page number, always sent with a fixed size of 12.
     */
    var page = 1
    override fun bindLayout(): Int {
        return R.layout.activity_good_stock
    }

    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        backs_toolBar.setOnClickListener {
            finish()
        }
        title_toolBar.text = "\u5546\u54c1\u8fdb\u8d27"
        // Order matters: initAdapter2 dereferences mRv with !!, and initdata's callback fills
        // adapter, so both need the popup built first; onRefresh runs after rv_goods has adapter3.
        initPopWindow()
        initAdapter2()
        initdata()
        initClick()
        initAdapter()
        onRefresh()
        iv_search2.setOnClickListener {
            // Blank input only shows a toast and leaves the current filter and results as they
            // were.
            if (et_myGoods2.text.isNullOrEmpty()) {
                Toast.makeText(this@GoodStockActivity, "\u8bf7\u8f93\u5165\u641c\u7d22\u7684\u5546\u54c1!", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            mName = et_myGoods2.text.toString()
            // A text search drops any category and type, so the request filters by name alone.
            mOnes = ""
            mType = ""
            onRefresh()
        }
        // The keyboard's search action mirrors the search icon; only that action is consumed by
        // returning true.
        et_myGoods2.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (et_myGoods2.text.isNullOrEmpty()) {
                        Toast.makeText(this@GoodStockActivity, "\u8bf7\u8f93\u5165\u641c\u7d22\u7684\u5546\u54c1!", Toast.LENGTH_SHORT).show()
                    } else {
                        mName = et_myGoods2.text.toString()
                        mOnes = ""
                        mType = ""
                        onRefresh()
                    }
                    return true
                }
                return false
            }

        })

    }

    private fun initPopWindow() {
        val inflate = LayoutInflater.from(this).inflate(R.layout.pop_items, null)
        // Full width, fixed height of 600 pixels.
        popup = PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, 600)
        mRv = inflate.findViewById(R.id.oneCate)
        // The background drawable together with isOutsideTouchable lets a touch outside close the
        // popup.
        popup!!.setBackgroundDrawable(BitmapDrawable())
        popup!!.animationStyle = R.style.popwin_anim_style
        popup!!.isFocusable = true
        popup!!.isOutsideTouchable = true
        popup!!.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                popup!!.dismiss()
                // Hides the dimming view that the category tab showed, however the popup was
                // closed.
                vs_bg.visibility = View.GONE
            }
        })
    }

    private fun initAdapter2() {
        adapter = OneAdapter(this)
        mRv!!.adapter = adapter
        val layoutManager = LinearLayoutManager(this);
        mRv!!.layoutManager = layoutManager
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            // Picking a row closes the popup and reloads with that row's id; mType is already
            // "cate" from the tab click.
            override fun onItemClick(position: Int) {
                popup!!.dismiss()
                mOnes = adapter.allData[position].id.toString()
                onRefresh()
            }
        })
    }

    private fun initdata() {
        // The result replaces any rows already in the popup list.
        UserMapper.lookPlatformCate(object : OkGoStringCallBack<AddCateBean>(this, AddCateBean::class.java, true) {
            override fun onSuccess2Bean(bean: AddCateBean) {
                adapter.clear()
                adapter.addAll(bean.data)
            }

        });
    }


    private fun initAdapter() {
        adapter3 = GoodStockAdapter(this);
        rv_goods.adapter = adapter3
        val layoutManager = GridLayoutManager(this, 2);
        rv_goods.layoutManager = layoutManager
        // Pulling rv_goods calls onRefresh; setMore shows the footer layout and calls onLoadMore
        // at the end of the list.
        rv_goods.setRefreshListener(this);
        adapter3.setMore(R.layout.easy_recycle_view_more, this)
    }

    override fun onRefresh() {
        // Resetting to 1 here means the next onLoadMore continues from page 2 of the current
        // filter.
        page = 1;
        var map = HashMap<String, String>()
        // Null and empty are both sent as an empty string, so every request carries all five keys.
        if (mOnes.isNullOrEmpty()) {
            map.put("cateId", "");
        } else {
            map.put("cateId", mOnes.toString());
        }
        if (mName.isNullOrEmpty()) {
            map.put("name", "");
        } else {
            map.put("name", mName.toString());
        }
        if (mType.isNullOrEmpty()) {
            map.put("type", "");
        } else {
            map.put("type", mType.toString());
        }
        map.put("page", page.toString());
        map.put("size", "12");
        // After a search for shoes the body holds cateId "", name "shoes", type "", page "1" and
        // size "12".
        val json = JSONObject(map)
        UserMapper.shopGoods(json.toString(), object : OkGoStringCallBack<MyGoodBean>(this, MyGoodBean::class.java, true) {
            override fun onSuccess2Bean(bean: MyGoodBean) {
                // Clearing first replaces the grid instead of stacking results from an earlier
                // filter.
                adapter3.clear()
                adapter3.addAll(bean.data)
            }

        });

    }

    override fun onLoadMore() {
        // Incremented before the request, so after a refresh the first load-more asks for page 2.
        page += 1;
        var map = HashMap<String, String>()
        if (mOnes.isNullOrEmpty()) {
            map.put("cateId", "");
        } else {
            map.put("cateId", mOnes.toString());
        }
        if (mName.isNullOrEmpty()) {
            map.put("name", "");
        } else {
            map.put("name", mName.toString());
        }
        if (mType.isNullOrEmpty()) {
            map.put("type", "");
        } else {
            map.put("type", mType.toString());
        }
        map.put("page", page.toString());
        map.put("size", "12");
        val json = JSONObject(map)
        UserMapper.shopGoods(json.toString(), object : OkGoStringCallBack<MyGoodBean>(this, MyGoodBean::class.java, true) {
            override fun onSuccess2Bean(bean: MyGoodBean) {
                // Appends without clearing, extending the list built by onRefresh and earlier
                // pages.
                adapter3.addAll(bean.data)
            }

        });
    }

    private fun initClick() {
        zh.setOnClickListener {
            // The highlight colour marks the chosen tab; the other three get the default text
            // colour.
            zh.setTextColor(Color.parseColor("#F95646"))
            cate.setTextColor(Color.parseColor("#333333"))
            xl.setTextColor(Color.parseColor("#333333"))
            price2.setTextColor(Color.parseColor("#333333"))
            // The combined tab clears category and name and goes back to type "normal".
            mOnes = "";
            mName = "";
            mType = "normal"
            onRefresh();
        }
        cate.setOnClickListener {
            zh.setTextColor(Color.parseColor("#333333"))
            cate.setTextColor(Color.parseColor("#F95646"))
            xl.setTextColor(Color.parseColor("#333333"))
            price2.setTextColor(Color.parseColor("#333333"))
            // This tab sets the type and clears the name but does not reload; the load happens
            // only when a popup row is picked, so mOnes keeps its earlier value until then.
            mType = "cate"
            mName = "";
            // Anchored under rls2; vs_bg stays visible behind it until onDismiss hides it.
            popup!!.showAsDropDown(rls2, 0, 0)
            vs_bg.visibility = View.VISIBLE
        }
        xl.setOnClickListener {
            zh.setTextColor(Color.parseColor("#333333"))
            cate.setTextColor(Color.parseColor("#333333"))
            xl.setTextColor(Color.parseColor("#F95646"))
            price2.setTextColor(Color.parseColor("#333333"))
            mOnes = "";
            mName = "";
            mType = "sale"
            onRefresh();
        }
        price.setOnClickListener {
            zh.setTextColor(Color.parseColor("#333333"))
            cate.setTextColor(Color.parseColor("#333333"))
            xl.setTextColor(Color.parseColor("#333333"))
            price2.setTextColor(Color.parseColor("#F95646"))
            mOnes = "";
            mName = "";
            mType = "price"
            onRefresh();
        }
    }

    override fun onResume() {
        super.onResume()
        // Reads the Intent that started the activity; a true "go" flag hands off to
        // OrderStatusActivity and finishes this screen.
        if (intent!!.getBooleanExtra("go", false)) {
            startActivity(Intent(this, OrderStatusActivity::class.java))
            finish()
        }
    }
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Same handoff when a running instance receives a new Intent; here the flag is read from
        // the Intent passed in.
        if (intent!!.getBooleanExtra("go", false)) {
            startActivity(Intent(this, OrderStatusActivity::class.java))
            finish()
        }
    }
}
