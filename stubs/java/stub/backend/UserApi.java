// Part of the backend stand-in (see BackendServer): SMS codes, phone login and register, phone binding,
// user info, avatar upload, the invite code (master) and the new-user reward. The SMS "sent" is kept for
// BackendServer.smsCode, the stand-in's inbox.
package stub.backend;

import org.json.JSONObject;

import java.util.Random;

final class UserApi {
    private static final Random RANDOM = new Random();

    private UserApi() {
    }

    static JSONObject info(Store s, Store.User u) {
        int open = 0;
        for (JSONObject m : TaskApi.tasks(s, u)) {
            open += m.optInt("IsComplete") == 1 ? 0 : 1;
        }
        return Req.json("ID", u.id, "NickName", u.nick, "Phone", u.phone, "TotalCoin", u.totalCoin, "BookCoin", u.bookCoin,
                "Money", u.money, "Time", u.time, "Uncompleted", open, "HeadPicUrl", u.headPic, "ShareCode", u.shareCode,
                "HaveMaster", u.master, "LoginType", 4);
    }

    static String phone(Req req) throws Req.Fail {
        String pn = req.dec("pn").trim();
        if (!pn.matches("1\\d{10}")) {
            throw new Req.Fail(400, "手机号格式错误");
        }
        return pn;
    }

    static void register() {
        BackendServer.route("/novel/sendsms", req -> {
            Store s = BackendServer.store;
            req.sign();
            String pn = phone(req);
            String type = req.dec("type");
            String[] sent = s.sms.get(pn);
            long valid = s.data.getLong("smsValidSeconds") * 1000;
            if (sent != null && sent[0] != null && System.currentTimeMillis() - Long.parseLong(sent[2]) < valid) {
                throw new Req.Fail(437, "短信有效期3分钟，请过后获取");
            }
            if ("1".equals(type) && s.userByPhone(pn) != null) {
                throw new Req.Fail(438, "该手机号已注册");
            }
            String code = String.format("%04d", RANDOM.nextInt(10000));
            s.sms.put(pn, new String[]{code, type, String.valueOf(System.currentTimeMillis())});
            req.reply(Req.json("code", 200, "message", "验证码已发送"));
        });
        // Type 4 logs in and 1 registers (a new phone gets a user either way); other types only verify the
        // phone for a later bindphone.
        BackendServer.route("/novel/checksms", req -> {
            Store s = BackendServer.store;
            req.sign();
            String pn = phone(req);
            String[] sent = s.sms.get(pn);
            long valid = s.data.getLong("smsValidSeconds") * 1000;
            if (sent == null || sent[0] == null || System.currentTimeMillis() - Long.parseLong(sent[2]) >= valid) {
                throw new Req.Fail(436, "请先获取验证码");
            }
            if (!sent[0].equals(req.dec("code").trim())) {
                throw new Req.Fail(435, "验证码错误");
            }
            sent[0] = null;
            String type = req.dec("type");
            Store.User user = s.userByPhone(pn);
            if ("4".equals(type) || "1".equals(type)) {
                if (user == null) {
                    user = s.newUser(s.nextUserId, pn);
                }
                req.reply(Req.json("code", 200, "message", "登录成功", "userid", user.id, "data", info(s, user)));
            } else {
                sent[1] = "verified";
                req.reply(Req.json("code", 200, "message", "验证成功", "userid", user == null ? 0 : user.id));
            }
        });
        BackendServer.route("/novel/bindphone", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User user = s.known(req.decInt("uid"));
            String pn = phone(req);
            String[] sent = s.sms.get(pn);
            if (sent == null || !"verified".equals(sent[1])) {
                throw new Req.Fail(436, "请先验证手机号");
            }
            Store.User owner = s.userByPhone(pn);
            if (owner != null && owner != user) {
                throw new Req.Fail(438, "该手机号已绑定其他账号");
            }
            user.phone = pn;
            s.sms.remove(pn);
            req.reply(Req.json("code", 200, "message", "绑定成功", "userid", user.id));
        });
        BackendServer.route("/novel/UserInfo", req -> {
            Store s = BackendServer.store;
            req.sign();
            req.reply(Req.json("code", 200, "data", info(s, s.known(req.decInt("uid")))));
        });
        BackendServer.route("/novel/UploadHeadPic", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User user = s.known(req.decInt("userid"));
            byte[] file = req.files.get("file");
            if (file == null || file.length == 0) {
                throw new Req.Fail(400, "请选择图片");
            }
            s.heads.put(user.id, file);
            user.headPic = Store.image("head", user.id) + "?v=" + java.util.Arrays.hashCode(file);
            req.reply(Req.json("code", 200, "message", "上传成功", "data", Req.json("HeadPicUrl", user.headPic)));
        });
        BackendServer.route("/novel/HaveMasterReward", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User user = s.known(req.decInt("userid"));
            String code = req.dec("sharecode").trim();
            Store.User master = null;
            for (Store.User u : s.users.values()) {
                master = u.shareCode.equalsIgnoreCase(code) ? u : master;
            }
            if (master == null) {
                throw new Req.Fail(404, "邀请码不存在");
            }
            if (master == user) {
                throw new Req.Fail(400, "不能填写自己的邀请码");
            }
            if (user.master != 0) {
                throw new Req.Fail(450, "已经拜过师了");
            }
            user.master = 1;
            master.apprentices++;
            user.totalCoin += s.data.getInt("masterReward");
            req.reply(Req.json("code", 200, "result", true, "message", "拜师成功"));
        });
        // The new-user reward is paid once; every later answer carries totalBookCoin 0.
        BackendServer.route("/novel/newuserreward", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User user = s.user(req.decInt("userid"));
            if (user == null || user.newUserRewardTaken) {
                req.reply(Req.json("code", user == null ? 401 : 450, "message", user == null ? "请先登录" : "已领取过新用户奖励",
                        "totalBookCoin", 0));
                return;
            }
            user.newUserRewardTaken = true;
            int coins = s.data.getInt("newUserReward");
            user.totalCoin += coins;
            req.reply(Req.json("code", 200, "message", "领取成功", "totalBookCoin", coins));
        });
    }
}
