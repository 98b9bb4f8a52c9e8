/*
 * Binds one category row: it shows the title, and its delete button calls UserMapper.delCate for
 * the category's id. Once that call succeeds, the item is removed from the owning AddCateAdapter,
 * which is then redrawn. The edit button opens AddCateTypeActivity with the id, title and
 * simpleDesc as string extras.
 */
package com.dq.annliyuan.holder

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dq.annliyuan.R
import com.dq.annliyuan.activity.AddCateTypeActivity
import com.dq.annliyuan.adapter.AddCateAdapter
import com.dq.annliyuan.bean.AddCateBean
import com.dq.annliyuan.bean.BaseBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.jude.easyrecyclerview.adapter.BaseViewHolder

/**
 * 添加分类的ViewHolder
 */
class AddCateHolder(parent: ViewGroup) : BaseViewHolder<AddCateBean.DataBean>(parent, R.layout.addcate_item) {

    override fun setData(data: AddCateBean.DataBean) {
        super.setData(data)
        itemView.findViewById<TextView>(R.id.name_addCateItem).text = data.title
        itemView.findViewById<ImageView>(R.id.del_addCateItem).setOnClickListener { _ ->
            //删除该分类
            UserMapper.delCate(data.id.toString(),object :OkGoStringCallBack<BaseBean>(context,BaseBean::class.java,true){
                // The row leaves the list only after the server call succeeds; ownerAdapter is
                // cast, so this holder must be owned by an AddCateAdapter.
                override fun onSuccess2Bean(bean: BaseBean) {
                    (ownerAdapter as AddCateAdapter).remove(data)
                    (ownerAdapter as AddCateAdapter).notifyDataSetChanged()
                }
            })
        }
        itemView.findViewById<ImageView>(R.id.update_addCateItem).setOnClickListener { _ ->
            //更新分类信息
            context.startActivity(Intent(context, AddCateTypeActivity::class.java).apply {
                putExtra("id",data.id.toString())
                putExtra("title",data.title)
                putExtra("dec",data.simpleDesc)
            })
        }
    }
}
