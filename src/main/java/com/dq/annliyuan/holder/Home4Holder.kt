/*
 * Binds one AchievementListBean entry into a row showing the legal name, the contact mobile and a
 * place name shortened to fit. A click on the row opens MdDetailActivity with that entry's id.
 */
package com.dq.annliyuan.holder

import android.annotation.SuppressLint
import android.content.Intent
import android.view.ViewGroup
import android.widget.TextView

import com.dq.annliyuan.R
import com.dq.annliyuan.activity.MdDetailActivity
import com.dq.annliyuan.bean.AchievementListBean
import com.jude.easyrecyclerview.adapter.BaseViewHolder

class Home4Holder(parent: ViewGroup) : BaseViewHolder<AchievementListBean.DataBean>(parent, R.layout.home_4_item) {

    @SuppressLint("SetTextI18n")
    override fun setData(data: AchievementListBean.DataBean) {
        super.setData(data)

        // Leading and trailing whitespace is stripped from each field before display.
        itemView.findViewById<TextView>(R.id.tv_name).text = data.legalName.trim()
        itemView.findViewById<TextView>(R.id.tv_phone).text = data.contaceMobile.trim()
        // The branch below overwrites this text, and its length test counts trimmed characters
        // only.
        itemView.findViewById<TextView>(R.id.tv_place).text = data.name.trim()
        // Names longer than 6 characters show their first five trimmed characters plus "...", e.g.
        // "ABCDEFGH" becomes "ABCDE...". Names of 6 or fewer characters once trimmed are shown
        // untrimmed.
        if (!data.name.isNullOrEmpty() && data.name.trim().length > 6 ){
            itemView.findViewById<TextView>(R.id.tv_place).text = data.name.trim().substring(0, 5)+"..."
        }else{
            itemView.findViewById<TextView>(R.id.tv_place).text = data.name

        }
        // Only the id goes into the intent, under the key "id".
        itemView.setOnClickListener {
            val intent = Intent(context, MdDetailActivity::class.java)
            intent.putExtra("id",data.id)
            context.startActivity(intent)

        }


    }


}
