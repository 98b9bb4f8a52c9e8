/*
 * Renders one value of a specification group as a chip and keeps a single selection across its
 * owner GuigeAdapter2. A click clears every select flag, marks the clicked position, posts the
 * choice on EventBus and then redraws the whole list so each chip's background matches its flag.
 */
package com.dq.annliyuan.holder

import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.dq.annliyuan.R
import com.dq.annliyuan.adapter.GuigeAdapter2
import com.dq.annliyuan.bean.StandardBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

import org.greenrobot.eventbus.EventBus

class GuigeHolder2(parent: ViewGroup, name: String) : BaseViewHolder<StandardBean.DataBean.ListBean>(parent, R.layout.guige_item) {

    var mName = name

    override fun setData(data: StandardBean.DataBean.ListBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.tv_guige).text = data.value

        // Both branches set a background, so a recycled chip never keeps the previous item's look.
        if (data.select){
            itemView.findViewById<RelativeLayout>(R.id.rl_cate).setBackgroundResource(R.drawable.guige_selected_shape)
        }else{
            itemView.findViewById<RelativeLayout>(R.id.rl_cate).setBackgroundResource(R.drawable.guige_shape)
        }
        itemView.setOnClickListener {
            //清除所有选中状态
            for (i in 0 until getOwnerAdapter<GuigeAdapter2>()!!.allData.size){
                getOwnerAdapter<GuigeAdapter2>()!!.allData[i].select = false
            }

            //选中当前项
            getOwnerAdapter<GuigeAdapter2>()!!.allData[position].select = true

            // The plus is a literal character inside the template, so group name "Size" with id 3
            // posts the string "Size+3".
            EventBus.getDefault().post("$mName+${data.id}")

            getOwnerAdapter<GuigeAdapter2>()!!.notifyDataSetChanged()

        }
    }
}
