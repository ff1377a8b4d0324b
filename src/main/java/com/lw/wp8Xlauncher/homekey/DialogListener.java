/*
 * Callbacks run when system dialogs close for Home or Recents.
 */
package com.lw.wp8Xlauncher.homekey;

public interface DialogListener {
    void onHomeKey();
    void onRecentApps();
}
