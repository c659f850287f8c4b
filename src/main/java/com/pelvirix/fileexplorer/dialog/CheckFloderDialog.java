/*
 * Folder picker that shows a breadcrumb of buttons from the external storage root down to the
 * current directory, with a list of that directory's subfolders below it. refresh sets the current
 * address and rebuilds the breadcrumb on the calling thread. It then lists the subfolders on a
 * shared executor and passes the result back through a handler to the adapter. Confirming reports
 * the current address, and any file set with setFile, to the listener and then closes the dialog.
 */
package com.pelvirix.fileexplorer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvirix.fileexplorer.IConstant;
import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.adapter.CheckFloderAdapter;
import com.pelvirix.fileexplorer.view.AddressBtnView;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CheckFloderDialog extends BaseDialog {
    CheckFloderListener checkFloderListener;

    LinearLayout addresses;
    RecyclerView itemList;
    CheckFloderAdapter adapter;

    /**
     * Passed unchanged to the listener on confirm; it stays null unless setFile was called.
     */
    File file;

    public void setFile(File file) {
        this.file = file;
    }

    public CheckFloderDialog(Context context, String address, String title, CheckFloderListener checkFloderListener) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_check_floder, null);
        fullWindowCenter(context);
        setContentView(view, layoutParams);
        setTitle(title);
        this.checkFloderListener = checkFloderListener;
        addresses = (LinearLayout) view.findViewById(R.id.addresses);
        itemList = (RecyclerView) view.findViewById(R.id.itemList);
        adapter = new CheckFloderAdapter(context, new ArrayList<File>(), this);
        itemList.setAdapter(adapter);
        itemList.setLayoutManager(new LinearLayoutManager(context));
        view.findViewById(R.id.cacle).setOnClickListener(this);
        view.findViewById(R.id.comfirm).setOnClickListener(this);
        // A null address opens the picker at the external storage root.
        refresh(address == null ? Environment.getExternalStorageDirectory().getAbsolutePath() : address);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comfirm:
                if (checkFloderListener != null) {
                    // There is no break here, so confirm falls through to the cancel case and the
                    // dialog is dismissed after the listener runs; with a null listener, confirm
                    // just closes the dialog.
                    checkFloderListener.checkFloder(this, address, file);
                }
            case R.id.cacle:
                dismiss();
                break;
        }
    }

    public void setTitle(String title) {
        TextView textView = (TextView) view.findViewById(R.id.title);
        textView.setText(title);
    }

    /**
     * The current directory, written by refresh and read both by the background listing and by
     * confirm.
     */
    String address;

    static Handler handler = new Handler();


    /**
     * ads must be the storage root or a path beneath it, because the upward walk below stops only
     * when it reaches the root.
     */
    public void refresh(String ads) {
        address = ads;
        addresses.removeAllViews();
        addresses.addView(new AddressBtnView(context, this, Environment.getExternalStorageDirectory().getAbsolutePath(), context.getString(R.string.sd_card_storen)));
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File f = new File(address);
        LinkedList<AddressBtnView> views = new LinkedList<>();
        // Walks from the address up to the root, adding each level at the front so the buttons end
        // up in root-to-leaf order. For example, root /storage/emulated/0 with address
        // /storage/emulated/0/Music/Rock gives Music then Rock after the storage button.
        while (!f.getAbsolutePath().equals(root)) {
            views.addFirst(new AddressBtnView(context, this, f.getAbsolutePath(), f.getName()));
            f = f.getParentFile();
        }
        for (AddressBtnView view : views) {
            addresses.addView(view);
        }

        IConstant.EXECUTOR_SERVICE.execute(new Runnable() {
            @Override
            public void run() {
                final List<File> folders = new ArrayList<File>();
                // The task reads the address field when it runs, not the ads argument, so a later
                // refresh that happens before it starts makes it list the newer directory.
                File[] files = new File(address).listFiles();
                // listFiles() returns null for unreadable directories
                if (files != null) {
                    for (File file : files) {
                        // Only directories are kept, so plain files never appear in the picker.
                        if (file.isDirectory()) {
                            folders.add(file);
                        }
                    }
                }
                // The adapter's list is replaced through handler, on the main thread that the
                // RecyclerView reads it from, rather than from the executor thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.files.clear();
                        adapter.files.addAll(folders);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        });
    }

    public interface CheckFloderListener {
        public void checkFloder(Dialog dialog, String dir, File file);
    }
}
