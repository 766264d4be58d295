/*
 * Shows three linked wheel pickers for province, city and county, filled from AddressParser's
 * cached tree, and reports the chosen names and codes to a SelectAddressListener. onCreate binds
 * the views, installs the listeners and loads the data, in that order. Turning the province wheel
 * reloads the city and county wheels, and turning the city wheel reloads the county wheel. The
 * submit button reads the current position of all three wheels rather than the fields the
 * listeners set, so the reported choice matches what is shown.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils.address;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.ralvefen.zhejiangyifuchongdianzhuang.R;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.List;

/**
 * 选择地址对话框
 */
public class SelectAddressDialog extends Dialog {
    private WheelPicker mPickerProvince, mPickerCity, mPickerArea;
    private Button mBtnSubmit;

    private SelectAddressListener mListener;

    private String province;
    private int provinceId;

    private String city;
    private int cityId;

    private String district;
    private int districtId;

    public SelectAddressDialog(Context context) {
        // Applies the app's dialog style from resources. The views are not created until onCreate.
        super(context, R.style.my_style_dialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_address);
        // This must run first, because initEvent and updateView both use the picker fields it
        // assigns.
        getView();
        initEvent();
        // This may parse the asset on the UI thread if the cache was not preloaded with
        // getProvincesUnderground.
        updateView(AddressParser.getProvinces(getContext()));
    }

    public void getView() {
        mPickerProvince = findViewById(R.id.wheel_provice);
        mPickerCity = findViewById(R.id.wheel_city);
        mPickerArea = findViewById(R.id.wheel_area);
        mBtnSubmit = findViewById(R.id.btn_submit);
    }

    public void initEvent() {
        mPickerProvince.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int positon) {
                Province item = (Province) o;
                // This relies on every province having at least one city and every city having at
                // least one county, because get(0) is taken without a check. For example, choosing
                // the third province shows its cities and the counties of its first city, both
                // scrolled to the top.
                mPickerCity.setData(item.getCities());
                mPickerCity.setSelectedItemPosition(0);
                mPickerArea.setData(item.getCities().get(0).getArea());
                mPickerArea.setSelectedItemPosition(0);
                province = item.getName();
                provinceId = item.getProvinceId();
            }
        });

        mPickerCity.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int positon) {
                City item = (City) o;
                // Only the county wheel is reloaded. The city fields are left as they are, since
                // submit rereads every wheel.
                mPickerArea.setData(item.getArea());
                mPickerArea.setSelectedItemPosition(0);
            }
        });

        mPickerArea.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker wheelPicker, Object o, int positon) {

            }
        });

        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing and the dialog stays open.
                if (mListener != null) {
                    province = ((Province) mPickerProvince.getData().get(mPickerProvince.getCurrentItemPosition())).getName();
                    city = ((City) mPickerCity.getData().get(mPickerCity.getCurrentItemPosition())).getName();
                    district = ((Area) mPickerArea.getData().get(mPickerArea.getCurrentItemPosition())).getName();

                    provinceId = ((Province) mPickerProvince.getData().get(mPickerProvince.getCurrentItemPosition())).getProvinceId();
                    cityId = ((City) mPickerCity.getData().get(mPickerCity.getCurrentItemPosition())).getCityId();
                    districtId = ((Area) mPickerArea.getData().get(mPickerArea.getCurrentItemPosition())).getAreaId();

                    mListener.selectAddress(province, city, district,provinceId,cityId,districtId);

                    SelectAddressDialog.super.dismiss();
                }
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog without calling the listener.
                dismiss();
            }
        });
    }

    public void updateView(List<Province> datas) {
        // Null or empty data leaves all three wheels empty.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        mPickerProvince.setData(datas);
        mPickerProvince.setVisibleItemCount(5);
        mPickerProvince.setPadding(0, 10, 0, 10);

        mPickerCity.setData(datas.get(0).getCities());
        mPickerCity.setVisibleItemCount(5);
        mPickerCity.setPadding(0, 10, 0, 10);

        mPickerArea.setData(datas.get(0).getCities().get(0).getArea());
        mPickerArea.setVisibleItemCount(5);
        mPickerArea.setPadding(0, 10, 0, 10);

        // Only the names are seeded here. The code fields keep their defaults until a province is
        // turned or submit reads them from the wheels.
        province = datas.get(0).getName();
        city = datas.get(0).getCities().get(0).getName();
        district = datas.get(0).getCities().get(0).getArea().get(0).getName();
    }

    public void setSelectAddressListener(SelectAddressListener listener) {
        this.mListener = listener;
    }


    /**
     * Receives the names, then the codes, each in province, city, county order. It is called once
     * per submit, before the dialog dismisses.
     */
    public interface SelectAddressListener {
        void selectAddress(String province, String city, String district, int provinceId, int cityId, int disctrictId);
    }
}
