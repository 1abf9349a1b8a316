/*
 * Forwards each finished edit of a field to one RegisterNavigationTask by calling its run()
 * directly. The task therefore runs once per text change, on the thread that delivers the edit.
 */
package com.ixvevex.remittance.auth;

import android.text.Editable;
import android.text.TextWatcher;

class NavigationWatcher implements TextWatcher {
    public final RegisterNavigationTask task;

    public NavigationWatcher(RegisterNavigationTask task) {
        this.task = task;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        task.run();
    }
}
