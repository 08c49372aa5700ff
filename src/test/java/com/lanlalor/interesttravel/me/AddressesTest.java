/*
 * Drives the member's address screens under Robolectric against the test server. The flows are the
 * list opened from the profile hub, the add and edit form with its three-level region picker,
 * making an address the default, pull-to-refresh and delete. Picking mode is also covered: the
 * list opened with `flag` "2" and returning the chosen address. Paging and failed reloads are
 * checked by stopping the server and restarting it. The list's state is compared with the server's
 * through `addresses()`, and addresses are added behind the screen's back with `saveAddresses`.
 */
package com.lanlalor.interesttravel.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.lanlalor.interesttravel.R;
import com.lanlalor.interesttravel.model.UserInfoBean;
import com.lanlalor.interesttravel.ui.me.AddAddressActivity;
import com.lanlalor.interesttravel.ui.me.ChooseRegionActivity;
import com.lanlalor.interesttravel.ui.me.UsualAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** Addresses: the list from the profile hub, the form with the region picker, default, refresh and delete. */
public class AddressesTest extends MeTestCase {

    private static JSONArray addresses() throws Exception {
        // The server's list for the logged-in member, used to check what a screen action stored.
        return api("api/extension/address/get_my_address", "memberid", UserInfoBean.getInstance().getId())
                .getJSONObject("content").getJSONArray("list");
    }

    /** Saves the addresses 武侯祠大街from号 to 武侯祠大街to号 on the server, as another device would. */
    private static void saveAddresses(int from, int to) {
        // Both ends are included, so `saveAddresses(1, 21)` adds twenty-one addresses.
        for (int i = from; i <= to; i++) {
            api("api/extension/address/save_address_info", "memberid", UserInfoBean.getInstance().getId(), "receiver", "王五",
                    "phone", "13933334444", "province", "四川省", "city", "成都市", "address", "武侯祠大街" + i + "号");
        }
    }

    /** The address the list shows at the position. */
    private static String address(RecyclerView list, int position) {
        return text(row(list, position).findViewById(R.id.address_tv));
    }

    /** Scrolls the list to its end from a little above it, which loads the next page. */
    private static void scrollToEnd(RecyclerView list) {
        // The upward scroll first makes sure the long scroll actually moves the list; a list
        // already at its end would not move and would load nothing.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
    }

