// Part of the backend stand-in (see BackendServer): the user centre (wallet, sign-in streak, missions),
// daily sign-in, reading-time and mission rewards, and the task centre. Nothing here pays for a recharge:
// the recharge mission is never complete.
package stub.backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

final class TaskApi {
    private TaskApi() {
    }

    /** The task centre's missions of one list ("welfareMission" once, "todayMission" daily) for the user. */
    static List<JSONObject> tasks(Store s, Store.User u, String kind) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray list = s.data.optJSONObject("tasks").optJSONArray(kind);
        for (int i = 0; i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            String done = u.missions.get(m.optInt("ID"));
            boolean complete = "sign".equals(m.optString("Needs")) ? u.signDays.contains(Store.today())
                    : done != null && (kind.equals("welfareMission") || done.equals(Store.today()));
            out.add(Req.json("ID", m.opt("ID"), "Type", m.opt("Type"), "MissionName", m.opt("MissionName"),
                    "MissionDesc", m.opt("MissionDesc"), "Direct", m.opt("Direct"), "Reward", m.opt("Reward"),
                    "IsComplete", complete ? 1 : 0));
        }
        return out;
    }

    static List<JSONObject> tasks(Store s, Store.User u) {
        List<JSONObject> all = tasks(s, u, "welfareMission");
        all.addAll(tasks(s, u, "todayMission"));
        return all;
    }

    /** Signs the user in for today and pays the reward of the day's place in the 7-day cycle; null if signed. */
    static JSONObject sign(Store s, Store.User u) {
        if (!u.signDays.add(Store.today())) {
            return null;
        }
        JSONObject reward = signReward(s, Store.streak(u));
        s.pay(u, reward, 1);
        return reward;
    }

    static JSONObject signReward(Store s, int day) {
        JSONArray rewards = s.data.optJSONArray("signRewards");
        return rewards.optJSONObject(Math.max(0, day - 1) % rewards.length());
    }

    private static boolean missionDone(Store s, Store.User u, String rule) {
        if (rule.equals("apprentice")) {
            return u.apprentices > 0;
        } else if (rule.equals("master")) {
            return u.master != 0;
        } else if (rule.startsWith("mission:")) {
            return u.missions.containsKey(Integer.parseInt(rule.substring(8)));
        } else if (rule.startsWith("reward:")) {
            return Store.today().equals(u.rewards.get(rule.substring(7)));
        }
        return false;
    }

    static void register() {
        BackendServer.route("/novel/fission", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User u = s.known(req.decInt("userid"));
            int days = Store.streak(u);
            boolean signed = u.signDays.contains(Store.today());
            int place = signed ? days : days + 1;
            JSONObject mission = new JSONObject();
            for (String kind : new String[]{"OnceMission", "DayMission"}) {
                JSONArray list = s.data.getJSONObject("fission").getJSONArray(kind);
                JSONArray out = new JSONArray();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject m = list.getJSONObject(i);
                    out.put(Req.json("Status", m.get("Status"), "Name", m.get("Name"), "Reward", m.get("Reward"),
                            "Desc", m.get("Desc"), "Completed", missionDone(s, u, m.getString("Done"))));
                }
                mission.put(kind, out);
            }
            JSONObject signature = Req.json("SignatureDays", days == 0 ? 0 : (days - 1) % 7 + 1,
                    "TodaySignature", signed ? 1 : 0,
                    "TodayReward", signReward(s, place).getInt("Time") / 60,
                    "TomorrowReward", signReward(s, place + 1).getInt("Time") / 60);
            req.reply(Req.json("code", 200, "result", Req.json("firstWithdrawReward", s.data.getInt("firstWithdrawReward"),
                    "alipayShow", s.data.getBoolean("alipayShow"), "wallet", Req.json("Money", u.money, "Time", u.time),
                    "signature", signature, "mission", mission)));
        });
        BackendServer.route("/novel/FreeNovelSignature", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User u = s.known(req.decInt("userid"));
            JSONObject reward = sign(s, u);
            if (reward == null) {
                throw new Req.Fail(450, "今天已经签到过了");
            }
            req.reply(Req.json("code", 200, "message", "签到成功", "data", Req.json("rewaredTime", reward.get("Time"),
                    "rewardMoney", reward.get("Money"), "rewardCoupon", reward.get("Coupon"), "keepDays", Store.streak(u))));
        });
        // The shelf's sign-in: rewardStatus 1 when this call signed, 0 when today was already signed.
        BackendServer.route("/novel/usersignin", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User u = s.known(req.decInt("userid"));
            JSONObject reward = sign(s, u);
            int days = Store.streak(u);
            JSONObject result = Req.json("keepDays", days, "rewardDays", (days - 1) % 7 + 1,
                    "rewardCoupon", signReward(s, days).get("Coupon"), "rewardStatus", reward == null ? 0 : 1);
            req.reply(Req.json("code", reward == null ? 450 : 200, "message", reward == null ? "今天已经签到过了" : "签到成功",
                    "result", result));
        });
        // A report with time (seconds) adds it to today's reading; PerMinute rewards pay per minute reported,
        // Daily ones once a day.
        BackendServer.route("/novel/ReportTimeReward", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User u = s.known(req.decInt("userid"));
            String type = req.dec("type").trim();
            JSONObject reward = s.data.getJSONObject("timeRewards").optJSONObject(type);
            if (reward == null) {
                throw new Req.Fail(404, "未知的奖励类型");
            }
            if (reward.optBoolean("Daily") && Store.today().equals(u.rewards.get(type))) {
                throw new Req.Fail(450, "今天已经领取过了");
            }
            String bookId = req.plain("bookid") == null ? null : req.decOrPlain("bookid");
            if (bookId != null && !bookId.isEmpty()) {
                s.knownBook(bookId);
            }
            int seconds = 0;
            if (req.plain("time") != null) {
                try {
                    seconds = Integer.parseInt(req.dec("time").trim());
                } catch (NumberFormatException e) {
                    throw new Req.Fail(400, "阅读时长错误");
                }
            }
            int times = reward.optBoolean("PerMinute") ? seconds / 60 : 1;
            u.readSeconds.merge(Store.today(), seconds, Integer::sum);
            u.rewards.put(type, Store.today());
            s.pay(u, reward, times);
            req.reply(Req.json("code", 200, "message", reward.getString("Name") + "奖励已发放", "data",
                    Req.json("Coin", reward.optInt("Coin") * times, "Money", reward.optInt("Money") * times,
                            "Time", reward.optInt("Time") * times, "ReadSeconds", u.readSeconds.get(Store.today()))));
        });
        BackendServer.route("/novel/usermission", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User u = s.known(req.decInt("userid"));
            req.reply(Req.json("code", 200, "today", Store.today(),
                    "welfareMission", new JSONArray(tasks(s, u, "welfareMission")),
                    "todayMission", new JSONArray(tasks(s, u, "todayMission"))));
        });
        BackendServer.route("/novel/missioncompleted", req -> {
            Store s = BackendServer.store;
            req.sign();
            Store.User u = s.known(req.decInt("userid"));
            int id = req.decInt("missionid");
            for (String kind : new String[]{"welfareMission", "todayMission"}) {
                JSONArray list = s.data.getJSONObject("tasks").getJSONArray(kind);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject m = list.getJSONObject(i);
                    if (m.getInt("ID") != id) {
                        continue;
                    }
                    String done = u.missions.get(id);
                    if (done != null && (kind.equals("welfareMission") || done.equals(Store.today()))) {
                        throw new Req.Fail(450, "任务已完成");
                    }
                    if ("recharge".equals(m.optString("Needs"))) {
                        throw new Req.Fail(452, "请先完成充值");
                    }
                    if ("sign".equals(m.optString("Needs")) && !u.signDays.contains(Store.today())) {
                        throw new Req.Fail(452, "请先签到");
                    }
                    u.missions.put(id, Store.today());
                    u.totalCoin += m.getInt("Reward");
                    req.reply(Req.json("code", 200, "message", "领取成功", "data",
                            Req.json("Reward", m.get("Reward"), "TotalCoin", u.totalCoin)));
                    return;
                }
            }
            throw new Req.Fail(404, "任务不存在");
        });
    }
}
