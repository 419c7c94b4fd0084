/*
 * Shows each name entry as a code line, optionally topped by a section header holding the first
 * character of the entry's sortKey.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.NameEntry;

public class ContactsAdapter extends BaseListAdapter<NameEntry> {

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = getInflater().inflate(R.layout.item_contacts, null);
        }
        
        NameEntry item = getItems().get(position);
        TextView headerTxt = (TextView) view.findViewById(R.id.item_contacts_header);
        TextView codeTxt = (TextView) view.findViewById(R.id.item_contacts_txt);
        
        // The selected flag decides whether this row shows a header. Both branches set the
        // visibility, so a recycled row never keeps the header state of its previous item.
        if (item.selected) {
            headerTxt.setVisibility(View.VISIBLE);
            String header = item.sortKey;
            // An empty sortKey yields an empty header instead of reaching substring, which would
            // throw on it.
            if (header.length() >= 1) {
                headerTxt.setText(header.substring(0, 1));
            } else {
                headerTxt.setText("");
            }
        } else {
            // GONE rather than INVISIBLE, so rows without a header take no space for it.
            headerTxt.setVisibility(View.GONE);
        }
        
        codeTxt.setText(item.code);


        return view;
    }
}
