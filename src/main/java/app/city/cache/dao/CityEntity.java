/*
 * Holds one row of the stored city table and builds that row from a CityData. Its fields map
 * column for column onto the SQL in CityDaoImpl. The no-argument constructor lets getAll create an
 * empty entity and fill each field from the cursor. The CityData constructor copies the plain
 * fields and writes the extras map as a Java-serialized blob, which RoomCityRepository later reads
 * back into a HashMap.
 */
package app.city.cache.dao;

import app.resource.strings.WeatherDataState;
import app.weather.model.CityData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

/**
 * 表 _CityDataEntity 中的一行城市数据
 */
public class CityEntity {

    /**
     * This is the value matched by the WHERE clause of the update and delete statements.
     */
    public int cityId;           // 城市Id

    /**
     * Copied from CityData.rank; getAll does not order rows by it.
     */
    public int sort;             // 排序值

    public String cityName;             // 城市名
    public boolean isLocatedCity;       // 是否定位城市
    public double timezoneGmtOffset;    // 时区GMT偏移量
    /**
     * Copied from CityData.timeZoneId, and stored as NULL when it is null.
     */
    public String timezoneGmtId;
    public String adminName;            // 城市所在行政区名称
    public String countryName;          // 城市所在国家名称
    public String countryId;            // 城市所在国家Id
    public String regionName;           // 城市所在地区名称
    public double latitude;             // 纬度
    public double longitude;            // 经度

    /**
     * 以下字段为各天气源的城市 Key
     */
    public String cityKey;
    public String accuCityKey;
    public String worldWeatherOnlineCityKey;
    public String weatherBitCityKey;

    /**
     * Stays null when the extras map was empty, or when serialization failed outside debug mode;
     * it is then stored as a NULL blob.
     */
    public byte[] settingsBytes;           // 序列化后的扩展设置

    /**
     * Used by CityDaoImpl.getAll, which fills every field from the cursor after construction.
     */
    public CityEntity() {
    }

    /**
     * Copies the CityData fields one by one, renaming rank to sort, isLocated to isLocatedCity,
     * utcOffset to timezoneGmtOffset and timeZoneId to timezoneGmtId.
     */
    public CityEntity(CityData cityData) {
        this.cityId = cityData.cityId;
        this.sort = cityData.rank;
        this.cityName = cityData.cityName;
        this.isLocatedCity = cityData.isLocated;
        this.timezoneGmtOffset = cityData.utcOffset;
        this.timezoneGmtId = cityData.timeZoneId;
        this.adminName = cityData.adminName;
        this.countryName = cityData.countryName;
        this.countryId = cityData.countryId;
        this.regionName = cityData.regionName;
        this.latitude = cityData.latitude;
        this.longitude = cityData.longitude;
        this.cityKey = cityData.cityKey;
        this.accuCityKey = cityData.accuCityKey;
        this.worldWeatherOnlineCityKey = cityData.worldWeatherOnlineCityKey;
        this.weatherBitCityKey = cityData.weatherBitCityKey;

        HashMap<String, String> extras = null;
        try {
            // Expects getExtras to return a map, since only IOException is caught below.
            extras = cityData.getExtras();
            // An empty map writes nothing and leaves settingsBytes null, so getCities later
            // rebuilds this city with null extras rather than an empty map.
            if (!extras.isEmpty()) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                // This Java serialization must stay in step with the ObjectInputStream read and
                // the HashMap cast in RoomCityRepository.getCities.
                oos.writeObject(extras);
                this.settingsBytes = baos.toByteArray();
                oos.close();
                baos.close();
            }
        } catch (IOException e) {
            // Outside debug mode the failure is swallowed, and the entity keeps whatever
            // settingsBytes already holds.
            if (WeatherDataState.debug) {
                throw new IllegalStateException("存储：序列化 cityData.settings 时出错？", e);
            }
        }
    }
}
