/*
 * Describes an angular relation between two positions on a 360-degree circle. fromAngles folds the
 * difference between two angles into 0..180 and asks AspectType which of five aspects covers it
 * within a 5-degree orb. Each aspect type carries an exact angle, a symbol and a display color.
 */
package com.gartaro.bean;

import android.graphics.Color;

public class Aspect
{

    public AspectType aspectType;
    public Planet target;
    public boolean  visible;
    public double orb;

    /**
     * Builds an aspect tied to a target planet with a visibility flag; orb stays 0.
     */
    public Aspect(AspectType aspectType, Planet target,boolean visible) {
        this.aspectType=aspectType;
        this.target=target;
        this.visible=visible;
    }
    /**
     * Builds an aspect from a measured orb; target stays null and visible false.
     */
    public Aspect(AspectType aspectType,double orb) {
        this.aspectType=aspectType;
        this.orb=orb;
    }

    /**
     * Folds the difference into 0..180; for example 350 and 10 give diff 340, so angle is 20.
     */
    public static Aspect fromAngles(  double aValue, double bValue)
    {
        AspectType type = null;
        double angle =0d;
        double diff  = aValue - bValue;
        // A negative difference folds the same way: aValue 10 and bValue 350 give diff -340, so
        // angle is 20.
        if(diff>=180) angle=360-diff;
        else if(diff<=-180) angle=360+diff;
        else
            angle=Math.abs(diff);
        type=AspectType.fromAngle(angle);
        if(type==null) return null;
        // Orb is the distance from the exact aspect angle; an angle of 93 matches Square with an
        // orb of 3.
        float orb = (float)(Math.abs(angle-type.getAngle()));
        return new Aspect(type,orb);

    }

    /**
     * Each type covers its exact angle plus or minus orbLimit; with limits of 5 the ranges don't
     * overlap, and angles such as 20 fall between them.
     */
    static public enum AspectType{

        Conjunction(0,5,"合",Color.rgb(254,249,55)),
        Sextile(60, 5,"六合",Color.rgb(35,255,254)),
        Square(90,5,"刑",Color.rgb(242,56,55)),
        Trine(120,5,"拱",Color.rgb(43,200,45)),
        Opposition(180,5,"冲",Color.rgb(32,172,252));
        private int color;
        private int angle;

        private float orbLimit;
        private String symbol;
        private AspectType(int angle,float orbLimit,String symbol,int color)
        {
            this.angle=angle;
            this.orbLimit=orbLimit;
            this.symbol=symbol;
            this.color=color;
        }

        /**
         * Returns the first type in declaration order whose range holds the angle, or null if none
         * does; for example 178 gives Opposition and 30 gives null.
         */
        public static AspectType fromAngle(double angle)
        {
            for(AspectType type : values()) {
                if (type.angle - type.orbLimit <= angle && angle <= type.angle + type.orbLimit) {
                    return type;
                }
            }
            return null;
        }

        public int getAngle() {
            return angle;
        }

        public int getColor() {
            return color;
        }

        public String getSymbol() {
            return symbol;
        }


    }





}
