/*
 * A city with its id, its province's id, its name and its districts. getArea hands back the very
 * list passed to the constructor, not a copy. toString yields only the name, so printing the
 * object or listing it in a plain adapter shows that text.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils.address;

import java.util.ArrayList;

/**
 * 城市
 */
public class City {
    private int cityId;
    private int provinceId;
    private String name;
    private ArrayList<Area> area;

    public City(int cityId, int provinceId, String name, ArrayList<Area> area) {
        this.cityId = cityId;
        this.provinceId = provinceId;
        this.name = name;
        this.area = area;
    }

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Area> getArea() {
        return area;
    }

    @Override
    public String toString() {
        return name;
    }
}
