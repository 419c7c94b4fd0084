/*
 * Names the SQLite tables and their columns as string constants grouped by table, so queries and
 * content values share one spelling. MyProvider reads the contacts and msgs table names and two
 * contact column names from here.
 */
package com.gartaro.db;

public class DbContracts {

    /**
     * Only contacts and msgs are reachable through MyProvider; the other tables are not exposed by
     * it.
     */
    public interface TableNames {

        String CITYS_TABLE = "citys";

        String PLANET_TABLE = "planet";

        String HOUSE_TABLE = "house";

        String ASPECT_TABLE = "aspect";

        String MSGS_TABLE = "msgs";

        String CONTACTS_TABLE = "contacts";
    }

    public interface MessageColumns {
        String TYPE_COLUMN = "type";

        String NUM_COLUMN = "num";

        String TITLE_COLUMN = "title";

        String SUB_TITLE_COLUMN = "sub_title";

        String URL_COLUMN = "url";

        String TEXT_COLUMN = "txt";

        String TIME_COLUMN = "time";

        String IS_READ_COLUMN = "is_read";
    }

    /**
     * MyProvider notifies contact observers on insert only when city_id is present and on update
     * only when birth_time is present.
     */
    public interface ContactColumns {

        String NUM_COLUMN = "num";

        String NAME_COLUMN = "name";

        String CONTACT_NAME_COLUMN = "contact_name";

        String CITY_ID_COLUMN = "city_id";

        String SEX_COLUMN = "sex";

        String ICON_COLUMN = "icon";

        String BIRTH_TIME_COLUMN = "birth_time";

        String BIRTHDAY_TYPE_COLUMN = "birthday_type";

        String LAST_UPDATE_TIME_COLUMN = "last_update_time";

        String TYPE_COLUMN = "type";

        String DATA_COLUMN = "data";

    }

    /**
     * Longitude and latitude are each kept as separate degree and minute columns.
     */
    public interface CityColumns {

        String ID_COLUMN = "id";

        String NAME_COLUMN = "name";

        String SIMPLE_NAME_COLUMN = "simple_name";

        String PID_COLUMN = "pid";

        String SORT_COLUMN = "sort";

        String LNG_DEGREE_COLUMN = "lngDegree";

        String LNG_MINUTE_COLUMN = "lngMinute";

        String LAT_DEGREE_COLUMN = "latDegree";

        String LAT_MINUTE_COLUMN = "latMinute";

    }

    /**
     * Rows keyed by planet and sign, with their text in the data column.
     */
    public interface PlanetColumns {

        String PLANET_COLUMN = "planet";

        String SIGN_COLUMN = "sign";

        String DATA_COLUMN = "data";
    }

    public interface HouseColumns {

        String HOUSE_COLUMN = "house";

        String SIGN_COLUMN = "sign";

        String DATA_COLUMN = "data";
    }

    /**
     * Two planet columns around an aspect column form the key for the data column.
     */
    public interface AspectColumns {

        String PLANET1_COLUMN = "planet1";

        String ASPECT_COLUMN = "aspect";

        String PLANET2_COLUMN = "planet2";

        String DATA_COLUMN = "data";
    }

}
