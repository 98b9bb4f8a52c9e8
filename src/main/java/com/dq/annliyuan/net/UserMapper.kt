/*
 * Wraps the merchant and sales backend's HTTP endpoints as one-call functions on a singleton
 * object with no fields. Each method builds a single OkGo GET or POST to a fixed URL and fills it
 * from its arguments in one of three ways. Identifiers can be spliced into the path by string
 * templates, named values can go through params, or a pre-serialized JSON string can be posted as
 * the body through upJson. It then hands the call to the caller's Callback<String> through
 * execute. Nothing is remembered between calls, so multi-step flows must be ordered by the caller,
 * such as sending an SMS code before submitting it. Responses reach the callback as raw strings
 * for the caller to parse.
 */
package com.dq.annliyuan.net

import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.Callback
import java.io.File
import kotlin.jvm.JvmStatic

object UserMapper {

        /**
         * 登录
         */
        fun login(mLogin:String,callback : Callback<String>){
            // upJson posts the already-serialized login string unchanged with a JSON content type,
            // so nothing here checks its fields. execute runs asynchronously and this function
            // returns nothing, so the result is available only through callback.
            OkGo.post<String>("https://api.merchant.example//merchant/login/sys/login")
                .upJson(mLogin)
                .execute(callback)
        }

        /**
         * 店铺收益明细
         */
        fun homeEarn(callback : Callback<String>){
            // No argument identifies the shop and no header is set in this method, so this is the
            // bare GET to the path.
            OkGo.get<String>("https://api.merchant.example//merchant/account/query/dept/my/profit")
                .execute(callback)
        }

        /**
         * 商户订单列表
         */
        fun getShOrder(mOrder:String,callback : Callback<String>){
            // The order filters travel as a JSON body on a POST. getTxList below takes its paging
            // as query parameters instead.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/query/my/order/list")
                .upJson(mOrder)
                .execute(callback)
        }

        /**
         * 订单详情
         */
        fun getOrderDetail(orderId:String,callback : Callback<String>){
            // orderId is spliced raw into the last segment, so 123 gives .../order/detail/123, and
            // an id containing a slash would add segments. getOrderDetailScan and getOrderDetail2
            // read other detail paths for an order.
            OkGo.get<String>("https://api.merchant.example//api/orders/query/order/detail/$orderId")
                .execute(callback)
        }

        /**
         * 订单详情
         */
        fun getOrderDetailScan(orderId:String,callback : Callback<String>){
            // The request has the same shape as getOrderDetail but uses the /merchant/orders
            // prefix instead of /api/orders, so the two calls are not interchangeable for the same
            // id.
            OkGo.get<String>("https://api.merchant.example//merchant/orders/query/order/detail/$orderId")
                .execute(callback)
        }

        /**
         * 手机验证发送验证码
         */
        fun getCheckMessage(phone: String,callback: Callback<String>){
            // Sending the code and submitting it through getCheckStatus are separate calls, and
            // this object keeps nothing between them. The caller has to keep the phone number and
            // pass it again.
            OkGo.get<String>("https://api.merchant.example//merchant/org/query/org/checkStatus/sendSms/$phone")
                .execute(callback)
        }

        /**
         * 提交验证
         */
        fun getCheckStatus(phone: String,verifyCode:String,callback: Callback<String>){
            // Here phone and verifyCode go through params instead of the path, and on a GET OkGo
            // appends them to the URL as a query string.
            OkGo.get<String>("https://api.merchant.example//merchant/org/query/org/checkStatus")
                .params("phone",phone)
                .params("verifyCode",verifyCode)
                .execute(callback)
        }

        /**
         * 找回密码发送验证码
         */
        fun getFindPwdMsg(phone: String,callback: Callback<String>){
            // Building the path with + gives the same URL a template would, with the phone number
            // as the final segment.
            OkGo.get<String>("https://api.merchant.example//merchant/org/dept/lostPwd/sendSms/"+phone)
                .execute(callback)
        }

