package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.CommentAdapter
import com.dq.annliyuan.bean.ContentBean
import com.dq.annliyuan.utils.StringUtils
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class CommentHolder(parent: ViewGroup): BaseViewHolder<ContentBean.DataBean>(parent, R.layout.comment_item_layout) {
    @SuppressLint("SetTextI18n")
    override fun setData(data: ContentBean.DataBean) {
        super.setData(data)
        // A field is only written when its value is non-empty; otherwise the view is emptied, so a
        // recycled row shows nothing of the comment it held before.
        if (!StringUtils.isEmpty(data.userName)) {
            itemView.findViewById<TextView>(R.id.name_item).text = "姓名:(" + data.userName + ")"
        } else itemView.findViewById<TextView>(R.id.name_item).text = ""
        if (!StringUtils.isEmpty(data.content)) {
            itemView.findViewById<TextView>(R.id.content_item).text = "内容:" + data.content
        } else itemView.findViewById<TextView>(R.id.content_item).text = ""
        // Hide the divider below the last item
        if (position == getOwnerAdapter<CommentAdapter>()!!.allData.size - 1) {
            itemView.findViewById<View>(R.id.views).visibility = View.GONE
        } else {
            // The divider is restored explicitly because a recycled row may have been hidden while
            // it was the last item.
            itemView.findViewById<View>(R.id.views).visibility = View.VISIBLE
        }
    }
}
