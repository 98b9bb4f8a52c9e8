/*
 * Shows the merchant home screen, where each tile opens another screen and a header shows earnings
 * loaded from the server. startAction wires the tiles, then loads earnings through
 * UserMapper.homeEarn. Pulling down the swipe layout reloads the same data. The scan tile asks for
 * camera and storage permissions with request code 121, and doSomeThings starts the scanner for
 * that code. handlerResult then opens the order detail screen for the scanned text. The withdraw
 * button only gets its listener once an earnings load succeeds, and it checks whether a withdrawal
 * password exists before choosing a screen.
 */
package com.dq.annliyuan.activity

import android.Manifest
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dq.annliyuan.R
import com.dq.annliyuan.base.BaseActivity2
import com.dq.annliyuan.bean.HomeEarn
import com.dq.annliyuan.bean.TxPwdBean
import com.dq.annliyuan.net.UserMapper
import com.dq.annliyuan.net.httpcomponent.OkGoStringCallBack
import com.google.zxing.client.android.MNScanManager
import com.google.zxing.client.android.model.MNScanConfig
import com.google.zxing.client.android.other.MNScanCallback
import com.jaeger.library.StatusBarUtil
import com.lzy.okgo.model.Response
import kotlinx.android.synthetic.main.activity_main.*
import unnamed.getNum

class MainActivity : BaseActivity2() {

