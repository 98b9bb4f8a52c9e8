/*
 * Inflates cargo_item rows for ContentBean items; setData only runs the base binding and fills no
 * view.
 */
package com.dq.annliyuan.holder

import android.view.ViewGroup

import com.dq.annliyuan.R
import com.dq.annliyuan.bean.GonggaoBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class CargoListHolder(parent: ViewGroup) : BaseViewHolder<GonggaoBean.DataBean.ContentBean>(parent, R.layout.cargo_item) {
    override fun setData(data: GonggaoBean.DataBean.ContentBean) {
        super.setData(data)
    }
}
