package com.gartaro.bean;

/**
 * One row of the "citys" table: a province, city or district under its parent pid, with its
 * coordinates as degree and minute pairs.
 */
public class City {

    public int id;
    public String name;
    public String simpleName;
    /**
     * The id of the parent row; CityPickerDialog lists rows by it.
     */
    public int pid;
    public int lngDegree;
    public int lngMinute;
    public int latDegree;
    public int latMinute;
}
