/*
 * Declares one call that loads count native ads for an app ID and a placement ID and reports them
 * as shared beans through LoadNativeCallBack. Errors carry a code and a message, while onNoNative
 * takes no details.
 */
package api.txNative;

import android.content.Context;

import api.bean.API_TX_NativeBean;

import java.util.List;

/**
 * GDT native ads, implemented by api.txNative.TX_Native.
 */
public abstract class NativeAPI_TX {

    public interface LoadNativeCallBack {
        void onNativeSuccessed(List<API_TX_NativeBean> list);

        void onNativeStatusChanged(API_TX_NativeBean bean);

        void onNativeError(String code, String msg);

        void onNoNative();
    }

    public abstract void loadNative(Context context, int count, String appId, String posId,
                                    LoadNativeCallBack callBack);
}
