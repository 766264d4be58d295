/*
 * Loads the province, city and county tree from the address.json asset into Province, City and
 * Area objects and keeps it in a static field, so the file is parsed once per process.
 * getProvinces is the entry point. parse opens the asset through getJsonReader and reads the whole
 * top-level array with Gson. It then walks each province, handing its cities array to getCities,
 * which hands each city's counties array to getAreas. getProvincesUnderground runs the same load
 * on a new thread, so a later getProvinces call finds the cache already filled.
 */
package cn.ralvefen.zhejiangyifuchongdianzhuang.utils.address;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 地址解析器
 */
public class AddressParser {
    /**
     * Volatile so that a list published by one thread is seen fully built by threads reading it
     * outside the lock. It stays null until a parse returns.
     */
    private static volatile ArrayList<Province> sProvinces = null;

    /**
     * 获取 assets 中 address.json 的所有省份（解析结果会被缓存）
     */
    public static List<Province> getProvinces(Context context) {
        // This check takes no lock. The second check inside the synchronized block stops two
        // threads that both saw null from parsing the asset twice.
        if (sProvinces != null) {
            return sProvinces;
        }

        synchronized (AddressParser.class) {
            if (sProvinces != null) {
                return sProvinces;
            }

            // Every caller gets this same list instance, so a change made by one caller is seen by
            // all.
            sProvinces = parse(context);
            return sProvinces;
        }
    }

    /**
     * 在后台线程中预加载省份数据
     */
    public static void getProvincesUnderground(Context context){
        // The result is discarded, since the call only fills the cache. Nothing joins this thread,
        // so a foreground getProvinces may block on the lock while this one parses.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getProvinces(context);
            }
        }).start();
    }

    private static ArrayList<Province> parse(Context context) {
        JsonReader jsonReader = new JsonReader(getJsonReader(context));
        // Lenient mode lets Gson accept input that strict parsing rejects, such as comments or
        // unquoted names.
        jsonReader.setLenient(true);
        ArrayList<Province> provinces = new ArrayList<>();
        JsonParser parser = new JsonParser();
        // The top level must be an array of province objects, otherwise getAsJsonArray throws
        // IllegalStateException.
        // The whole array is read here, so the reader and the asset stream under it are closed
        // right after, whether or not the parse succeeds.
        JsonArray asJsonArray = null;
        try (JsonReader reader = jsonReader) {
            asJsonArray = parser.parse(reader).getAsJsonArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Iterator<JsonElement> iterator = asJsonArray.iterator();

        while (iterator.hasNext()) {
            JsonElement next = iterator.next();
            JsonObject jsonObject = next.getAsJsonObject();
            // Each province object needs provinceCode, province and cities. A missing key makes
            // get return null, and the getAs call after it then throws.
            int provinceId = jsonObject.get("provinceCode").getAsInt();
            String name = jsonObject.get("province").getAsString();
            ArrayList<City> cities = getCities(jsonObject.get("cities").getAsJsonArray());
            Province province = new Province(provinceId, name, cities);
            provinces.add(province);
        }

        return provinces;
    }

    private static ArrayList<City> getCities(JsonArray asJsonArray) {
        ArrayList<City> cities = new ArrayList<>();
        Iterator<JsonElement> iterator = asJsonArray.iterator();
        while (iterator.hasNext()) {
            JsonElement next = iterator.next();
            JsonObject jsonObject = next.getAsJsonObject();
            int cityId = jsonObject.get("cityCode").getAsInt();
            // superCode is the parent province's code, so a city refers back to its province by
            // number instead of holding the Province.
            int provinceId = jsonObject.get("superCode").getAsInt();
            String name = jsonObject.get("city").getAsString();
            ArrayList<Area> areas = getAreas(jsonObject.get("counties").getAsJsonArray());
            City city = new City(cityId, provinceId, name, areas);
            cities.add(city);
        }

        return cities;
    }

    private static ArrayList<Area> getAreas(JsonArray asJsonArray) {
        ArrayList<Area> areas = new ArrayList<>();
        Iterator<JsonElement> iterator = asJsonArray.iterator();
        while (iterator.hasNext()) {
            JsonElement next = iterator.next();
            JsonObject jsonObject = next.getAsJsonObject();
            int areaId = jsonObject.get("countyCode").getAsInt();
            int cityId = jsonObject.get("superCode").getAsInt();
            String name = jsonObject.get("county").getAsString();
            // No zip code is read from the JSON, so every Area gets "0".
            String zipcode = "0";
            Area area = new Area(areaId,cityId, name, zipcode);
            areas.add(area);
        }

        return areas;
    }

    /**
     * Returns a buffered reader over the address.json asset using the platform default charset.
     * The caller owns it and must close it; parse does this with try-with-resources.
     */
    private static Reader getJsonReader(Context context) {
        BufferedReader reader = null;
        AssetManager am = context.getAssets();
        InputStream is = null;

        try {
            is = am.open("address.json");
            InputStreamReader isr = new InputStreamReader(is);
            reader = new BufferedReader(isr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return reader;
    }
}
