// Part of the replacement of the app's backend (not available): the small HTML pages the app opens in
// its web views, computed from the state. Pages call the app through its JS bridge (window.LYF.native).
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.State.CommissionRow;
import backend.State.User;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.html;
import static backend.State.abs;
import static backend.State.obj;
import static backend.State.yuan;

/**
 * Builds the HTML pages that the app shows in its web views, using the shared State from st().
 * routes maps each URL path to a handler. Most handlers first find the viewer through viewer(),
 * which matches the auth_code and user_id query parameters, and show loginPage when there is no
 * match; page() then wraps the body with the common style and a small script that calls the app's
 * JS bridge. The withdrawal, bank-account and feedback pages post back to their own URL (self) and
 * change the state in place: a valid withdrawal (positive amount, no more than the commission
 * balance, an account owned by the viewer) lowers u.commission and adds both a Withdrawal and a
 * Ledger entry. The commission pages merge goods commission rows and downline recharge orders into
 * Earning items, sorted newest first, and then keep only today's or only unsettled ones depending
 * on the type parameter.
 */
final class Pages {

    private Pages() {
    }

    static void routes(Map<String, Handler> m) {
        String w = "/web/";
        m.put(w, Pages::text);
        m.put(w + "goods_detail", Pages::goodsDetail);
        m.put(w + "orderDetail", Pages::orderDetail);
        m.put(w + "getRechargeProductOrderInfo", Pages::rechargeOrderInfo);
        m.put(w + "getMyQRCode", Pages::myQrCode);
        m.put(w + "inviteWay", Pages::inviteWay);
        m.put(w + "shoutu.html", Pages::shoutu);
        m.put(w + "doRanking_Html", Pages::ranking);
        m.put(w + "doWithdrawals", Pages::withdrawals);
        m.put(w + "binList", Pages::bankAccounts);
        m.put(w + "drawRecode", Pages::withdrawalRecords);
        m.put(w + "doFeedback", Pages::feedback);
        m.put(w + "rechargeRecord", Pages::rechargeRecord);
        m.put(w + "rechargeLimit", Pages::rechargeLimit);
        m.put(w + "download", Pages::download);
        m.put(w + "DistributionExplain", Pages::distributionExplain);
        m.put("/app/User/MyTypeOrderList", Pages::typeOrderList);
        m.put("/app/User/WaitCommission", Pages::waitCommission);
        m.put("/app/Commission/commissionOrderInfo", Pages::commissionOrderInfo);
        m.put("/app/index/doRechrgeExplain", r -> textPage("doRechrgeExplain"));
        m.put("/app/Index/Course", r -> textPage("course"));
        m.put("/help.html", r -> textPage("help"));
    }

    static State st() {
        return BackendServer.state();
    }

    // ---- page frame ----

    static final String STYLE = "body{font-family:sans-serif;margin:0;padding:12px;color:#333;font-size:15px}"
            + "h1{font-size:18px;margin:4px 0 12px}h2{font-size:16px;margin:16px 0 8px}"
            + ".row{padding:8px 0;border-bottom:1px solid #eee}.muted{color:#999;font-size:13px}"
            + ".money{color:#e4393c}.me{background:#fff7e6}img{max-width:100%}"
            + "button,input[type=submit]{background:#e4393c;color:#fff;border:0;border-radius:4px;padding:8px 16px;margin:4px 0;font-size:15px}"
            + "input,select,textarea{width:100%;box-sizing:border-box;padding:6px;margin:4px 0 8px;font-size:15px}"
            + ".msg{padding:8px;background:#f6ffed;border:1px solid #b7eb8f;margin-bottom:10px}"
            + ".err{padding:8px;background:#fff1f0;border:1px solid #ffa39e;margin-bottom:10px}";

    /** Calls window.LYF.native.<method>(arg) when the app has injected its bridge. */
    static final String SCRIPT = "function lyf(m,a){var n=window.LYF&&window.LYF['native'];"
            + "if(n&&typeof n[m]==='function'){n[m](a===undefined?'':a);return true;}return false;}";

    static Reply page(String title, String body) {
        return html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><title>" + esc(title) + "</title>"
                + "<style>" + STYLE + "</style><script>" + SCRIPT + "</script></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body + "</body></html>");
    }

