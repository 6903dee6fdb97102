/*
 * Part of the backend stand-in (see Backend): driving licences, help, customer service, messages and
 * feedback.
 */
package backend;

import java.util.Map;

class SupportApi {
    static void register(final Backend b) {
        b.route("/demand/get_drive", req -> {
            User u = req.user();
            if (u.drive == null) {
                throw new Backend.Fail("尚未绑定驾驶证");
            }
            return u.drive;
        });
        b.route("/demand/bound_drive", req -> {
            User u = req.user();
            if (u.drive != null) {
                throw new Backend.Fail("已绑定驾驶证");
            }
            u.drive = drive(b, req, Backend.map("id", b.nextId()));
            u.driver_number = req.p("driver_num");
            return new Backend.Reply("绑定成功", null);
        });
        b.route("/demand/update_drive", req -> {
            User u = req.user();
            if (u.drive == null || !u.drive.get("id").toString().equals(req.p("id"))) {
                throw new Backend.Fail("驾驶证不存在");
            }
            drive(b, req, u.drive);
            u.driver_number = req.p("driver_num");
            return new Backend.Reply("修改成功", null);
        });
        b.route("/get_app_help", req -> b.data("help.json"));
        b.route("/get_custom_service", req -> b.data("custom_service.json"));
        b.route("/message/get_message", req -> {
            req.user();
            return b.data("messages.json");
        });
        b.route("/feedback", req -> {
            User u = req.user();
            u.feedback.add(Backend.map("content", req.need("content", "反馈内容"), "created_at", BalanceApi.now()));
            return new Backend.Reply("感谢您的反馈", null);
        });
    }

    /** Writes the licence form of the request into the record, refusing an empty field. */
    private static Map<String, Object> drive(Backend b, Backend.Req req, Map<String, Object> drive) throws Backend.Fail {
        String[][] fields = {{"name", "联系人"}, {"phone", "手机号"}, {"driver_num", "驾驶证"}, {"grading", "准驾车型"},
                {"expire_date", "到期时间"}, {"province", "省份"}, {"city", "城市"}, {"district", "县区"}};
        for (String[] field : fields) {
            req.need(field[0], field[1]);
        }
        for (String[] field : fields) {
            drive.put(field[0], req.p(field[0]));
        }
        for (String region : new String[]{"province", "city", "district"}) {
            drive.put(region + "_name", Regions.name(b, req.p(region)));
        }
        return drive;
    }
}
