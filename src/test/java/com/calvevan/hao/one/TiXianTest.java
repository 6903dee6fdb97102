package com.calvevan.hao.one;

import android.app.Activity;
import android.widget.CheckBox;

import com.calvevan.hao.AppTestCase;
import com.calvevan.hao.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16 and J17: withdraw the balance or UB to a bound card, with the code sent to the own phone. */
public class TiXianTest extends AppTestCase {

    private static void withdraw(Activity screen, User user, String amount, String code) {
        type(screen.findViewById(R.id.tixian_jine_et), amount);
        click(screen.findViewById(R.id.tixian_huoquyanzhengma_tv));
        type(screen.findViewById(R.id.tixian_yanzhengma_et), code != null ? code : backend.smsCodes.get(user.phone));
        ((CheckBox) screen.findViewById(R.id.tixian_checkbox)).setChecked(true);
        click(screen.findViewById(R.id.tixian_queding_tv));
    }

    @Test
    public void withdrawTheBalance() {
        User user = loggedIn("钱一");
        user.money = new BigDecimal("100");
        ChongZhiTest.card(user, newPhone());
        YuETiXianActivity screen = start(YuETiXianActivity.class);
        assertEquals("(可提现：100.00)", ChongZhiTest.text(screen, R.id.tixian_yue_tv));
        assertEquals(user.cards.get(0).acctno, ChongZhiTest.text(screen, R.id.tixian_spinner));
        withdraw(screen, user, "30", null);
        assertEquals("提现成功", toast());
        assertTrue(screen.isFinishing());
        assertEquals(new BigDecimal("70"), user.money);
    }

    @Test
    public void withdrawUbWithItsFee() {
        User user = loggedIn("李二");
        user.ub = new BigDecimal("100");
        ChongZhiTest.card(user, newPhone());
        UB_TiXianActivity screen = start(UB_TiXianActivity.class);
        assertEquals("(可提现：100)", ChongZhiTest.text(screen, R.id.tixian_yue_tv));

        // 100 UB and its fee of 1 are more than the account holds.
        withdraw(screen, user, "100", null);
        assertEquals("UB余额不足", toast());
        type(screen.findViewById(R.id.tixian_jine_et), "250");
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        settle();
        assertEquals("2", ChongZhiTest.text(screen, R.id.tixian_shouxufei_tv));

        withdraw(screen, user, "50", null);
        assertEquals("提现成功", toast());
        assertEquals(new BigDecimal("49"), user.ub);
    }

    /** No card bound, a withdrawal past the balance, a wrong code: each refused, nothing taken. */
    @Test
    public void withdrawalRefusals() {
        User user = loggedIn("张三");
        user.money = new BigDecimal("10");
        YuETiXianActivity screen = start(YuETiXianActivity.class);
        withdraw(screen, user, "5", null);
        assertEquals("请先绑定银行卡", toast());

        ChongZhiTest.card(user, newPhone());
        screen = start(YuETiXianActivity.class);
        withdraw(screen, user, "30", null);
        assertEquals("余额不足", toast());
        withdraw(screen, user, "5", "000000".equals(backend.smsCodes.get(user.phone)) ? "111111" : "000000");
        assertEquals("验证码错误", toast());
        assertEquals(new BigDecimal("10"), user.money);
    }
}
