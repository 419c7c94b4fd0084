package com.gartaro.bean;

import java.util.List;

/**
 * One chart point (planet, node or angle) from ZodiacConstants; longitude, retrograde and aspects
 * are filled by UserProfile.computeChart, displayAngle by ChartView.
 */
public class Planet {

    public int id;
    public String symbol;
    public String name;
    public String color;
    public String description;
    public double longitude;
    /**
     * Two fields, so a drawing angle never overwrites the computed longitude.
     */
    public double displayAngle;
    public boolean retrograde;
    /**
     * Null after construction; nothing in this class sets it.
     */
    public List<Aspect> aspects;

    /**
     * The English name and its abbreviation are part of the table but not shown by the app.
     */
    public Planet(int id, String symbol, String englishName, String abbreviation, String name,
                  String color, String description) {
        this.id = id;
        this.symbol = symbol;
        this.name = name;
        this.color = color;
        this.description = description;
    }
}
