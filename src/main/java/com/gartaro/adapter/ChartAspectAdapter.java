/*
 * Turns a list of planets into one styled row per visible aspect, reading "planet symbol and name,
 * aspect symbol, target name and symbol". setAspects fills three parallel lists in step, so a
 * given index in aspectTexts, sourcePlanets and aspectInfos refers to the same aspect.
 * getAspectText relies on that pairing to fetch the aspect's description from the DAO.
 */
package com.gartaro.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartaro.R;
import com.gartaro.bean.Aspect;
import com.gartaro.bean.Planet;
import com.gartaro.db.AstroDao;
import com.gartaro.util.AstroUtils;
import com.gartaro.util.CustomTypefaceSpan;

import java.util.ArrayList;
import java.util.List;

public class ChartAspectAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SpannableString> aspectTexts = new ArrayList<SpannableString>();
	private List<Planet> sourcePlanets = new ArrayList<Planet>();
    private List<Aspect> aspectInfos = new ArrayList<Aspect>();

	public ChartAspectAdapter(Context ctx) {
		inflater = LayoutInflater.from(ctx);
	}

	public void setAspects(List<Planet> planets) {
		aspectTexts.clear();
		sourcePlanets.clear();
        aspectInfos.clear();
		for (Planet planet : planets) {
			// Skips planets with a negative id and planets that have no aspects.
			if (planet.id >= 0 && planet.aspects != null && !planet.aspects.isEmpty()) {
				for (Aspect aspect : planet.aspects) {
					// Only visible aspects whose target has a non-negative id become rows.
					if (aspect.visible && aspect.target.id >= 0) {
						aspectTexts.add(buildAspectText(planet, aspect));
						sourcePlanets.add(planet);
                        aspectInfos.add(aspect);
					}
				}
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns the description text for the aspect at the given index.
	 */
	public String getAspectText(AstroDao dao, int index) {
		Planet planet = sourcePlanets.get(index);
        Aspect aspect = aspectInfos.get(index);
		// The description is looked up by source planet id, aspect angle and target planet id.
		return dao.getAspectData(planet.id, aspect.aspectType.getAngle(), aspect.target.id);
	}

	public SpannableString buildAspectText(Planet planet, Aspect aspect) {
		// Example: planet symbol "x", name "Ab", aspect symbol "+", target name "Cd" and target
		// symbol "y" give "xAb+Cdy". The symbol typeface and colour then cover indexes 0 to 1 and
		// 6 to 7.
		String aspectText = planet.symbol + planet.name
				+ aspect.aspectType.getSymbol()
				+ aspect.target.name + aspect.target.symbol;

		SpannableString sb = new SpannableString(aspectText);
		sb.setSpan(new CustomTypefaceSpan(), 0, planet.symbol.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = AstroUtils.parseHexColor(planet.color);
		sb.setSpan(new ForegroundColorSpan(color), 0, planet.symbol.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The target span is measured back from the end of the string, so it covers exactly the
		// trailing target symbol whatever the length of the names.
		sb.setSpan(new CustomTypefaceSpan(), aspectText.length() - aspect.target.symbol.length(),
				aspectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        color = AstroUtils.parseHexColor(aspect.target.color);
		sb.setSpan(new ForegroundColorSpan(color), aspectText.length()
						- aspect.target.symbol.length(), aspectText.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	public void clear() {
		aspectTexts.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return aspectTexts.size();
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
			// A new row is inflated only when there is no recycled view; the text is set on every
			// call.
			v = inflater.inflate(R.layout.item_chart_aspect, null);
		}

		((TextView) v.findViewById(R.id.item_aspect_info)).setText(aspectTexts
				.get(position));
		return v;
	}
}
