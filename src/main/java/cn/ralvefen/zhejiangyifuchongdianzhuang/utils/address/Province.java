/*
 * Top of the province, city and district tree: an id, a name and the list of cities. getCities
 * returns the list as it was stored. toString gives only the name, so the object can be shown
 * directly in lists and pickers.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils.address;

import java.util.ArrayList;

/**
 * 省份
 */
public class Province {
    private int provinceId;
    private String name;
    private ArrayList<City> cities;

    public Province(int provinceId, String name, ArrayList<City> cities) {
        this.provinceId = provinceId;
        this.name = name;
        this.cities = cities;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    @Override
    public String toString() {
        return name;
    }
}
