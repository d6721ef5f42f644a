/*
 * Declares the app's HTTP endpoints as a Retrofit service interface: Retrofit generates an
 * implementation whose methods each build a request from their annotations and return a Call that
 * does nothing until execute() or enqueue() runs it. Most endpoints are form-encoded POSTs, where
 * each @Field parameter becomes one key of the request body. A few are GETs, one sends a raw body
 * and one is multipart. Paths have no leading slash, so they resolve under the base URL of the
 * Retrofit instance that creates the implementation. The interface holds no state, so calls that
 * need a session must be given the phone number and token each time.
 */
package com.le.xuanyuantong.net;

import com.google.gson.JsonObject;
import com.le.xuanyuantong.Bus.bean.LastThreeBusModel;
import com.le.xuanyuantong.Bus.bean.LineBean;
import com.le.xuanyuantong.Bus.bean.LineModel;
import com.le.xuanyuantong.base.BaseBusEntity;
import com.le.xuanyuantong.base.BaseEntity;
import com.le.xuanyuantong.base.BaseNfcEntity;
import com.le.xuanyuantong.base.BasePhotoEntity;
import com.le.xuanyuantong.bean.AdvertiseBean;
import com.le.xuanyuantong.bean.BankCardInfoBean;
import com.le.xuanyuantong.bean.BankInfoBean;
import com.le.xuanyuantong.bean.BusDredgeBean;
import com.le.xuanyuantong.bean.BusRecordBean;
import com.le.xuanyuantong.bean.CheckVersionBean;
import com.le.xuanyuantong.bean.CollectionAddressBean;
import com.le.xuanyuantong.bean.InfoBean;
import com.le.xuanyuantong.bean.IntegralBean;
import com.le.xuanyuantong.bean.JobBean;
import com.le.xuanyuantong.bean.MessageBean;
import com.le.xuanyuantong.bean.NFCRechargeBean;
import com.le.xuanyuantong.bean.NationalityBean;
import com.le.xuanyuantong.bean.NfcSignbean;
import com.le.xuanyuantong.bean.PassengerTicketBean;
import com.le.xuanyuantong.bean.PayRecordBean;
import com.le.xuanyuantong.bean.PayResultItem;
import com.le.xuanyuantong.bean.PictureResultBean;
import com.le.xuanyuantong.bean.PrepayBean;
import com.le.xuanyuantong.bean.QrcodeBean;
import com.le.xuanyuantong.bean.SMSCode;
import com.le.xuanyuantong.bean.SubwayEntranceBean;
import com.le.xuanyuantong.bean.SubwayStationBean;
import com.le.xuanyuantong.bean.User;
import com.le.xuanyuantong.bean.WeatherBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Every method returns a Call. Each Call can be executed only once, so a retry needs clone() or a
 * fresh method call. The type argument is what the Retrofit instance's converter must produce from
 * the response body.
 */
public interface RetrofitApi {


    /**
     * Registration posts five form fields with the keys exactly as written. The Java parameter
     * names differ from the keys, for example pass is sent as password.
     */
    @FormUrlEncoded
    @POST("security/customerRegister")
    Call<BaseEntity<User>> register(@Field("cellPhoneNumber") String phone, @Field("password") String pass,
                                    @Field("validCode") String validCode, @Field("customerType") String type,
                                    @Field("code") String code);

    /**
     * Signs in with phone and SMS code only, with no password. The result is parsed into the same
     * User payload as register and newLogin.
     */
    @FormUrlEncoded
    @POST("security/SMSLogin")
    Call<BaseEntity<User>> SMSValidCodeLogin(@Field("cellPhoneNumber") String phone, @Field("validCode") String validCode);

    /**
     * Sends only phone and token. The raw BaseEntity return means no typed payload is parsed for
     * the caller.
     */
    @FormUrlEncoded
    @POST("bus/consumptionPay")
    Call<BaseEntity> customerConsumptionPay(@Field("cellPhoneNumber") String phone, @Field("token") String token);