        /**
         * 提交找回密码
         */
        fun getFindPwd(params: String,callback: Callback<String>){
            // The argument named params is sent as the whole JSON body, not appended to the path as
            // in getFindPwdMsg.
            OkGo.post<String>("https://api.merchant.example//merchant/org/dept/lostPwd")
                .upJson(params)
                .execute(callback)
        }

        /**
         * 提交修改密码
         */
        fun updatePwd(pwd: String,callback: Callback<String>){
            // The pwd argument is posted verbatim as the JSON body, so the caller chooses the
            // field names and serializes them.
            OkGo.post<String>("https://api.merchant.example//merchant/org/dept/editPwd")
                .upJson(pwd)
                .execute(callback)
        }

        /**
         * 核销订单
         */
        @JvmStatic
        fun hxOrder(orderId:String,callback: Callback<String>){
            // @JvmStatic lets Java call UserMapper.hxOrder(...) without going through INSTANCE.
            // The POST has no body, so the order id in the path is its only input.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/checkout/dept/$orderId")
                .execute(callback)
        }

        /**
         * 地址列表
         */
        fun getAddressList(callback: Callback<String>){
            // The list, add, edit, delete and default-address calls all share the
            // /merchant/address/dept/ prefix. This call sends no filter or paging.
            OkGo.get<String>("https://api.merchant.example//merchant/address/dept/queryList")
                .execute(callback)
        }

        /**
         * 添加地址
         */
        fun addAddress(address: String,callback: Callback<String>){
            // The new address is posted as JSON with no id. updteAddress differs by adding the
            // entry id as a path segment.
            OkGo.post<String>("https://api.merchant.example//merchant/address/dept/add")
                .upJson(address)
                .execute(callback)
        }

        /**
         * 修改地址
         */
        fun updteAddress(address: String,addressId:String,callback: Callback<String>){
            // address is the JSON body, and addressId is the path id of the entry being edited.
            OkGo.post<String>("https://api.merchant.example//merchant/address/dept/edit/$addressId")
                .upJson(address)
                .execute(callback)
        }

        /**
         * 删除地址
         */
        fun deleteAddress(mId:String,callback: Callback<String>){
            // Deletion is a POST with no body, and mId in the final segment is the only thing
            // sent.
            OkGo.post<String>("https://api.merchant.example//merchant/address/dept/delete/$mId")
                .execute(callback)
        }

        /**
         * 查看提现记录列表
         */
        fun getTxList(size:String,page:String,callback: Callback<String>){
            // Paging values are Strings passed through params, which on a GET become query
            // parameters, so size 10 and page 2 add size=10 and page=2 to the URL.
            OkGo.get<String>("https://api.merchant.example//merchant/account/query/dept/cash/list")
                .params("size",size)
                .params("page",page)
                .execute(callback)
        }

        /**
         * 查看交易记录列表
         */
        fun getJyList(mJy:String,callback: Callback<String>){
            // This call and getsylist share the /merchant/account/query/dept/ prefix and both take
            // their filter as a JSON body. The cash list above uses query parameters instead.
            OkGo.post<String>("https://api.merchant.example//merchant/account/query/dept/order/list")
                .upJson(mJy)
                .execute(callback)
        }

        /**
         * 查看收益记录列表
         */
        fun getsylist(mSy:String,callback: Callback<String>){
            // No paging happens in this method, so any page fields must already be inside the mSy
            // string.
            OkGo.post<String>("https://api.merchant.example//merchant/account/query/dept/profit/list")
                .upJson(mSy)
                .execute(callback)
        }

        /**
         * 设置提现账号 发送验证码
         */
        fun sendTxMessge(callback: Callback<String>){
            // The POST takes no argument and has no body. setTxAccount later supplies the received
            // code as a path segment.
            OkGo.post<String>("https://api.merchant.example//merchant/trade/dept/cash/add/sendSms")
                .execute(callback)
        }

        /**
         * 设置提现账号
         */
        fun setTxAccount(sms:String,mAccount:String,callback: Callback<String>){
            // The SMS code goes in the path, so a code of 1234 gives .../cash/add/1234. The
            // account details go in the JSON body, so the two inputs travel in different parts of
            // the request.
            OkGo.post<String>("https://api.merchant.example//merchant/trade/dept/cash/add/$sms")
                .upJson(mAccount)
                .execute(callback)
        }

