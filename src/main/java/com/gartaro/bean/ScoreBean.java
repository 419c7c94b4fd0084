/*
 * One score value with a label, a time and a weight, which can be passed through a Parcel. Only
 * label, timestamp, weight and value are written to a Parcel, so rank comes back as 0.
 */
package com.gartaro.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreBean implements Parcelable {

    public String label = "";
    public long timestamp;
    public double value;
    public double weight;
    /**
     * Set by ScoreSet.computeDates: 1 marks the picked highest bean, -1 the picked lowest.
     */
    public int rank=0;

    /**
     * Fields must be read in the same order writeToParcel writes them: label, timestamp, weight,
     * value.
     */
    protected ScoreBean(Parcel in) {
        label = in.readString();
        timestamp = in.readLong();
        weight = in.readDouble();
        value = in.readDouble();
    }

    public ScoreBean(String label,double value,long timestamp)
    {
        this.label=label;
        this.timestamp=timestamp;
        this.value=value;

    }

    public ScoreBean(String label,double value,long timestamp,double weight)
    {
        this.label=label;
        this.timestamp=timestamp;
        this.value=value;
        this.weight=weight;

    }

    /**
     * Weight is written before value; changing this order requires the same change in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeLong(timestamp);
        dest.writeDouble(weight);
        dest.writeDouble(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScoreBean> CREATOR = new Creator<ScoreBean>() {
        @Override
        public ScoreBean createFromParcel(Parcel in) {
            return new ScoreBean(in);
        }

        @Override
        public ScoreBean[] newArray(int size) {
            return new ScoreBean[size];
        }
    };
}
