/*
 * Asks for the name of a new folder. Confirm hands the name to the listener and closes the dialog,
 * while cancel only closes it. The listener receives only the dialog and the name.
 */
package com.pelvirix.fileexplorer.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelvirix.fileexplorer.R;

public class NewFloderDialog extends BaseDialog {

    NewFloderListener newFloderListener;

    public NewFloderDialog(Context context, NewFloderListener newFloderListener) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_new_floder, null);
        fullWindowCenter(context);
        setContentView(view, layoutParams);
        this.newFloderListener = newFloderListener;
        view.findViewById(R.id.comfirm).setOnClickListener(this);
        view.findViewById(R.id.cacle).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.comfirm:
                if (newFloderListener != null) {
                    EditText editText = (EditText) view.findViewById(R.id.new_floder_name);
                    String name = editText.getText().toString();
                    // An empty field falls back to the default name from resources, so the
                    // listener never receives an empty name.
                    if (name == null || name.length() < 1) {
                        name = getContext().getString(R.string.new_floder_default_name);
                    }
                    newFloderListener.newFloder(this, name);
                }
            // Also reached from confirm by fall-through, so the dialog closes whether or not a
            // listener is set.
            case R.id.cacle:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        EditText editText = (EditText) view.findViewById(R.id.new_floder_name);
        // Clearing the field on every show stops the last entered name from reappearing when the
        // same dialog instance is opened again.
        editText.getText().clear();
    }

    public interface NewFloderListener {
        void newFloder(Dialog dialog, String name);
    }
}