        /**
         * 设置提现密码 发送验证码
         */
        fun sendTxPwsMessage(callback: Callback<String>){
            // Like sendTxMessge, this posts with no body. The resulting code is passed later to
            // setTxPwd and is not kept here.
            OkGo.post<String>("https://api.merchant.example//merchant/trade/dept/cashPwd/set/sendSms")
                .execute(callback)
        }

        /**
         * 设置提现密码
         */
        fun setTxPwd(sms:String,callback: Callback<String>){
            // Despite its name, sms is posted whole as the JSON body. Unlike setTxAccount, nothing
            // goes in the path, so every input to this endpoint travels inside this one string.
            OkGo.post<String>("https://api.merchant.example//merchant/trade/dept/cashPwd/set")
                .upJson(sms)
                .execute(callback)
        }

        /**
         * 是否设置提现密码
         */
        fun IsTxPwd(callback: Callback<String>){
            OkGo.get<String>("https://api.merchant.example//merchant/trade/dept/query/cashPwd/isSet")
                .execute(callback)
        }

        /**
         * 查看提现方式列表
         */
        fun lookTxList(callback: Callback<String>){
            OkGo.get<String>("https://api.merchant.example//merchant/trade/dept/query/accountList")
                .execute(callback)
        }


        /**
         * 编辑提现账号
         */
        fun updateZfbAccount(sms:String,id:String,account: String,callback: Callback<String>){
            // sms and id are consecutive path segments in that order; account is the JSON body.
            OkGo.post<String>("https://api.merchant.example//merchant/trade/dept/cash/edit/$sms/$id")
                .upJson(account)
                .execute(callback)
        }

        /**
         * 提现
         */
        fun Tx(amount:String,callback: Callback<String>){
            // amount is sent as the entire JSON body, so it has to be a value the caller has
            // already serialized. Nothing here checks or formats the number.
            OkGo.post<String>("https://api.merchant.example//merchant/trade/dept/cash")
                .upJson(amount)
                .execute(callback)
        }

        /**
         * 上传文件
         */
        fun uploadPic(annex:String,path: String,callback : Callback<String>){
            // annex becomes a path segment, and the file goes under the form field named file.
            // Adding a File through params makes OkGo send a multipart body. File(path) only wraps
            // the path and does not check that the file exists.
            OkGo.post<String>("https://api.merchant.example//annex/upload/$annex")
                .params("file", File(path))
                .execute(callback)
        }

        /**
         * 获取店铺详情
         */
        fun shopInfo(callback: Callback<String>){
            // No id is passed, and the URL ends in a trailing slash with nothing after it, so the
            // request itself names no shop.
            OkGo.get<String>("https://api.merchant.example//merchant/org/query/org/detail/")
                .execute(callback)
        }

        /**
         * 平台商品列表
         */
        fun shopGoods(mGoods:String,callback: Callback<String>){
            // The platform-goods query is posted as JSON. getPlatformGoodsList posts the same kind
            // of query to the different path /merchant/goods/report/list.
            OkGo.post<String>("https://api.merchant.example//merchant/goods/dept/in_goods/query")
                .upJson(mGoods)
                .execute(callback)
        }

        /**
         * 提交商户信息
         */
        fun commitShopInfo(mInfo: String,callback: Callback<String>){
            // Registration posts under the same /merchant/login/ prefix as login, and the merchant
            // data arrives pre-serialized in mInfo.
            OkGo.post<String>("https://api.merchant.example//merchant/login/org/registry")
                .upJson(mInfo)
                .execute(callback)
        }

        /**
         * 获取一级类目
         */
        fun stairCate(callback: Callback<String>){
            // Category lookups use the /api/ prefix rather than /merchant/, and this first-level
            // call takes no id.
            OkGo.get<String>("https://api.merchant.example//api/category/query/first")
                .execute(callback)
        }

