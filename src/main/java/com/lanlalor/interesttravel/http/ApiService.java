/*
 * Declares the Retrofit HTTP contract for the travel backend: each method maps to one POST path
 * relative to the Retrofit base URL, and Retrofit generates the implementation. Apart from
 * loginByToken, which returns a Call<String> and sends its values as URL query parameters, every
 * method returns an RxJava Observable of the raw ResponseBody, so callers subscribe and parse the
 * body themselves. Methods marked @FormUrlEncoded send their @Field or @FieldMap values as a form
 * body. Methods without parameters leave that annotation off because Retrofit rejects a
 * form-encoded method that has no field.
 */
package com.lanlalor.interesttravel.http;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 接口定义
 *
 */

public interface ApiService {

    /**
     * 登录接口
     *
     * @return
     */
    @POST("token")
    Call<String> loginByToken(@Query("mobile") String mobile, @Query("token") String token);

    /**
     * 登录
     *
     * @return
     */
    @POST("api/extension/login/login_by_name")
    @FormUrlEncoded
    Observable<ResponseBody> login(@FieldMap HashMap<String, String> params);

    /**
     * 手机注册
     *
     * @return
     */
    @POST("api/extension/login/register")
    @FormUrlEncoded
    Observable<ResponseBody> register(@FieldMap HashMap<String, String> params);

    /**
     * 短信验证码接口
     *
     * @return
     */
    @POST("api/extension/login/send_msgcode")
    @FormUrlEncoded
    Observable<ResponseBody> sendMsgcode(@FieldMap HashMap<String, String> params);

    /**
     * 重置密码接口
     *
     * @return
     */
    @POST("api/extension/login/find_pwd")
    @FormUrlEncoded
    Observable<ResponseBody> resetPwd(@FieldMap HashMap<String, String> params);

    /**
     * 首页接口
     *
     * @return
     */
    @POST("api/extension/home/app_index")
    @FormUrlEncoded
    Observable<ResponseBody> getHome(@Field("memberid") String memberid);

    /**
     * 获取地区信息
     *
     * @return
     */
    @POST("api/extension/district/get_district")
    @FormUrlEncoded
    Observable<ResponseBody> getDistrict(@Field("pid") String ParentId, @Field("type") String type);

    /**
     * 主题线路
     *
     * @return
     */
    @POST("api/extension/line/get_agent_line")
    @FormUrlEncoded
    Observable<ResponseBody> getAgentLine(@FieldMap HashMap<String, String> params);

    /**
     * 游记
     *
     * @return
     */
    @POST("api/extension/notes/get_notes")
    @FormUrlEncoded
    Observable<ResponseBody> getNotes(@FieldMap HashMap<String, String> params);

    /**
     * 我的收益信息
     *
     * @return
     */
    @POST("api/extension/mine/get_my_income")
    @FormUrlEncoded
    Observable<ResponseBody> getMyIncome(@FieldMap HashMap<String, String> params);

    /**
     * 游记详情
     *
     * @return
     */
    @POST("api/extension/notes/get_detail")
    @FormUrlEncoded
    Observable<ResponseBody> getNoteDetail(@Field("productid") String productid);

    /**
     * 更新会员信息
     *
     * @param params
     * @return
     */
    @POST("api/extension/mine/update_member")
    @FormUrlEncoded
    Observable<ResponseBody> updateMemInfo(@FieldMap HashMap<String, String> params);

    /**
     * 获取待出行日期和目的地
     *
     * @param params
     * @return
     */
    @POST("api/extension/mine/get_my_product")
    @FormUrlEncoded
    Observable<ResponseBody> getMyProduct(@FieldMap HashMap<String, String> params);

    /**
     * 机票相关接口：查询往返机票
     *
     * @param param
     * @return
     */
    @POST("api/extension/qunar/search_flight")
    @FormUrlEncoded
    Observable<ResponseBody> searchflight(@FieldMap HashMap<String, String> param);

