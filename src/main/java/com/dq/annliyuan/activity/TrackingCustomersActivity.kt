/*
 * Shows the tracking records of one customer, one page per request, for the customer whose id and
 * name arrive as intent extras. startAction sets up the list adapter, reads the extras and wires
 * the toolbar buttons. Each onResume calls onRefresh, which resets paging to page 1 and replaces
 * the list. Reaching the end of the list calls onLoadMore, which appends the next page. The
 * confirm button opens TrackingEtActivity with the same id and name, so returning from it reloads
 * the list through onResume.
 */
package com.dq.annliyuan.activity

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.TrackingAdapter
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.TrackingBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jaeger.library.StatusBarUtil
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_tracking_customers.*

class TrackingCustomersActivity : BaseActivity2(), SwipeRefreshLayout.OnRefreshListener,
    RecyclerArrayAdapter.OnLoadMoreListener {
    override fun bindLayout(): Int {
        return R.layout.activity_tracking_customers
    }


    override fun startAction() {
        StatusBarUtil.setColor(this, resources.getColor(R.color.colorActivity), 0)
        initAdapter()
        getIntentData()

        backs_toolBar.setOnClickListener {
            finish()
        }
        tv_ok.setOnClickListener {
            // Replaces this activity's own intent with one aimed at the entry screen, so the
            // following intent reads refer to that new object.
            setIntent(
                Intent(
                   this,
                    TrackingEtActivity::class.java
                )
            )
            intent!!.putExtra("id", id)
            intent!!.putExtra("name", name)
            startActivity(intent)
        }
    }
    // Lateinit: onRefresh and onLoadMore use it in their callbacks, so initAdapter must have run
    // before the first request.
    lateinit var adapter: TrackingAdapter
    private fun initAdapter() {

        adapter = TrackingAdapter(this)

        recycle.setAdapter(adapter)
        val manager = LinearLayoutManager(this)

        recycle.setLayoutManager(manager)
        recycle.setRefreshListener(this)
        // Registers the load-more footer layout and makes this activity the listener that the
        // adapter calls when the list end is reached.
        adapter.setMore(R.layout.easy_recycle_view_more, this)
    }


    private fun getIntentData() {
        if (intent != null) {
            name = intent!!.getStringExtra("name")
            id = intent!!.getStringExtra("id")
            // Puts the customer name in parentheses after the fixed toolbar title.
            title_toolBar.setText("跟踪客户($name)")
        }
    }

    // One-based number of the last page requested; onRefresh sets it back to 1 and onLoadMore
    // moves it up.
    var page = 1
    var id = ""
    var name = ""
    override fun onResume() {
        super.onResume()

        // Refreshing on every resume also picks up an entry just added in TrackingEtActivity.
        onRefresh()
    }

    override fun onRefresh() {
        page = 1
        // No onError override here, so a failed refresh leaves the old rows in place and page
        // stays at 1.
        UserMapper.YwgetTrackingList(page.toString(), id, object : OkGoStringCallBack<TrackingBean>(
            this,
            TrackingBean::class.java,
            false
        ) {
            override fun onSuccess2Bean(bean: TrackingBean) {
                // Clears before adding, so a refresh replaces the rows instead of appending to
                // them.
                adapter.clear()
                adapter.addAll(bean.data)
            }
        })
    }

    override fun onLoadMore() {
        // Incremented before the request; for example, after page 3 the next call asks for page 4.
        page++
        UserMapper.YwgetTrackingList(page.toString(), id, object : OkGoStringCallBack<TrackingBean>(
            this,
            TrackingBean::class.java,
            false
        ) {
            override fun onSuccess2Bean(bean: TrackingBean) {
                adapter.addAll(bean.data)
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                // roll back so the failed page is requested again next time
                page--
            }
        })
    }
}