        /**
         * 获取二级类目
         */
        fun secondCate(cateId:String,callback : Callback<String>){
            // cateId becomes the last segment, so cateId 5 gives .../query/second/5.
            OkGo.get<String>("https://api.merchant.example//api/category/query/second/$cateId")
                .execute(callback)
        }

        /**
         * 查看商品列表
         */
        fun myGoods(goods: String,callback: Callback<String>){
            // The goods filter travels as JSON. geMyList and getPlatformGoodsList post to other
            // goods-list paths.
            OkGo.post<String>("https://api.merchant.example//merchant/goods/dept/my/query")
                .upJson(goods)
                .execute(callback)
        }

        /**
         * 查看商品详情
         */
        fun lookGoodsDetail(goodsId: String,callback: Callback<String>){
            // goodsId is templated into the path under /api/goods/info/. getGoodsBack and
            // getMyStandard read other paths for a goods id.
            OkGo.get<String>("https://api.merchant.example//api/goods/info/query/$goodsId")
                .execute(callback)
        }

        /**
         * 获取购物车商品
         */
        fun getInventory(callback : Callback<String>){
            // This no-argument getInventory and the two-argument one further down are overloads
            // that Kotlin selects by argument count. This one reads the cart list.
            OkGo.get<String>("https://api.merchant.example//merchant/shoppingcar/dept/query/shopcart/list")
                .execute(callback)
        }

        /**
         * 获取默认地址
         */
        fun getDefaltAddress(callback : Callback<String>){
            OkGo.get<String>("https://api.merchant.example//merchant/address/dept/query/default")
                .execute(callback)
        }

        /**
         * 购物车加一
         */
        fun bugCarAdd(shopCartAdd: String,callback: Callback<String>){
            // This uses the same endpoint as addCar. Both send the argument as the whole JSON
            // body, so shopCartAdd must already be a serialized object.
            OkGo.post<String>("https://api.merchant.example//merchant/shoppingcar/dept/add/shopcart")
                .upJson(shopCartAdd)
                .execute(callback)
        }

        /**
         * 购物车减一
         */
        fun bugCarReduce(shoppingBagId:String,callback: Callback<String>){
            // Reduce, edit and remove each address a cart entry by shoppingBagId in the path.
            // Reduce sends no body.
            OkGo.post<String>("https://api.merchant.example//merchant/shoppingcar/dept/reduce/shopcart/$shoppingBagId")
                .execute(callback)
        }

        /**
         * 修改购物车数量
         */
        fun updateNum(shoppingBagId:String,goodsNum:String,callback: Callback<String>){
            // The entry id goes in the path, and the new count is sent as a form field named
            // goodsNum. Because the count is a String, a value such as 3 is sent as text and is
            // not checked here.
            OkGo.post<String>("https://api.merchant.example//merchant/shoppingcar/dept/edit/shopcart/$shoppingBagId")
                .params("goodsNum",goodsNum)
                .execute(callback)
        }

        /**
         * 删除购物车
         */
        fun buyCarDel(shoppingBagId:String,callback: Callback<String>){
            // Removal is a POST with no body, keyed only by shoppingBagId.
            OkGo.post<String>("https://api.merchant.example//merchant/shoppingcar/dept/remove/shopcart/$shoppingBagId")
                .execute(callback)
        }

        /**
         * 按状态查看订单列表
         */
        fun lookOrderStatus(status: String,callback: Callback<String>){
            // The status argument is posted as the full JSON body, so the status filter must
            // already be wrapped in a serialized object.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/dept/query/list")
                .upJson(status)
                .execute(callback)
        }

        /**
         * 获取订单详情
         */
        fun getOrderDetail2(mId: String,callback: Callback<String>){
            // This is a third order-detail path, under /merchant/orders/query/dept/, with mId
            // spliced in raw.
            OkGo.get<String>("https://api.merchant.example//merchant/orders/query/dept/order/detail/$mId")
                .execute(callback)
        }