    /**
     * 机票相关接口：退票查询
     *
     * @param ordersn
     * @return
     */
    @POST("api/extension/qunar/refund_search")
    @FormUrlEncoded
    Observable<ResponseBody> refundSearch(@Field("ordersn") String ordersn);

    /**
     * 取得日历方式体系查机票历史价格
     *
     * @param params
     * @return
     */
    @POST("api/extension/qunar/search_price")
    @FormUrlEncoded
    Observable<ResponseBody> searchPrice(@FieldMap HashMap<String, String> params);

    /**
     * 机票相关接口：查询可以改期的机票列表
     *
     * @param params
     * @return
     */
    @POST("api/extension/qunar/change_search")
    @FormUrlEncoded
    Observable<ResponseBody> changeSearch(@FieldMap HashMap<String, String> params);

    /**
     * 机票相关接口：OB机票下单
     *
     * @param params
     * @return
     */
    @POST("api/extension/qunar/order")
    @FormUrlEncoded
    Observable<ResponseBody> order(@FieldMap HashMap<String, String> params);

    /**
     * 查询出入境信息
     *
     * @param params
     * @return
     */
    @POST("api/extension/line/get_out_in")
    @FormUrlEncoded
    Observable<ResponseBody> getOutIn(@FieldMap HashMap<String, String> params);

    /**
     * 提交申请退票：
     *
     * @param params
     * @return
     */
    @POST("api/extension/qunar/apply_refund")
    @FormUrlEncoded
    Observable<ResponseBody> refundApply(@FieldMap HashMap<String, String> params);

    /**
     * 机票相关接口：非OB机票下单, 单程
     *
     * @param params
     * @return
     */
    @POST("api/extension/qunar/bk")
    @FormUrlEncoded
    Observable<ResponseBody> qunarBK(@FieldMap HashMap<String, String> params);

    /**
     * 提交申请改期：
     *
     * @param params
     * @return
     */
    @POST("api/extension/qunar/apply_change")
    @FormUrlEncoded
    Observable<ResponseBody> applyChange(@FieldMap HashMap<String, String> params);

    /**
     * 提交游记
     *
     * @param params
     * @return
     */
    @POST("api/extension/notes/add_notes")
    @FormUrlEncoded
    Observable<ResponseBody> addNotes(@FieldMap HashMap<String, String> params);

    /**
     * 注册协议
     *
     * @return
     */
    @POST("api/extension/home/register_protocol")
    Observable<ResponseBody> registerProtocol();

    /**
     * 用户信息
     *
     * @return
     */
    @POST("api/extension/mine/get_index_info")
    @FormUrlEncoded
    Observable<ResponseBody> getIndexInfo(@Field("memberid") String memberid);

    /**
     * 提交意见反馈
     *
     * @return
     */
    @POST("api/extension/mine/post_ask")
    @FormUrlEncoded
    Observable<ResponseBody> feedback(@Field("memberid") String memberid, @Field("content") String content);

    /**
     * 会员中心 关于我们
     *
     * @return
     */
    @POST("api/extension/mine/about_us")
    Observable<ResponseBody> aboutUs();

    /**
     * 常用旅客列表
     *
     * @return
     */
    @POST("api/extension/linkman/get_used_linkman")
    @FormUrlEncoded
    Observable<ResponseBody> getUsedLinkMan(@Field("memberid") String memberid);

    /**
     * 删除发票
     *
     * @return
     */
    @POST("api/extension/invoice/delete_common_invoice")
    @FormUrlEncoded
    Observable<ResponseBody> delInvoice(@Field("memberid") String memberid, @Field("invoiceid") String invoiceid);

    /**
     * 删除常用旅客
     *
     * @return
     */
    @POST("api/extension/linkman/delete_linkman")
    @FormUrlEncoded
    Observable<ResponseBody> delLinkMan(@Field("memberid") String memberid, @Field("linkmanid") String linkmanid);

