/*
 * Runs three shared pickers under Robolectric on a bare AppCompatActivity: the address dialog's
 * three linked wheels, the search dialog's previous and next stepping with its confirm callback,
 * and the appointment time adapter's selected and grey states. The helpers tap and click perform
 * the input and then idle the main looper, so work the views posted has run before any assertion.
 * Each test collects callback output in a local list or array and checks it after the dialog has
 * closed.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.SearchBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.bean.TimeBean;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.adapter.AppointTimeAdapter;
import cn.ralvefen.zhejiangyifuchongdianzhuang.main.widget.ClickSearchDialog;
import cn.ralvefen.zhejiangyifuchongdianzhuang.utils.address.SelectAddressDialog;

import com.aigestudio.wheelpicker.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The pickers the screens share: the address dialog over assets/address.json, the one-click
 * search dialog's stepping, and the appointment slots' states.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {

    /**
     * Host for the dialogs and the adapter; setUp builds a new one before each test, so nothing a
     * dialog leaves behind reaches the next test.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, which a dialog needs before
        // it can show a window.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Clicks the wheel row at position and passes position as the row id as well; the row must
     * already be a laid-out child, because getChildAt returns only views that exist. Idling
     * afterwards lets the dependent wheels refill before the test reads them.
     */
    private static void tap(ListView wheel, int position) {
        wheel.performItemClick(wheel.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; idling lets Butterknife take the next tap. */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new choice must refill the wheels below it, and submit hands back names and ids in the
     * order of the listener's parameters.
     */
    @Test
    public void addressDialogFollowsTheProvinceAndCityAndHandsBackTheChoice() {
        SelectAddressDialog dialog = new SelectAddressDialog(activity);
        // Receives the six listener arguments in parameter order, so one assertEquals checks names
        // and ids together; it stays empty if submit never calls the listener.
        final List<Object> chosen = new ArrayList<>();
        dialog.setSelectAddressListener(new SelectAddressDialog.SelectAddressListener() {
            @Override
            public void selectAddress(String province, String city, String district, int provinceId, int cityId, int districtId) {
                chosen.addAll(Arrays.<Object>asList(province, city, district, provinceId, cityId, districtId));
            }
        });
        dialog.show();
        // Idle after show so the wheels hold their first data before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        WheelPicker provinces = (WheelPicker) dialog.findViewById(R.id.wheel_provice);
        WheelPicker cities = (WheelPicker) dialog.findViewById(R.id.wheel_city);
        WheelPicker areas = (WheelPicker) dialog.findViewById(R.id.wheel_area);
        // At start the first province is chosen, and with it its first city and that city's
        // districts.
        assertEquals("[浙江省, 上海市, 江苏省]", provinces.getData().toString());
        assertEquals("[杭州市, 宁波市]", cities.getData().toString());
        assertEquals("[上城区, 西湖区]", areas.getData().toString());

        tap(cities, 1);
        assertEquals("[海曙区]", areas.getData().toString());

        // Changing the province must put the city wheel back at 0; otherwise the districts would
        // come from an index of the old province's cities.
        tap(provinces, 1);
        assertEquals("[上海市]", cities.getData().toString());
        assertEquals(0, cities.getCurrentItemPosition());
        assertEquals("[黄浦区, 徐汇区]", areas.getData().toString());

        tap(areas, 1);
        click(dialog, R.id.btn_submit);
        // Worked case: province 1, city 0 and district 1 give the names and ids below; this
        // province's only city has the same name as the province.
        assertEquals(Arrays.<Object>asList("上海市", "上海市", "徐汇区", 310000, 310100, 310104), chosen);
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds a search result with just the fields the dialog shows: the name line is name, then
     * area and street address in parentheses, and the idle line shows devicecount.
     */
    private static SearchBean.DataBean.DatalistBean station(String name, int idle) {
        SearchBean.DataBean.DatalistBean station = new SearchBean.DataBean.DatalistBean();
        station.name = name;
        station.area_address = "西湖区";
        station.address_spe = name + "路1号";
        station.devicecount = idle;
        return station;
    }

    @Test
    public void searchDialogStepsThroughTheStationsAndStopsAtBothEnds() {
        // Two stations let one step reach each end of the list.
        ClickSearchDialog dialog = new ClickSearchDialog(activity, Arrays.asList(station("甲", 3), station("乙", 0)));
        // Starts at -1 so the check shows whether confirm called back at all.
        final int[] picked = {-1};
        dialog.setCallBack(new ClickSearchDialog.CallBack() {
            @Override
            public void value(int index) {
                picked[0] = index;
            }
        });
        dialog.show();
        TextView name = (TextView) dialog.findViewById(R.id.tv_name);
        TextView idle = (TextView) dialog.findViewById(R.id.tv_idle);
        assertEquals("甲（西湖区甲路1号）", name.getText().toString());
        assertEquals("空闲充电桩：3个", idle.getText().toString());

        // At index 0, previous only shows a toast and keeps the first station.
        click(dialog, R.id.tv_previous);
        assertEquals("暂无上一个", ShadowToast.getTextOfLatestToast());
        click(dialog, R.id.tv_next);
        assertEquals("乙（西湖区乙路1号）", name.getText().toString());
        assertEquals("空闲充电桩：0个", idle.getText().toString());
        // At the last index, next shows a toast and the shown station stays the same.
        click(dialog, R.id.tv_next);
        assertEquals("暂无下一个", ShadowToast.getTextOfLatestToast());
        assertEquals("乙（西湖区乙路1号）", name.getText().toString());

        // Confirm hands back the index now shown, here 1, and closes the dialog.
        click(dialog, R.id.tv_confirm);
        assertEquals(1, picked[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * Builds a slot; the tests use status 0 for a free slot and 1 for a booked one.
     */
    private static TimeBean slot(String time, int status) {
        TimeBean slot = new TimeBean();
        slot.setTime(time);
        slot.setStatus(status);
        return slot;
    }

    @Test
    public void onlyAFreeSlotShowsTheChoiceAndABookedOneIsGrey() {
        // Holders are made and bound by hand with no RecyclerView, so each bind can be checked
        // directly.
        AppointTimeAdapter adapter = new AppointTimeAdapter(activity);
        adapter.setNewData(Arrays.asList(slot("9:00", 0), slot("9:10", 0), slot("9:20", 1)));
        FrameLayout parent = new FrameLayout(activity);
        List<BaseRecyclerAdapter.CommonHolder> holders = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            BaseRecyclerAdapter.CommonHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            holders.add(holder);
        }
        // With currentPosition left unset, even a free slot is not selected.
        assertFalse(holders.get(0).itemView.isSelected());
        assertEquals("9:20", holders.get(2).getText(R.id.tv_time).getText().toString());
        // A booked slot's time is drawn in the grey #999999.
        assertEquals(Color.parseColor("#999999"), holders.get(2).getText(R.id.tv_time).getCurrentTextColor());

        // Setting currentPosition and binding again shows the choice on a free slot; the same step
        // on the booked slot at index 2 leaves it unselected.
        adapter.currentPosition = 1;
        adapter.bindViewHolder(holders.get(1), 1);
        assertTrue(holders.get(1).itemView.isSelected());
        adapter.currentPosition = 2;
        adapter.bindViewHolder(holders.get(2), 2);
        assertFalse(holders.get(2).itemView.isSelected());
    }
}
