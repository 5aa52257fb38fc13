/*
 * Holds the four values of the latest setNetWorkParameter call; each call overwrites all four of
 * them together.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;

// Keeps the parameters of the last request's result.
public class UnNetWork {
    private Context context;
    private int viewId;
    private Object data;
    private int type;

    public void setNetWorkParameter(Context context, int viewId, Object data, int type) {
        this.context = context;
        this.viewId = viewId;
        this.data = data;
        this.type = type;
    }
}
