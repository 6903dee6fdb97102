/* Part of the backend stand-in (see Backend): an account and what it holds. */
package backend;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class User {
    public final int id;
    public String name;
    public String phone;
    public String password;
    /** Region codes as sent to /register, and the names they stand for. */
    public String province = "";
    public String city = "";
    public String district = "";
    public String address = "";
    public BigDecimal money = BigDecimal.ZERO;
    public BigDecimal ub = BigDecimal.ZERO;
    /** The fuel card: null for none; type 0 VIP常优卡, 1 中油卡; status 1 in use, 3 unbound, 4 lost. */
    public String card_number;
    public int card_type;
    public int card_status;
    /** "0" while no driving licence is bound. */
    public String driver_number = "0";
    /** The bound bank cards (BankApi). */
    public final List<BankApi.Card> cards = new ArrayList<>();
    /** The bound driving licence, as /demand/get_drive answers it; null while none. */
    public java.util.Map<String, Object> drive;
    /** The demands this account published, each with its matches. */
    public final List<DemandApi.Demand> demands = new ArrayList<>();
    /** The feedback this account sent, each as its content and time. */
    public final List<java.util.Map<String, Object>> feedback = new ArrayList<>();

    User(int id, String name, String phone, String password) {
        this.id = id;
        this.name = name;
        this.phone = phone;
        this.password = password;
    }
}
