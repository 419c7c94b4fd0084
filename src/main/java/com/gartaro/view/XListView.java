package com.gartaro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The aspect list of the chart screens; a plain ListView.
 */
public class XListView extends ListView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
