// Part of the replacement of the app's backend (not available): SMS codes, login (phone; WeChat as
// plain find-or-create), the IM token, version, profile, bindings, settings flags and messages.
package backend;

import backend.BackendServer.Handler;
import backend.BackendServer.Reply;
import backend.BackendServer.Req;
import backend.State.User;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.BackendServer.env;
import static backend.BackendServer.fail;
import static backend.BackendServer.login;
import static backend.BackendServer.ok;
import static backend.State.abs;
import static backend.State.md5;
import static backend.State.obj;
import static backend.State.page;

final class AccountApi {

    private AccountApi() {
    }

    /** The secrets the app signs its requests with (see the login, binding and profile screens). */
    static final String SMS_SECRET = "YOUR_SMS_SIGN_SECRET";
    static final String BIND_SMS_SALT = "YOUR_SMS_SIGN_SALT";
    static final String LOGIN_KEY = "YOUR_LOGIN_SIGN_KEY";
    static final String BIND_WX_SECRET = "YOUR_BIND_SECRET";
    static final long SMS_VALID = 10 * 60 * 1000L;

    static void routes(Map<String, Handler> m) {
        String a = "/app/Api/";
        m.put(a + "logSms", r -> sendSms(r, "login", SMS_SECRET));
        m.put(a + "sendBindSms", r -> r.user == null ? login(obj()) : sendSms(r, "bind", BIND_SMS_SALT));
        m.put(a + "loginByMobile", AccountApi::loginByMobile);
        m.put(a + "WxLogin", AccountApi::wxLogin);
        m.put(a + "chattoken", AccountApi::chattoken);
        m.put(a + "getVersionUpdate", AccountApi::getVersionUpdate);
        m.put(a + "getsy", AccountApi::getsy);
        m.put(a + "getUserBind", AccountApi::getUserBind);
        m.put(a + "editUserInfo", AccountApi::editUserInfo);
        m.put(a + "avatar", AccountApi::avatar);
        m.put(a + "bindMobile", AccountApi::bindMobile);
        m.put(a + "forceBindMobile", AccountApi::forceBindMobile);
        m.put(a + "bindwx", AccountApi::bindwx);
        m.put(a + "forcewx", AccountApi::forcewx);
        m.put(a + "canLockOffline", r -> flag(r, "can_read"));
        m.put(a + "getDoFriend", r -> flag(r, "add_friend"));
        m.put(a + "getCommission", r -> flag(r, "show_commission"));
        m.put(a + "doMessage", AccountApi::doMessage);
    }

    static State st() {
        return BackendServer.state();
    }

    static boolean validMobile(String m) {
        return m.matches("1\\d{10}");
    }

    // ---- SMS codes ----

