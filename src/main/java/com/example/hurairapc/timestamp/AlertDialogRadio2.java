package com.example.hurairapc.timestamp;

/**
 * Single-choice dialog for the text position: the 3x3 grid read row by row.
 */
public class AlertDialogRadio2 extends AlertDialogRadio {
    public interface AlertPositiveListener {
        void onPositiveClick2(int position);
    }

    @Override
    String[] choices() {
        // The callback gets the index, read row by row, so 5 is Middle Right and 8 Bottom Right.
        return new String[]{"Top Left", "Top Centre", "Top Right", "Middle Left", "Centre",
                "Middle Right", "Bottom Left", "Bottom Centre", "Bottom Right"};
    }

    @Override
    void onPositive(int position) {
        ((AlertPositiveListener) getActivity()).onPositiveClick2(position);
    }
}