    /**
     * Unlike SMSValidCodeLogin, this login sends the password, customer type and the device imei
     * in one form body.
     */
    @FormUrlEncoded
    @POST("security/customerLogin")
    Call<BaseEntity<User>> newLogin(@Field("cellPhoneNumber") String phone, @Field("password") String pass,
                                    @Field("customerType") String type, @Field("imei") String imei);

    /**
     * Sends a new imei for a phone number. It is a separate endpoint from newLogin, which also
     * carries an imei.
     */
    @FormUrlEncoded
    @POST("security/updateImei")
    Call<BaseEntity> updateImei(@Field("cellPhoneNumber") String phone, @Field("imei") String imei);

    /**
     * isUpDown is an int and is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("api/queryActivity")
    Call<BaseEntity> isHavaActive(@Field("lineNo") String lineNo, @Field("isUpDown") int isUpDown);

    /**
     * Only the phone number is sent; no token accompanies this request.
     */
    @FormUrlEncoded
    @POST("security/customerExit")
    Call<BaseEntity> exitLogin(@Field("cellPhoneNumber") String phone);

    /**
     * Requests a public key by phone number. The key comes back in the untyped BaseEntity, so the
     * caller must pull it out itself.
     */
    @FormUrlEncoded
    @POST("security/getPublicKey")
    Call<BaseEntity> getPublicKey(@Field("cellPhoneNumber") String phone);

    /**
     * The response is parsed into SMSCode. judgeSMSValidCode posts the code back under the key
     * validCode.
     */
    @FormUrlEncoded
    @POST("service/getSMSValidCode")
    Call<BaseEntity<SMSCode>> getSMSValidCode(@Field("cellPhoneNumber") String phone);

    /**
     * The code parameter is sent under the key validCode, not code.
     */
    @FormUrlEncoded
    @POST("service/verifySMSValidCode")
    Call<BaseEntity> judgeSMSValidCode(@Field("cellPhoneNumber") String phone, @Field("validCode") String code);

    /**
     * Needs a token and the original password. frogetPassword below resets without either, using
     * an SMS validCode instead.
     */
    @FormUrlEncoded
    @POST("customer/updatePassword")
    Call<BaseEntity> modifyPassword(@Field("cellPhoneNumber") String phone, @Field("originalPassword") String oldPwd,
                                    @Field("newPassword") String newPwd, @Field("token") String token);

    /**
     * Resets the password from phone, new password and SMS code. No token is sent, so it works
     * without a session.
     */
    @FormUrlEncoded
    @POST("security/forgetPassword")
    Call<BaseEntity> frogetPassword(@Field("cellPhoneNumber") String phone, @Field("newPassword") String newPwd,
                                    @Field("validCode") String validCode);

    /**
     * Existence is checked per customerType, so the same phone number may be queried under
     * different types.
     */
    @FormUrlEncoded
    @POST("customer/whetherExist")
    Call<BaseEntity> isUserExist(@Field("cellPhoneNumber") String phone, @Field("customerType") String type);

    /**
     * The path has no directory segment, unlike most paths here. cardId is sent as cardNo, and
     * needScan is sent as isTypingIn.
     */
    @FormUrlEncoded
    @POST("nfcAccRecharge")
    Call<BaseEntity<PayResultItem>> accountConsume(@Field("mobile") String phone, @Field("amount") String amount,
                                                   @Field("cardNo") String cardId, @Field("isTypingIn") String needScan);

    /**
     * Field keys are case-sensitive as written, such as CertNO and CardNO. They differ from certNo
     * in judgeBusServerice, so copy each key exactly when adding calls. type is the only int field
     * here.
     */
    @FormUrlEncoded
    @POST("pay")
    Call<BaseEntity<PayResultItem>> rechargeCard(@Field("CertNO") String CertNO, @Field("CustomerID") String CustomerID,
                                                 @Field("Token") String Token, @Field("InFundSource") String InFundSource,
                                                 @Field("Amt") String Amt, @Field("CardNO") String CardNO,
                                                 @Field("type") int type);

    /**
     * Posts a card number to queryRechargableMoney. The result is parsed into the same
     * PayResultItem type as the recharge calls above.
     */
    @FormUrlEncoded
    @POST("queryRechargableMoney")
    Call<BaseEntity<PayResultItem>> getNFCRecord(@Field("cardNo") String cardNo);

