/*
 * Holds the backend addresses as string constants. BASE is read once, when LYF_API is first used;
 * HTML_PATH adds "/web" to it, each JSON endpoint is BASE + "/app/Api/" + a name, and each web
 * page is HTML_PATH + "/" + a name. Because BASE comes from a method call, none of these addresses
 * is a compile-time constant: other classes read them from LYF_API at run time.
 */
package com.gx.lyf.common;

/**
 * The backend's addresses. BASE comes from one setting, the system property "lyf.base", and points at this
 * machine unless it is set; every other address is built on it.
 */
public class LYF_API {

    /**
     * The property must be set before anything touches LYF_API, since setting it later changes
     * nothing. Its value should not end in "/", because every path below starts with "/" and would
     * then give addresses with "//".
     */
    public static final String BASE = System.getProperty("lyf.base", "http://127.0.0.1:8787");
    /**
     * Static fields are set top to bottom, so each field must be declared below the fields it is
     * built from; every web page address depends on this one, e.g. aboutLyf is BASE +
     * "/web/aboutLyf".
     */
    public static final String HTML_PATH = BASE + "/web";
    /**
     * Unlike the addresses, this is a constant expression, so the compiler copies its value into
     * each class that uses it instead of reading it from LYF_API; it does not depend on BASE.
     */
    public static final String WEI_XIN_APP_ID = "WX_APP_ID_PLACEHOLDER";

