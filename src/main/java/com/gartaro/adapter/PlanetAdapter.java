/*
 * Builds one chart-table row per planet from the planet list, sign ranges and house cusps. Each
 * row holds a styled name, the sign, the degree text, the house number and a retrograde mark. All
 * of these are prepared in setData as ReportHolder objects, which getView binds to five text
 * fields. getPlanetText joins the planet's own description with the DAO entry for that planet in
 * its sign, so it also depends on setData having run.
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
import com.gartaro.db.AstroDao;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class PlanetAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ReportHolder> planets = new ArrayList<ReportHolder>();

	public PlanetAdapter(Context ctx) {
		inflater = LayoutInflater.from(ctx);
	}

	public void setData(List<House> houses, List<Planet> planets,
			List<SignInfo> horoscope) {
		this.planets.clear();
		for (Planet bean : planets) {
			// Planets with a negative id, and the planet with id 10, get no row, so row positions
			// can differ from indexes in the input list.
			if (bean.id >= 0 && bean.id != 10) {
				ReportHolder h = new ReportHolder();
				h.headline = buildText(bean.symbol, bean.color, bean.name);

				h.planet = bean;
				// The sign is chosen by the planet's longitude and kept for the later description
				// lookup.
				SignInfo sign = AstroUtils.getSignAt(horoscope, bean.longitude);
				h.body = buildText(sign.symbol, sign.color, sign.name);
				h.horoscope = sign;
				h.detail = buildText("", null, AstroUtils.formatDms(bean.longitude));
				// The house column is the index returned by findHouseIndex followed by "宫".
				h.footer = buildText("", null, AstroUtils.findHouseIndex(houses, bean.longitude)
						+ "宫");

                // Retrograde planets get a coloured ">" marker before the label; all others show a
                // plain dash.
                if (bean.retrograde) {
                    h.note = buildText(">", "FC0F1D", "逆行");
                } else {
					h.note = buildText("", null, "-");
				}

				this.planets.add(h);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns the description text for the planet at the given index.
	 */
	public String getPlanetText(AstroDao dao, int index) {
		ReportHolder h = planets.get(index);
		// Returns null unless both the planet and its sign were stored for the row.
		if (h.planet != null && h.horoscope != null) {
			return h.planet.description + dao.getPlanetData(h.planet.id, h.horoscope.id);
		} else {
			return null;
		}
	}

	public void clear() {
		planets.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return planets.size();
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
			v = inflater.inflate(R.layout.item_chart_planet, null);
		}
        
        TextView planetView = (TextView) v.findViewById(R.id.item_chart_planet);
        TextView signView = (TextView) v.findViewById(R.id.item_chart_sign);
        TextView angleView = (TextView) v.findViewById(R.id.item_chart_angle);
        TextView houseView = (TextView) v.findViewById(R.id.item_chart_house);
        TextView directionView = (TextView) v.findViewById(R.id.item_chart_direction);

		ReportHolder h = planets.get(position);
		planetView.setText(h.headline);
		signView.setText(h.body);
		angleView.setText(h.detail);
		houseView.setText(h.footer);
		directionView.setText(h.note);
		return v;
	}

	/**
	 * Only the leading symbol is styled with hexColor; an empty symbol leaves hexColor unread.
	 */
	public SpannableString buildText(String symbol, String hexColor, String text) {
        // The symbol comes first, so the styled range runs from 0 to the symbol's length; for
        // example, a one-character symbol gives 0 to 1.
        SpannableString sb = new SpannableString(symbol + text);
        if (!TextUtils.isEmpty(symbol)) {
            sb.setSpan(new CustomTypefaceSpan(), 0, symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int color = AstroUtils.parseHexColor(hexColor);
            sb.setSpan(new ForegroundColorSpan(color), 0, symbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
