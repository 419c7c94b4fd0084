// Stands in for OkGo's StringCallback (com.lzy.okgo.callback.e): success a() and failure b(), both on the main thread.
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.f;

public abstract class e {
    public abstract void a(f<String> response);

    public void b(f<String> response) {
        Log.w("OkGo", "request failed, code " + response.f());
    }
}