    @Test
    public void addressesAreAddedWithTheRegionPickerEditedMadeDefaultRefreshedAndDeleted() throws Exception {
        logIn();
        openMe();
        tap(me(R.id.usual_address_tv));
        UsualAddressActivity addresses = open(main, UsualAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.my_recyclerview);
        // The seeded address is the default, and outside picking mode its choose mark is hidden.
        View home = row(list, "北京市北京市东城区东长安街1号");
        assertTrue(home.findViewById(R.id.default_tv).isSelected());
        assertEquals(View.GONE, home.findViewById(R.id.choose_img).getVisibility());

        tap(addresses, R.id.add_ll);
        AddAddressActivity add = open(addresses, AddAddressActivity.class);
        // The form checks its fields in order: receiver, phone given, phone well-formed (the seven
        // digits here fail), region, then detail address.
        tap(add, R.id.save_btn);
        assertEquals("收件人不能为空", toast());
        type(add, R.id.user_name_edit, "李四");
        tap(add, R.id.save_btn);
        assertEquals("联系电话不能为空", toast());
        type(add, R.id.user_phone_edit, "1391111");
        tap(add, R.id.save_btn);
        assertEquals("联系电话不正确", toast());
        type(add, R.id.user_phone_edit, "13911112222");
        tap(add, R.id.save_btn);
        assertEquals("所在区域不能为空", toast());

        tap(add, R.id.region_tv);
        ChooseRegionActivity region = open(add, ChooseRegionActivity.class);
        RecyclerView options = region.findViewById(R.id.address_listview);
        RecyclerView chosen = region.findViewById(R.id.region_listview);
        View confirm = find(region.findViewById(R.id.my_titleview), "确定");
        // Confirm requires all three levels; with only a province or only a province and city
        // picked, it names the missing level.
        tap(row(options, "广东省"));
        tap(confirm);
        assertEquals("请选择市", toast());
        tap(row(options, "广州市"));
        tap(confirm);
        assertEquals("请选择县", toast());
        // This only waits for the county list to appear, without picking a county.
        row(options, "天河区");
        // Tapping the province chip clears every chip and puts the province list back, so confirm
        // then asks for a province.
        tap(row(chosen, "广东省"));
        waitFor(() -> rows(chosen) == 0 && find(options, "四川省") != null);
        tap(confirm);
        assertEquals("请选择省", toast());
        tap(row(options, "广东省"));
        tap(row(options, "深圳市"));
        tap(row(options, "南山区"));
        // the counties stay listed: a pick, also after a tap on the county's chip, replaces the county
        tap(row(options, "福田区"));
        tap(row(chosen, "福田区"));
        tap(row(options, "南山区"));
        tap(confirm);
        assertTrue(region.isFinishing());
        returnTo(add, region);
        // The region field joins province, city and county.
        assertEquals("广东省深圳市南山区", text(add, R.id.region_tv));

        tap(add, R.id.save_btn);
        assertEquals("详细地址不能为空", toast());
        type(add, R.id.address_edit, "科技园1号");
        // The switch makes the new address the default, so the old default loses its mark.
        tap(add, R.id.switch_view);
        tap(add, R.id.save_btn);
        waitFor(add::isFinishing);
        returnTo(addresses, add);
        // The list row shows province, city and detail address, without the county.
        View shenzhen = row(list, "广东省深圳市科技园1号");
        assertTrue(shenzhen.findViewById(R.id.default_tv).isSelected());
        assertFalse(row(list, "北京市北京市东城区东长安街1号").findViewById(R.id.default_tv).isSelected());
        // The new address is second in the server's list and is stored as the default.
        assertEquals("1", addresses().getJSONObject(1).getString("is_default"));

        // edit: the region stays as it was unless picked again
        tap(row(list, "北京市北京市东城区东长安街1号").findViewById(R.id.edit_tv));
        AddAddressActivity edit = open(addresses, AddAddressActivity.class);
        // When editing, the region shows province and city only, and is kept unless picked again.
        assertEquals("北京市北京市", text(edit, R.id.region_tv));
        type(edit, R.id.address_edit, "东城区东长安街2号");
        tap(edit, R.id.save_btn);
        waitFor(edit::isFinishing);
        returnTo(addresses, edit);
        View beijing = row(list, "北京市北京市东城区东长安街2号");

        // Making an address the default asks for confirmation first, then updates the server and
        // the marks in the list.
        tap(beijing.findViewById(R.id.default_tv));
        tapInDialog("确定");
        waitFor(() -> "1".equals(addresses().getJSONObject(0).getString("is_default")));
        waitFor(() -> row(list, "北京市北京市东城区东长安街2号").findViewById(R.id.default_tv).isSelected());
        assertFalse(row(list, "广东省深圳市科技园1号").findViewById(R.id.default_tv).isSelected());

        // an address saved elsewhere shows after pulling the list down
        api("api/extension/address/save_address_info", "memberid", UserInfoBean.getInstance().getId(), "receiver", "王五",
                "phone", "13933334444", "province", "四川省", "city", "成都市", "address", "武侯祠大街3号");
        // Pulling down reloads the list, which then has three rows.
        pullToRefresh(addresses.findViewById(R.id.recycler_view_frame));
        row(list, "四川省成都市武侯祠大街3号");
        assertEquals(3, rows(list));

        // Deleting asks for confirmation, and the row disappears from both the list and the
        // server.
        tap(row(list, "广东省深圳市科技园1号").findViewById(R.id.del_tv));
        tapInDialog("确定");
        waitFor(() -> rows(list) == 2);
        assertEquals(2, addresses().size());
    }