    /**
     * 常用旅客保存修改
     *
     * @param params
     * @return
     */
    @POST("api/extension/linkman/save_linkman")
    @FormUrlEncoded
    Observable<ResponseBody> editLinkMan(@FieldMap HashMap<String, String> params);

    /**
     * 新增常用旅客
     *
     * @return
     */
    @POST("api/extension/linkman/add_linkman")
    @FormUrlEncoded
    Observable<ResponseBody> addLinkMan(@FieldMap HashMap<String, String> params);

    /**
     * 发票详情
     *
     * @return
     */
    @POST("api/extension/invoice/get_invoice_detail")
    Observable<ResponseBody> getInvoiceDetail();

    /**
     * 加载app配置
     *
     * @return
     */
    @POST("api/extension/common/config")
    Observable<ResponseBody> getConfig();

    /**
     * 获取机场信息
     *
     * @return
     */
    @POST("api/extension/airport/get_airport")
    Observable<ResponseBody> getAirport();

    /**
     * 常用发票信息
     *
     * @return
     */
    @POST("api/extension/invoice/get_back_info")
    @FormUrlEncoded
    Observable<ResponseBody> getInvoiceInfo(@Field("memberid") String memberid);

    /**
     * 添加常用发票接口
     *
     * @return
     */
    @POST("api/extension/invoice/add_common_invoice")
    @FormUrlEncoded
    Observable<ResponseBody> addInvoice(@FieldMap HashMap<String, String> params);

    /**
     * 常用发票列表
     *
     * @return
     */
    @POST("api/extension/invoice/get_common_invoice")
    @FormUrlEncoded
    Observable<ResponseBody> getInvoiceList(@Field("memberid") String memberid);

    /**
     * 获取收货地址列表
     *
     * @param params
     * @return
     */
    @POST("api/extension/address/get_my_address")
    @FormUrlEncoded
    Observable<ResponseBody> getAddressList(@FieldMap HashMap<String, String> params);

    /**
     * 添加用户地址
     *
     * @param params
     * @return
     */
    @POST("api/extension/address/save_address_info")
    @FormUrlEncoded
    Observable<ResponseBody> saveAddressInfo(@FieldMap HashMap<String, String> params);

    /**
     * 设置默认收货地址
     *
     * @param params
     * @return
     */
    @POST("api/extension/address/save_address_info")
    @FormUrlEncoded
    Observable<ResponseBody> setAddressDefault(@FieldMap HashMap<String, String> params);

    /**
     * 删除收货地址
     *
     * @param addressid
     * @return
     */
    @POST("api/extension/address/deleted_address_info")
    @FormUrlEncoded
    Observable<ResponseBody> delAddress(@Field("addressid") String addressid);

    /**
     * 用户绑定手机
     *
     * @param params
     * @return
     */
    @POST("api/extension/mine/do_modify_phone")
    @FormUrlEncoded
    Observable<ResponseBody> updatePhone(@FieldMap HashMap<String, String> params);

    /**
     * 获取目的地属性
     *
     * @return
     */
    @POST("api/extension/line/get_destinations_attr")
    Observable<ResponseBody> getDestinationAttr();

    /**
     * 获取线路详情
     *
     * @param lineid
     * @return
     */
    @POST("api/extension/line/detail")
    @FormUrlEncoded
    Observable<ResponseBody> getLineDetail(@Field("productid") String lineid);

    /**
     * 获取订单购买费用---计算积分抵现信息
     *
     * @param memberid
     * @return
     */
    @POST("api/extension/line/before_create_order")
    @FormUrlEncoded
    Observable<ResponseBody> getJifenInfo(@Field("memberid") String memberid);

    @POST("api/extension/mine/get_member_info")
    @FormUrlEncoded
    Observable<ResponseBody> getMeminfo(@Field("memberid") String memberid);


    @POST("api/extension/line/create_order")
    @FormUrlEncoded
    Observable<ResponseBody> createLineOrder(@FieldMap HashMap<String, String> params);