    static String esc(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    static String row(String label, String value) {
        return "<div class=\"row\">" + esc(label) + "：" + esc(value) + "</div>";
    }

    /** The viewer named by the page URL (last auth_code / user_id that is not empty, "null" or %s). */
    static User viewer(Req r) {
        String code = r.last("auth_code");
        String id = r.last("user_id");
        if (code.isEmpty()) return null;
        for (User u : st().users) if (code.equals(u.auth_code) && (id.isEmpty() || id.equals(u.user_id))) return u;
        return null;
    }

    /**
     * The page shown to an anonymous visitor of a page that needs a login. The app reloads the page after
     * openLogin by cutting its URL at the "?", so the button is only offered when the URL has one.
     */
    static Reply loginPage(Req r, String title) {
        String body = "<p>请先登录后查看。</p>";
        if (r.rawQuery != null) body += "<button onclick=\"lyf('openLogin')\">登录</button>";
        return page(title, body);
    }

    /** The page's own URL (path and query), used as the target of its forms and links. */
    static String self(Req r) {
        return r.path + (r.rawQuery == null ? "" : "?" + r.rawQuery);
    }

    static String credentials(User u) {
        return "auth_code=" + u.auth_code + "&user_id=" + u.user_id;
    }

    static String shareButton(String label, String type, JSONObject share) {
        String arg = obj("type", type, "share", share).toJSONString();
        return "<button onclick='lyf(\"share\"," + esc(JSONObject.toJSONString(arg)) + ")'>" + esc(label) + "</button> ";
    }

    // ---- static texts ----

    static Reply textPage(String key) {
        State.Text t = st().config.pages.get(key);
        if (t == null) return Images.notFound();
        StringBuilder body = new StringBuilder();
        for (String para : t.body.split("\n")) if (!para.trim().isEmpty()) body.append("<p>").append(esc(para)).append("</p>");
        return page(t.title, body.toString());
    }

    static Reply text(Req r) {
        return textPage(r.path.substring("/web/".length()));
    }

    static Reply distributionExplain(Req r) {
        int[] rates = st().config.commission_rates;
        StringBuilder body = new StringBuilder("<p>分享商品给好友，好友通过您的分享购买后，您即可获得佣金。</p>");
        for (int i = 0; i < rates.length; i++) {
            body.append(row((i + 1) + "级推广佣金", "商品售价的 " + rates[i] + "%"));
        }
        body.append(row("话费推广佣金", "充值金额的 " + st().config.recharge_rate + "%"));
        body.append("<p class=\"muted\">订单完成后佣金结算到提成余额，可在钱包中申请提现。</p>");
        return page("分销说明", body.toString());
    }

    static Reply download(Req r) {
        return page("下载最新版本", "<p>最新版本号：" + esc(System.getProperty("lyf.server.versionCode", "9")) + "</p>"
                + "<p><a href=\"" + BackendServer.base() + "/download/app-release.apk\">点击下载安装包</a></p>");
    }

    // ---- goods, orders ----

    static Reply goodsDetail(Req r) {
        State.Goods g = st().goods(r.p("goods_id"));
        if (g == null) return page("商品详情", "<p>商品不存在或已下架。</p>");
        StringBuilder body = new StringBuilder();
        body.append("<p>").append(esc(g.brief)).append("</p>");
        for (String para : g.desc.split("\n")) if (!para.trim().isEmpty()) body.append("<p>").append(esc(para)).append("</p>");
        for (String p : g.pictures) body.append("<img src=\"").append(esc(abs(p))).append("\" alt=\"\">");
        if (!g.specs.isEmpty()) {
            body.append("<h2>规格参数</h2>");
            for (State.SpecGroup grp : g.specs) {
                List<String> labels = new ArrayList<>();
                for (State.SpecValue v : grp.values) labels.add(v.label);
                body.append(row(grp.name, String.join(" / ", labels)));
            }
        }
        return page(g.goods_name, body.toString());
    }

    static Reply orderDetail(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "订单详情");
        State.Order o = st().order(u.user_id, r.p("order_sn"));
        if (o == null) return page("订单详情", "<p>订单不存在。</p>");
        StringBuilder body = new StringBuilder();
        body.append(row("订单编号", o.order_sn)).append(row("订单状态", OrderApi.statusText(o.status)));
        body.append(row("支付状态", o.status == 1 ? "未支付" : o.status == 6 ? "已关闭" : "已支付"));
        body.append(row("支付方式", o.pay_type.equals("alipay") ? "支付宝" : "微信支付"));
        body.append(row("下单时间", State.date(o.time)));
        body.append("<h2>商品</h2>");
        for (State.OrderLine l : o.lines) {
            body.append("<div class=\"row\">").append(esc(l.goods_name)).append(" <span class=\"muted\">").append(esc(l.goods_attr))
                    .append("</span><br>￥").append(yuan(l.price)).append(" × ").append(l.number).append("</div>");
        }
        body.append("<h2>金额</h2>").append(row("商品金额", "￥" + yuan(o.goods_amount)))
                .append(row("运费", "￥" + yuan(o.shipping_fee)))
                .append("<div class=\"row\">实付款：<span class=\"money\">￥").append(yuan(o.order_amount)).append("</span></div>");
        body.append("<h2>收货信息</h2>").append(row("收货人", o.consignee + " " + o.mobile))
                .append(row("地址", o.province + o.city + o.district + o.address));
        if (!o.postscript.isEmpty()) body.append(row("买家留言", o.postscript));
        if (!o.tracking.isEmpty()) {
            body.append("<h2>物流</h2>").append(row(o.carrier, o.tracking_no))
                    .append(row(State.date(o.tracking.get(0).time), o.tracking.get(0).text));
        }
        return page("订单详情", body.toString());
    }

