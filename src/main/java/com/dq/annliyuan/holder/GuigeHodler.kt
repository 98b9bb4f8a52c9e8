/*
 * Binds one specification group into a row: its name fills a label and its values fill a nested
 * horizontal list.
 */
package com.dq.annliyuan.holder

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.GuigeAdapter2
import com.dq.annliyuan.bean.StandardBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

//规格
class GuigeHodler(parent: ViewGroup) : BaseViewHolder<StandardBean.DataBean>(parent, R.layout.guige_item2) {

    lateinit var adapter2: GuigeAdapter2

    override fun setData(data: StandardBean.DataBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.cate_guige).text = data.name
        // Must run before initData, since adapter2 is lateinit and reading it before this
        // assignment throws.
        initAdapter(data)
        initData(data)
    }

    private fun initData(data: StandardBean.DataBean) {
        adapter2.addAll(data.list)
    }

    private fun initAdapter(data: StandardBean.DataBean) {
        // A new adapter on each bind keeps a recycled row from showing the values of the group it
        // held before, and the group name is passed on so each value row can tag the event it
        // posts.
        adapter2 = GuigeAdapter2(context, data.name.toString())
        itemView.findViewById<RecyclerView>(R.id.Rv_cate_guige).adapter = adapter2
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        itemView.findViewById<RecyclerView>(R.id.Rv_cate_guige).layoutManager = layoutManager


    }


}
