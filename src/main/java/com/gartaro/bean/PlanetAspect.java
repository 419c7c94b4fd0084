/*
 * Pairs two planet ids with the aspect score table for that pair.
 */
package com.gartaro.bean;

import java.util.List;

public class PlanetAspect
{
    public PlanetAspect(int planetA, int planetB, AspectScoreTable scoreTable) {
        this.planetA = planetA;
        this.planetB = planetB;
        this.scoreTable = scoreTable;
    }

    public int planetA;
    public int planetB;
    public AspectScoreTable scoreTable;

    /**
     * The order of a and b doesn't matter; the first matching pair is returned, or null for a null
     * list or no match.
     */
    public static PlanetAspect findPair(List<PlanetAspect> list,int a, int b)
    {
        if(list==null) return null;
        for(PlanetAspect p : list)  {
            if((p.planetA==a && p.planetB==b) || (p.planetA==b && p.planetB==a)) return p;
        }
        return null;
    }
}
