/*
 * Part of the backend stand-in (see Backend): demand sharing. A demand asks for licence points of
 * a grade (its grading) in a region until its end date; on publishing it is offered at once to the
 * other accounts whose bound licence is of that grade, each offer up to LICENCE_POINTS of the points
 * still open, until none are. Statuses of a
 * demand: 1 open, 2 matching done, 3 completed, 4 stopped. Of a match: 0 offered to the provider,
 * 1 provider confirmed, 2 provider refused, 3 matching cancelled, 4 paid, 5 demand stopped,
 * 6 awaiting payment.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DemandApi {
    /** The points one licence can take. */
    static final int LICENCE_POINTS = 12;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-M-d");

    public static class Demand {
        public final int id;
        public final User owner;
        public String province, city, district, grading, created_at, endtime;
        public int score;
        public int ub;
        public int status = 1;
        public final List<Mate> mates = new ArrayList<>();

        Demand(int id, User owner) {
            this.id = id;
            this.owner = owner;
        }
    }

    public static class Mate {
        public final int id;
        public final Demand demand;
        public final User provider;
        public final int score;
        public int status;
        public String evaluate = "";

        Mate(int id, Demand demand, User provider, int score) {
            this.id = id;
            this.demand = demand;
            this.provider = provider;
            this.score = score;
        }
    }

    static void register(final Backend b) {
        b.route("/demand/add", req -> {
            User user = req.user();
            Demand d = new Demand(b.nextId(), user);
            d.province = req.need("province", "省份");
            d.city = req.need("city", "城市");
            d.district = req.need("district", "县区");
            d.grading = req.need("grading", "准驾车型");
            d.score = number(req.need("score", "需求值"), "需求值");
            String ub = price(b, d.grading);
            if (ub == null) {
                throw new Backend.Fail("准驾车型有误");
            }
            d.ub = Integer.parseInt(ub);
            LocalDate today = LocalDate.now();
            try {
                if (!LocalDate.parse(req.need("endtime", "结束时间"), DAY).isAfter(today)) {
                    throw new Backend.Fail("结束时间须晚于今天");
                }
            } catch (DateTimeParseException e) {
                throw new Backend.Fail("结束时间有误");
            }
            d.endtime = req.p("endtime");
            d.created_at = today.format(DAY);
            int open = d.score;
            for (User provider : b.users.values()) {
                if (provider != user && open > 0 && provider.drive != null && d.grading.equals(provider.drive.get("grading"))) {
                    Mate offer = new Mate(b.nextId(), d, provider, Math.min(open, LICENCE_POINTS));
                    d.mates.add(offer);
                    open -= offer.score;
                }
            }
            user.demands.add(d);
            return new Backend.Reply("发布成功", null);
        });
        b.route("/demand/lists", req -> {
            List<Object> list = new ArrayList<>();
            for (Demand d : req.user().demands) {
                List<Object> mates = new ArrayList<>();
                // Only the paid matches, whose contact is revealed.
                for (Mate m : d.mates) {
                    if (m.status == 4) {
                        mates.add(Backend.map("phone", m.provider.phone));
                    }
                }
                list.add(Backend.map("id", d.id, "created_at", d.created_at, "endtime", d.endtime, "score", d.score,
                        "status", d.status, "demand_mate", mates));
            }
            return list;
        });
        // GongXiangLieBiao stops a demand without the Authorization header: by its id alone.
        b.route("/demand/cancel", req -> {
            Demand d = demand(b, req.need("demand_id", "需求"));
            if (d.status != 1) {
                throw new Backend.Fail("该需求已不在发布中");
            }
            d.status = 4;
            for (Mate m : d.mates) {
                if (m.status == 0 || m.status == 1 || m.status == 6) {
                    m.status = 5;
                }
            }
            return new Backend.Reply("已停止发布", null);
        });
        b.route("/demand/detail", req -> {
            Demand d = own(b, req.user(), req.need("id", "需求"));
            List<Object> mates = new ArrayList<>();
            for (Mate m : d.mates) {
                Map<String, Object> mate = region(b, m.provider.province, m.provider.city, m.provider.district);
                mate.put("id", m.id);
                mate.put("score", m.score);
                mate.put("status", m.status);
                mates.add(mate);
            }
            Map<String, Object> data = demandMap(b, d);
            data.put("id", d.id);
            data.put("UB", d.ub);
            data.put("demand_mate", mates);
            return data;
        });
        b.route("/demand_mate/lists", req -> {
            User user = req.user();
            List<Object> list = new ArrayList<>();
            for (Mate m : mates(b)) {
                if (m.provider == user) {
                    list.add(mateMap(b, m));
                }
            }
            return list;
        });
        b.route("/demand_mate/detail", req -> mateMap(b, provided(b, req.user(), req.need("demand_mate_id", "共享"))));
        b.route("/demand_mate/match", req -> answer(provided(b, req.user(), req.need("demand_mate_id", "共享")), 1, "已确认提供"));
        b.route("/demand_mate/refused", req -> answer(provided(b, req.user(), req.need("demand_mate_id", "共享")), 2, "已放弃"));
        // The demander's answers to a confirmed match come without the Authorization header.
        b.route("/demand_mate/yes", req -> {
            toPay(b, req);
            return new Backend.Reply("请支付该匹配", null);
        });
        b.route("/demand_mate/no", req -> {
            Mate mate = toPay(b, req);
            mate.demand.status = 2;
            for (Mate m : mate.demand.mates) {
                if (m.status == 0 || m.status == 1) {
                    m.status = 3;
                }
            }
            return new Backend.Reply("已停止匹配，请支付该匹配", null);
        });
        b.route("/demand/complete", req -> {
            Demand d = own(b, req.user(), req.need("demand_id", "需求"));
            boolean paid = false;
            for (Mate m : d.mates) {
                paid |= m.status == 4;
            }
            if (!paid) {
                throw new Backend.Fail("该需求还没有已支付的匹配");
            }
            d.status = 3;
            return new Backend.Reply("需求已完成", null);
        });
        b.route("/demand/evaluate", req -> {
            User user = req.user();
            Mate m = mate(b, req.need("demand_mate_id", "共享"));
            String evaluate = req.need("evaluate", "评价");
            if (m.demand.owner != user) {
                throw new Backend.Fail("没有该共享");
            }
            if (m.status != 4 || m.demand.status != 3) {
                throw new Backend.Fail("需求完成后才能评价");
            }
            if (!evaluate.equals("满意") && !evaluate.equals("不满意")) {
                throw new Backend.Fail("评价有误");
            }
            m.evaluate = evaluate;
            return new Backend.Reply("评价成功", null);
        });
        b.route("/demand/get_img", req -> {
            String[] colors;
            if (req.p("type").equals("demand")) {
                colors = new String[]{"4CAF50", "2E7D32", "A5D6A7"};
            } else if (req.p("type").equals("mate")) {
                colors = new String[]{"FF9800", "EF6C00", "FFCC80"};
            } else {
                throw new Backend.Fail("没有该类图片");
            }
            List<String> urls = new ArrayList<>();
            for (String color : colors) {
                urls.add(b.image(color));
            }
            return urls;
        });
    }

    /**
     * What paying for a match of the payer's own demands does once the payment is made: the match
     * awaiting payment becomes paid. Refuses a match that is not the payer's, not awaiting payment,
     * or whose price (score x UB) is not the amount.
     */
    static Runnable payment(Backend b, User payer, String mateId, BigDecimal money) throws Backend.Fail {
        final Mate m = mate(b, mateId);
        if (m.demand.owner != payer || m.status != 6) {
            throw new Backend.Fail("该匹配不需支付");
        }
        if (money.compareTo(BigDecimal.valueOf(m.score * m.demand.ub)) != 0) {
            throw new Backend.Fail("支付金额有误");
        }
        return () -> {
            if (m.status == 6) {
                m.status = 4;
            }
        };
    }

    /** The per-point UB price of a grade, from the UB setting of type "demand"; null if none. */
    private static String price(Backend b, String grading) {
        for (JsonElement e : b.data("ub_setting.json").getAsJsonArray()) {
            JsonObject setting = e.getAsJsonObject();
            if (setting.get("type").getAsString().equals("demand") && setting.has("ub_" + grading.toLowerCase())) {
                return setting.get("ub_" + grading.toLowerCase()).getAsString();
            }
        }
        return null;
    }

    private static int number(String text, String what) throws Backend.Fail {
        try {
            int n = Integer.parseInt(text);
            if (n > 0) {
                return n;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Backend.Fail(what + "须为正整数");
    }

    private static Demand demand(Backend b, String id) throws Backend.Fail {
        for (User owner : b.users.values()) {
            for (Demand d : owner.demands) {
                if (String.valueOf(d.id).equals(id)) {
                    return d;
                }
            }
        }
        throw new Backend.Fail("没有该需求");
    }

    private static Demand own(Backend b, User user, String id) throws Backend.Fail {
        Demand d = demand(b, id);
        if (d.owner != user) {
            throw new Backend.Fail("没有该需求");
        }
        return d;
    }

    /** Every match of every demand. */
    private static List<Mate> mates(Backend b) {
        List<Mate> mates = new ArrayList<>();
        for (User owner : b.users.values()) {
            for (Demand d : owner.demands) {
                mates.addAll(d.mates);
            }
        }
        return mates;
    }

    private static Mate mate(Backend b, String id) throws Backend.Fail {
        for (Mate m : mates(b)) {
            if (String.valueOf(m.id).equals(id)) {
                return m;
            }
        }
        throw new Backend.Fail("没有该共享");
    }

    private static Mate provided(Backend b, User user, String id) throws Backend.Fail {
        Mate m = mate(b, id);
        if (m.provider != user) {
            throw new Backend.Fail("没有该共享");
        }
        return m;
    }

    /** The provider's answer to a match offered to it. */
    private static Backend.Reply answer(Mate m, int status, String msg) throws Backend.Fail {
        if (m.status != 0) {
            throw new Backend.Fail("该共享已处理");
        }
        m.status = status;
        return new Backend.Reply(msg, null);
    }

    /** The demander takes a confirmed match of the named demand: it awaits payment. */
    private static Mate toPay(Backend b, Backend.Req req) throws Backend.Fail {
        Mate m = mate(b, req.need("demand_mate_id", "共享"));
        if (!String.valueOf(m.demand.id).equals(req.need("demand_id", "需求")) || m.status != 1) {
            throw new Backend.Fail("该匹配未确认提供");
        }
        m.status = 6;
        return m;
    }

    private static Map<String, Object> region(Backend b, String province, String city, String district) {
        return Backend.map("province_name", Regions.name(b, province), "city_name", Regions.name(b, city),
                "district_name", Regions.name(b, district));
    }

    private static Map<String, Object> demandMap(Backend b, Demand d) {
        Map<String, Object> map = region(b, d.province, d.city, d.district);
        map.put("grading", d.grading);
        map.put("score", d.score);
        map.put("status", d.status);
        map.put("created_at", d.created_at);
        map.put("endtime", d.endtime);
        return map;
    }

    private static Map<String, Object> mateMap(Backend b, Mate m) {
        return Backend.map("id", m.id, "score", m.score, "status", m.status, "demand", demandMap(b, m.demand));
    }
}
