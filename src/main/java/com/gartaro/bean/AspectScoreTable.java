/*
 * Maps an aspect angle in degrees to a score set per pair of planets.
 */
package com.gartaro.bean;

public class AspectScoreTable {

 private int conjunctionScore;
 private int squareScore;
 private int oppositionScore;
 private int sextileScore;
 private int trineScore;


 public AspectScoreTable(int conjunctionScore,int squareScore,int oppositionScore, int sextileScore,int trineScore)
 {
  this.conjunctionScore=conjunctionScore;
  this.squareScore=squareScore;
  this.oppositionScore=oppositionScore;
  this.sextileScore=sextileScore;
  this.trineScore=trineScore;
 }

 /**
  * Keys are the AspectType angles 0, 60, 90, 120 and 180; any other value scores 0.
  */
 public int getScore(int aspect)
 {

  switch (aspect)
  {
   case 0:return conjunctionScore;
   case 60:return sextileScore;
   case 90:return squareScore;
   case 120:return trineScore;
   case 180:return oppositionScore;
   default:return 0;
  }
 }
}
