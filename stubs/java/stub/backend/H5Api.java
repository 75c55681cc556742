// Part of the backend stand-in (see BackendServer): the H5 pages the app's WebViews open (sign-in, recharge, invite,
// apprentice, cash, reward reading, share, listen, trial list, web search), the APK download and the images (covers,
// banners, uploaded avatars). Pages are plain HTML calling the app's JS bridges and URL schemes. The recharge page
// only hands over to the payment apps, so no payment ever completes here.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class H5Api {
    private H5Api() {
    }

    /** An uploaded avatar, or a placeholder of one solid colour picked by the image's path. */
    static void image(Req req) throws Exception {
        Store s = BackendServer.store;
        if (req.path.startsWith("/img/head/")) {
            byte[] head = s.heads.get(parse(req.path.substring(10, req.path.lastIndexOf('.'))));
            if (head != null) {
                req.send(200, "image/png", head);
                return;
            }
        }
        BufferedImage img = new BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB);
        int rgb = 0x406080 + (req.path.hashCode() & 0x3f3f3f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        req.send(200, "image/png", out.toByteArray());
    }

    /** Any APK the pages offer: an empty archive. */
    static void apk(Req req) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ZipOutputStream(out).close();
        req.send(200, "application/vnd.android.package-archive", out.toByteArray());
    }

    private static String button(String label, String href) {
        return "<p><a href=\"" + href + "\">" + label + "</a></p>";
    }

    static void register() {
        BackendServer.route("/signin/index", req -> {
            Store s = BackendServer.store;
            Store.User u = s.user(BookApi.reader(req));
            if (u == null) {
                req.html("每日签到", "<p>请先登录</p>");
                return;
            }
            int days = Store.streak(u);
            StringBuilder body = new StringBuilder("<p>已连续签到 " + days + " 天</p>");
            if (u.signDays.contains(Store.today())) {
                body.append("<p>今日已签到</p>").append(button("关闭", "modelclose://success"));
            } else {
                body.append(button("签到", "/signin/do?userid=" + req.plain("userid") + "&sign=" + req.plain("sign")));
            }
            req.html("每日签到", body.toString());
        });
        BackendServer.route("/signin/do", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User u = s.known(req.decInt("userid"));
            req.redirect(TaskApi.sign(s, u) == null ? "modelclose://success" : "signin://success");
        });
        BackendServer.route("/cash/palmNovelPay.html", req -> {
            StringBuilder body = new StringBuilder("<p>选择充值金额</p>");
            for (int yuan : new int[]{30, 50, 100}) {
                body.append(button(yuan + "元 = " + yuan * 100 + "书币",
                        "weixin://wap/pay?amount=" + yuan + "&userid=" + req.plain("userid")));
                body.append(button(yuan + "元 支付宝", "alipays://platformapi/startapp?amount=" + yuan));
            }
            req.html("书币充值", body.toString());
        });
        BackendServer.route("/activity/FreeNovelInviteApprentice.html", req -> {
            Store s = BackendServer.store;
            String id = req.plain("userid") == null ? "" : req.decOrPlain("userid");
            Store.User u = s.user(parse(id));
            String body = u == null ? "<p>请先登录</p>" : "<p>我的邀请码：" + u.shareCode + "</p><p>已收徒弟 " + u.apprentices + " 人</p>"
                    + button("分享给微信好友", "javascript:AndroidWebView.hookShareFriends()")
                    + button("分享到朋友圈", "javascript:AndroidWebView.hookShareTimeLine()")
                    + button("分享到QQ", "javascript:AndroidWebView.hookShareQQ()");
            req.html("收徒赚钱", body);
        });
        BackendServer.route("/activity/FreeNovelApprentice.html", req -> {
            Store.User u = BackendServer.store.user(BookApi.reader(req));
            String body = u == null ? "<p>请先登录</p>" : u.master != 0 ? "<p>已拜师，奖励已发放</p>"
                    : "<p>填写好友的邀请码，拜师领奖励</p><p><input id=\"code\"></p>"
                    + button("拜师", "javascript:AndroidWebView.hookApprentice(document.getElementById('code').value)");
            req.html("拜师", body);
        });
        // The cash pages. A withdrawal is only recorded as pending (审核中): nothing is paid out here.
        BackendServer.route("/activity/cash/withdraw.html", req -> {
            Store.User u = BackendServer.store.user(BookApi.reader(req));
            if (u == null) {
                req.html("提现", "<p>请先登录</p>");
                return;
            }
            String ask = u.money >= 1000 ? "'exchange','提现','确认提现1元到微信？'" : "'warning','提现','余额不足'";
            req.html("提现", "<p>可提现余额：" + u.money / 1000.0 + "元</p>"
                    + button("提现1元", "javascript:AndroidWebView.hookModal(" + ask + ")")
                    + "<script>function hookExchange(){location.href='/activity/cash/dowithdraw?userid="
                    + req.plain("userid") + "&sign=" + req.plain("sign") + "&amount=1000';}</script>");
        });
        BackendServer.route("/activity/cash/dowithdraw", req -> {
            req.sign();
            Store.User u = BackendServer.store.known(req.decInt("userid"));
            int amount = req.plainInt("amount", 0);
            if (amount > 0 && amount <= u.money) {
                u.money -= amount;
                u.withdrawals.add(Store.today() + " 提现" + amount / 1000.0 + "元 审核中");
            }
            req.redirect("/activity/cash/record.html?userid=" + req.plain("userid") + "&sign=" + req.plain("sign"));
        });
        BackendServer.route("/activity/cash/record.html", req -> {
            Store.User u = BackendServer.store.user(BookApi.reader(req));
            StringBuilder body = new StringBuilder();
            for (String w : u == null ? new java.util.ArrayList<String>() : u.withdrawals) {
                body.append("<p>").append(w).append("</p>");
            }
            req.html("提现记录", body.length() == 0 ? "<p>暂无提现记录</p>" : body.toString());
        });
        BackendServer.route("/activity/cash/wallet.html", req -> {
            Store.User u = BackendServer.store.user(BookApi.reader(req));
            req.html("我的钱包", u == null ? "<p>请先登录</p>" : "<p>零钱：" + u.money / 1000.0 + "元</p><p>阅读时长：" + u.time / 60
                    + "分钟</p><p>金币：" + u.totalCoin + "</p><p>书券：" + u.bookCoin + "</p>");
        });
        BackendServer.route("/activity/cash/sign.html", req -> {
            Store.User u = BackendServer.store.user(BookApi.reader(req));
            if (u == null) {
                req.html("每日签到", "<p>请先登录</p>");
                return;
            }
            String body = "<p>已连续签到 " + Store.streak(u) + " 天</p>" + (u.signDays.contains(Store.today()) ? "<p>今日已签到</p>"
                    : button("签到", "/activity/cash/dosign?userid=" + req.plain("userid") + "&sign=" + req.plain("sign")));
            req.html("每日签到", body);
        });
        BackendServer.route("/activity/cash/dosign", req -> {
            req.sign();
            TaskApi.sign(BackendServer.store, BackendServer.store.known(req.decInt("userid")));
            req.redirect("/activity/cash/sign.html?userid=" + req.plain("userid") + "&sign=" + req.plain("sign"));
        });
        // The read-for-rewards page: today's reading and what it has paid; the page reports it to the app.
        BackendServer.route("/activity/rewardread.html", req -> {
            Store.User u = BackendServer.store.user(BookApi.reader(req));
            if (u == null) {
                req.html("阅读赚钱", "<p>请先登录</p>");
                return;
            }
            int minutes = u.readSeconds.getOrDefault(Store.today(), 0) / 60;
            req.html("阅读赚钱", "<p>今日已读 " + minutes + " 分钟</p>"
                    + button("查看奖励", "javascript:AndroidWebView.hookReward('阅读奖励','今日已读" + minutes + "分钟，阅读时长" + u.time / 60 + "分钟')"));
        });
        BackendServer.route("/activity/freenovelfission.html", req ->
                req.html("免费小说", "<p>下载免费小说，填写好友邀请码一起领奖励</p>"));
        BackendServer.route("/appext/AppShareWeixinInvite.html", req -> {
            Store.User u = BackendServer.store.user(parse(req.plain("userid")));
            String body = (u == null ? button("注册领奖励", "javascript:AndroidWebView.register()")
                    : "<p>邀请码：" + u.shareCode + "</p>")
                    + button("微信好友", "javascript:AndroidWebView.wxAppmessage(location.href)")
                    + button("朋友圈", "javascript:AndroidWebView.wxTimeLine(location.href)")
                    + button("分享二维码", "javascript:AndroidWebView.wxShareUrl(location.href)");
            req.html("邀请好友", body);
        });
        BackendServer.route("/app/android/share/novel.html", req ->
                req.html("免费小说", "<p>海量好书免费读</p>"));
        BackendServer.route("/htmls/pushlistenbook.html", req ->
                req.html("听书", "<p>下载听书应用，随时随地听小说</p>"
                        + button("下载", "javascript:AndroidWebView.downloadApp('听书','http://downloads.example/app/audiobook.apk')")));
        BackendServer.route("/app/audiobook.apk", H5Api::apk);
        BackendServer.route("/activity/trylist.html", req -> {
            JSONArray apps = BackendServer.store.data.getJSONArray("tryApps");
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < apps.length(); i++) {
                JSONObject a = apps.getJSONObject(i);
                String apk = "http://downloads.example/app/" + a.getString("Package") + ".apk";
                body.append("<p>").append(a.getString("Name")).append(" 试玩得").append(a.getString("Reward")).append("</p>")
                        .append(button("下载", "javascript:android.InstallAPP('" + apk + "')"))
                        .append(button("打开", "javascript:android.OpenAPP('" + a.getString("Package") + "')"));
            }
            req.html("试玩赚钱", body.toString());
        });
        BackendServer.route("/s", req -> {
            Store s = BackendServer.store;
            StringBuilder body = new StringBuilder();
            for (JSONObject b : StoreApi.search(s, req.plain("wd"))) {
                body.append("<p><b>").append(b.getString("Name")).append("</b> ").append(b.getString("AuthorName"))
                        .append("<br>").append(b.getString("Intro")).append("</p>");
            }
            req.html(req.plain("wd") + " 的搜索结果", body.length() == 0 ? "<p>没有找到相关网页</p>" : body.toString());
        });
    }

    static int parse(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
