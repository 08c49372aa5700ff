/*
 * Covers the frequent-traveller list and form from the me tab, and the list's picking mode used by
 * orders. The first test adds, edits and deletes a traveller, meeting each validation toast in the
 * order the form raises them, and checks the server through travellers(). The others seed
 * travellers of set ages with addTraveller. They then open the list with type and head-count
 * extras, as a booking would, to check child-ticket and age-group limits and the running count
 * label. They also check what happens when a picked traveller is deleted or the reload fails.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.AddTravelersActivity;
import com.lanlalor.interesttravel.ui.me.CommonlyTravelersActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;

/** Frequent travellers: the list from the profile hub, the form, and picking them for a booking. */
public class TravellersTest extends MeTestCase {

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.my_recyclerview);
    }

    /**
     * The server returns travellers in list order, so index 1 is the one added after the seeded
     * traveller.
     */
    private static JSONArray travellers() throws Exception {
        return api("api/extension/linkman/get_used_linkman", "memberid", UserInfoBean.getInstance().getId())
                .getJSONArray("content");
    }

    /**
     * Adds the traveller on the server directly, with a passport number built from the age so each
     * is distinct. The birthday is the age plus one day back; for age 5 it is five years and a day
     * ago, so the traveller is already 5. It is sent as unpadded year-month-day.
     */
    private static void addTraveller(String name, int age) throws Exception {
        LocalDate birthday = LocalDate.now().minusYears(age).minusDays(1);
        api("api/extension/linkman/add_linkman", "memberid", UserInfoBean.getInstance().getId(), "linkman", name,
                "idcard", "E" + age, "cardtype", "护照",
                "birthday", birthday.getYear() + "-" + birthday.getMonthValue() + "-" + birthday.getDayOfMonth());
    }

    @Test
    public void travellersAreAddedEditedAndDeleted() throws Exception {
        logIn();
        openMe();
        tap(me(R.id.usual_contacts_tv));
        CommonlyTravelersActivity travellers = open(main, CommonlyTravelersActivity.class);
        RecyclerView list = list(travellers);
        // row waits for the list to load and show the seeded traveller.
        row(list, "王小旅");

        tap(travellers, R.id.add_ll);
        AddTravelersActivity add = open(travellers, AddTravelersActivity.class);
        // The form defaults to an ID card and to female.
        assertEquals("身份证", text(add, R.id.id_type_tv));
        assertTrue(add.findViewById(R.id.women_tv).isSelected());
        tap(add, R.id.save_btn);
        assertEquals("姓名不能为空", toast());
        type(add, R.id.user_name_edit, "张三");
        tap(add, R.id.save_btn);
        assertEquals("证件号不能为空", toast());
        type(add, R.id.papers_no_edit, "E1234567");
        tap(add, R.id.save_btn);
        // E1234567 fails as an ID-card number; the passport type accepts it, so the phone is
        // checked next.
        assertEquals("证件号有误", toast());
        tap(add, R.id.id_type_tv);
        tapInDialog("护照");
        tap(add, R.id.save_btn);
        assertEquals("手机号码有误", toast());
        type(add, R.id.phone_edit, "13911112222");
        tap(add, R.id.save_btn);
        assertEquals("出生日期不能为空", toast());
        tap(add, R.id.birth_date_tv);
        pickDate(1985, 5, 12);
        // Male is chosen so the test can check it reaches the server as 男.
        tap(add, R.id.men_tv);
        tap(add, R.id.save_btn);
        waitFor(add::isFinishing);
        assertEquals("操作成功", toast());

        returnTo(travellers, add);
        View zhang = row(list, "张三");
        // The new traveller follows the seeded one, as the second row and index 1 on the server.
        assertEquals(2, rows(list));
        assertEquals("护照", travellers().getJSONObject(1).getString("cardtype"));
        assertEquals("1985-5-12", travellers().getJSONObject(1).getString("birthday"));
        assertEquals("男", travellers().getJSONObject(1).getString("sex"));

        tap(zhang.findViewById(R.id.name_tv));
        AddTravelersActivity edit = open(travellers, AddTravelersActivity.class);
        assertEquals("E1234567", text(edit, R.id.papers_no_edit));
        assertTrue(edit.findViewById(R.id.men_tv).isSelected());
        type(edit, R.id.user_name_edit, "张三丰");
        tap(edit, R.id.save_btn);
        waitFor(edit::isFinishing);
        returnTo(travellers, edit);
        View renamed = row(list, "张三丰");
        assertEquals("张三丰", travellers().getJSONObject(1).getString("linkman"));

        // After confirmation only the seeded traveller is left, on screen and on the server.
        tap(renamed.findViewById(R.id.item_delete));
        tapInDialog("确定");
        waitFor(() -> rows(list) == 1);
        assertEquals(1, travellers().size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pickingTravellersKeepsToChildTicketsAndAgeGroups() throws Exception {
        logIn();
        addTraveller("小明", 5);
        addTraveller("李老", 70);
        // as a flight order that sells no child tickets asks for them
        CommonlyTravelersActivity pick = Robolectric.buildActivity(CommonlyTravelersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonlyTravelersActivity.class)
                        .putExtra("type", "2").putExtra("allowChild", false)).setup().get();
        // With allowChild false, the 5-year-old is refused with a toast and not selected, so only
        // the adult is returned.
        tap(row(list(pick), "小明").findViewById(R.id.smContentView));
        assertEquals("不支持儿童票", toast());
        tap(row(list(pick), "王小旅").findViewById(R.id.smContentView));
        assertEquals("已选择1人", text(pick, R.id.choose_count_tv));
        tap(find(pick.findViewById(R.id.my_titleview), "确定"));
        assertTrue(pick.isFinishing());
        // The result holds the chosen travellers as a list of maps under "data", with the name
        // under "linkman".
        ArrayList<HashMap<String, String>> chosen =
                (ArrayList<HashMap<String, String>>) shadowOf(pick).getResultIntent().getSerializableExtra("data");
        assertEquals(1, chosen.size());
        assertEquals("王小旅", chosen.get(0).get("linkman"));

        // as a line order for one adult and one child asks for them
        CommonlyTravelersActivity group = Robolectric.buildActivity(CommonlyTravelersActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CommonlyTravelersActivity.class)
                        .putExtra("type", "3").putExtra("adultNum", 1).putExtra("childNum", 1)).setup().get();
        // Asked for one adult and one child, the label counts down what is left and reads 已完成 once
        // both are chosen.
        assertEquals("您还需选择1位成人,1位儿童", text(group, R.id.choose_count_tv));
        tap(row(list(group), "王小旅").findViewById(R.id.smContentView));
        assertEquals("您还需选择1位儿童", text(group, R.id.choose_count_tv));
        // The 70-year-old is refused by the elderly limit, and confirming while the child place is
        // open keeps the screen.
        tap(row(list(group), "李老").findViewById(R.id.smContentView));
        assertEquals("老人数量已达上线", toast());
        tap(find(group.findViewById(R.id.my_titleview), "确定"));
        assertTrue(!group.isFinishing());
        tap(row(list(group), "小明").findViewById(R.id.smContentView));
        assertEquals("已完成", text(group, R.id.choose_count_tv));
        tap(find(group.findViewById(R.id.my_titleview), "确定"));
        assertEquals(2, ((ArrayList<?>) shadowOf(group).getResultIntent().getSerializableExtra("data")).size());
    }

    @Test
    public void aDeletedPickFreesItsPlaceAndAFailedReloadLeavesNoStaleRows() throws Exception {
        logIn();
        addTraveller("小明", 5);
        CommonlyTravelersActivity group = start(CommonlyTravelersActivity.class,
                new Intent().putExtra("type", "3").putExtra("adultNum", 1).putExtra("childNum", 1));
        tap(row(list(group), "王小旅").findViewById(R.id.smContentView));
        tap(row(list(group), "小明").findViewById(R.id.smContentView));
        assertEquals("已完成", text(group, R.id.choose_count_tv));
        // Deleting a picked traveller also drops it from the selection, so the child place reopens
        // and confirm is refused.
        tap(row(list(group), "小明").findViewById(R.id.item_delete));
        tapInDialog("确定");
        waitFor(() -> rows(list(group)) == 1);
        assertEquals("您还需选择1位儿童", text(group, R.id.choose_count_tv));
        tap(find(group.findViewById(R.id.my_titleview), "确定"));
        assertFalse(group.isFinishing());

        // Saving the unchanged adult finishes the form; the server is stopped first so the list's
        // reload on return fails.
        tap(row(list(group), "王小旅").findViewById(R.id.name_tv));
        AddTravelersActivity edit = open(group, AddTravelersActivity.class);
        tap(edit, R.id.save_btn);
        waitFor(edit::isFinishing);
        server.stop();
        returnTo(group, edit);
        // The failed reload shows the network toast and clears the rows instead of keeping the old
        // ones.
        waitForToast("网络异常，请稍后重试");
        waitFor(() -> find(list(group), "王小旅") == null);
    }
}
