package com.gartaro.bean;

import java.util.ArrayList;
import java.util.List;

public class RecordGroups {

    public List<UserProfile> birthdayToday = new ArrayList<UserProfile>();
    public List<UserProfile> birthdayTomorrow = new ArrayList<UserProfile>();
    public List<UserProfile> all = new ArrayList<UserProfile>();

    public void add(UserProfile p) {
        all.add(p);
        // Only daysToBirthday 0 or 1 are grouped; every profile still goes into all.
        if (p.daysToBirthday == 0) birthdayToday.add(p);
            else if (p.daysToBirthday == 1) birthdayTomorrow.add(p);
        }
}