        /**
         * 确认收货
         */
        fun ensureReceiver(orderId: String,callback: Callback<String>){
            // Confirming receipt is a POST with no body, and orderId in the path is its only
            // input.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/sure/confirm/receipt/$orderId")
                .execute(callback)
        }

        /**
         * 查看我的类目列表
         */
        fun lookCateList(callback: Callback<String>){
            // My categories and platform categories are separate GETs, to /merchant/category/list
            // and /merchant/category/report/list, and neither call takes paging.
            OkGo.get<String>("https://api.merchant.example//merchant/category/list")
                .execute(callback)
        }

        /**
         * 查看平台类目列表
         */
        fun lookPlatformCate(callback: Callback<String>){
            OkGo.get<String>("https://api.merchant.example//merchant/category/report/list")
                .execute(callback)
        }

        /**
         * 添加新类目
         */
        fun addCate(cate:String,callback: Callback<String>){
            // The new category is posted as JSON with no id. updateCate adds cateId as a path
            // segment to address an existing category.
            OkGo.post<String>("https://api.merchant.example//merchant/category/add")
                .upJson(cate)
                .execute(callback)
        }

        /**
         * 修改类目信息
         */
        fun updateCate(cateId: String,cate: String,callback: Callback<String>){
            // This method takes the id first and the body second, which is the reverse of
            // updateShop and modifyCoupon, where the body comes first.
            OkGo.post<String>("https://api.merchant.example//merchant/category/edit/$cateId")
                .upJson(cate)
                .execute(callback)
        }

        /**
         * 删除类目
         */
        fun delCate(cateId: String,callback: Callback<String>){
            OkGo.post<String>("https://api.merchant.example//merchant/category/delete/$cateId")
                .execute(callback)
        }

        /**
         * 添加商品
         */
        fun addGoods(goodsAdd:String,callback: Callback<String>){
            // commmitGoodsBack posts the same kind of goodsAdd JSON to an edit path that also
            // carries goodsId.
            OkGo.post<String>("https://api.merchant.example//merchant/goods/add")
                .upJson(goodsAdd)
                .execute(callback)
        }

        /**
         * 获取二维码
         */
        fun getQr(width:String,callback: Callback<String>){
            // width is sent as a query-parameter String, and nothing here limits its range.
            OkGo.get<String>("https://api.merchant.example//api/qr/generate/org/qr")
                .params("width",width)
                .execute(callback)
        }

        /**
         * 查看我的商品列表
         */
        fun geMyList(categoryGoodsQuery: String,callback: Callback<String>){
            // geMyList and getPlatformGoodsList take the same kind of categoryGoodsQuery JSON.
            // They differ only in path, list versus report/list.
            OkGo.post<String>("https://api.merchant.example//merchant/goods/list")
                .upJson(categoryGoodsQuery)
                .execute(callback)
        }

        /**
         * 查看平台商品列表
         */
        fun getPlatformGoodsList(categoryGoodsQuery: String,callback: Callback<String>){
            OkGo.post<String>("https://api.merchant.example//merchant/goods/report/list")
                .upJson(categoryGoodsQuery)
                .execute(callback)
        }

        /**
         * 商品上架
         */
        fun putAway(goodsId:String,callback: Callback<String>){
            // Putting goods on sale and deleting them are both POSTs with no body, keyed by
            // goodsId in the path.
            OkGo.post<String>("https://api.merchant.example//merchant/goods/upper/$goodsId")
                .execute(callback)
        }

        /**
         * 删除商品
         */
        fun delGoods(goodsId: String,callback: Callback<String>){
            OkGo.post<String>("https://api.merchant.example//merchant/goods/delete/$goodsId")
                .execute(callback)
        }

        /**
         *  查看我的VIP列表
         */
        fun getMyVip(page: String,size : String,callback: Callback<String>){
            // page and size fill the path in that order, so page 2 with size 20 gives
            // .../member/list/2/20. getTxList takes its arguments as size first, then page.
            OkGo.get<String>("https://api.merchant.example//merchant/user/member/list/$page/$size")
                .execute(callback)
        }

