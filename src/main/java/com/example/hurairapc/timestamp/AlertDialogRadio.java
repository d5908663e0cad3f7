package com.example.hurairapc.timestamp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Single-choice dialog for the text colour, checked at the "position" argument; OK hands the
 * checked index to the hosting activity. AlertDialogRadio1 and AlertDialogRadio2 differ only in
 * their choices and callback.
 */
public class AlertDialogRadio extends DialogFragment {
    /**
     * The hosting activity must implement this; onPositive casts to it and throws
     * ClassCastException otherwise.
     */
    public interface AlertPositiveListener {
        void onPositiveClick(int position);
    }

    String[] choices() {
        return Android.code;
    }

    void onPositive(int position) {
        ((AlertPositiveListener) getActivity()).onPositiveClick(position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs arguments holding "position": no arguments throws NullPointerException, a missing
        // key checks item 0, and -1 checks none.
        return new AlertDialog.Builder(getActivity())
                .setTitle("Choose")
                .setSingleChoiceItems(choices(), getArguments().getInt("position"), null)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With nothing checked this hands on -1 (ListView.INVALID_POSITION).
                        onPositive(((AlertDialog) dialog).getListView().getCheckedItemPosition());
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