    /**
     * Wires every tile before the first load, so navigation works even if the earnings request
     * fails. The refresh listener reuses initPrePare, so a pull-down repeats exactly the initial
     * load.
     */
    override fun startAction() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        order_main.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity, MyOrderActivity::class.java)
                startActivity(intent)
            }
        })
        mySituation_main.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity,MySituationActivity::class.java)
                startActivity(intent)
            }
        })
        shopYhq.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //优惠券
                var intent = Intent(this@MainActivity,DiscountCouponActivity::class.java)
                startActivity(intent)
            }
        })
        goods_manager.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var  intent = Intent(this@MainActivity,AddGoodListActivity::class.java)
                startActivity(intent)
            }
        })
        AccountManage.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var intent = Intent(this@MainActivity,AccountManageActivity::class.java)
                startActivity(intent)
            }
        })
        shop_Info.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //商户信息管理
                var intent = Intent(this@MainActivity,ShopInfoActivity::class.java)
                startActivity(intent)
            }
        })
        setting.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //设置
                var  intent = Intent(this@MainActivity,SettingActivity::class.java)
                startActivity(intent)
            }
        })


        vip.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var  intent = Intent(this@MainActivity,MyVIPActivity::class.java)
                startActivity(intent)
            }
        })
        qr_main.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //二维码
                var intent = Intent(this@MainActivity,MyQRActivity::class.java)
                startActivity(intent)

            }
        })
        purchase_main.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //进货管理
                var intent = Intent(this@MainActivity,PurchaseManageActivity::class.java)
                startActivity(intent)
            }
        })
        cateManger_main.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                //分类管理
                var intent = Intent(this@MainActivity,AddCateActivity::class.java)
                startActivity(intent)
            }
        })
        // The scanner is not opened here; it opens only after the permission request with code 121
        // comes back through doSomeThings.
        scan_home.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var list = ArrayList<String>()
                list.add(Manifest.permission.CAMERA)
                list.add(Manifest.permission.READ_EXTERNAL_STORAGE)
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                getPermissions(121, list);
            }
        })
        // Until this request succeeds, tx_home has no click listener, so tapping withdraw does
        // nothing.
        initPrePare()
        swp.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                initPrePare()
            }
        })
    }

    /**
     * Only request code 121 leads to scan(), which ties scanning to the scan tile's getPermissions
     * call. Any other code is handled by super alone.
     */
    override fun doSomeThings(requestCode: Int) {
        super.doSomeThings(requestCode)
        if (requestCode == 121) {
            scan()
        }
    }
    /**
     * The scanner beeps without vibrating and draws its frame in yellow. Its result arrives
     * through the callback rather than this activity's own onActivityResult, and goes to
     * handlerResult.
     */
    private fun scan(){
        val configBuilder = MNScanConfig.Builder()
            .isShowVibrate(false)
            .isShowBeep(true)
            .setScanHintText("请将条形码或二维码放置框中")
            .setScanColor("#FFFF00")
        val config = configBuilder.builder()
        MNScanManager.startScan(this, config, object : MNScanCallback() {
            override fun onActivityResult(resultCode: Int, data: Intent?) {
                handlerResult(resultCode, data)
            }
        })
    }
    override fun bindLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * Both the success and error paths turn off the refresh spinner, so a failed pull-down does
     * not leave it spinning. Each success sets the tx_home listener again; setOnClickListener
     * replaces the previous one, so refreshes never stack listeners.
     */
    private fun initPrePare(){
        UserMapper.homeEarn(object :OkGoStringCallBack<HomeEarn>(this,HomeEarn::class.java,true){
            override fun onSuccess2Bean(bean: HomeEarn) {
                if (swp.isRefreshing){
                    swp.isRefreshing = false
                }
                //交易总额
                totalMoney_home.text = bean.data.totalTradeAmount.getNum()
                //累计收益
                ljsy_home.text = bean.data.totalTradeSuccessAmount.getNum()
                //可提现金额
                usableTx_home.text = bean.data.canCashAmount.getNum()
                tx_home.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        //我要提现
                        UserMapper.IsTxPwd(object :OkGoStringCallBack<TxPwdBean>(context,TxPwdBean::class.java,true){
                            override fun onSuccess2Bean(bean: TxPwdBean) {
                                // True means a withdrawal password is already set, so the user
                                // goes to withdraw. Otherwise the user goes to TxPwdActivity to
                                // create one. The "money" extra is the text now shown in
                                // usableTx_home, as formatted by getNum, not the raw server value.
                                if (bean.isData!!){
                                    var intent = Intent(this@MainActivity,TxActivity::class.java)
                                    intent.putExtra("money",usableTx_home.text.toString())
                                    startActivity(intent)
                                }else{
                                    var intent = Intent(this@MainActivity,TxPwdActivity::class.java)
                                    startActivity(intent)
                                }
                            }
                        })

                    }
                })
            }

            override fun onError(response: Response<String>?) {
                super.onError(response)
                if (swp.isRefreshing){
                    swp.isRefreshing = false
                }
            }
        })
    }
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast, because the current time minus 0 is far above 1000 ms.
     */
    private var exitTime: Long = 0

    /**
     * A second back press within one second of the toast finishes the activity. For example,
     * presses 600 ms apart exit, but presses 1500 ms apart just show the toast again and reset
     * exitTime. The method returns true so the system's default back handling does not also run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_DOWN ) {
            if ((System.currentTimeMillis() - exitTime) > 1000) {
                Toast.makeText(this, "再按一次关闭应用!", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * A null data intent is ignored for every result code, including failure and cancel. Code 0
     * passes the scanned text as the "id" extra, plus a "scan" marker, to OrderDetailActivity.
     * Codes 1 and 2 only show a toast, and any other code does nothing.
     */
    private fun handlerResult(resultCode: Int, data: Intent?) {
        if (data == null) return
        when (resultCode) {
            0 -> {
                val success = data.getStringExtra("intent_key_result_success")
                var intent = Intent(this,OrderDetailActivity::class.java)
                intent.putExtra("id",success)
                intent.putExtra("scan","scan")
                startActivity(intent)
            }
            1 -> {
                Toast.makeText(this, "扫描失败!", Toast.LENGTH_SHORT).show();
            }
            2 ->
                Toast.makeText(this, "取消扫码!", Toast.LENGTH_SHORT).show();

        }
    }
}
