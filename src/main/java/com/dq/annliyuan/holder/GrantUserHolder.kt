/*
 * Shows a granted user's name in a granduser_item_layout row.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.TextView

import com.dq.annliyuan.R
import com.dq.annliyuan.bean.GrantUserBean
import com.dq.annliyuan.utils.StringUtils
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class GrantUserHolder(parent: ViewGroup): BaseViewHolder<GrantUserBean.DataBean>(parent, R.layout.granduser_item_layout) {
    @SuppressLint("SetTextI18n")
    override fun setData(data: GrantUserBean.DataBean) {
        super.setData(data)
        // When StringUtils.isEmpty reports the name empty, the text is left as it was, so a
        // recycled row keeps the earlier user's name.
        if (!StringUtils.isEmpty(data.userName)) {
            itemView.findViewById<TextView>(R.id.tvUser).text = data.userName
        }
    }
}
