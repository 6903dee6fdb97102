/*
 * Part of the backend stand-in (see Backend): accounts, SMS codes, regions, agreements, the
 * system and UB settings, and the password, phone and cancel changes to an account.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

class AccountApi {
    static void register(final Backend b) {
        b.route("/get_sms", req -> {
            b.sendSms(req.need("phone", "手机号"));
            return new Backend.Reply("验证码已发送", null);
        });
        b.route("/register", req -> {
            String phone = req.need("phone", "手机号");
            String name = req.need("name", "姓名");
            String password = req.need("password", "密码");
            if (b.userByPhone(phone) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            b.checkSms(phone, req.p("code"));
            User user = b.addUser(name, phone, password);
            user.province = req.p("province");
            user.city = req.p("city");
            user.district = req.p("district");
            user.address = Regions.name(b, user.province) + Regions.name(b, user.city) + Regions.name(b, user.district);
            return new Backend.Reply("注册成功", null);
        });
        b.route("/login", req -> {
            User user = b.userByPhone(req.p("phone"));
            if (user == null || !user.password.equals(req.p("password"))) {
                throw new Backend.Fail("手机号或密码错误");
            }
            return new Backend.Reply("登录成功", Backend.map("name", user.name, "token", b.login(user), "phone", user.phone, "id", user.id));
        });
        b.route("/info", req -> {
            User u = req.user();
            return Backend.map("name", u.name, "phone", u.phone, "address", u.address, "province", u.province,
                    "city", u.city, "district", u.district, "card_number", u.card_number, "card_type", u.card_type,
                    "card_status", u.card_status, "driver_number", u.driver_number);
        });
        b.route("/get_province", req -> Regions.under(b, ""));
        b.route("/get_city", req -> Regions.under(b, req.need("province", "省份")));
        b.route("/get_town", req -> Regions.under(b, req.need("city_id", "城市")));
        b.route("/get_protocol", req -> {
            JsonElement protocol = b.data("protocols.json").getAsJsonObject().get(req.p("type"));
            if (protocol == null) {
                throw new Backend.Fail("没有该协议");
            }
            return protocol;
        });
        b.route("/get_system_settings", req -> {
            JsonObject settings = b.data("settings.json").getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : settings.entrySet()) {
                String value = entry.getValue().getAsString();
                if (value.startsWith("img:")) {
                    entry.setValue(new JsonPrimitive(b.image(value.substring(4))));
                }
            }
            return settings;
        });
        b.route("/get_ub_setting", req -> b.data("ub_setting.json"));
        b.route("/forget_password", req -> {
            User user = b.userByPhone(req.need("phone", "手机号"));
            if (user == null) {
                throw new Backend.Fail("该手机号未注册");
            }
            String password = req.need("password", "密码");
            b.checkSms(user.phone, req.p("code"));
            user.password = password;
            b.logout(user);
            return new Backend.Reply("密码修改成功", null);
        });
        // The accounts whose current phone passed its SMS check, the first step of a phone change.
        final Set<User> phoneChecked = new HashSet<>();
        b.route("/user/check_old_phone", req -> {
            User user = req.user();
            try {
                b.checkSms(user.phone, req.p("code"));
            } catch (Backend.Fail fail) {
                return new Backend.Reply(fail.getMessage(), false);
            }
            phoneChecked.add(user);
            return true;
        });
        b.route("/user/change_phone", req -> {
            User user = req.user();
            if (!phoneChecked.contains(user)) {
                throw new Backend.Fail("请先验证原手机号");
            }
            String phone = req.need("phone", "手机号");
            if (b.userByPhone(phone) != null) {
                throw new Backend.Fail("该手机号已注册");
            }
            b.checkSms(phone, req.p("code"));
            phoneChecked.remove(user);
            b.users.remove(user.phone);
            user.phone = phone;
            b.users.put(phone, user);
            b.logout(user);
            return new Backend.Reply("手机号修改成功", null);
        });
        b.route("/user/user_cancel", req -> {
            b.removeUser(req.user());
            return new Backend.Reply("注销成功", null);
        });
    }

    /** Yuan per UB: the rechage of the first UB setting. */
    static BigDecimal ubRate(Backend b) {
        return b.data("ub_setting.json").getAsJsonArray().get(0).getAsJsonObject().get("rechage").getAsBigDecimal();
    }

    /** The fee of a UB give or withdrawal: 1% of the amount, rounded down, at least 1. */
    static BigDecimal fee(BigDecimal amount) {
        return amount.divide(BigDecimal.valueOf(100), 0, BigDecimal.ROUND_DOWN).max(BigDecimal.ONE);
    }
}
