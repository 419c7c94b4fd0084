package api.weather;

import android.content.Context;

import api.bean.API_TX_NativeBean;

import java.util.ArrayList;

/**
 * GDT native ads for the weather page, implemented by api.weather.TX_weather.
 */
public abstract class Weather_API_TX {

    public interface LoadGDTCallBack {
        void onGDTLoadSuccessed(ArrayList<API_TX_NativeBean> list);

        void onGDTLoadFailed();
    }

    /**
     * Nothing is returned; the ads, or the failure, reach the caller through callBack.
     */
    public abstract void loadGDT(Context context, int count, String appId, String posId,
                                 LoadGDTCallBack callBack);
}
