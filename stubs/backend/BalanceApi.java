/*
 * Part of the backend stand-in (see Backend): the balance and UB of each account, their detail
 * rows, the list of paid orders, and the UB give. Other areas move money with addDetail and record
 * a paid order with addOrder.
 */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BalanceApi {
    /** A row of a balance or UB detail list. */
    static class Detail {
        transient User user;
        transient boolean ub;
        String created_at;
        String remark;
        String money;
    }

    /** A row of the order list: type "C" a balance top-up, "U" a UB purchase. */
    static class Order {
        transient User user;
        transient String type;
        String created_at;
        String paymode;
        String money;
        int status;
    }

    private static final Map<Backend, BalanceApi> states = new WeakHashMap<>();
    /** Oldest first: the app shows its lists the other way round. */
    public final List<Detail> details = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();

    static synchronized BalanceApi of(Backend b) {
        BalanceApi state = states.get(b);
        if (state == null) {
            state = new BalanceApi();
            states.put(b, state);
        }
        return state;
    }

    /**
     * Credits (a positive amount) or debits (a negative one) the account's balance, or its UB, and
     * writes the detail row; refuses a debit the account does not cover.
     */
    public static void addDetail(Backend b, User u, boolean ub, BigDecimal amount, String title) throws Backend.Fail {
        BigDecimal left = (ub ? u.ub : u.money).add(amount);
        if (left.signum() < 0) {
            throw new Backend.Fail(ub ? "UB余额不足" : "余额不足");
        }
        if (ub) {
            u.ub = left;
        } else {
            u.money = left;
        }
        Detail row = new Detail();
        row.user = u;
        row.ub = ub;
        row.created_at = now();
        row.remark = title;
        row.money = (amount.signum() > 0 ? "+" : "") + amount(ub, amount);
        of(b).details.add(row);
    }

    /** Records an order of the account; status 1 is a paid one (充值成功). */
    public static void addOrder(Backend b, User u, String type, String paymode, BigDecimal money, int status) {
        Order row = new Order();
        row.user = u;
        row.type = type;
        row.created_at = now();
        row.paymode = paymode;
        row.money = amount(false, money);
        row.status = status;
        of(b).orders.add(row);
    }

    static void register(final Backend b) {
        b.route("/balance", req -> {
            User u = req.user();
            return Backend.map("money", amount(false, u.money), "ub", amount(true, u.ub));
        });
        b.route("/balance/detail", req -> details(b, req.user(), false));
        b.route("/balance/ub_detail", req -> details(b, req.user(), true));
        b.route("/orders/lists", req -> {
            User u = req.user();
            String type = req.p("type").isEmpty() ? "C" : req.p("type");
            List<Order> rows = new ArrayList<>();
            for (Order row : of(b).orders) {
                if (row.user == u && row.type.equals(type)) {
                    rows.add(row);
                }
            }
            return rows;
        });
        b.route("/orders/give_ub", req -> {
            User u = req.user();
            User to = b.userByPhone(req.need("phone", "对方手机号"));
            if (to == null) {
                throw new Backend.Fail("对方手机号未注册");
            }
            if (to == u) {
                throw new Backend.Fail("不能转给自己");
            }
            BigDecimal amount;
            try {
                amount = new BigDecimal(req.need("ub", "UB数量"));
            } catch (NumberFormatException e) {
                amount = BigDecimal.ZERO;
            }
            if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 0) {
                throw new Backend.Fail("UB数量有误");
            }
            BigDecimal fee = AccountApi.fee(amount);
            if (u.ub.compareTo(amount.add(fee)) < 0) {
                throw new Backend.Fail("UB余额不足");
            }
            b.checkSms(u.phone, req.p("code"));
            addDetail(b, u, true, amount.add(fee).negate(), "转给" + to.phone + "（手续费" + fee + "）");
            addDetail(b, to, true, amount, "来自" + u.phone + "的转赠");
            return new Backend.Reply("转赠成功", null);
        });
    }

    private static List<Detail> details(Backend b, User u, boolean ub) {
        List<Detail> rows = new ArrayList<>();
        for (Detail row : of(b).details) {
            if (row.user == u && row.ub == ub) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Money with two decimals, UB as a whole number. */
    private static String amount(boolean ub, BigDecimal value) {
        return value.setScale(ub ? 0 : 2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