    static Reply rechargeOrderInfo(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "充值详情");
        State.RechargeOrder found = null;
        for (State.RechargeOrder o : st().recharge_orders) {
            if (o.user_id.equals(u.user_id) && o.order_id.equals(r.p("order_id"))) found = o;
        }
        if (found == null) return page("充值详情", "<p>充值订单不存在。</p>");
        return page("充值详情", row("充值产品", found.order_name) + row("充值号码", found.mobile)
                + row("支付金额", "￥" + yuan(found.price)) + row("订单编号", found.order_sn)
                + row("状态", RechargeApi.rechargeState(found)) + row("下单时间", State.date(found.time)));
    }

    static Reply rechargeRecord(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "充值明细");
        StringBuilder body = new StringBuilder();
        List<State.RechargeOrder> list = RechargeApi.rechargesOf(u, 0);
        if (list.isEmpty()) body.append("<p>暂无充值记录。</p>");
        for (State.RechargeOrder o : list) {
            body.append("<div class=\"row\"><a href=\"").append(esc("/web/getRechargeProductOrderInfo?" + credentials(u) + "&order_id=" + o.order_id))
                    .append("\">").append(esc(o.order_name)).append("</a> ").append(esc(o.mobile))
                    .append("<br><span class=\"muted\">").append(State.date(o.time)).append(" ").append(RechargeApi.rechargeState(o))
                    .append("</span></div>");
        }
        return page("充值明细", body.toString());
    }

    static Reply rechargeLimit(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "充值额度");
        return page("充值额度", row("可用额度", "￥" + yuan(u.credit))
                + "<p class=\"muted\">邀请好友、推广商品可以提升充值额度。</p>");
    }

    // ---- QR card, invitation, ranking ----

    static String cardUrl(User u) {
        return BackendServer.base() + "/app/Index/card?uid=" + u.user_id;
    }

    static Reply myQrCode(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "我的二维码");
        JSONObject share = obj("title", u.nickname + "的名片", "url", cardUrl(u), "text", "扫一扫，加我为好友", "img", abs(u.avatar), "wxKey", "");
        return page("我的二维码", "<div style=\"text-align:center\"><img src=\"" + esc(abs(u.avatar)) + "\" width=\"64\" height=\"64\"><p>"
                + esc(u.nickname) + "<br><span class=\"muted\">编号：" + esc(u.xid) + "</span></p>"
                + "<img src=\"" + esc(RechargeApi.qrUrl(cardUrl(u))) + "\" width=\"240\" height=\"240\" alt=\"二维码\">"
                + "<p class=\"muted\">扫一扫上面的二维码，加我为好友</p>"
                + "<button onclick=\"lyf('saveImageToGallery')\">保存到相册</button> " + shareButton("复制链接", "link", share)
                + "</div>");
    }

    static String inviteUrl(User u) {
        return BackendServer.base() + "/web/shoutu.html?inviter=" + u.user_id;
    }

    static Reply inviteWay(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "邀请好友");
        JSONObject share = obj("title", u.nickname + "邀请你一起来赚钱", "url", inviteUrl(u), "text", "购物省钱，分享赚钱，快来加入吧！",
                "img", abs(u.avatar), "wxKey", "");
        List<User> down = st().downline(u.user_id);
        StringBuilder body = new StringBuilder("<div style=\"text-align:center\">");
        body.append("<img src=\"").append(esc(RechargeApi.qrUrl(inviteUrl(u)))).append("\" width=\"220\" height=\"220\" alt=\"邀请二维码\">");
        body.append("<p>已邀请 <b>").append(down.size()).append("</b> 位好友</p>");
        body.append(shareButton("微信好友", "wx", share)).append(shareButton("朋友圈", "pyq", share))
                .append(shareButton("复制链接", "link", share))
                .append("<button onclick=\"lyf('saveImageToGallery')\">保存图片</button></div>");
        for (User d : down) body.append(row(d.nickname, "加入于 " + State.day(d.time)));
        return page("邀请好友", body.toString());
    }

    static Reply shoutu(Req r) {
        User inviter = st().user(r.p("inviter"));
        String who = inviter == null ? "你的好友" : inviter.nickname;
        return page("好友邀请", "<p>" + esc(who) + " 邀请你一起购物省钱、分享赚钱。</p>"
                + "<p><a href=\"" + BackendServer.base() + "/download/app-release.apk\">下载安装</a>，用手机号登录后即可开始。</p>");
    }

    static Reply ranking(Req r) {
        User u = viewer(r);
        List<User> users = new ArrayList<>(st().users);
        users.sort((a, b) -> {
            int c = Integer.compare(st().downline(b.user_id).size(), st().downline(a.user_id).size());
            return c != 0 ? c : Long.compare(ContactsApi.earned(b), ContactsApi.earned(a));
        });
        StringBuilder body = new StringBuilder();
        if (u == null && r.rawQuery != null) body.append("<p>登录后查看我的排名 <button onclick=\"lyf('openLogin')\">登录</button></p>");
        for (int i = 0; i < users.size(); i++) {
            User x = users.get(i);
            boolean me = u != null && x == u;
            if (me) body.insert(0, "<p class=\"msg\">我的排名：第 " + (i + 1) + " 名</p>");
            if (i >= 10 && !me) continue;
            body.append("<div class=\"row").append(me ? " me" : "").append("\">").append(i + 1).append(". ").append(esc(x.nickname))
                    .append(" <span class=\"muted\">邀请 ").append(st().downline(x.user_id).size()).append(" 人，收益 ￥")
                    .append(yuan(ContactsApi.earned(x))).append("</span></div>");
        }
        return page("排行榜", body.toString());
    }

    // ---- wallet pages ----

    static State.BankAccount account(User u, String id) {
        for (State.BankAccount a : st().bank_accounts) if (a.user_id.equals(u.user_id) && a.account_id.equals(id)) return a;
        return null;
    }

    static List<State.BankAccount> accounts(User u) {
        List<State.BankAccount> list = new ArrayList<>();
        for (State.BankAccount a : st().bank_accounts) if (a.user_id.equals(u.user_id)) list.add(a);
        return list;
    }

    static String accountText(State.BankAccount a) {
        String n = a.number;
        return a.type + " " + a.name + " " + (n.length() > 4 ? "****" + n.substring(n.length() - 4) : n);
    }

    static Reply withdrawals(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "申请提现");
        String note = "";
        if ("POST".equals(r.method)) {
            long amount = State.fen(r.p("amount"));
            State.BankAccount a = account(u, r.p("account_id"));
            if (amount <= 0) {
                note = "<div class=\"err\">请输入正确的提现金额</div>";
            } else if (amount > u.commission) {
                note = "<div class=\"err\">提现金额不能超过提成余额</div>";
            } else if (a == null) {
                note = "<div class=\"err\">请选择提现账户</div>";
            } else {
                State.Withdrawal w = new State.Withdrawal();
                w.id = st().newId();
                w.user_id = u.user_id;
                w.amount = amount;
                w.account_id = a.account_id;
                w.time = State.now();
                st().withdrawals.add(w);
                u.commission -= amount;
                State.Ledger l = new State.Ledger();
                l.user_id = u.user_id;
                l.change_name = "提现";
                l.change_total = -amount;
                l.change_desc = "提现到" + accountText(a);
                l.change_type_name = "提现";
                l.time = w.time;
                st().ledger.add(l);
                note = "<div class=\"msg\">提现申请已提交，请等待审核</div>";
            }
        }
        List<State.BankAccount> list = accounts(u);
        StringBuilder body = new StringBuilder(note);
        body.append(row("提成余额", "￥" + yuan(u.commission)));
        if (list.isEmpty()) {
            body.append("<p>您还没有提现账户，<a href=\"").append(esc("/web/binList?" + credentials(u))).append("\">去添加</a></p>");
        } else {
            body.append("<form method=\"post\" action=\"").append(esc(self(r))).append("\">提现账户<select name=\"account_id\">");
            for (State.BankAccount a : list) {
                body.append("<option value=\"").append(esc(a.account_id)).append("\">").append(esc(accountText(a))).append("</option>");
            }
            body.append("</select>提现金额（元）<input name=\"amount\" type=\"number\" step=\"0.01\" min=\"0.01\">")
                    .append("<input type=\"submit\" value=\"申请提现\"></form>");
        }
        return page("申请提现", body.toString());
    }

    static Reply bankAccounts(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "提现账户");
        String note = "";
        if ("POST".equals(r.method)) {
            String type = r.p("type").trim();
            String name = r.p("name").trim();
            String number = r.p("number").replaceAll("\\s", "");
            if (type.isEmpty() || name.isEmpty() || number.isEmpty()) {
                note = "<div class=\"err\">请完整填写账户信息</div>";
            } else {
                State.BankAccount a = new State.BankAccount();
                a.account_id = st().newId();
                a.user_id = u.user_id;
                a.type = type;
                a.name = name;
                a.number = number;
                st().bank_accounts.add(a);
                note = "<div class=\"msg\">添加成功</div>";
            }
        }
        StringBuilder body = new StringBuilder(note);
        List<State.BankAccount> list = accounts(u);
        if (list.isEmpty()) body.append("<p>暂无提现账户。</p>");
        for (State.BankAccount a : list) body.append("<div class=\"row\">").append(esc(accountText(a))).append("</div>");
        body.append("<h2>添加账户</h2><form method=\"post\" action=\"").append(esc(self(r))).append("\">")
                .append("账户类型<select name=\"type\"><option>支付宝</option><option>工商银行</option><option>建设银行</option>")
                .append("<option>农业银行</option><option>中国银行</option></select>")
                .append("姓名<input name=\"name\">账号<input name=\"number\"><input type=\"submit\" value=\"添加\"></form>");
        return page("提现账户", body.toString());
    }

    static Reply withdrawalRecords(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "提现记录");
        List<State.Withdrawal> list = new ArrayList<>();
        for (State.Withdrawal w : st().withdrawals) if (w.user_id.equals(u.user_id)) list.add(w);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        StringBuilder body = new StringBuilder();
        if (list.isEmpty()) body.append("<p>暂无提现记录。</p>");
        for (State.Withdrawal w : list) {
            State.BankAccount a = account(u, w.account_id);
            body.append("<div class=\"row\">￥").append(yuan(w.amount)).append(" ").append(esc(w.status))
                    .append("<br><span class=\"muted\">").append(State.date(w.time)).append(" ")
                    .append(esc(a == null ? "" : accountText(a))).append("</span></div>");
        }
        return page("提现记录", body.toString());
    }

    static Reply feedback(Req r) {
        String note = "";
        if ("POST".equals(r.method)) {
            String text = r.p("content").trim();
            if (text.isEmpty()) {
                note = "<div class=\"err\">请填写反馈内容</div>";
            } else {
                State.Feedback f = new State.Feedback();
                User u = viewer(r);
                f.user_id = u == null ? "" : u.user_id;
                f.text = text;
                f.time = State.now();
                st().feedbacks.add(f);
                note = "<div class=\"msg\">感谢您的反馈，我们会尽快处理！</div>";
            }
        }
        return page("意见反馈", note + "<form method=\"post\" action=\"" + esc(self(r)) + "\">"
                + "<textarea name=\"content\" rows=\"6\" maxlength=\"500\" placeholder=\"请写下您的意见或建议\"></textarea>"
                + "<input type=\"submit\" value=\"提交\"></form>");
    }

    // ---- commission pages ----

    /** One line of the commission pages: goods commissions and recharge commissions alike. */
    static final class Earning {
        String title;
        String buyer;
        long pay;
        long commission;
        boolean settled;
        long time;
        String link;
    }

    static List<Earning> earnings(User u) {
        List<Earning> list = new ArrayList<>();
        for (CommissionRow row : st().commissionRows(u.user_id)) {
            Earning e = new Earning();
            e.title = row.line.goods_name;
            e.buyer = row.buyer.nickname;
            e.pay = row.pay_fee;
            e.commission = row.commission;
            e.settled = row.o_status == 10;
            e.time = row.order.time;
            e.link = "/app/Commission/commissionOrderInfo?commission_id=" + row.commission_id + "&" + credentials(u);
            list.add(e);
        }
        for (State.RechargeOrder o : st().downlineRecharges(u.user_id)) {
            if (o.state == 3) continue;
            Earning e = new Earning();
            e.title = o.order_name;
            e.buyer = st().user(o.user_id).nickname;
            e.pay = o.price;
            e.commission = RechargeApi.rechargeCommission(o);
            e.settled = o.state == 2;
            e.time = o.time;
            list.add(e);
        }
        list.sort((a, b) -> Long.compare(b.time, a.time));
        return list;
    }

    static Reply earningsPage(String title, List<Earning> list) {
        long sum = 0;
        for (Earning e : list) sum += e.commission;
        StringBuilder body = new StringBuilder();
        body.append("<p class=\"msg\">共 ").append(list.size()).append(" 笔，合计 ￥").append(yuan(sum)).append("</p>");
        if (list.isEmpty()) body.append("<p>暂无记录。</p>");
        for (Earning e : list) {
            body.append("<div class=\"row\">");
            body.append(e.link == null ? esc(e.title) : "<a href=\"" + esc(e.link) + "\">" + esc(e.title) + "</a>");
            body.append(" <span class=\"money\">+￥").append(yuan(e.commission)).append("</span><br><span class=\"muted\">")
                    .append(esc(e.buyer)).append(" 付款 ￥").append(yuan(e.pay)).append(" · ").append(e.settled ? "已结算" : "待结算")
                    .append(" · ").append(State.date(e.time)).append("</span></div>");
        }
        return page(title, body.toString());
    }

    static Reply typeOrderList(Req r) {
        String type = r.p("type");
        String title = "today_profit".equals(type) ? "今日收益" : "today_Ordcount".equals(type) ? "今日订单"
                : "day_Ordcount".equals(type) ? "累计订单" : "累计收益";
        User u = viewer(r);
        if (u == null) return loginPage(r, title);
        List<Earning> list = earnings(u);
        if (type.startsWith("today")) list.removeIf(e -> !State.isToday(e.time));
        return earningsPage(title, list);
    }

    static Reply waitCommission(Req r) {
        boolean pending = "1".equals(r.p("type"));
        String title = pending ? "待处理提成" : "提成明细";
        User u = viewer(r);
        if (u == null) return loginPage(r, title);
        List<Earning> list = earnings(u);
        if (pending) list.removeIf(e -> e.settled);
        return earningsPage(title, list);
    }

    static Reply commissionOrderInfo(Req r) {
        User u = viewer(r);
        if (u == null) return loginPage(r, "佣金详情");
        for (CommissionRow row : st().commissionRows(u.user_id)) {
            if (!row.commission_id.equals(r.p("commission_id"))) continue;
            return page("佣金详情", row("商品", row.line.goods_name + " " + row.line.goods_attr)
                    + row("购买用户", row.buyer.nickname) + row("推广层级", row.level + "级")
                    + row("订单编号", row.order.order_sn) + row("付款金额", "￥" + yuan(row.pay_fee))
                    + row("收益比例", row.rate + "%") + row("预估收益", "￥" + yuan(row.commission))
                    + row("状态", row.o_status == 10 ? "已结算" : "待结算") + row("创建时间", State.date(row.order.time))
                    + (row.o_status == 10 ? row("结算时间", RechargeApi.settledTime(row)) : ""));
        }
        return page("佣金详情", "<p>佣金记录不存在。</p>");
    }
}
