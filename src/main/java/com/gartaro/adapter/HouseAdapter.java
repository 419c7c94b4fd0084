/*
 * Builds one display row per house from the house cusps, the planets and the sign ranges. Each row
 * is stored as a ReportHolder of styled strings, and getView copies them into four text fields.
 * setData must run before getView or getHouseText, because both read the prepared list by
 * position. getHouseText joins a fixed per-house text with the DAO entry for that house and its
 * sign.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.House;
import com.gartaro.bean.Planet;
import com.gartaro.bean.ReportHolder;
import com.gartaro.bean.SignInfo;
import com.gartaro.constant.ZodiacConstants;
import com.gartaro.db.AstroDao;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class HouseAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ReportHolder> houses = new ArrayList<ReportHolder>();

	public HouseAdapter(Context ctx) {
		inflater = LayoutInflater.from(ctx);
	}

	public void setData(List<House> houses, List<Planet> planets,
			List<SignInfo> horoscope) {
		this.houses.clear();
		for (int i = 0; i < houses.size(); i++) {
			House bean = houses.get(i);

			ReportHolder h = new ReportHolder();
			// Evaluated left to right, so i + 1 is added numerically before concatenation: index 0
			// gives "1宫", not "01宫".
			h.headline = buildText("", null, i + 1 + "宫");

			// The sign containing the cusp degree is kept on the holder so getHouseText can use
			// its id later.
			SignInfo sign = AstroUtils.getSignAt(horoscope, bean.degree);
			h.body = buildText(sign.symbol, sign.color, sign.name);
			h.horoscope = sign;
			h.detail = buildText("", null, AstroUtils.formatDmsAlt(bean.degree));
			// Indexes 0 and 9 are the first and tenth houses; they get ascendant and midheaven
			// markers, and every other house gets an empty footer.
			if (i == 0) {
				Planet asc = AstroUtils.findAscendant(planets);
				// Uses the four-argument form so the bracket prefix stays plain and only the
				// point's symbol is styled and coloured.
				h.footer = buildText("(", asc.symbol, asc.color, "上升)");
			} else if (i == 9) {
				Planet mc = AstroUtils.findMidheaven(planets);
				h.footer = buildText("(", mc.symbol, mc.color, "天顶)");
			} else {
				h.footer = buildText("", null, "");
			}

			this.houses.add(h);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the description text for the house at the given index.
	 */
	public String getHouseText(AstroDao dao, int index) {
		ReportHolder h = houses.get(index);
		// Returns null for a row that has no stored sign.
		if (h.horoscope != null) {
			// houseDescriptions is indexed from 0, while the DAO receives the 1-based house
			// number.
			return ZodiacConstants.houseDescriptions[index]
					+ dao.getHouseData(index + 1, h.horoscope.id);
		} else {
			return null;
		}
	}

	public void clear() {
		houses.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return houses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (convertView == null) {
			v = inflater.inflate(R.layout.item_chart_house, null);
		}
        
        TextView houseView = (TextView) v.findViewById(R.id.item_house_house);
        TextView signView = (TextView) v.findViewById(R.id.item_house_sign);
        TextView angleView = (TextView) v.findViewById(R.id.item_house_angle);
        TextView infoView = (TextView) v.findViewById(R.id.item_house_info);

		ReportHolder h = houses.get(position);
		houseView.setText(h.headline);
		signView.setText(h.body);
		angleView.setText(h.detail);
		infoView.setText(h.footer);
		return v;
	}
	
	/**
	 * Shorthand for the four-argument form with an empty prefix.
	 */
	public SpannableString buildText(String symbol, String hexColor, String text) {
        return buildText("", symbol, hexColor, text);
    }

    /**
     * Only symbol gets the symbol typeface and colour; prefix and text stay plain. An empty or null
     * symbol skips colour parsing, so hexColor may then be null.
     */
    public SpannableString buildText(String prefix, String symbol, String hexColor, String text) {
        if (prefix == null) {
            prefix = "";
        }

        // The span starts right after the prefix. For example, prefix "(" with a one-character
        // symbol styles the range 1 to 2.
        int start = prefix.length();
        // A null symbol or text would appear as the text "null"; callers pass empty strings.
        SpannableString sb = new SpannableString(prefix + symbol + text);
        if (!TextUtils.isEmpty(symbol)) {
            sb.setSpan(new CustomTypefaceSpan(), start, symbol.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int color = AstroUtils.parseHexColor(hexColor);
            sb.setSpan(new ForegroundColorSpan(color), start, symbol.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