    /**
     * Requests Alipay payment data for the order identified by ordersn, with needjifen passed
     * through unchanged as a string; the Observable emits the unparsed body for the caller to
     * interpret.
     */
    @POST("api/extension/alipay/pay")
    @FormUrlEncoded
    Observable<ResponseBody> aliPay(@Field("ordersn") String ordersn, @Field("needjifen") String needjifen);

    /**
     * Takes the same two form fields as aliPay but posts them to the WeChat Pay path, so choosing
     * a payment method only changes which of the two methods is called.
     */
    @POST("api/extension/wxpay/pay")
    @FormUrlEncoded
    Observable<ResponseBody> WXPay(@Field("ordersn") String ordersn, @Field("needjifen") String needjifen);

    /**
     * Order listing takes a map, so the interface does not fix which filter or paging keys are
     * sent; that choice belongs to the caller.
     */
    @POST("api/extension/order/get_order_list")
    @FormUrlEncoded
    Observable<ResponseBody> getOrderList(@FieldMap HashMap<String, String> params);

    /**
     * The oid argument goes out under the field name order_id, whereas confirmConsume sends its
     * order identifier as ordersn; check which identifier a screen holds before calling either.
     */
    @POST("api/extension/order/get_detail")
    @FormUrlEncoded
    Observable<ResponseBody> getOrderDetail(@Field("order_id") String oid);

    /**
     * Deletion and cancellation take the same two fields, order_id then memberid, and differ only
     * in path; swapping the arguments would send a member id as order_id.
     */
    @POST("api/extension/order/order_delete")
    @FormUrlEncoded
    Observable<ResponseBody> delOrder(@Field("order_id") String oid, @Field("memberid") String mid);

    /**
     * Cancels rather than deletes, using the same order_id and memberid pair as delOrder.
     */
    @POST("api/extension/order/order_cancel")
    @FormUrlEncoded
    Observable<ResponseBody> cancelOrder(@Field("order_id") String oid, @Field("memberid") String mid);

    /**
     * Confirms consumption of an order using the ordersn field, not order_id, even though the
     * parameter is named oid.
     */
    @POST("api/extension/order/consume_confirm")
    @FormUrlEncoded
    Observable<ResponseBody> confirmConsume(@Field("ordersn") String oid);

    /**
     * Order comments are read from the line path rather than the order path, with the lookup keys
     * supplied in the map.
     */
    @POST("api/extension/line/get_order_comment")
    @FormUrlEncoded
    Observable<ResponseBody> getOrderComment(@FieldMap HashMap<String, String> params);

    @POST("api/extension/line/add_comment")
    @FormUrlEncoded
    Observable<ResponseBody> addComment(@FieldMap HashMap<String, String> params);

    /**
     * Line order refunds post the caller's map to order/order_refund; flight refunds go through
     * refundApply on the qunar path instead.
     */
    @POST("api/extension/order/order_refund")
    @FormUrlEncoded
    Observable<ResponseBody> refundOrder(@FieldMap HashMap<String, String> params);

    /**
     * Posts a question about a line product; addPintuanQuestion is the group-buy counterpart on
     * the tuan path.
     */
    @POST("api/extension/line/add_question")
    @FormUrlEncoded
    Observable<ResponseBody> addQuestion(@FieldMap HashMap<String, String> params);

    /**
     * Sends the client's version string under the field version to compare_version; the caller
     * parses the raw body to decide what to do next.
     */
    @POST("api/extension/common/compare_version")
    @FormUrlEncoded
    Observable<ResponseBody> getNewVersion(@Field("version") String version);

    /**
     * News list and detail use the api/standard prefix instead of api/extension, while still
     * resolving against the same base URL as every other method.
     */
    @POST("api/standard/news/list")
    @FormUrlEncoded
    Observable<ResponseBody> getNewList(@FieldMap HashMap<String, String> params);

