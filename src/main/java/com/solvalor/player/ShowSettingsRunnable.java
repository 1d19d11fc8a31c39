package com.solvalor.player;

class ShowSettingsRunnable implements Runnable {
    final SettingsClickListener listener;

    ShowSettingsRunnable(SettingsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // navigator is null if the activity was destroyed before the delay ran out.
        if (listener.activity.navigator != null) {
            listener.activity.navigator.showSettings();
        }

    }
}
