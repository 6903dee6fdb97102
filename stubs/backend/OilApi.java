/*
 * Part of the backend stand-in (see Backend): the fuel card. The card pools (oil_cards.json), gas
 * stations (gas_stations.json), recharge presets (oil_preferential.json) and the stations' records
 * of what each card paid for (oil_consumption.json) are data files; a number some account holds has
 * left its pool.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class OilApi {
    /** The card types of /info, by the pool a number comes from. */
    static final String[] POOLS = {"CNPC", "SINOPEC"};
    /** How many free numbers one batch shows. */
    static final int BATCH = 6;

    static void register(final Backend b) {
        final List<Map<String, Object>> orders = new ArrayList<>();

        b.route("/oil/get_oil_card", req -> {
            req.user();
            List<Map<String, Object>> batch = new ArrayList<>();
            for (String number : free(b, req.need("type", "油卡类型"))) {
                batch.add(Backend.map("card_number", number));
            }
            Collections.shuffle(batch, b.random);
            return batch.subList(0, Math.min(BATCH, batch.size()));
        });
        b.route("/oil/apply_oil_card", req -> {
            User u = req.user();
            if (u.card_number != null && u.card_status != 3) {
                throw new Backend.Fail("您已申请过油卡");
            }
            String number = req.need("card_number", "卡号");
            req.need("name", "姓名");
            req.need("idCard", "身份证号");
            delivery(req);
            for (int type = 0; type < POOLS.length; type++) {
                if (pool(b, POOLS[type]).contains(number)) {
                    if (!free(b, POOLS[type]).contains(number)) {
                        throw new Backend.Fail("该卡号已被申请，请换一个");
                    }
                    u.card_number = number;
                    u.card_type = type;
                    u.card_status = 1;
                    return new Backend.Reply("申请成功", null);
                }
            }
            throw new Backend.Fail("卡号不存在");
        });
        b.route("/gas_search_station", req -> {
            String district = req.need("district", "县区");
            String brand = req.p("brandname");
            List<Map<String, Object>> stations = new ArrayList<>();
            for (JsonElement e : b.data("gas_stations.json").getAsJsonArray()) {
                JsonObject station = e.getAsJsonObject();
                if (station.get("district").getAsString().equals(district)
                        && (brand.isEmpty() || station.get("brand").getAsString().equals(brand))) {
                    stations.add(Backend.map("name", station.get("name").getAsString()));
                }
            }
            return stations;
        });
        b.route("/oil/get_oil_preferential", req -> {
            req.user();
            return b.data("oil_preferential.json");
        });
        b.route("/oil/order", req -> {
            User u = req.user();
            if (u.card_number == null || u.card_status != 1) {
                throw new Backend.Fail("没有可充值的油卡");
            }
            BigDecimal money = BankApi.amount(req, "money");
            String type = req.p("type");
            final Map<String, Object> order = Backend.map("v_oid", "", "created_at", BalanceApi.now(),
                    "card_number", u.card_number, "money", money.toPlainString(), "type", type, "status", 1, "user", u.id);
            Object reply;
            if (type.equals("C") || type.equals("U")) {
                order.put("v_oid", BankApi.orderNumber(b));
                BigDecimal amount = money;
                if (type.equals("U")) {
                    amount = money.divide(AccountApi.ubRate(b), 0, BigDecimal.ROUND_UP);
                }
                BalanceApi.addDetail(b, u, type.equals("U"), amount.negate(), "油卡充值 " + u.card_number);
                reply = new Backend.Reply("充值成功", null);
            } else {
                // Billing: the order waits, unlisted (status 4), until the provider reports it paid.
                order.put("status", 4);
                BankApi.Order paying = BankApi.openOrder(b, u, type, req.p("agreeid"), "oil", money, () -> order.put("status", 1));
                order.put("v_oid", paying.v_oid);
                reply = paying.data;
            }
            orders.add(order);
            return reply;
        });
        b.route("/oil/get_order", req -> {
            User u = req.user();
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> order : orders) {
                if (order.get("user").equals(u.id)) {
                    mine.add(order);
                }
            }
            return mine;
        });
        // Consumption happens at the gas stations: their records of the account's card.
        b.route("/oil/get_oil_recharge", req -> {
            JsonElement records = b.data("oil_consumption.json").getAsJsonObject().get(String.valueOf(req.user().card_number));
            return records == null ? new ArrayList<>() : records;
        });
        b.route("/oil/untie_oil_card", req -> {
            User u = ownCard(req);
            b.checkSms(u.phone, req.p("code"));
            u.card_status = 3;
            return new Backend.Reply("解绑成功", null);
        });
        b.route("/oil/loss_oil_card", req -> {
            User u = ownCard(req);
            req.need("contacts", "联系人");
            req.need("idCard", "身份证号");
            delivery(req);
            b.checkSms(u.phone, req.p("code"));
            u.card_status = 4;
            return new Backend.Reply("挂失成功", null);
        });
    }

    /** The numbers of a pool ("SINOPEC " is sent with a trailing space, which p() trims). */
    static List<String> pool(Backend b, String type) throws Backend.Fail {
        JsonElement pool = b.data("oil_cards.json").getAsJsonObject().get(type);
        if (pool == null) {
            throw new Backend.Fail("油卡类型错误");
        }
        List<String> numbers = new ArrayList<>();
        for (JsonElement e : pool.getAsJsonArray()) {
            numbers.add(e.getAsString());
        }
        return numbers;
    }

    /** A pool's numbers that no account holds. */
    static List<String> free(Backend b, String type) throws Backend.Fail {
        List<String> free = pool(b, type);
        for (User u : b.users.values()) {
            free.remove(u.card_number);
        }
        return free;
    }

    /** A delivery by mail needs its address, a pickup its gas station. */
    static void delivery(Backend.Req req) throws Backend.Fail {
        if (req.p("type").equals("pick")) {
            req.need("gasStation", "加油站");
        } else if (req.p("type").equals("mail")) {
            req.need("address", "邮寄地址");
        } else {
            throw new Backend.Fail("请选择配送方式");
        }
    }

    /** The account, whose card in use the request must name. */
    static User ownCard(Backend.Req req) throws Backend.Fail {
        User u = req.user();
        if (u.card_number == null || !u.card_number.equals(req.p("card_number")) || u.card_status != 1) {
            throw new Backend.Fail("油卡不存在或不可用");
        }
        return u;
    }
}
