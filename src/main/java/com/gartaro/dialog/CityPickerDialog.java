package com.gartaro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.gartaro.app.AppSession;
import com.gartaro.bean.City;
import com.gartaro.db.AstroDao;

import java.util.List;

/**
 * Two wheels over the city table: the provinces, and the cities of the chosen one. A province
 * with a single city (北京, 上海 ...) lists that city's districts instead, as getCityPath names
 * them. On confirm the listener gets both names.
 */
public class CityPickerDialog extends AlertDialog implements DialogInterface.OnClickListener,
        NumberPicker.OnValueChangeListener {

    public interface OnCityPickedListener {
        void onCityPicked(String province, String city);
    }

    private AstroDao dao;
    private List<City> provinces;
    private List<City> cities;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private OnCityPickedListener listener;

    public CityPickerDialog(Context context) {
        super(context);
        // The provinces are read once, here; the city list is read again on every province change.
        dao = AppSession.getInstance().getDatabase();
        provinces = dao.getProvinces();
        provincePicker = new NumberPicker(context);
        cityPicker = new NumberPicker(context);
        LinearLayout layout = new LinearLayout(context);
        // Zero width with weight 1 on both wheels splits the row evenly between them.
        layout.addView(provincePicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(cityPicker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        setValues(provincePicker, provinces);
        provincePicker.setOnValueChangedListener(this);
        // The province wheel starts on its first entry, so the cities of that province are shown
        // first.
        showCities(0);
        setTitle("选择城市");
        setView(layout);
        setButton(BUTTON_POSITIVE, "确定", this);
        // A null listener still closes the dialog, with no callback.
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
    }

    /**
     * Selects the named province and city; a name not in the table leaves that wheel as it is.
     */
    public void setInitialLocation(String province, String city) {
        int p = indexOf(provinces, province);
        if (p >= 0) {
            // setValue does not call onValueChange, so the city wheel has to be refilled here by
            // hand.
            provincePicker.setValue(p);
            showCities(p);
        }
        // Searched in the cities of the chosen province, or of the current one when the province
        // name was not found.
        int c = indexOf(cities, city);
        if (c >= 0) {
            cityPicker.setValue(c);
        }
    }

    public void setOnCityPickedListener(OnCityPickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        showCities(newVal);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reached only through the confirm button; cancel has no listener.
        if (listener != null) {
            listener.onCityPicked(provinces.get(provincePicker.getValue()).name,
                    cities.get(cityPicker.getValue()).name);
        }
    }

    private void showCities(int provinceIndex) {
        // Replaces the list that onClick and setInitialLocation index into, so it must always
        // match the wheel.
        cities = dao.getCitiesByParent(provinces.get(provinceIndex).id);
        // When the single city has no districts, it stays the only entry.
        if (cities.size() == 1) {
            List<City> districts = dao.getCitiesByParent(cities.get(0).id);
            if (!districts.isEmpty()) {
                cities = districts;
            }
        }
        setValues(cityPicker, cities);
    }

    private static void setValues(NumberPicker picker, List<City> list) {
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).name;
        }
        // The old names go first, so that a shorter list never meets a larger maximum.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Every refill starts again at the first entry.
        picker.setValue(0);
    }

    private static int indexOf(List<City> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            // Exact match on the full name; no match gives -1.
            if (list.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
