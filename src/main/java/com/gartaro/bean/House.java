package com.gartaro.bean;

/**
 * One house of a chart; degree is the ecliptic longitude of its cusp. The house lists keep houses
 * in order, so the number and the two labels the constructor takes are not kept.
 */
public class House {

    /**
     * The cusp in degrees; which house it is follows from its list position.
     */
    public double degree;

    public House(int number, String name, String symbol, double degree) {
        this.degree = degree;
    }
}
