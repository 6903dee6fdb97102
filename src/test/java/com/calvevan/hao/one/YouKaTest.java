package com.calvevan.hao.one;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calvevan.hao.AppTestCase;
import com.calvevan.hao.MainActivity;
import com.calvevan.hao.R;
import com.calvevan.hao.one.jiayoukashenqing.ok.YouKaShenQing;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import backend.User;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class YouKaTest extends AppTestCase {

    /** Lays the list out and returns the view of its row. */
    static View row(RecyclerView recy, int position) {
        recy.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recy.layout(0, 0, 400, 4000);
        return recy.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static List<String> numbers(View page) {
        RecyclerView recy = page.findViewById(R.id.recy);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < recy.getAdapter().getItemCount(); i++) {
            numbers.add(((TextView) row(recy, i)).getText().toString());
        }
        return numbers;
    }

    /** An account holding a card in use. */
    static User withCard(String name) {
        User user = loggedIn(name);
        user.card_number = "9030000099999" + user.id;
        user.card_type = 1;
        user.card_status = 1;
        return user;
    }

    /** Picks the first number of a tab's page and opens the application form. */
    private YouKaShenQing pick(One_JiaYouKaShenQing tabs, int tab) throws Exception {
        tabs.vpr.setCurrentItem(tab);
        settle();
        View page = tabs.youKaAdapter.getItem(tab).getView();
        click(page.findViewById(R.id.queren));
        assertEquals("请选择卡号", toast());
        RecyclerView recy = page.findViewById(R.id.recy);
        click(row(recy, 0));
        click(page.findViewById(R.id.queren));
        return next(tabs, YouKaShenQing.class);
    }

    private void fill(Activity form) {
        type(form.findViewById(R.id.name), "张三");
        type(form.findViewById(R.id.id), "530102199001011234");
        type(form.findViewById(R.id.dizhi), "昆明市五华区人民路1号");
    }

    @Test
    public void applyForACard() throws Exception {
        User user = loggedIn("张三");
        One_JiaYouKaShenQing tabs = start(One_JiaYouKaShenQing.class);
        assertEquals("中油卡", tabs.tlt.getTabAt(1).getText().toString());
        YouKaShenQing form = pick(tabs, 1);
        String number = text(form, R.id.kahao);
        assertEquals("中油卡", text(form, R.id.kaname));
        assertEquals("中石油昆明西昌路加油站", text(form, R.id.district));
        fill(form);
        click(form.findViewById(R.id.pick));
        assertEquals(View.VISIBLE, form.findViewById(R.id.pickok).getVisibility());
        click(form.findViewById(R.id.ok));
        assertEquals("申请成功,等待邮寄", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals(number, user.card_number);
        assertEquals(1, user.card_type);
        assertEquals(1, user.card_status);
    }

    @Test
    public void aTakenNumberIsRefusedAndLeavesThePool() throws Exception {
        User user = loggedIn("李四");
        One_JiaYouKaShenQing tabs = start(One_JiaYouKaShenQing.class);
        YouKaShenQing form = pick(tabs, 0);
        String number = text(form, R.id.kahao);
        withCard("王五").card_number = number;
        fill(form);
        click(form.findViewById(R.id.ok));
        assertEquals("该卡号已被申请，请换一个", toast());
        assertNull(user.card_number);
        assertNull(shadowOf(form).getNextStartedActivity());
        View page = tabs.youKaAdapter.getItem(0).getView();
        click(page.findViewById(R.id.huanyipi));
        assertFalse(numbers(page).contains(number));
    }

    @Test
    public void unbindTheCard() throws Exception {
        User user = withCard("赵六");
        YouKaJieBangActivity screen = start(YouKaJieBangActivity.class);
        click(screen.findViewById(R.id.youkajiebang_huoquyanzhengma_tv));
        assertFalse(screen.findViewById(R.id.youkajiebang_huoquyanzhengma_tv).isClickable());
        ((CheckBox) screen.findViewById(R.id.youkajiebang_checkbox)).setChecked(true);
        type(screen.findViewById(R.id.youkajiebang_yanzhengma_et), "x" + backend.smsCodes.get(user.phone));
        click(screen.findViewById(R.id.youkajiebang_queding));
        assertEquals("验证码错误", toast());
        assertEquals(1, user.card_status);
        type(screen.findViewById(R.id.youkajiebang_yanzhengma_et), backend.smsCodes.get(user.phone));
        click(screen.findViewById(R.id.youkajiebang_queding));
        assertTrue(screen.isFinishing());
        assertEquals(3, user.card_status);
    }

    @Test
    public void reportTheCardLost() throws Exception {
        User user = withCard("孙七");
        YouKaGuaShi screen = start(YouKaGuaShi.class);
        assertEquals("中油卡", text(screen, R.id.youkaleixing));
        assertEquals(user.card_number, text(screen, R.id.kahao));
        fill(screen);
        click(screen.findViewById(R.id.yanzhengma));
        type(screen.findViewById(R.id.code), backend.smsCodes.get(user.phone));
        click(screen.findViewById(R.id.ok));
        assertEquals("请同意挂失协议", toast());
        ((CheckBox) screen.findViewById(R.id.cb)).setChecked(true);
        click(screen.findViewById(R.id.ok));
        assertTrue(screen.isFinishing());
        assertEquals(4, user.card_status);
    }

    @Test
    public void consumptionRecordsAreEmptyUntilTheCardIsUsed() throws Exception {
        withCard("周八");
        XiaoFeiJiLu screen = start(XiaoFeiJiLu.class);
        click(screen.findViewById(R.id.shuaxin));
        assertEquals(0, screen.recy.getAdapter().getItemCount());
    }
}