    // JSON endpoints
    public static final String acceptRequest = BASE + "/app/Api/acceptRequest";
    /**
     * Each field's name is its last path segment verbatim, letter case and underscores included
     * (OrderCheckout, order_untreat, getCircleBYId), so the name shows the exact path that is
     * requested.
     */
    public static final String add_to_cart = BASE + "/app/Api/add_to_cart";
    /**
     * The fields are kept in alphabetical order of their names, ignoring case, with "_" before
     * letters (add_to_cart before addFriendmsg); a new endpoint goes in at its place in that
     * order.
     */
    public static final String addFriendmsg = BASE + "/app/Api/addFriendmsg";
    public static final String addUserAddress = BASE + "/app/Api/addUserAddress";
    public static final String avatar = BASE + "/app/Api/avatar";
    public static final String bindMobile = BASE + "/app/Api/bindMobile";
    public static final String bindwx = BASE + "/app/Api/bindwx";
    public static final String cancelOrder = BASE + "/app/Api/cancelOrder";
    public static final String canLockOffline = BASE + "/app/Api/canLockOffline";
    public static final String cartNum = BASE + "/app/Api/cartNum";
    public static final String changeContactsName = BASE + "/app/Api/changeContactsName";
    public static final String chattoken = BASE + "/app/Api/chattoken";
    public static final String comment_commentGoods = BASE + "/app/Api/comment_commentGoods";
    public static final String comment_commentOrder = BASE + "/app/Api/comment_commentOrder";
    public static final String commission_list = BASE + "/app/Api/commission_list";
    public static final String commissionOrder = BASE + "/app/Api/commissionOrder";
    public static final String confirmOrder = BASE + "/app/Api/confirmOrder";
    public static final String delCart = BASE + "/app/Api/delCart";
    public static final String delOrder = BASE + "/app/Api/delOrder";
    public static final String DetelFriendRestore = BASE + "/app/Api/DetelFriendRestore";
    public static final String doCollect = BASE + "/app/Api/doCollect";
    public static final String doMessage = BASE + "/app/Api/doMessage";
    public static final String doWalletInfo = BASE + "/app/Api/doWalletInfo";
    public static final String editUserAddress = BASE + "/app/Api/editUserAddress";
    public static final String editUserInfo = BASE + "/app/Api/editUserInfo";
    public static final String forceBindMobile = BASE + "/app/Api/forceBindMobile";
    public static final String forcewx = BASE + "/app/Api/forcewx";
    public static final String getAddFriendList = BASE + "/app/Api/getAddFriendList";
    public static final String getByAttr = BASE + "/app/Api/getByAttr";
    /**
     * With BASE as b this is b + "/app/Api/getCartGoods"; only the prefix b changes between runs
     * with different lyf.base values.
     */
    public static final String getCartGoods = BASE + "/app/Api/getCartGoods";
    public static final String getCategory = BASE + "/app/Api/getCategory";
    public static final String getCircleBYId = BASE + "/app/Api/getCircleBYId";
    public static final String getCollect = BASE + "/app/Api/getCollect";
    public static final String getCommentList = BASE + "/app/Api/getCommentList";
    /**
     * A separate field with its own full path; it is not built from getCommentList above, even
     * though its name starts with that one.
     */
    public static final String getCommentListtype = BASE + "/app/Api/getCommentListtype";
    public static final String getCommission = BASE + "/app/Api/getCommission";
    public static final String getConData = BASE + "/app/Api/getConData";
    public static final String getDeleteFriend = BASE + "/app/Api/getDeleteFriend";
    public static final String getDoFriend = BASE + "/app/Api/getDoFriend";
    public static final String getFixQRCode = BASE + "/app/Api/getFixQRCode";
    public static final String getFriendDetail = BASE + "/app/Api/getFriendDetail";
    public static final String getFriendList = BASE + "/app/Api/getFriendList";
    public static final String getFriendOffline = BASE + "/app/Api/getFriendOffline";
    public static final String getFriendRequestCount = BASE + "/app/Api/getFriendRequestCount";
    public static final String getGoodsInfo = BASE + "/app/Api/getGoodsInfo";
    /**
     * The "/app/Api/" prefix is written out on each line, not held in a field like HTML_PATH, so
     * moving the JSON endpoints to another path means editing each of these lines.
     */
    public static final String getGoodsList = BASE + "/app/Api/getGoodsList";
    public static final String getGroupUserInfo = BASE + "/app/Api/getGroupUserInfo";
    public static final String getHBImage = BASE + "/app/Api/getHBImage";
    public static final String getHomeData = BASE + "/app/Api/getHomeData";
    public static final String getNewFriendList = BASE + "/app/Api/getNewFriendList";
    public static final String getPeocircle = BASE + "/app/Api/getPeocircle";
    public static final String getRechargeAds = BASE + "/app/Api/getRechargeAds";
    public static final String getRegion = BASE + "/app/Api/getRegion";
    public static final String getSearch = BASE + "/app/Api/getSearch";
    public static final String getSearchFriend = BASE + "/app/Api/getSearchFriend";
    public static final String getSingleUserInfo = BASE + "/app/Api/getSingleUserInfo";
    public static final String getsy = BASE + "/app/Api/getsy";
    public static final String getTransport = BASE + "/app/Api/getTransport";
    public static final String getUserBind = BASE + "/app/Api/getUserBind";
    public static final String getVersionUpdate = BASE + "/app/Api/getVersionUpdate";
    public static final String loginByMobile = BASE + "/app/Api/loginByMobile";
    public static final String logSms = BASE + "/app/Api/logSms";
    public static final String myCommssion = BASE + "/app/Api/myCommssion";
    public static final String order_untreat = BASE + "/app/Api/order_untreat";
    public static final String OrderCheckout = BASE + "/app/Api/OrderCheckout";
    public static final String orderCommentIndex = BASE + "/app/Api/orderCommentIndex";
    public static final String orderDone = BASE + "/app/Api/orderDone";
    public static final String orderList = BASE + "/app/Api/orderList";
    public static final String payOrder = BASE + "/app/Api/payOrder";
    public static final String pic_share = BASE + "/app/Api/pic_share";
    public static final String rechargeOrder = BASE + "/app/Api/rechargeOrder";
    public static final String rechargeOrderList = BASE + "/app/Api/rechargeOrderList";
    public static final String RechargeProduct = BASE + "/app/Api/RechargeProduct";
    public static final String sendBindSms = BASE + "/app/Api/sendBindSms";
    public static final String submitCastOrder = BASE + "/app/Api/submitCastOrder";
    public static final String updateCart = BASE + "/app/Api/updateCart";
    public static final String userAddress = BASE + "/app/Api/userAddress";
    public static final String userAddressDelAddress = BASE + "/app/Api/userAddressDelAddress";
    public static final String userAddressSetDefault = BASE + "/app/Api/userAddressSetDefault";
    public static final String WxLogin = BASE + "/app/Api/WxLogin";

    // web pages
    public static final String aboutLyf = HTML_PATH + "/aboutLyf";
    /**
     * These use HTML_PATH, so each is BASE + "/web/" + name; e.g. userAgreement is BASE +
     * "/web/userAgreement". They follow the same case-insensitive alphabetical order as the JSON
     * endpoints.
     */
    public static final String binList = HTML_PATH + "/binList";
    public static final String DistributionExplain = HTML_PATH + "/DistributionExplain";
    public static final String doFeedback = HTML_PATH + "/doFeedback";
    public static final String doRanking_Html = HTML_PATH + "/doRanking_Html";
    public static final String doWithdrawals = HTML_PATH + "/doWithdrawals";
    public static final String drawRecode = HTML_PATH + "/drawRecode";
    public static final String getMyQRCode = HTML_PATH + "/getMyQRCode";
    public static final String getRechargeProductOrderInfo = HTML_PATH + "/getRechargeProductOrderInfo";
    public static final String goods_detail = HTML_PATH + "/goods_detail";
    public static final String inviteWay = HTML_PATH + "/inviteWay";
    public static final String orderDetail = HTML_PATH + "/orderDetail";
    public static final String orderDoExplain = HTML_PATH + "/orderDoExplain";
    public static final String userAgreement = HTML_PATH + "/userAgreement";
}
