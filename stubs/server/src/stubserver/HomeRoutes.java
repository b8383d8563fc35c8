// Stand-in server paths for login, the home screen, settings and tracking (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.TreeMap;

import static stubserver.StubServer.empty;
import static stubserver.StubServer.loggedIn;

class HomeRoutes {

    private final StubServer server;

    HomeRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/v1/siteCode/buyer/send_captcha", req -> {
            if (empty(req.param("phone"))) {
                throw new StubServer.Refused(444, "Phone required");
            }
            server.sendCode(req.param("country_code") + req.param("phone"));
            JSONObject result = new JSONObject();
            result.put("status", 1);
            return result;
        });
        server.route("/v1/siteCode/buyer/quick_registration", req -> {
            server.checkCode(req);
            JSONObject user = user(req.param("country_code"), req.param("phone"));
            if (user == null) {
                user = new JSONObject(true);
                user.put("userid", String.valueOf(2000 + server.list("users").size()));
                user.put("phone", req.param("phone"));
                user.put("country_code", req.param("country_code"));
                server.list("users").add(user);
            }
            return login(user);
        });
        server.route("/shops/v1/siteCode/login", req -> {
            JSONObject user = user(req.param("country_code"), req.param("phone"));
            if (user == null || empty(req.param("password")) || !req.param("password").equals(user.getString("password"))) {
                throw new StubServer.Refused(444, "Wrong account or password");
            }
            return login(user);
        });
        server.route("/shops/v1/siteCode/get_index", req -> {
            JSONObject user = loggedIn(req);
            JSONObject home = new JSONObject(true);
            JSONObject agent = server.find("agents", "agent_id", user.getString("agent_id"));
            JSONObject shop = server.find("shops", "shop_id", user.getString("shop_id"));
            home.put("agent_info", agent);
            if (shop != null) {
                home.put("shop_info", shop.getJSONObject("info"));
                home.put("shop_report", shop.getJSONObject("report"));
                home.put("share_text", shop.getString("share_text"));
                home.put("share_url", shop.getString("share_url"));
                home.put("can_invite", shop.getString("can_invite"));
            }
            return home;
        });
        server.route("/shops/v1/siteCode/shop_set", req -> {
            JSONObject shop = server.find("shops", "shop_id", loggedIn(req).getString("shop_id"));
            if (shop == null || !"text_update".equals(req.param("method"))) {
                throw new StubServer.Refused(400, "Nothing to update");
            }
            shop.getJSONObject("info").put("shop_desc", req.param("shop_desc"));
            req.message = "Saved";
            JSONObject result = new JSONObject();
            result.put("status", true);
            return result;
        });
        server.route("/v2/networkShipments/count", req -> {
            Map<String, Integer> counts = new TreeMap<>();
            for (JSONObject waybill : server.where("waybills", "networkId", req.param("networkId"))) {
                counts.merge(waybill.getString("status"), 1, Integer::sum);
            }
            return counts;
        });
        server.route("/report/arriveAndSigned/statistics", req -> {
            long start = Long.parseLong(req.param("startTime")) * 1000;
            long end = Long.parseLong(req.param("endTime")) * 1000;
            int arrive = 0;
            int signed = 0;
            for (JSONObject waybill : server.where("waybills", "networkId", req.param("networkId"))) {
                arrive += within(waybill.getLong("arrivedAt"), start, end);
                signed += within(waybill.getLong("signedAt"), start, end);
            }
            JSONObject result = new JSONObject();
            result.put("arrive", arrive);
            result.put("signed", signed);
            return result;
        });
        server.route("/v1/android/agent", req -> server.world.getJSONObject("version"));
        server.route("/v1/shipments/track", req -> {
            JSONObject waybill = server.find("waybills", "waybillNo", req.param("waybillNo"));
            if (waybill == null) {
                throw new StubServer.Refused(404, "Waybill not found");
            }
            JSONObject result = new JSONObject(true);
            result.put("status", server.world.getJSONObject("statusNames").getString(waybill.getString("status")));
            JSONArray history = new JSONArray();
            for (Object step : waybill.getJSONArray("history")) {
                JSONObject entry = new JSONObject(true);
                entry.put("time", ((JSONArray) step).get(0));
                entry.put("desc", ((JSONArray) step).get(1));
                history.add(0, entry);
            }
            result.put("list", history);
            return result;
        });
    }

    private JSONObject user(String countryCode, String phone) {
        for (Object item : server.list("users")) {
            JSONObject user = (JSONObject) item;
            if (user.getString("phone").equals(phone) && user.getString("country_code").equals(countryCode)) {
                return user;
            }
        }
        return null;
    }

    private JSONObject login(JSONObject user) {
        JSONObject login = new JSONObject(true);
        login.put("access_token", server.issueToken(user));
        login.put("expires_in", 86400);
        login.put("refresh_token", "r" + user.getString("userid"));
        login.put("key", "k" + user.getString("userid"));
        login.put("userid", user.getString("userid"));
        return login;
    }

    private static int within(Long time, long start, long end) {
        return time != null && time >= start && time <= end ? 1 : 0;
    }
}
