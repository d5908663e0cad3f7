package com.example.hurairapc.timestamp;

/**
 * Single-choice dialog for the text size, 20 to 90 in steps of 10.
 */
public class AlertDialogRadio1 extends AlertDialogRadio {
    /**
     * Its method name differs from the other dialogs', so one activity can implement all three
     * interfaces.
     */
    public interface AlertPositiveListener {
        void onPositiveClick1(int position);
    }

    @Override
    String[] choices() {
        return new String[]{"20", "30", "40", "50", "60", "70", "80", "90"};
    }

    @Override
    void onPositive(int position) {
        ((AlertPositiveListener) getActivity()).onPositiveClick1(position);
    }
}