    @Test
    public void pickingAnAddressNeedsAChoice() throws Exception {
        logIn();
        // as the invoice form asks for the address to post it to
        UsualAddressActivity pick = Robolectric.buildActivity(UsualAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UsualAddressActivity.class).putExtra("flag", "2")).setup().get();
        View home = row(pick.findViewById(R.id.my_recyclerview), "北京市北京市东城区东长安街1号");
        View confirm = find(pick.findViewById(R.id.my_titleview), "确定");
        tap(confirm);
        assertEquals("请选择地址", toast());
        tap(home);
        assertTrue(home.findViewById(R.id.choose_img).isSelected());
        tap(confirm);
        // The result's `data` extra is a map whose `address` holds only the detail part of the
        // address.
        assertEquals("东城区东长安街1号",
                ((HashMap<?, ?>) shadowOf(pick).getResultIntent().getSerializableExtra("data")).get("address"));
    }

    @Test
    public void loadingMoreAfterADeleteOrAFailedPageMissesNoAddress() throws Exception {
        logIn();
        // The seed address plus twenty-one added here gives twenty-two on the server.
        saveAddresses(1, 21);
        openMe();
        tap(me(R.id.usual_address_tv));
        UsualAddressActivity addresses = open(main, UsualAddressActivity.class);
        RecyclerView list = addresses.findViewById(R.id.my_recyclerview);
        tap(row(list, 1).findViewById(R.id.del_tv));
        tapInDialog("确定");
        // After the first added address is deleted, row i shows number i+1, e.g. row 9 shows 10号
        // and row 17 shows 18号, so loading more must not skip the one that moved up.
        waitFor(() -> address(list, 1).equals("四川省成都市武侯祠大街2号"));
        scrollToEnd(list);
        waitFor(() -> rows(list) > 18);
        assertEquals("四川省成都市武侯祠大街10号", address(list, 9));
        assertEquals("四川省成都市武侯祠大街18号", address(list, 17));

        // With the server stopped, loading more fails with a network toast.
        server.stop();
        scrollToEnd(list);
        waitForToast("网络异常，请稍后重试");
        restartServer();
        // Addresses 2 to 21 are saved again so that, with the seed, the restarted server holds the
        // twenty-one rows the list expects, the last one being 21号.
        saveAddresses(2, 21);
        scrollToEnd(list);
        waitFor(() -> rows(list) == 21);
        assertEquals("四川省成都市武侯祠大街19号", address(list, 18));
        assertEquals("四川省成都市武侯祠大街21号", address(list, 20));
    }

    @Test
    public void thePickedAddressFollowsADeleteAndAFailedReloadLeavesNoStaleRowsNorChoice() throws Exception {
        logIn();
        saveAddresses(1, 1);
        UsualAddressActivity pick = start(UsualAddressActivity.class, new Intent().putExtra("flag", "2"));
        RecyclerView list = pick.findViewById(R.id.my_recyclerview);
        View confirm = find(pick.findViewById(R.id.my_titleview), "确定");
        // a reload after an edit, then one by pulling the list down, fails
        tap(row(list, "四川省成都市武侯祠大街1号"));
        tap(row(list, "四川省成都市武侯祠大街1号").findViewById(R.id.edit_tv));
        AddAddressActivity edit = open(pick, AddAddressActivity.class);
        tap(edit, R.id.save_btn);
        waitFor(edit::isFinishing);
        server.stop();
        returnTo(pick, edit);
        waitForToast("网络异常，请稍后重试");
        assertNull(find(list, "北京市北京市东城区东长安街1号"));
        tap(confirm);
        assertEquals("请选择地址", toast());

        restartServer();
        saveAddresses(1, 1);
        pullToRefresh(pick.findViewById(R.id.recycler_view_frame));
        // The same holds when the failing reload comes from pulling the list down.
        tap(row(list, "四川省成都市武侯祠大街1号"));
        server.stop();
        pullToRefresh(pick.findViewById(R.id.recycler_view_frame));
        waitFor(() -> find(list, "北京市北京市东城区东长安街1号") == null);
        tap(confirm);
        assertEquals("请选择地址", toast());

        // the chosen address moves up when one above it is deleted
        restartServer();
        saveAddresses(1, 1);
        pullToRefresh(pick.findViewById(R.id.recycler_view_frame));
        // With the second row chosen and the first deleted, the choice follows its address up to
        // row 0, and confirm returns it.
        tap(row(list, "四川省成都市武侯祠大街1号"));
        tap(row(list, "北京市北京市东城区东长安街1号").findViewById(R.id.del_tv));
        tapInDialog("确定");
        waitFor(() -> rows(list) == 1);
        tap(confirm);
        assertEquals("武侯祠大街1号",
                ((HashMap<?, ?>) shadowOf(pick).getResultIntent().getSerializableExtra("data")).get("address"));
    }
}
