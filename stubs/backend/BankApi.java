/*
 * Part of the backend stand-in (see Backend): bank cards, orders, payments and withdrawals.
 * Every payment goes through openOrder, which registers it with PayGateway (the stand-in for the
 * payment providers): WeChat under the prepayid, Alipay under the order string, a bank card under
 * the order number v_oid, paid by /get_pay_confirm.
 */
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BankApi {
    /** A bound card, as /get_sign_list lists it; accttype "00" debit, "02" credit. */
    public static class Card {
        public String agreeid;
        public String acctno;
        public String accttype;
        public String bankname;
        public String acctname;
        public String mobile;
    }

    /** An order opened for payment. */
    public static class Order {
        public String v_oid;
        public boolean paid;
        /** The payment parameters the reply carries. */
        public Map<String, Object> data;
        User user;
        Card card;
        String thpinfo;
    }

    /** Every order opened, by v_oid. */
    static final Map<String, Order> orders = new ConcurrentHashMap<>();

    static void register(final Backend b) {
        // The card each pending bind code was sent for, by mobile.
        final Map<String, String> binding = new HashMap<>();
        b.route("/get_sign_list", req -> req.user().cards);
        b.route("/get_tlt_pay_code", req -> {
            Card card = card(req);
            b.sendSms(card.mobile);
            binding.put(card.mobile, req.user().id + ":" + card.acctno);
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("/get_card_sign", req -> {
            User u = req.user();
            Card card = card(req);
            if (!(u.id + ":" + card.acctno).equals(binding.get(card.mobile))) {
                throw new Backend.Fail("请先获取验证码");
            }
            b.checkSms(card.mobile, req.p("smscode"));
            binding.remove(card.mobile);
            card.agreeid = "AG" + b.nextId() + b.digits(6);
            u.cards.add(card);
            return new Backend.Reply("绑定成功", null);
        });
        b.route("/get_card_untying", req -> {
            User u = req.user();
            u.cards.remove(cardOf(u, req.p("agreeid")));
            return new Backend.Reply("解绑成功", null);
        });
        b.route("/get_pay_code", req -> {
            Order order = pending(req);
            b.sendSms(order.card.mobile);
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("/get_pay_confirm", req -> {
            Order order = pending(req);
            b.checkSms(order.card.mobile, req.p("smscode"));
            if (!PayGateway.pay(order.v_oid)) {
                throw new Backend.Fail("银行卡支付未完成");
            }
            return new Backend.Reply("支付成功", null);
        });
        b.route("/orders/add", req -> {
            final User u = req.user();
            final String type = req.p("type");
            if (!type.equals("C") && !type.equals("U")) {
                throw new Backend.Fail("订单类型错误");
            }
            final BigDecimal money = amount(req, "money");
            final String payMode = req.p("pay_mode");
            // A match of a demand (two.ZhiFu names it) is settled by the payment instead of UB.
            final Runnable match = req.p("demand_mate_id").isEmpty() ? null : DemandApi.payment(b, u, req.p("demand_mate_id"), money);
            return openOrder(b, u, payMode, req.p("agreeid"), type, money, () -> {
                if (match != null) {
                    match.run();
                } else if (type.equals("C")) {
                    credit(b, u, false, money, "账户充值");
                } else {
                    credit(b, u, true, money.divide(AccountApi.ubRate(b), 0, BigDecimal.ROUND_DOWN), "UB购买");
                }
                BalanceApi.addOrder(b, u, type, payMode, money, 1);
            }).data;
        });
        b.route("/bank_withdraws/addbank", req -> {
            User u = req.user();
            Card card = cardOf(u, req.p("bank_id"));
            BigDecimal money = amount(req, "money");
            boolean ub = req.p("txtype").equals("U");
            BigDecimal total = ub ? money.add(AccountApi.fee(money)) : money;
            if (total.compareTo(ub ? u.ub : u.money) > 0) {
                throw new Backend.Fail(ub ? "UB余额不足" : "余额不足");
            }
            b.checkSms(u.phone, req.p("code"));
            BalanceApi.addDetail(b, u, ub, total.negate(), (ub ? "UB提现（手续费" + AccountApi.fee(money) + "）" : "余额提现") + "至" + card.acctno);
            return new Backend.Reply("提现成功", null);
        });
    }

    /** Credits a paid order to the account's balance or UB. */
    static void credit(Backend b, User u, boolean ub, BigDecimal amount, String remark) {
        try {
            BalanceApi.addDetail(b, u, ub, amount, remark);
        } catch (Backend.Fail e) {
            throw new IllegalStateException(e);
        }
    }

    /** A positive amount parameter. */
    static BigDecimal amount(Backend.Req req, String name) throws Backend.Fail {
        try {
            BigDecimal amount = new BigDecimal(req.p(name));
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Backend.Fail("请输入正确的金额");
    }

    /**
     * Opens an order of the given type (named in the Alipay order) and amount, paid by payMode
     * (wxApp, aliApp or tlApp with the agreeid of a bound card), and registers it with PayGateway: once paid it is marked paid
     * and onPaid runs. The order's data holds what the reply gives the app: {info: {appid,
     * partnerid, prepayid, noncestr, timestamp, sign, package}} for WeChat, {info: order string}
     * for Alipay, {v_oid, agreeid, thpinfo} for a bank card.
     */
    public static Order openOrder(final Backend b, User u, String payMode, String agreeid, String type,
                                  BigDecimal money, final Runnable onPaid) throws Backend.Fail {
        final Order order = new Order();
        order.v_oid = orderNumber(b);
        order.user = u;
        String key;
        if (payMode.equals("wxApp")) {
            key = "wx" + order.v_oid;
            order.data = Backend.map("info", Backend.map("appid", "wxapp", "partnerid", "1900000109", "prepayid", key,
                    "noncestr", b.digits(16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                    "sign", b.digits(32), "package", "Sign=WXPay"));
        } else if (payMode.equals("aliApp")) {
            key = "out_trade_no=" + order.v_oid + "&total_amount=" + money.setScale(2, BigDecimal.ROUND_DOWN).toPlainString() + "&subject=" + type;
            order.data = Backend.map("info", key);
        } else if (payMode.equals("tlApp")) {
            order.card = cardOf(u, agreeid);
            order.thpinfo = b.digits(12);
            key = order.v_oid;
            order.data = Backend.map("v_oid", order.v_oid, "agreeid", agreeid, "thpinfo", order.thpinfo);
        } else {
            throw new Backend.Fail("请选择支付方式");
        }
        orders.put(order.v_oid, order);
        PayGateway.open(key, () -> {
            synchronized (b) {
                order.paid = true;
                onPaid.run();
            }
        });
        return order;
    }

    /** A new order number: the time, then a unique id and random digits. */
    static String orderNumber(Backend b) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + b.nextId() + b.digits(4);
    }

    /** The card fields of a bind request, checked. */
    private static Card card(Backend.Req req) throws Backend.Fail {
        Card card = new Card();
        card.acctno = req.need("acctno", "银行卡号");
        req.need("idno", "身份证号");
        card.acctname = req.need("acctname", "姓名");
        card.mobile = req.need("mobile", "手机号");
        card.accttype = req.p("accttype").equals("D") ? "00" : "02";
        if (card.accttype.equals("02")) {
            req.need("validate", "有效期");
            req.need("cvv2", "CVV2");
        }
        for (Card bound : req.user().cards) {
            if (bound.acctno.equals(card.acctno)) {
                throw new Backend.Fail("该银行卡已绑定");
            }
        }
        card.bankname = card.acctno.startsWith("62") ? "银联卡" : "银行卡";
        return card;
    }

    /** The account's card under agreeid. */
    static Card cardOf(User u, String agreeid) throws Backend.Fail {
        for (Card card : u.cards) {
            if (card.agreeid.equals(agreeid)) {
                return card;
            }
        }
        throw new Backend.Fail(u.cards.isEmpty() ? "请先绑定银行卡" : "银行卡不存在");
    }

    /** The account's unpaid bank-card order that the request names. */
    private static Order pending(Backend.Req req) throws Backend.Fail {
        Order order = orders.get(req.p("v_oid"));
        if (order == null || order.user != req.user() || order.card == null
                || !order.thpinfo.equals(req.p("thpinfo")) || !order.card.agreeid.equals(req.p("agreeid"))) {
            throw new Backend.Fail("订单不存在");
        }
        if (order.paid) {
            throw new Backend.Fail("订单已支付");
        }
        return order;
    }
}
