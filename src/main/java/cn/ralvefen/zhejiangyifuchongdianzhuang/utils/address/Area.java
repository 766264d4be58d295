/*
 * Holds one district's id, its parent city's id, its name and its zipcode. toString returns the
 * name alone, so anything that prints the object, such as an ArrayAdapter, shows just the name.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils.address;

/**
 * 区县
 */
public class Area {
    private int areaId;
    private int cityId;
    private String name;
    private String zipcode;

    public Area(int areaId, int cityId, String name, String zipcode) {
        this.areaId = areaId;
        this.cityId = cityId;
        this.name = name;
        this.zipcode = zipcode;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