    static Reply sendSms(Req r, String purpose, String secret) {
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) return fail("手机号码有误", obj());
        if (!md5(md5(mobile + r.p("ran")) + secret).equals(r.p("b"))) return fail("请求签名有误", obj());
        State.SmsCode c = new State.SmsCode();
        c.mobile = mobile;
        c.purpose = purpose;
        c.code = String.format("%06d", State.RANDOM.nextInt(1000000));
        c.expires = State.now() + SMS_VALID;
        st().sms.removeIf(x -> x.mobile.equals(mobile) && x.purpose.equals(purpose));
        st().sms.add(c);
        System.out.println("[backend] sms code for " + mobile + ": " + c.code);
        return ok("验证码已发送，请注意查收", obj());
    }

    /** Checks and uses up a code. */
    static boolean takeCode(String mobile, String purpose, String code) {
        for (State.SmsCode c : st().sms) {
            if (c.mobile.equals(mobile) && c.purpose.equals(purpose) && c.code.equals(code)
                    && c.expires > State.now()) {
                st().sms.remove(c);
                return true;
            }
        }
        return false;
    }

    // ---- login ----

    static User newUser(String nickname) {
        State s = st();
        User u = new User();
        u.user_id = s.newId();
        u.nickname = nickname;
        u.avatar = "/img/avatar_" + u.user_id + ".png";
        u.xid = "LY" + u.user_id;
        u.time = State.now();
        s.users.add(u);
        return u;
    }

    static Reply session(User u) {
        u.auth_code = State.randomHex(32);
        u.token = "";
        return ok("登录成功", obj("auth_code", u.auth_code, "user_id", u.user_id, "nickname", u.nickname, "avatar", abs(u.avatar)));
    }

    static Reply loginByMobile(Req r) {
        if (r.params.containsKey("password")) return fail("请使用短信验证码登录", obj());
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) return fail("手机号码有误", obj());
        if (!takeCode(mobile, "login", r.p("code"))) return fail("验证码错误或已过期", obj());
        User u = st().userByMobile(mobile);
        if (u == null) {
            u = newUser("用户" + mobile.substring(7));
            u.mobile = mobile;
            u.channal = r.p("channal");
        }
        return session(u);
    }

    /** The WeChat profile arrives as loosely written JSON; read it leniently. */
    static JSONObject wxData(String data) {
        try {
            JSONObject o = JSON.parseObject(data);
            if (o != null) return o;
        } catch (RuntimeException ignored) {
            // fall through to the loose reading
        }
        JSONObject o = new JSONObject();
        Matcher m = Pattern.compile("\"?([A-Za-z_]+)\"?\\s*[:=]\\s*\"?([^\",}]*)\"?").matcher(data);
        while (m.find()) o.put(m.group(1), m.group(2).trim());
        return o;
    }

    static String wx(JSONObject data, String key) {
        String v = data.getString(key);
        return v == null || v.isEmpty() ? "0" : v;
    }

    static boolean wxSigned(Req r, JSONObject data, String secret) {
        String str = r.p("str");
        String key = r.p("key");
        return key.equals(md5(md5(str + wx(data, "openid") + wx(data, "unionid") + secret)))
                || key.equals(md5(md5(str + "0" + "0" + secret)));
    }

    static String wxName(JSONObject data) {
        for (String k : new String[]{"nickname", "screen_name", "name"}) {
            String v = data.getString(k);
            if (v != null && !v.isEmpty()) return v;
        }
        return "微信用户";
    }

    static User userByWx(String openid, String unionid) {
        for (User u : st().users) {
            if (!"0".equals(unionid) && unionid.equals(u.wx_unionid)) return u;
            if (!"0".equals(openid) && openid.equals(u.wx_openid)) return u;
        }
        return null;
    }

    static Reply wxLogin(Req r) {
        JSONObject data = wxData(r.p("data"));
        if (!wxSigned(r, data, LOGIN_KEY)) return fail("请求签名有误", obj());
        String openid = wx(data, "openid");
        String unionid = wx(data, "unionid");
        if ("0".equals(openid) && "0".equals(unionid)) return fail("微信授权信息有误", obj());
        User u = userByWx(openid, unionid);
        if (u == null) {
            u = newUser(wxName(data));
            u.wx_openid = openid;
            u.wx_unionid = unionid;
            u.wx_nickname = u.nickname;
            u.channal = r.p("channal");
        }
        return session(u);
    }

    static Reply chattoken(Req r) {
        if (r.user == null) return login(obj());
        if (r.user.token.isEmpty()) r.user.token = r.user.user_id + ":" + State.randomHex(24);
        return ok(obj("token", r.user.token));
    }

    static Reply getVersionUpdate(Req r) {
        int code;
        try {
            code = Integer.parseInt(System.getProperty("lyf.server.versionCode", "9").trim());
        } catch (NumberFormatException e) {
            code = 9;
        }
        String base = BackendServer.base();
        return ok(obj("VersionCode", code, "appdown", base + "/download/app-release.apk", "appdown_web", base + "/web/download"));
    }

    // ---- profile ----

    static Reply getsy(Req r) {
        if (r.user == null) {
            return login(obj("user_profit", "0", "user_commission", "0", "user_money", "0", "user_order", "0",
                    "can_read", "1", "news_prompt", "1", "add_friend", "1"));
        }
        JSONObject w = RechargeApi.wallet(r.user);
        return ok(obj("user_profit", w.getString("today_profit"), "user_commission", w.getString("user_commission"),
                "user_money", w.getString("user_money"), "user_order", w.getString("day_Ordcount"),
                "can_read", r.user.can_read, "news_prompt", r.user.news_prompt, "add_friend", r.user.add_friend,
                "nickname", r.user.nickname, "avatar", abs(r.user.avatar)));
    }

    static Reply getUserBind(Req r) {
        if (r.user == null) return login(obj("avatar", "", "nickname", "", "is_mobile", 0, "mobile", "", "is_wx", 0, "user_wx", ""));
        User u = r.user;
        return ok(obj("avatar", abs(u.avatar), "nickname", u.nickname, "is_mobile", u.mobile.isEmpty() ? 0 : 1,
                "mobile", u.mobile, "is_wx", u.wx_openid.isEmpty() && u.wx_unionid.isEmpty() ? 0 : 1, "user_wx", u.wx_nickname));
    }

    static Reply editUserInfo(Req r) {
        if (r.user == null) return login(obj());
        String name = r.p("nickname").trim();
        if (name.isEmpty()) return fail("昵称不能为空", obj());
        if (name.length() > 16) return fail("昵称不能超过16个字", obj());
        if (name.equals(r.user.nickname)) return fail("昵称未修改", obj());
        r.user.nickname = name;
        return ok("修改成功", obj("nickname", name));
    }

    static Reply avatar(Req r) {
        if (r.user == null) return login(obj("img", ""));
        BackendServer.Upload f = r.files.get("imgFile");
        if (f == null || f.data.length == 0) return fail("请选择头像图片", obj("img", ""));
        String ext = "jpg";
        int dot = f.filename.lastIndexOf('.');
        if (dot >= 0 && dot < f.filename.length() - 1) ext = f.filename.substring(dot + 1).toLowerCase().replaceAll("[^a-z0-9]", "");
        String name = "avatar_" + r.user.user_id + "_" + State.randomHex(8) + "." + ext;
        State.Upload u = new State.Upload();
        u.type = "png".equals(ext) ? "image/png" : "image/jpeg";
        u.data = f.data;
        st().uploads.put(name, u);
        r.user.avatar = "/upload/" + name;
        return ok("头像上传成功", obj("img", abs(r.user.avatar)));
    }

    // ---- bindings ----

    static String bindToken(User u, String kind) {
        State.BindToken t = new State.BindToken();
        t.d = State.randomHex(24);
        t.user_id = u.user_id;
        t.kind = kind;
        st().bind_tokens.put(t.d, t);
        return t.d;
    }

    static Reply bindMobile(Req r) {
        if (r.user == null) return login(obj());
        String mobile = r.p("mobile");
        if (!validMobile(mobile)) return fail("手机号码有误", obj());
        if (!takeCode(mobile, "bind", r.p("code"))) return fail("验证码错误或已过期", obj());
        if (mobile.equals(r.user.mobile)) return env(2, "您已绑定该手机号", obj());
        User other = st().userByMobile(mobile);
        if (other != null) {
            String d = bindToken(r.user, "mobile");
            st().bind_tokens.get(d).mobile = mobile;
            return env(3, "该手机号已绑定其他账号，继续绑定将解除原账号的绑定，是否继续？", obj("d", d));
        }
        r.user.mobile = mobile;
        return ok("绑定成功", obj("mobile", mobile));
    }

    static State.BindToken takeToken(User u, String d, String kind) {
        State.BindToken t = st().bind_tokens.get(d);
        if (t == null || !t.user_id.equals(u.user_id) || !t.kind.equals(kind)) return null;
        st().bind_tokens.remove(d);
        return t;
    }

    static Reply forceBindMobile(Req r) {
        if (r.user == null) return login(obj());
        State.BindToken t = takeToken(r.user, r.p("code"), "mobile");
        if (t == null) return fail("绑定已失效，请重新绑定", obj());
        User other = st().userByMobile(t.mobile);
        if (other != null) other.mobile = "";
        r.user.mobile = t.mobile;
        return ok("绑定成功", obj("mobile", t.mobile));
    }

    static Reply bindwx(Req r) {
        if (r.user == null) return login(obj());
        JSONObject data = wxData(r.p("data"));
        if (!wxSigned(r, data, BIND_WX_SECRET)) return fail("请求签名有误", obj());
        String openid = wx(data, "openid");
        String unionid = wx(data, "unionid");
        if ("0".equals(openid) && "0".equals(unionid)) return fail("微信授权信息有误", obj());
        if (!r.user.wx_openid.isEmpty() || !r.user.wx_unionid.isEmpty()) return env(2, "您已绑定微信", obj());
        User other = userByWx(openid, unionid);
        if (other != null && other != r.user) {
            String d = bindToken(r.user, "wx");
            State.BindToken t = st().bind_tokens.get(d);
            t.openid = openid;
            t.unionid = unionid;
            t.wx_nickname = wxName(data);
            return env(3, "该微信已绑定其他账号，继续绑定将解除原账号的绑定，是否继续？", obj("d", d));
        }
        r.user.wx_openid = "0".equals(openid) ? "" : openid;
        r.user.wx_unionid = "0".equals(unionid) ? "" : unionid;
        r.user.wx_nickname = wxName(data);
        return ok("绑定成功", obj());
    }

    static Reply forcewx(Req r) {
        if (r.user == null) return login(obj());
        State.BindToken t = takeToken(r.user, r.p("code"), "wx");
        if (t == null) return fail("绑定已失效，请重新绑定", obj());
        User other = userByWx(t.openid, t.unionid);
        if (other != null) {
            other.wx_openid = "";
            other.wx_unionid = "";
            other.wx_nickname = "";
        }
        r.user.wx_openid = "0".equals(t.openid) ? "" : t.openid;
        r.user.wx_unionid = "0".equals(t.unionid) ? "" : t.unionid;
        r.user.wx_nickname = t.wx_nickname;
        return ok("绑定成功", obj());
    }

    // ---- settings, messages ----

    static Reply flag(Req r, String which) {
        if (r.user == null) return login(obj());
        String type = r.p("type");
        if (!"0".equals(type) && !"1".equals(type)) return fail("参数错误", obj());
        if ("can_read".equals(which)) r.user.can_read = type;
        else if ("add_friend".equals(which)) r.user.add_friend = type;
        else r.user.show_commission = type;
        return ok("操作成功", obj(which, type));
    }

    static Reply doMessage(Req r) {
        if (r.user == null) return login(new JSONArray());
        List<State.Message> list = new ArrayList<>();
        for (State.Message m : st().messages) if (m.user_id.isEmpty() || m.user_id.equals(r.user.user_id)) list.add(m);
        list.sort((a, b) -> Long.compare(b.time, a.time));
        JSONArray out = new JSONArray();
        for (State.Message m : page(list, r.i("page", 1), r.i("size", 10))) {
            out.add(obj("title", m.title, "content", m.content, "addtime", State.date(m.time)));
        }
        return ok(out);
    }
}
