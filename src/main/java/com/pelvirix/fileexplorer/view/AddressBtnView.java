/*
 * Renders one clickable breadcrumb button that shows a display name and holds a path. A click
 * either reconfigures the owning ViewFileActivity and reloads it, or tells a CheckFloderDialog to
 * refresh at that path. Which constructor built the button decides the target, because only one of
 * context or dialog is ever set.
 */
package com.pelvirix.fileexplorer.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.ViewFileActivity;
import com.pelvirix.fileexplorer.dialog.CheckFloderDialog;

public class AddressBtnView extends LinearLayout implements View.OnClickListener {

    ViewFileActivity context;
    CheckFloderDialog dialog;
    String address;
    boolean singleModel;


    public AddressBtnView(ViewFileActivity context, String address, String name, boolean singleModel) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_address_btn, this);
        TextView tvAddress = (TextView) findViewById(R.id.address);
        tvAddress.setText(name);
        this.address = address;
        this.singleModel = singleModel;
        setOnClickListener(this);
    }

    /**
     * Dialog variant: context stays null, so onClick always takes the dialog branch, and
     * singleModel keeps its default of false.
     */
    public AddressBtnView(Context context, CheckFloderDialog dialog, String address, String name) {
        super(context);
        this.dialog = dialog;
        LayoutInflater.from(context).inflate(R.layout.view_address_btn, this);
        ((TextView) findViewById(R.id.address)).setText(name);
        this.address = address;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(context!=null) {
            context.singleModel = singleModel;
            context.address = address;
            context.key = null;
            context.inner = false;
            // A folder crumb browses by path; the category crumb keeps its category.
            if (!singleModel) {
                context.type = 6;
            }
            // onResume is called directly, after the fields above are assigned, so the activity's
            // resume logic runs again with the new path and mode.
            context.onResume();
        }else if(dialog!=null){
            dialog.refresh(address);
        }
    }
}