        /**
         *  查看商品规格
         */
        fun getMyStandard(goodsId: String,callback: Callback<String>){
            // Specifications are read under /api/goods/product/query/. The two-argument
            // getInventory uses the /api/goods/product/ids/ path instead.
            OkGo.get<String>("https://api.merchant.example//api/goods/product/query/$goodsId")
                .execute(callback)
        }

        /**
         * 添加购物车
         */
        fun addCar(shopCartAdd: String,callback: Callback<String>){
            // This uses the same endpoint and body handling as bugCarAdd.
            OkGo.post<String>("https://api.merchant.example//merchant/shoppingcar/dept/add/shopcart")
                .upJson(shopCartAdd)
                .execute(callback)
        }

        /**
         * 立即购买
         */
        fun goBuy(deptSingleGoodsPay: String,callback: Callback<String>){
            // goBuy and directBuy post to the same single-goods submit path with the same JSON
            // handling, so a given argument produces identical requests from both.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/dept/singleGoods/submit")
                .upJson(deptSingleGoodsPay)
                .execute(callback)
        }

        /**
         * 购物车去结算
         */
        fun buyCarGo(deptPay: String,callback: Callback<String>){
            // Cart checkout uses a separate submit path from the single-goods flow, and deptPay is
            // posted unchanged.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/dept/shoppingcart/submit")
                .upJson(deptPay)
                .execute(callback)
        }

        /**
         * 支付
         */
        fun pay(orderNo:String,payType:String,callback: Callback<String>){
            // orderNo and payType form the last two segments, so A1 with 2 gives .../topay/A1/2.
            // Both are plain Strings, so swapped arguments compile and silently swap the segments.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/dept/topay/$orderNo/$payType")
                .execute(callback)
        }

        /**
         * 编辑商品 商品信息回显
         */
        fun getGoodsBack(goodsId:String,callback: Callback<String>){
            // This GET uses /merchant/goods/query/, which is a different path from
            // lookGoodsDetail's /api/goods/info/query/.
            OkGo.get<String>("https://api.merchant.example//merchant/goods/query/$goodsId")
                .execute(callback)
        }

        /**
         * 提交编辑商品信息
         */
        fun commmitGoodsBack(goodsId: String,goodsAdd: String,callback: Callback<String>){
            // goodsId selects the goods in the path, and goodsAdd is the complete JSON body.
            OkGo.post<String>("https://api.merchant.example//merchant/goods/edit/$goodsId")
                .upJson(goodsAdd)
                .execute(callback)
        }

        /**
         * 修改商户信息
         */
        fun updateShop(org:String,mId:String,callback: Callback<String>){
            // org is the JSON body and mId is the path segment, following the body-first argument
            // order.
            OkGo.post<String>("https://api.merchant.example//merchant/org/edit/$mId")
                .upJson(org)
                .execute(callback)
        }

        /**
         * 立即购买最后一步提交订单
         */
        fun directBuy(deptSingleGoodsPay: String,callback: Callback<String>){
            // The request is identical to goBuy for the same argument.
            OkGo.post<String>("https://api.merchant.example//merchant/orders/dept/singleGoods/submit")
                .upJson(deptSingleGoodsPay)
                .execute(callback)
        }
        /**
         * 根据规格ID获取库存
         */
        fun getInventory(goodsId: String,ids:String,callback: Callback<String>){
            // goodsId and ids become two consecutive segments. ids is inserted as one raw string,
            // so any separators it contains are sent as they are.
            OkGo.get<String>("https://api.merchant.example//api/goods/product/ids/$goodsId/$ids")
                .execute(callback)
        }

        /**
         * 提现手续费
         */
        fun getTxHint(callback: Callback<String>){
            OkGo.get<String>("https://api.merchant.example//merchant/account/withdrawFee")
                .execute(callback)
        }

        /**
         * 添加优惠券
         */
        fun addCoupon(org:String,callback: Callback<String>){
            // addCoupon and getAdd_YhqStore post to the same /merchant/coupon/add path with the
            // same body handling.
            OkGo.post<String>("https://api.merchant.example//merchant/coupon/add")
                .upJson(org)
                .execute(callback)
        }

