/*
 * Listens for the ACTION_CLOSE_SYSTEM_DIALOGS broadcast and passes its "reason" extra on to a
 * DialogListener: "homekey" calls onHomeKey and "recentapps" calls onRecentApps. The receiver is
 * created only in setListener, so that call must come before register; until then, register and
 * unregister do nothing.
 */
package com.lw.wp8Xlauncher.homekey;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

/**
 * Watches system dialogs for Home and Recents key presses
 */
public class SystemDialogWatcher {
    private Context context;
    private DialogReceiver receiver;
    private DialogListener listener;
    private IntentFilter filter;

    public SystemDialogWatcher(Context context) {
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void setListener(final DialogListener listener) {
        this.listener = listener;
        receiver = new DialogReceiver();
    }

    public void register() {
        if (receiver != null)context.registerReceiver(receiver, filter);
    }

    public void unregister() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so this call must follow a matching register.
        if (receiver != null)context.unregisterReceiver(receiver);
    }

    class DialogReceiver extends BroadcastReceiver {
        final String reasonKey = "reason";
        final String globalActionsValue = "globalactions";
        final String recentAppsValue = "recentapps";
        final String homeKeyValue = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Broadcasts without a reason extra are ignored. Other reasons, such as
                // globalactions, are only logged.
                if (reason != null) {
                    Log.e("hg", "action:"+action+",reason:"+reason);
                    if (listener != null)
                        {
                        if (reason.equals (homeKeyValue))
                            listener.onHomeKey();
                        else
                        if (reason.equals (recentAppsValue))
                            listener.onRecentApps();
                        };
                }
            }
        }
    }
}
