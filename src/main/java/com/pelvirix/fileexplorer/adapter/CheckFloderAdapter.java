/*
 * Lists folders as rows inside the folder-picker dialog, each row showing a folder's name. Tapping
 * a row calls the dialog's refresh with that folder's absolute path, so the picker moves into that
 * folder. The dialog then replaces this adapter's files list and notifies it.
 */
package com.pelvirix.fileexplorer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvirix.fileexplorer.R;
import com.pelvirix.fileexplorer.dialog.CheckFloderDialog;

import java.io.File;
import java.util.List;

public class CheckFloderAdapter extends RecyclerView.Adapter<CheckFloderAdapter.CheckFloderHolder> implements View.OnClickListener {
    /**
     * Public so the owning dialog can clear and refill this same list in place.
     */
    public List<File> files;
    Context context;
    CheckFloderDialog dialog;

    public CheckFloderAdapter(Context context, List<File> files, CheckFloderDialog dialog) {
        this.files = files;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public CheckFloderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CheckFloderHolder(LayoutInflater.from(context).inflate(R.layout.view_check_floder_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CheckFloderHolder holder, int position) {
        File file = files.get(position);
        if (file != null) {
            holder.fileName.setText(file.getName());
            // The File is kept as the view tag because one listener serves every row, and the
            // click handler reads the tag to learn which row was tapped.
            holder.fileName.setTag(file);
            holder.fileName.setOnClickListener(this);
        }
    }

    @Override
    public int getItemCount() {
        return files == null ? 0 : files.size();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.file_name:
                // With a null dialog, row taps do nothing.
                if (dialog != null) {
                    File file = (File) v.getTag();
                    dialog.refresh(file.getAbsolutePath());
                }
                break;
        }
    }

    class CheckFloderHolder extends RecyclerView.ViewHolder {
        TextView fileName;

        public CheckFloderHolder(View itemView) {
            super(itemView);
            fileName = (TextView) itemView.findViewById(R.id.file_name);
        }
    }
}