        /**
         * 优惠券列表
         */
        fun getCouponList(page: String,callback: Callback<String>){
            // Only the page varies, because the size is fixed at 10 in the path, so page 3 gives
            // .../coupon/list/3/10. getYhqList uses the same prefix with three segments.
            OkGo.get<String>("https://api.merchant.example//merchant/coupon/list/$page/10")
                .execute(callback)
        }

        /**
         * 修改优惠券
         */
        fun modifyCoupon(org:String,id:String,callback: Callback<String>){
            // The body comes first and the id second, and the id goes in the path.
            OkGo.post<String>("https://api.merchant.example//merchant/coupon/edit/$id")
                .upJson(org)
                .execute(callback)
        }

        /**
         * 删除优惠券
         */
        @JvmStatic
        fun deleteCoupon(id:String,callback: Callback<String>){
            // @JvmStatic exposes this to Java as a static call, and the delete request has no
            // body.
            OkGo.post<String>("https://api.merchant.example//merchant/coupon/delete/$id")
                .execute(callback)
        }

        /**
         * 优惠券明细
         */
        fun getCouponDetail(id:String,callback: Callback<String>){
            // getCouponDetail and getYhqDetail build the same URL for the same id.
            OkGo.get<String>("https://api.merchant.example//merchant/coupon/detail/$id")
                .execute(callback)
        }

        /**
         * 业务端登录
         */
        fun Ywlogin(params: String, callback : Callback<String>){
            // The Yw-prefixed sales calls sit under /api/ rather than /merchant/. This login posts
            // params as the JSON body, like the merchant login.
            OkGo.post<String>("https://api.merchant.example//api/Sales/salesLogin")
                .upJson(params)
                .execute(callback)
        }

        /**
         * 发送验证码
         */
        fun YwsendCode(phone: String,callback: Callback<String>){
            // The phone number is the final path segment, following getFindPwdMsg's pattern under
            // a different prefix.
            OkGo.get<String>("https://api.merchant.example//api/Sales/sales/lostPwd/sendSms/$phone")
                .execute(callback)
        }

        /**
         * 找回密码
         */
        fun YwfindPws(params:String,callback: Callback<String>){
            OkGo.post<String>("https://api.merchant.example//api/Sales/dept/lostPwd")
                .upJson(params)
                .execute(callback)
        }

        /**
         * 签到记录
         */
        @JvmStatic
        fun YwgetMonthSign(callback: Callback<String>){
            // The three sign-in calls take no arguments and are all @JvmStatic for Java callers.
            OkGo.get<String>("https://api.merchant.example//api/salesSign/getSalesSignIn")
                .execute(callback)
        }

        /**
         * 今日签到情况
         */
        @JvmStatic
        fun YwgettodaySign(callback: Callback<String>){
            OkGo.get<String>("https://api.merchant.example//api/salesSign/getSignByToday")
                .execute(callback)
        }

        /**
         * 进行签到
         */
        @JvmStatic
        fun YwdoSign(callback: Callback<String>){
            // Signing in is a POST with no body.
            OkGo.post<String>("https://api.merchant.example//api/salesSign/salesSignIn")
                .execute(callback)
        }

        /**
         * 客户列表
         */
        @JvmStatic
        fun YwgetCustomerList(page: String,callback: Callback<String>){
            // The page size is fixed at 10, so page 1 gives .../Customer/list/1/10.
            OkGo.get<String>("https://api.merchant.example//api/Customer/list/$page/10")
                .execute(callback)
        }

        /**
         * 添加客户
         */
        fun YwaddCustomer(params: String,callback: Callback<String>){
            OkGo.post<String>("https://api.merchant.example//api/Customer/saveCustomer")
                .upJson(params)
                .execute(callback)
        }

        /**
         * 跟踪记录
         */
        fun YwgetTrackingList(page: String,id:String,callback: Callback<String>){
            // The arguments arrive as page then id, but the path places page, the fixed size 10
            // and then the id. Page 2 with id 7 gives .../getCustomerRecord/2/10/7.
            OkGo.get<String>("https://api.merchant.example//api/CustomerRecord/getCustomerRecord/$page/10/$id")
                .execute(callback)
        }

