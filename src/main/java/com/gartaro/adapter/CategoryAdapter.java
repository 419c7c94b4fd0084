/*
 * Renders each category as a single text row showing its label, reusing the recycled row view when
 * the list offers one.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.FortuneCategory;

public class CategoryAdapter extends BaseListAdapter<FortuneCategory> {

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated without a parent, so layout params declared on the item's root are not
            // applied.
            view = getInflater().inflate(R.layout.item_category, null);
        }

        FortuneCategory item = getItems().get(position);
        TextView categoryTxt = (TextView) view.findViewById(R.id.item_category_txt);
        categoryTxt.setText(item.getLabel());

        return view;
    }
}
