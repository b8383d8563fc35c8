// Stand-in server paths for feedback (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static stubserver.StubServer.loggedIn;
import static stubserver.StubServer.time;

/**
 * Feedback is kept under "feedback", one entry per message sent (userid, notice, pictures as data URLs,
 * apply_status, reply_remark, created_at, replied_at, read). A reply ("1", "2", "3") is unread until its
 * detail is viewed.
 */
class FeedbackRoutes {

    private final StubServer server;

    FeedbackRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/shops/v1/siteCode/apply_goods", req -> {
            JSONObject user = loggedIn(req);
            return "POST".equals(req.method) ? submit(req, user) : list(user);
        });
        server.route("/shops/v1/siteCode/unread_count", req -> {
            int count = 0;
            for (JSONObject feedback : server.where("feedback", "userid", loggedIn(req).getString("userid"))) {
                count += replied(feedback) && !feedback.getBooleanValue("read") ? 1 : 0;
            }
            JSONObject result = new JSONObject();
            result.put("count", count);
            return result;
        });
        server.route("/shops/v1/siteCode/apply_info", req -> {
            JSONObject user = loggedIn(req);
            JSONObject feedback = server.find("feedback", "id", req.param("id"));
            if (feedback == null || !feedback.getString("userid").equals(user.getString("userid"))) {
                throw new StubServer.Refused(404, "Feedback not found");
            }
            if (replied(feedback)) {
                feedback.put("read", true);
            }
            JSONObject detail = row(feedback);
            detail.put("reply_remark", feedback.getString("reply_remark"));
            detail.put("goods_url", feedback.getString("goods_url"));
            detail.put("picture", list(feedback, "picture"));
            detail.put("up_goods_image", list(feedback, "up_goods_image"));
            return detail;
        });
    }

    private Object submit(StubServer.Req req, JSONObject user) {
        String notice = req.param("notice");
        JSONArray pictures = new JSONArray();
        for (byte[] file : req.files.getOrDefault("pic[]", new ArrayList<>())) {
            pictures.add("data:image/jpeg;base64," + Base64.getEncoder().encodeToString(file));
        }
        int id = 1;
        for (Object item : server.list("feedback")) {
            id = Math.max(id, ((JSONObject) item).getIntValue("id") + 1);
        }
        JSONObject feedback = new JSONObject(true);
        feedback.put("id", String.valueOf(id));
        feedback.put("userid", user.getString("userid"));
        feedback.put("notice", notice);
        feedback.put("picture", pictures);
        feedback.put("apply_status", "0");
        feedback.put("created_at", System.currentTimeMillis());
        server.list("feedback").add(feedback);
        req.message = "Thanks for your feedback";
        JSONObject result = new JSONObject();
        result.put("id", feedback.getString("id"));
        return result;
    }

    private Object list(JSONObject user) {
        List<JSONObject> mine = server.where("feedback", "userid", user.getString("userid"));
        mine.sort((a, b) -> Long.compare(b.getLongValue("created_at"), a.getLongValue("created_at")));
        JSONArray rows = new JSONArray();
        for (JSONObject feedback : mine) {
            rows.add(row(feedback));
        }
        return new JSONObject().fluentPut("data", rows);
    }

    private JSONObject row(JSONObject feedback) {
        JSONObject row = new JSONObject(true);
        row.put("id", feedback.getString("id"));
        row.put("notice", feedback.getString("notice"));
        row.put("apply_status", feedback.getString("apply_status"));
        row.put("status", server.world.getJSONObject("feedbackStatus").getString(feedback.getString("apply_status")));
        row.put("created_at", time(feedback.getLong("created_at")));
        row.put("replied_at", time(feedback.getLong("replied_at")));
        return row;
    }

    private static boolean replied(JSONObject feedback) {
        return !"0".equals(feedback.getString("apply_status"));
    }

    private static JSONArray list(JSONObject feedback, String key) {
        JSONArray array = feedback.getJSONArray(key);
        return array == null ? new JSONArray() : array;
    }
}