        /**
         * 添加跟踪记录
         */
        fun YwaddTracking(content: String,id: String,callback: Callback<String>){
            // content and id go as form fields through params rather than as JSON, so this POST
            // sends a form-encoded body.
            OkGo.post<String>("https://api.merchant.example//api/CustomerRecord/saveCustomerRecord")
                .params("content", content)
                .params("id", id)
                .execute(callback)
        }

        /**
         * 我的业绩
         */
        @JvmStatic
        fun YwgetMyAchievemen(page: String,startTime:String,endTime:String,callback: Callback<String>){
            // All four values are path segments, so page 1 with times a and b gives
            // .../getMyAchievements/1/10/a/b. The times are spliced in raw, so a time string
            // containing slashes adds segments.
            OkGo.get<String>("https://api.merchant.example//api/Sales/achievements/getMyAchievements/$page/10/$startTime/$endTime")
                .execute(callback)
        }

        /**
         * 我的业绩门店详情
         */
        fun YwgetMdDetail(id: String,callback: Callback<String>){
            OkGo.get<String>("https://api.merchant.example//api/Sales/achievements/geOrgDetils/$id")
                .execute(callback)
        }

        /**
         * 我的行迹
         */
        @JvmStatic
        fun YwgetMyLocusList(page: String,callback: Callback<String>){
            // Paging works like the customer list, with the size fixed at 10.
            OkGo.get<String>("https://api.merchant.example//api/trail/getMyTrail/$page/10")
                .execute(callback)
        }

        /**
         * 按类型查看优惠券列表
         */
        fun getYhqList(type:String,page:String,size:String,callback: Callback<String>){
            // type, page and size fill three segments in that order, under the
            // /merchant/coupon/list/ prefix that getCouponList fills with two.
            OkGo.get<String>("https://api.merchant.example//merchant/coupon/list/$type/$page/$size")
                .execute(callback)
        }

        /**
         * 优惠券详情
         */
        fun getYhqDetail(id:String,callback: Callback<String>){
            OkGo.get<String>("https://api.merchant.example//merchant/coupon/detail/$id")
                .execute(callback)
        }

        /**
         * 优惠券领取记录列表
         */
        fun getYhqRecord(couponId:String,page:String,size:String,callback: Callback<String>){
            // This POST has no body, and coupon id, page and size all go in the path. Coupon 9,
            // page 1 and size 20 give .../grantList/9/1/20.
            OkGo.post<String>("https://api.merchant.example//merchant/coupon/grantList/$couponId/$page/$size")
                .execute(callback)
        }

        /**
         * 添加优惠券（店铺）
         */
        fun getAdd_YhqStore(couponAdd: String,callback: Callback<String>){
            // This uses the same endpoint as addCoupon, and couponAdd is posted unchanged.
            OkGo.post<String>("https://api.merchant.example//merchant/coupon/add")
                .upJson(couponAdd)
                .execute(callback)
        }

        /***
         * 获取分配优惠券会员列表
         */
        fun getVIPUser(callback: Callback<String>){
            // No paging or filter arguments are sent.
            OkGo.get<String>("https://api.merchant.example//merchant/user/select")
                .execute(callback)
        }

        /***
         * 跟踪内容列表
         */
        fun getContentList(id:String,callback: Callback<String>){
            // This is a POST with no body, keyed by the record id in the path.
            OkGo.post<String>("https://api.merchant.example//api/CustomerRecord/listCustomerRecordEvalue/$id")
                .execute(callback)
        }

        /***
         * 跟踪内容评论
         */
        fun geCommentRecord(id: String,content:String,callback: Callback<String>){
            // id goes in the path and content is sent as a form field, the same mix of path and
            // form data that updateNum uses.
            OkGo.post<String>("https://api.merchant.example//api/CustomerRecord/evalueCustomerRecord/$id")
                .params("content",content)
                .execute(callback)
        }

}
