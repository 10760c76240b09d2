/*
 * A Dialog with a chosen theme whose layout resource is passed in at construction and set as the
 * content view in onCreate.
 */
package com.telnelio.web.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CustomerDialog extends Dialog {
    private int layoutId;

    /**
     * This constructor leaves layoutId at its default of 0.
     */
    protected CustomerDialog(Context context) {
        super(context);
    }

    public CustomerDialog(Context context, int themeResId, int layoutId) {
        super(context,themeResId);
        this.layoutId = layoutId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show(), so views from this layout can be looked up only after
        // show(), as restartApplicationSessionOut does.
        setContentView(layoutId);
    }
}
