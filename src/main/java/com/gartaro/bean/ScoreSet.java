/*
 * A series of ScoreBeans with the highest and lowest scores and their date texts, which can be
 * passed through a Parcel. Callers fill beans, maxScore, minScore and referenceTime, then call
 * computeDates to rank one highest and one lowest bean and to format their times. The Parcel
 * carries the scores, texts and beans but not referenceTime.
 */
package com.gartaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ScoreSet implements Parcelable {
    public int maxScore;
    public String maxText="";
    public int minScore;
    public String minText="";
    public List<ScoreBean> beans = new ArrayList<>();

    /**
     * Time that computeDates prefers: beans at or after it win over earlier ones.
     */
    public long referenceTime;

    public ScoreSet() {
    }

    /**
     * Reads in writeToParcel's order: maxScore, maxText, minScore, minText, beans.
     */
    protected ScoreSet(Parcel in) {
        maxScore = in.readInt();
        maxText = in.readString();
        minScore = in.readInt();
        minText = in.readString();
        beans = in.createTypedArrayList(ScoreBean.CREATOR);
    }
    /**
     * Resets beans and both scores; texts and referenceTime are kept.
     */
    public void clear()
    {
        beans.clear();
        minScore=0;
        maxScore=0;
    }

    /**
     * Picks one bean whose value equals maxScore and one whose value equals minScore,
     * preferring for each the first bean at or after referenceTime over earlier ones.
     */
    public void computeDates(TimeScale time){
        StringBuffer highest = new StringBuffer();
        StringBuffer lowest = new StringBuffer();
        // Both date texts use the title format of the given TimeScale.
        SimpleDateFormat sdf = new SimpleDateFormat(time.getTitleFormat());
        try {
            ScoreBean highestBean = null;
            ScoreBean lowestBean = null;
            for (ScoreBean bean : beans) {
                // Values are compared exactly with the integer scores, and when maxScore equals
                // minScore a bean only counts as highest. With referenceTime 100 and top beans at
                // times 50, 80, 120 and 150, the pick goes 50, stays at 50 for 80, moves to 120,
                // and stays at 120.
                if (bean.value == maxScore) {
                    if (highestBean == null ||
                            highestBean.timestamp < referenceTime && bean.timestamp >= referenceTime
                            )
                        highestBean = bean;
                } else if (bean.value == minScore) {
                    if (lowestBean == null
                            ||
                            lowestBean.timestamp < referenceTime && bean.timestamp >= referenceTime
                            ) lowestBean = bean;
                }
            }
            // Marks the chosen beans, 1 for the highest pick and -1 for the lowest one.
            if (highestBean != null) highestBean.rank=1;
            if (lowestBean != null) lowestBean.rank=-1;
            if (highestBean != null)
                highest.append(sdf.format(new Date(highestBean.timestamp)));

            if (lowestBean != null)
                lowest.append(sdf.format(new Date(lowestBean.timestamp)));

            this.maxText=highest.toString();
            this.minText=lowest.toString();
        } catch (Exception e) {
            // Any failure while picking or formatting leaves both texts empty.
            e.printStackTrace();
            this.maxText="";
            this.minText="";
        }
        }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxScore);
        dest.writeString(maxText);
        dest.writeInt(minScore);
        dest.writeString(minText);
        dest.writeTypedList(beans);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScoreSet> CREATOR = new Creator<ScoreSet>() {
        @Override
        public ScoreSet createFromParcel(Parcel in) {
            return new ScoreSet(in);
        }

        @Override
        public ScoreSet[] newArray(int size) {
            return new ScoreSet[size];
        }
    };
}
