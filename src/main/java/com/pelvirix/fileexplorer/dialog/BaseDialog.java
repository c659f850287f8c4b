package com.pelvirix.fileexplorer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class BaseDialog extends Dialog implements View.OnClickListener {
    protected Context context;
    protected View view;
    protected ViewGroup.LayoutParams layoutParams;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Drops the title bar and has the content fill the window's width inside its background,
     * centred. Call it before setContentView(view, layoutParams).
     */
    protected void fullWindowCenter(Context context) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Installing the decor now keeps the floating theme from setting the window back to wrap.
        getWindow().getDecorView();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
    }
}
