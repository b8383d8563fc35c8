// Stand-in server paths for income, settlement, withdrawals, bank cards, phone binding (see StubServer).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.StubServer.empty;
import static stubserver.StubServer.pageNumber;
import static stubserver.StubServer.time;

class MoneyRoutes {

    /** Small, so that the data files give more than one page. */
    private static final int PAGE_SIZE = 3;

    private final StubServer server;

    MoneyRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("/shops/v1/siteCode/money_index", req -> {
            JSONObject wallet = wallet(req);
            BigDecimal trading = BigDecimal.ZERO;
            for (JSONObject income : mine("incomes", wallet)) {
                if ("Trading".equals(income.getString("state"))) {
                    trading = trading.add(amount(income.getString("agent".equals(income.getString("kind")) ? "parcel_price" : "commission_amount")));
                }
            }
            JSONObject money = new JSONObject(true);
            money.put("withdrawalsg", wallet.getString("member_money"));
            money.put("trading", money(trading));
            money.put("withdrawed", money(withdrawn(wallet, true)));
            JSONObject result = new JSONObject();
            result.put("money", money);
            return result;
        });
        server.route("/shops/v1/siteCode/shop_reports", req -> {
            String kind = req.param("type");
            List<JSONObject> records = new ArrayList<>();
            BigDecimal sales = BigDecimal.ZERO;
            BigDecimal commission = BigDecimal.ZERO;
            Set<String> members = new HashSet<>();
            for (JSONObject income : mine("incomes", wallet(req))) {
                if (kind.equals(income.getString("kind"))) {
                    records.add(formatted(income, "pay_time", "arrive_time"));
                    sales = sales.add(amount(income.getString("goods_amount")));
                    commission = commission.add(amount(income.getString("agent".equals(kind) ? "parcel_price" : "commission_amount")));
                    members.add(income.getString("member_name"));
                }
            }
            records.sort(Comparator.comparing((JSONObject r) -> r.getString("agent".equals(kind) ? "arrive_time" : "pay_time")).reversed());
            List<JSONObject> page = page(records, req);
            if (page.isEmpty()) {
                throw new StubServer.Refused(404, "No records");
            }
            JSONObject shopInfo = new JSONObject(true);
            shopInfo.put("commission_amount", money(commission));
            if ("order".equals(kind)) {
                shopInfo.put("sale_amount", money(sales));
            } else {
                shopInfo.put("agent_count", String.valueOf("agent".equals(kind) ? records.size() : members.size()));
            }
            JSONObject result = new JSONObject(true);
            result.put("data", page);
            result.put("shop_info", shopInfo);
            return result;
        });
        server.route("/shops/v1/siteCode/wallet_info", req -> {
            JSONObject result = new JSONObject();
            result.put("initialized", wallet(req).getBooleanValue("initialized"));
            return result;
        });
        server.route("/shops/v1/siteCode/discount_records", req -> {
            JSONObject wallet = wallet(req);
            Map<String, JSONObject> days = new LinkedHashMap<>();
            List<JSONObject> settlements = mine("settlements", wallet);
            settlements.sort(Comparator.comparing((JSONObject s) -> s.getLong("settled")).reversed());
            for (JSONObject settlement : settlements) {
                String date = time(settlement.getLong("settled"), "yyyy-MM-dd");
                JSONObject day = days.computeIfAbsent(date, d -> {
                    JSONObject group = new JSONObject(true);
                    group.put("date", d);
                    group.put("amount", "0.00");
                    group.put("details", new JSONArray());
                    return group;
                });
                day.put("amount", money(amount(day.getString("amount")).add(amount(settlement.getString("commission_amount")))));
                JSONObject detail = new JSONObject(true);
                detail.put("order_sn", settlement.getString("order_sn"));
                detail.put("type", settlement.getString("type"));
                detail.put("commission_amount", settlement.getString("commission_amount"));
                day.getJSONArray("details").add(detail);
            }
            List<JSONObject> groups = new ArrayList<>(days.values());
            JSONObject result = new JSONObject(true);
            result.put("list", page(groups, req));
            result.put("has_more", pageNumber(req) * PAGE_SIZE < groups.size() ? "1" : "0");
            result.put("rules", wallet.getString("rules"));
            return result;
        });
        server.route("/shops/v1/siteCode/withdraw_shop", req -> {
            JSONObject wallet = wallet(req);
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> withdrawals = mine("withdrawals", wallet);
            withdrawals.sort(Comparator.comparing((JSONObject w) -> w.getLong("applied")).reversed());
            for (JSONObject withdrawal : page(withdrawals, req)) {
                JSONObject row = new JSONObject(true);
                row.put("id", withdrawal.getString("id"));
                row.put("money", withdrawal.getString("money"));
                row.put("fee", withdrawal.getString("fee"));
                row.put("apply_status", status(withdrawal));
                row.put("apply_time", time(withdrawal.getLong("applied")));
                rows.add(row);
            }
            JSONObject memberInfo = new JSONObject(true);
            memberInfo.put("member_money", wallet.getString("member_money"));
            memberInfo.put("member_frozen_money", money(withdrawn(wallet, false)));
            memberInfo.put("success_amount", money(withdrawn(wallet, true)));
            JSONObject list = new JSONObject(true);
            list.put("data", rows);
            JSONObject result = new JSONObject(true);
            result.put("member_info", memberInfo);
            result.put("member_withdraw_list", list);
            return result;
        });
        server.route("/shops/v1/siteCode/withdraw_info", req -> {
            JSONObject withdrawal = server.find("withdrawals", "id", req.param("id"));
            if (withdrawal == null || !withdrawal.getString("shop_id").equals(wallet(req).getString("shop_id"))) {
                throw new StubServer.Refused(404, "No such withdrawal");
            }
            JSONObject card = server.find("bankCards", "id", withdrawal.getString("card_id"));
            JSONObject info = new JSONObject(true);
            info.put("money", withdrawal.getString("money"));
            info.put("apply_time", time(withdrawal.getLong("applied")));
            info.put("approved_time", time(withdrawal.getLong("approved")));
            info.put("transfer_time", time(withdrawal.getLong("transferred")));
            JSONObject result = new JSONObject(true);
            result.put("trade_no", withdrawal.getString("trade_no"));
            result.put("type", card == null ? "" : card.getString("type"));
            result.put("withdraw_info", info);
            return result;
        });
        server.route("/shops/v1/siteCode/withdraw", req -> {
            JSONObject wallet = wallet(req);
            if ("POST".equals(req.method)) {
                withdraw(wallet, req);
                req.message = "Your withdrawal has been submitted";
            }
            JSONObject memberInfo = new JSONObject(true);
            memberInfo.put("member_money", wallet.getString("member_money"));
            memberInfo.put("withdraw_min", wallet.getString("withdraw_min"));
            memberInfo.put("withdraw_rate", wallet.getString("withdraw_rate"));
            JSONObject result = new JSONObject(true);
            result.put("member_info", memberInfo);
            result.put("bank_info", server.find("bankCards", "id", wallet.getString("default_card")));
            return result;
        });
        server.route("/buyer/v1/siteCode/bankcards", req -> {
            JSONObject wallet = wallet(req);
            JSONObject result = new JSONObject(true);
            result.put("member_phone", wallet.getString("member_phone"));
            result.put("bank_card_list", mine("bankCards", wallet));
            return result;
        });
        // Sent without a token (okhttputils): the member is the one whose bound phone it names.
        server.route("/buyer/v1/siteCode/bankcards/add", req -> {
            JSONObject wallet = empty(req.param("phone")) ? null : server.find("wallets", "member_phone", req.param("phone"));
            if (wallet == null) {
                throw new StubServer.Refused(444, "No member with this phone");
            }
            server.checkCode(req);
            JSONObject card = new JSONObject(true);
            card.put("id", "C" + (server.list("bankCards").size() + 1));
            card.put("shop_id", wallet.getString("shop_id"));
            card.put("type", req.param("account_type"));
            card.put("account_no", req.param("account_no"));
            card.put("account_name", req.param("account_name"));
            server.list("bankCards").add(card);
            if (wallet.getString("default_card") == null) {
                wallet.put("default_card", card.getString("id"));
            }
            return "1";
        });
        server.route("/v1/siteCode/buyer/bind_phone", req -> {
            JSONObject wallet = wallet(req);
            if (empty(req.param("phone"))) {
                throw new StubServer.Refused(444, "Phone required");
            }
            server.checkCode(req);
            wallet.put("member_phone", req.param("phone"));
            req.message = "Phone bound";
            return null;
        });
    }

    private void withdraw(JSONObject wallet, StubServer.Req req) {
        BigDecimal money = new BigDecimal(req.param("money"));
        JSONObject card = server.find("bankCards", "id", req.param("card_id"));
        if (card == null || !card.getString("shop_id").equals(wallet.getString("shop_id"))) {
            throw new StubServer.Refused(444, "Please add bankinfo first");
        }
        BigDecimal fee = money.multiply(amount(wallet.getString("withdraw_rate"))).movePointLeft(2).setScale(0, RoundingMode.FLOOR);
        BigDecimal balance = amount(wallet.getString("member_money")).subtract(money).subtract(fee);
        if (balance.signum() < 0) {
            throw new StubServer.Refused(444, "Insufficient balance");
        }
        wallet.put("member_money", money(balance));
        wallet.put("default_card", card.getString("id"));
        JSONObject withdrawal = new JSONObject(true);
        int number = server.list("withdrawals").size() + 1;
        withdrawal.put("id", "W" + number);
        withdrawal.put("shop_id", wallet.getString("shop_id"));
        withdrawal.put("card_id", card.getString("id"));
        withdrawal.put("trade_no", "WD" + (26000 + number));
        withdrawal.put("money", money.toPlainString());
        withdrawal.put("fee", fee.toPlainString());
        withdrawal.put("applied", System.currentTimeMillis());
        server.list("withdrawals").add(withdrawal);
    }

    private JSONObject wallet(StubServer.Req req) {
        JSONObject wallet = server.find("wallets", "shop_id", StubServer.loggedIn(req).getString("shop_id"));
        if (wallet == null) {
            throw new StubServer.Refused(404, "No shop wallet");
        }
        return wallet;
    }

    private List<JSONObject> mine(String key, JSONObject wallet) {
        List<JSONObject> result = new ArrayList<>();
        for (Object item : server.list(key)) {
            if (wallet.getString("shop_id").equals(((JSONObject) item).getString("shop_id"))) {
                result.add((JSONObject) item);
            }
        }
        return result;
    }

    /** Sum of the withdrawals transferred (true) or still on their way (false). */
    private BigDecimal withdrawn(JSONObject wallet, boolean transferred) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject withdrawal : mine("withdrawals", wallet)) {
            if (withdrawal.containsKey("transferred") == transferred) {
                sum = sum.add(amount(withdrawal.getString("money")));
                if (!transferred) {
                    sum = sum.add(amount(withdrawal.getString("fee")));
                }
            }
        }
        return sum;
    }

    private static String status(JSONObject withdrawal) {
        return withdrawal.containsKey("transferred") ? "Successful" : withdrawal.containsKey("approved") ? "Approved" : "Applying";
    }

    private static JSONObject formatted(JSONObject record, String... timeFields) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(record);
        for (String field : timeFields) {
            if (copy.get(field) instanceof Long) {
                copy.put(field, time(copy.getLong(field)));
            }
        }
        return copy;
    }

    private static <T> List<T> page(List<T> items, StubServer.Req req) {
        return StubServer.page(items, pageNumber(req), PAGE_SIZE);
    }

    private static BigDecimal amount(String value) {
        return empty(value) ? BigDecimal.ZERO : new BigDecimal(value);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
