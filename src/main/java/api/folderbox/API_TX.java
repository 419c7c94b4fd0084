/*
 * Declares the load calls for the folder box native ads and the two callback shapes their results
 * come back through. Gift and exit splash loads report through LoadGDTCallBack, and recommendation
 * loads report through NativeGDTCallBack. Each load takes the number of ads to request.
 */
package api.folderbox;

import android.content.Context;

import api.bean.API_TX_NativeBean;
import api.bean.TX_NativeBean;

import com.qq.e.ads.nativ.NativeADDataRef;

import java.util.ArrayList;

/**
 * GDT native ads of the folder box (gift, exit splash, recommendations), implemented by
 * api.folderbox.Gdt_folderbox.
 */
public abstract class API_TX {

    public interface LoadGDTCallBack {
        void onGDTLoadSuccessed();

        void onGDTLoadFailed();

        void onGDTLoadedList(ArrayList<TX_NativeBean> list);
    }

    public interface NativeGDTCallBack {
        void onGDTLoaded(ArrayList<TX_NativeBean> list);

        void onNoGDT();

        /**
         * Receives the SDK reference itself rather than a wrapped TX_NativeBean.
         */
        void onGDTStatusChanged(NativeADDataRef ref);
    }

    public abstract ArrayList<API_TX_NativeBean> getnativeGDTDataRefapplyList();

    public abstract void loadGiftApplyGDT(Context context, int count, LoadGDTCallBack callBack);

    public abstract void loadExitSplashGDT(Context context, int count, LoadGDTCallBack callBack);

    public abstract void loadTuijianGDT(Context context, int count, NativeGDTCallBack callBack);
}