    /**
     * scope is an int here but a String in getAdvertisements. Both reach the server as plain text,
     * for example 2 becomes "2".
     */
    @FormUrlEncoded
    @POST("help/getPubContent")
    Call<BaseEntity<List<InfoBean>>> getHelpInfo(@Field("scope") int scope, @Field("code") String code);

    /**
     * The feedback text goes in a form-encoded body, so Retrofit percent-encodes any non-ASCII
     * characters.
     */
    @FormUrlEncoded
    @POST("basic/addFeedback")
    Call<BaseEntity> feedback(@Field("cellPhoneNumber") String phone, @Field("token") String token, @Field("feedContent") String content);

    /**
     * Paging uses pageIndex and pageSize. The message endpoints below use pageNo instead, so the
     * key differs by endpoint.
     */
    @FormUrlEncoded
    @POST("account/getWalletFlow")
    Call<BaseEntity<List<PayRecordBean>>> getWalletFlowRecords(@Field("mobile") String mobile,
                                                               @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * Combines session fields (phone, token), filters (cardNo, payState) and paging in one body.
     * Form fields are added in parameter order.
     */
    @FormUrlEncoded
    @POST("bus/getCustomerInfo")
    Call<BaseEntity<List<BusRecordBean>>> getBusRecodes(@Field("cellPhoneNumber") String mobile, @Field("token") String token,
                                                        @Field("cardNo") String cardNo, @Field("payState") String payState,
                                                        @Field("pageIndex") int pageIndex, @Field("pageSize") int pageSize);

    /**
     * Takes no phone or token, unlike getMessageList, so this list is fetched without a user
     * identity.
     */
    @FormUrlEncoded
    @POST("basic/getMessage")
    Call<BaseEntity<List<MessageBean>>> getMessage(@Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    /**
     * Weather is looked up by city name alone. WeatherBean is the parsed payload.
     */
    @FormUrlEncoded
    @POST("weather/getWeatherInfo")
    Call<BaseEntity<WeatherBean>> getWeatherInfo(@Field("cityName") String cityName);

    /**
     * Both filters are Strings. The result is parsed as a list of AdvertiseBean.
     */
    @FormUrlEncoded
    @POST("basic/getAdvertisements")
    Call<BaseEntity<List<AdvertiseBean>>> getAdvertisements(@Field("scope") String scope, @Field("type") String type);

    /**
     * Keyed by mobile rather than cellPhoneNumber. The count comes back in the untyped BaseEntity.
     */
    @FormUrlEncoded
    @POST("customer/getRegisterTimes")
    Call<BaseEntity> getRegisterNum(@Field("mobile") String mobile);

    /**
     * status is a free String filter. Paging uses pageSize followed by pageNo.
     */
    @FormUrlEncoded
    @POST("basic/getMessages")
    Call<BaseEntity<List<MessageBean>>> getMessageList(@Field("cellPhoneNumber") String mobile, @Field("token") String token,
                                                       @Field("status") String status, @Field("pageSize") int pageSize,
                                                       @Field("pageNo") int pageNo);

    /**
     * Marks a single message by its int id, sent as decimal text.
     */
    @FormUrlEncoded
    @POST("basic/readMessage")
    Call<BaseEntity> readMessage(@Field("cellPhoneNumber") String mobile, @Field("token") String token, @Field("id") int id);

    /**
     * Posts to removeMessage with no message id, only phone and token.
     */
    @FormUrlEncoded
    @POST("basic/removeMessage")
    Call<BaseEntity> deleteAllMessage(@Field("cellPhoneNumber") String mobile, @Field("token") String token);

    /**
     * The points endpoints key the user by mobile and send no token.
     */
    @FormUrlEncoded
    @POST("integral/getCurrentIntegral")
    Call<BaseEntity> getIntegral(@Field("mobile") String mobile);

    /**
     * A parameterless GET, so Retrofit sends no body and no query string.
     */
    @GET("integral/rule")
    Call<BaseEntity> getIntegralRule();

    /**
     * Same pageSize and pageNo paging as the message lists, keyed by mobile.
     */
    @FormUrlEncoded
    @POST("integral/getIntegralDetail")
    Call<BaseEntity<List<IntegralBean>>> getIntegralDetailList(@Field("mobile") String mobile, @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    /**
     * The Java parameter month is sent under the key type.
     */
    @FormUrlEncoded
    @POST("integral/getBusTicket")
    Call<BaseEntity<List<PassengerTicketBean>>> getPassengerTicketList(@Field("mobile") String mobile, @Field("type") int month, @Field("pageSize") int pageSize, @Field("pageNo") int pageNo);

    /**
     * Returns an untyped BaseEntity. The caller reads the count from it, and exchange sends the
     * chosen amount back as num.
     */
    @FormUrlEncoded
    @POST("integral/canExchangeNum")
    Call<BaseEntity> canExchangeNum(@Field("mobile") String mobile);

    /**
     * num and the month value, sent as type, both go as int text. For example num 2 with month 1
     * posts num=2&type=1.
     */
    @FormUrlEncoded
    @POST("integral/exchangeTicket")
    Call<BaseEntity> exchange(@Field("mobile") String mobile, @Field("num") int num, @Field("type") int month);

    /**
     * This overload and the next share one endpoint. This one omits the type field entirely, and
     * the other sends it as a String.
     */
    @FormUrlEncoded
    @POST("integral/useBusTicketFirst")
    Call<BaseEntity> useTicketFirst(@Field("mobile") String mobile);

    /**
     * type is a String here but an int in the ticket list and exchange calls. The server receives
     * text either way.
     */
    @FormUrlEncoded
    @POST("integral/useBusTicketFirst")
    Call<BaseEntity> useTicketFirst(@Field("mobile") String mobile, @Field("type") String type);

    /**
     * The only field is token; no phone or customer id is sent.
     */
    @FormUrlEncoded
    @POST("WalletAccountBankCard/GetBankList")
    Call<BaseEntity<List<BankInfoBean>>> GetBankList(@Field("token") String token);

    /**
     * Sends the same first five keys as rechargeCard, but to a different path and without CardNO
     * and type.
     */
    @FormUrlEncoded
    @POST("WalletService/MoneyInto")
    Call<BaseEntity> rechargeMoney(@Field("CertNO") String CertNO, @Field("CustomerID") String CustomerID,
                                   @Field("Token") String Token, @Field("InFundSource") String InFundSource, @Field("Amt") String Amt);

    /**
     * The whole request travels as one string in the param field, so the caller must build and
     * encode the payload before calling. The reply uses the BaseNfcEntity wrapper, not BaseEntity.
     */
    @FormUrlEncoded
    @POST("recharge")
    Call<BaseNfcEntity<NFCRechargeBean>> nfc_recharge(@Field("param") String param);

    /**
     * Sends an apdu string with two identifying fields. The result is parsed through
     * BaseNfcEntity, like nfc_recharge.
     */
    @FormUrlEncoded
    @POST("certValidate")
    Call<BaseNfcEntity<NfcSignbean>> sign(@Field("APPSID") String appsid, @Field("CITYNO") String cityno,@Field("apdu")String apdu);

    /**
     * Line favourites key the user as mobile, while the address favourites below use
     * cellPhoneNumber for the same phone value.
     */
    @FormUrlEncoded
    @POST("line/getLineCollection")
    Call<BaseEntity<List<LineBean>>> getCollectLine(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * Returns the saved addresses as a list of CollectionAddressBean, keyed by cellPhoneNumber and
     * token.
     */
    @FormUrlEncoded
    @POST("address/getAddressCollection")
    Call<BaseEntity<List<CollectionAddressBean>>> getCollectLineAdress(@Field("cellPhoneNumber") String mobile, @Field("token") String token);

    /**
     * Checks a single line by lineNo only; no direction field is sent.
     */
    @FormUrlEncoded
    @POST("line/judgeLineCollection")
    Call<BaseEntity> getLineCollectStatus(@Field("mobile") String mobile, @Field("token") String token, @Field("lineNo") String lineNo);


    //添加到地址收藏
    @FormUrlEncoded
    @POST("address/addAddressCollection")
    Call<BaseEntity> addLineAddress(@Field("cellPhoneNumber") String mobile,
                                    @Field("token") String token,
                                    @Field("addressId") String addressId,
                                    @Field("addressName") String addressName,
                                    @Field("collectClassify") String collectClassify,
                                    @Field("detailedAddress") String detailedAddress,
                                    @Field("latitude") String latitude, @Field("longitude") String longitude,
                                    @Field("operationType") String operationType);

    //线路收藏
    @FormUrlEncoded
    @POST("line/addLineCollection")
    Call<BaseEntity> addLineCollect(@Field("mobile") String mobile, @Field("token") String token, @Field("lineNo") String lineNo, @Field("lineName") String lineName, @Field("startSite") String startSite, @Field("endSite") String endSite, @Field("isUpDown") int isUpDown);


    /**
     * Removes by lineNo only. addLineCollect also records isUpDown, so this request carries no
     * direction to tell saved directions apart.
     */
    @FormUrlEncoded
    @POST("line/deleteLineCollection")
    Call<BaseEntity> deleteLineCollect(@Field("mobile") String mobile, @Field("token") String token, @Field("lineNo") String lineNo);


    /**
     * One generic update: an int state travels with a single String value. The interface itself
     * does not limit which state codes are accepted.
     */
    @FormUrlEncoded
    @POST("customer/updateCustomer")
    Call<BaseEntity> updateUserInfo(@Field("cellPhoneNumber") String phone, @Field("token") String token
    , @Field("state") int state, @Field("value") String value);


    /**
     * The portrait is sent as a plain String form field, not as a multipart file like uploadFile
     * below.
     */
    @FormUrlEncoded
    @POST("customer/uploadPortrait")
    Call<BaseEntity> uploadPortrait(@Field("cellPhoneNumber") String phone, @Field("token") String token, @Field("portrait") String portrait);

    /**
     * Fetched by phone number alone, with the value returned in the untyped BaseEntity.
     */
    @FormUrlEncoded
    @POST("customer/getPortrait")
    Call<BaseEntity> getUserAvatar(@Field("cellPhoneNumber") String phone);

    /**
     * Returns an untyped BaseEntity. The Alipay order data must be read from it by the caller,
     * while the WeChat variant below is parsed into PrepayBean.
     */
    @FormUrlEncoded
    @POST("alipay/recharge")
    Call<BaseEntity> getAlipayOrder(@Field("price") String price,
                                    @Field("phone") String phone,
                                    @Field("orderNo") String orderNo,
                                    @Field("cardNo") String cardNo,
                                    @Field("tradeType") int tradeType);


    /**
     * Takes the same fields as getAlipayOrder plus areaNo and version. tradeType is sent as int
     * text.
     */
    @FormUrlEncoded
    @POST("wechat/recharge")
    Call<BaseEntity<PrepayBean>> getWxpayOrder(@Field("price") String price,
                                               @Field("phone") String phone,
                                               @Field("areaNo") String areaNo,
                                               @Field("version") String version,
                                               @Field("orderNo") String orderNo,
                                               @Field("cardNo") String cardNo,
                                               @Field("tradeType") int tradeType);

    //获取银行卡信息
    @FormUrlEncoded
    @POST("bank/getBankCard")
    Call<BaseEntity<BankCardInfoBean>> getBankCard(@Field("cellPhoneNumber") String phone);

    /**
     * Opening and closing take identical fields, differing only in path, so a mix-up between them
     * is not caught at compile time.
     */
    @FormUrlEncoded
    @POST("bus/openService")
    Call<BaseEntity> openBusQrcodeService(@Field("cellPhoneNumber") String phone,
                                          @Field("token") String token, @Field("deposit") String deposit);

    /**
     * Mirrors openBusQrcodeService field for field, including deposit.
     */
    @FormUrlEncoded
    @POST("bus/closeService")
    Call<BaseEntity> closeBusQrcodeService(@Field("cellPhoneNumber") String phone,
                                           @Field("token") String token, @Field("deposit") String deposit);


    //检测版本号接口
    @FormUrlEncoded
    @POST("basic/checkUpdate")
    Call<CheckVersionBean> checkVersionCode(@Field("appType") String appType);

    //下载文件
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    /**
     * Not form-encoded: the RequestBody is sent unchanged, and its own content type becomes the
     * request's content type.
     */
    @POST("app/sub")
    Call<BasePhotoEntity> submitForm(@Body RequestBody body);

    @Multipart
    @POST("app/upload")
    Call<BasePhotoEntity> uploadFile(@Part MultipartBody.Part file,
                                     @PartMap Map<String, RequestBody> fileName);

    /**
     * certNo here is lowercase camel case, unlike CertNO in the wallet and recharge calls.
     */
    @FormUrlEncoded
    @POST("bus/openStatus")
    Call<BaseEntity<BusDredgeBean>> judgeBusServerice(@Field("cellPhoneNumber") String phone,
                                                      @Field("token") String token, @Field("certNo") String certNo);

    /**
     * getQrcodeData and getSQrcodeData share the same signature and result type and differ only in
     * path, so the compiler cannot catch a swap between them.
     */
    @FormUrlEncoded
    @POST("getQrcodeData")
    Call<BaseEntity<List<QrcodeBean>>> getQrcodeData(@Field("userId") String userId);
    /**
     * Same userId field and list of QrcodeBean result as getQrcodeData, posted to a separate path.
     */
    @FormUrlEncoded
    @POST("getSQrcodeData")
    Call<BaseEntity<List<QrcodeBean>>> getSQrcodeData(@Field("userId") String userId);
    /**
     * 认证用户
     *
     * @param phone    手机
     * @param token    token
     * @param realName 真实姓名
     * @param IDCard   身份证号
     * @param gender   性别
     */
    @FormUrlEncoded
    @POST("customer/authenticate")
    Call<BaseEntity> verified(@Field("cellPhoneNumber") String phone, @Field("token") String token,
                              @Field("realName") String realName, @Field("idCardNo") String IDCard,
                              @Field("gender") int gender);

    /**
     * 查询有效线路数量
     *
     * @param lineName 线路名称
     * @return 结果
     */
    @FormUrlEncoded
    @POST("lineStation/search")
    Call<JsonObject> search(@Field("key") String lineName, @Field("city") String city);

    /**
     * 获取指定线路的实时运行车辆
     *
     * @param lineNo    线路名
     * @param direction 行进方向
     * @return 结果
     */
    @FormUrlEncoded
    @POST("lineStation/listRunBus")
    Call<JsonObject> getRoadAndBuses(@Field("lineNo") String lineNo, @Field("isUpDown") int direction);

    /**
     * 查询指定线路的站点和线路geo
     *
     * @param lineNo 线路名
     * @return 结果
     */
    @FormUrlEncoded
    @POST("lineStation/getLineDetail")
    Call<JsonObject> getUpDownStations(@Field("lineNo") String lineNo);

    /**
     * 获取指定附近范围内的所有线路
     *
     * @param lng 经度
     * @param lat 纬度
     * @return 结果
     */
    @FormUrlEncoded
    @POST("lineStation/getNearLines")
    Call<BaseBusEntity<List<LineBean>>> getNearLine(@Field("lng") String lng, @Field("lat") String lat,
                                                    @Field("distance") String distance);

    /**
     * 经过某站点的线路
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("lineStation/getStationPassLines")
    Call<BaseBusEntity<List<LineModel>>> getStationPassLines(@Field("stationName") String stationName);

    /**
     * 获取最近的三班车信息
     *
     * @return 结果
     */
    @FormUrlEncoded
    @POST("lineStation/listBusStation")
    Call<BaseBusEntity<List<LastThreeBusModel>>> getLastThreeBusInfo(@Field("lineNo") String lineNo, @Field("isUpDown") int upDown,
                                                                     @Field("labelNo") int labelNo);

    /**
     * 查询捷运信息
     */
    @FormUrlEncoded
    @POST("BusService/GetTrafficInfomation")
    Call<BaseEntity<Map<String, List<SubwayStationBean>>>> GetTrafficInfomation(@Field("Pram") String pram, @Field("Type") String type);

    /**
     * 查询捷运入口
     */
    @FormUrlEncoded
    @POST("BusService/GetTrafficInfomation")
    Call<BaseEntity<List<SubwayEntranceBean>>> GetSubwayEntrances(@Field("Pram") String pram, @Field("Type") String type);

    /**
     * 国籍信息
     */
    @GET("CountryAndJob/GetCountryInfomation")
    Call<BaseEntity<List<NationalityBean>>> GetCountryInfomation();

    /**
     * 工作信息
     */
    @GET("CountryAndJob/GetJobInfomation")
    Call<BaseEntity<Map<String, List<JobBean>>>> GetJobInfomation();


    /**
     * 开通钱包
     *
     * @param paypassword        支付密码
     * @param customerid         手机号
     * @param token              token
     * @param custname           姓名
     * @param cardid             身份证id
     * @param phone              手机号
     * @param bankid             银行卡号
     * @param verificationcode   验证码
     * @param cardid_front       身份证正面照
     * @param cardid_verso       身份证反面照
     * @param sex                性别 0：男 1：女
     * @param occupation         职业代码
     * @param nationality        国籍代码
     * @param currentResidence   现居住地
     * @param cardid_enddate     身份证到期时间
     * @param cardid_cityandcode 身份证市县编号及户籍地址
     */
    @FormUrlEncoded
    @POST("WalletService/OpenAccout")
    Call<BaseEntity> OpenAccout(@Field("PayPassword") String paypassword, @Field("CustomerID") String customerid, @Field("Token") String token,
                                @Field("CustName") String custname, @Field("CertNo") String cardid, @Field("Mobile") String phone,
                                @Field("BoundAccNo") String bankid, @Field("BoundBankNo") String bankno,
                                @Field("MsgCheckCode") String verificationcode, @Field("CertImgOne") String cardid_front,
                                @Field("CertImgTwo") String cardid_verso, @Field("Gender") String sex,
                                @Field("Profession") String occupation, @Field("Nationality") String nationality, @Field("PostalAddress") String currentResidence,
                                @Field("DueDate") String cardid_enddate, @Field("CertLocationCode") String cardid_cityandcode);

    /**
     * 获取短信验证码
     *
     * @param customerid 手机号
     * @param token      token
     * @param custname   姓名
     * @param cardid     身份证id
     * @param phone      手机号
     * @param bankid     银行卡号
     */
    @FormUrlEncoded
    @POST("WalletService/GetMsgCheckCode")
    Call<BaseEntity> GetMsgCheckCode(@Field("CustomerID") String customerid, @Field("Token") String token,
                                     @Field("CustName") String custname, @Field("CertNo") String cardid,
                                     @Field("Mobile") String phone, @Field("BoundAccNo") String bankid);

    /**
     * 申请退款
     *
     * @param mobile 手机号
     * @param token  token
     */
    @FormUrlEncoded
    @POST("account/applyRefund")
    Call<BaseEntity> applyRefund(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * 申请退款结果查询
     *
     * @param mobile 手机号
     * @param token  token
     */
    @FormUrlEncoded
    @POST("account/getRefundStatus")
    Call<BaseEntity> applyRefundResult(@Field("mobile") String mobile, @Field("token") String token);

    /**
     * 查询钱包余额
     *
     * @param mobile 手机号
     */
    @FormUrlEncoded
    @POST("account/getBalance")
    Call<BaseEntity> getBalance(@Field("mobile") String mobile);

    /**
     * 查询押金
     *
     * @param cityName 城市名
     */
    @FormUrlEncoded
    @POST("account/getDeposit")
    Call<BaseEntity> getDeposit(@Field("cityName") String cityName);

    //搜索图片
    @GET("app/search")
    Call<BasePhotoEntity<PictureResultBean>> search(@Query("Code") String code,
                                                    @Query("AppId") String AppId,
                                                    @Query("Timestamp") String t,
                                                    @Query("Encrypted") String Encrypted);

}
