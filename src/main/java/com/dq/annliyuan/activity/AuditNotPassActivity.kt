/*
 * Shows why an audit did not pass. It reads the "reason" extra, splits it on "|", and fills up to
 * three numbered reason lines. When the extra is missing or empty, the whole reason block is
 * hidden instead. The update button opens RegisterActivity and then finishes this screen, so going
 * back does not return here.
 */
package com.dq.annliyuan.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import kotlinx.android.synthetic.main.activity_audit_not_pass.*

class AuditNotPassActivity : BaseActivity2() {
    var mReason: String? = null
    @SuppressLint("SetTextI18n")
    override fun startAction() {
        backs.setOnClickListener { finish() }
        // A null extra and an empty extra are treated the same way: the reason block is hidden,
        // and the text views keep their layout defaults.
        if(intent.getStringExtra("reason").isNullOrEmpty()){
            ll_reason.visibility= View.GONE
        }else{
            mReason=intent.getStringExtra("reason")
            ll_reason.visibility= View.VISIBLE
            // Split always returns at least one element. For example, "a|b" gives ["a","b"], shown
            // as "1: a" and "2: b" with the third view hidden, and "a" alone gives one line.
            val list= mReason.toString().split("|")
            if(list.size==1){
                tv_reason.text= "1: "+list[0]
                tv_reason.visibility= View.VISIBLE
                tv_reason2.visibility= View.GONE
                tv_reason3.visibility= View.GONE
            }else if(list.size==2){
                tv_reason.text= "1: "+list[0]
                tv_reason2.text= "2: "+list[1]
                tv_reason.visibility= View.VISIBLE
                tv_reason2.visibility= View.VISIBLE
                tv_reason3.visibility= View.GONE
            }else if (list.size==3){
                tv_reason.text= "1: "+list[0]
                tv_reason2.text= "2: "+list[1]
                tv_reason3.text= "3: "+list[2]
                tv_reason.visibility= View.VISIBLE
                tv_reason2.visibility= View.VISIBLE
                tv_reason3.visibility= View.VISIBLE
            }else if(list.size>3){
                tv_reason.text= "1: "+list[0]
                tv_reason2.text= "2: "+list[1]
                tv_reason3.text= "3: "+list[2]
                tv_reason.visibility= View.VISIBLE
                tv_reason2.visibility= View.VISIBLE
                tv_reason3.visibility= View.VISIBLE
            }
        }
        updateInfo.setOnClickListener {
            val intent = Intent(this, RegisterActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun bindLayout(): Int = R.layout.activity_audit_not_pass
}
