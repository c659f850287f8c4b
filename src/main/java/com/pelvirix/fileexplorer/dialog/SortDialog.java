/*
 * Lets the user choose a sort key with radio buttons and a direction with two buttons. Either
 * button reports the key and the direction to the listener and then closes the dialog. The key is
 * read from the radio group at click time, so only the final choice counts.
 */
package com.pelvirix.fileexplorer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.pelvirix.fileexplorer.R;

public class SortDialog extends BaseDialog {
    SortListener sortListener;

    public SortDialog(Context context, SortListener sortListener) {
        super(context);
        this.sortListener = sortListener;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_sort, null);
        fullWindowCenter(context);
        setContentView(view, layoutParams);
        view.findViewById(R.id.sort_up).setOnClickListener(this);
        view.findViewById(R.id.sort_down).setOnClickListener(this);
        rg = (RadioGroup) view.findViewById(R.id.rg);
    }

    RadioGroup rg;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Sorting by name is the default, used when no radio button is checked.
        int by = SortType.SORT_NAME;
        switch (rg.getCheckedRadioButtonId()) {
            case R.id.modify_date:
                by = SortType.SORT_MODIFY_DATE;
                break;
            case R.id.file_size:
                by = SortType.SORT_SIZE;
                break;
            case R.id.file_name:
                by = SortType.SORT_NAME;
                break;
        }
        switch (v.getId()) {
            case R.id.sort_up:
                if (sortListener != null) {
                    // The up flag is true for the sort_up button and false for sort_down.
                    sortListener.sort(this, by, true);
                }
                break;
            case R.id.sort_down:
                if (sortListener != null) {
                    sortListener.sort(this, by, false);
                }
                break;
        }
        // Every click that reaches this handler closes the dialog, even one that matches neither
        // button.
        dismiss();
    }

    public static final class SortType {
        /**
         * These values are passed to the listener as sortBy.
         */
        public static final int SORT_NAME = 0;
        public static final int SORT_SIZE = 1;
        public static final int SORT_MODIFY_DATE = 2;
    }

    public interface SortListener {
        void sort(Dialog dialog, int sortBy, boolean up);
    }
}