    /**
     * Looks up a single news item by the id form field.
     */
    @POST("api/standard/news/detail")
    @FormUrlEncoded
    Observable<ResponseBody> getNewDetail(@Field("id") String id);

    /**
     * The getIntegral methods call the score paths; the rule is fetched by an id form field.
     */
    @POST("api/standard/score/rule")
    @FormUrlEncoded
    Observable<ResponseBody> getIntegralRule(@Field("id") String id);

    /**
     * Score list with caller-chosen keys in the map, such as paging values.
     */
    @POST("api/standard/score/list")
    @FormUrlEncoded
    Observable<ResponseBody> getIntegralList(@FieldMap HashMap<String, String> params);

    /**
     * Sends the member id under the field name memberid even though the parameter is named mid.
     */
    @POST("api/extension/vip/get_user_info")
    @FormUrlEncoded
    Observable<ResponseBody> getVipApplyInfo(@Field("memberid") String mid);

    /**
     * Submits the VIP application fields held in the map.
     */
    @POST("api/extension/vip/post_vip_apply")
    @FormUrlEncoded
    Observable<ResponseBody> postVipApply(@FieldMap HashMap<String, String> params);

    /**
     * Submits identity card data as a form map; getUserIsVerify below posts memberid to
     * get_user_verify to read the verification state.
     */
    @POST("api/extension/mine/submit_idcard")
    @FormUrlEncoded
    Observable<ResponseBody> submitIdcard(@FieldMap HashMap<String, String> params);

    /**
     * The mid parameter is sent under the field name memberid.
     */
    @POST("api/extension/mine/get_user_verify")
    @FormUrlEncoded
    Observable<ResponseBody> getUserIsVerify(@Field("memberid") String mid);

    /**
     * Reads the group-buy product list from tuan/product_list, which is a different path from
     * getPintuan's tuan/list.
     */
    @POST("api/extension/tuan/product_list")
    @FormUrlEncoded
    Observable<ResponseBody> getGoPintuan(@FieldMap HashMap<String, String> params);

    /**
     * Creates a group-buy order on the tuan path, separate from createLineOrder's line path.
     */
    @POST("api/extension/tuan/create_order")
    @FormUrlEncoded
    Observable<ResponseBody> createPintuanOrder(@FieldMap HashMap<String, String> params);

    /**
     * Unlike most member calls, this one sends the member id under the field name mid and the page
     * under p, both as strings; for example, mid "12" and p "1" become the form body mid=12&p=1.
     */
    @POST("api/extension/tuan/mem_list")
    @FormUrlEncoded
    Observable<ResponseBody> getMyPintuan(@Field("mid") String mid, @Field("p") String p);

    /**
     * Lists group-buy activities from tuan/list using the caller's map.
     */
    @POST("api/extension/tuan/list")
    @FormUrlEncoded
    Observable<ResponseBody> getPintuan(@FieldMap HashMap<String, String> params);

    /**
     * Group-buy detail is keyed by the aid form field.
     */
    @POST("api/extension/tuan/detail")
    @FormUrlEncoded
    Observable<ResponseBody> getPintuanDetail(@Field("aid") String aid);

    /**
     * Posts a question about a group-buy product; addQuestion is the line-product counterpart.
     */
    @POST("api/extension/tuan/add_question")
    @FormUrlEncoded
    Observable<ResponseBody> addPintuanQuestion(@FieldMap HashMap<String, String> params);


    /**
     * Message list takes a map, so the caller chooses which member and paging keys to send.
     */
    @POST("api/extension/mine/my_message")
    @FormUrlEncoded
    Observable<ResponseBody> getMessageList(@FieldMap HashMap<String,String> params);

    /**
     * Posts a single memberid field to clear_user_msg; a null mid is dropped from the form, so the
     * request then carries no member.
     */
    @POST("api/extension/mine/clear_user_msg")
    @FormUrlEncoded
    Observable<ResponseBody> clearUserMsg(@Field("memberid") String mid);


}
