// Part of the backend stand-in (see BackendServer): the remote config (AdConfig), the search hot words
// (HotWordsPresenter) and the bonus pool (UserPresenter).
package stub.backend;

import org.json.JSONArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

final class ConfigApi {
    private static final int HOT_WORDS = 8;

    private ConfigApi() {
    }

    static void register() {
        // AdConfig only Base64-decodes this answer.
        BackendServer.route("/params/free.xs.hx", req -> {
            Store s = BackendServer.store;
            String answer = Req.json("code", 200, "data", s.data.getJSONObject("config")).toString();
            req.send(200, "text/plain; charset=utf-8",
                    Base64.getEncoder().encode(answer.getBytes(StandardCharsets.UTF_8)));
        });
        // The words searched most with results come first, then the catalogue's words.
        BackendServer.route("/zsjh/app/free.xs.hx", req -> {
            Store s = BackendServer.store;
            List<String> words = new ArrayList<>(s.searches.keySet());
            words.sort((a, b) -> s.searches.get(b) - s.searches.get(a));
            JSONArray base = s.data.getJSONArray("hotWords");
            for (int i = 0; i < base.length(); i++) {
                if (!words.contains(base.getString(i))) {
                    words.add(base.getString(i));
                }
            }
            String hot = String.join("|", words.subList(0, Math.min(HOT_WORDS, words.size())));
            req.reply(Req.json("code", 200, "data", Req.json("搜索页热词", hot)));
        });
        // Plain JSON: what is left of the pool after the money rewards paid so far, in yuan.
        BackendServer.route("/activity/GetBonusData.html", req -> {
            Store s = BackendServer.store;
            double left = (s.data.getLong("bonusPool") - s.moneyPaid) / 1000.0;
            String answer = Req.json("bonus", String.format(Locale.ROOT, "%.2f", left)).toString();
            req.send(200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
    }
}
