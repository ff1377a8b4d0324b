/*
 * Orders app entries by custom name with the default-locale Collator, so sorting follows that
 * locale's rules rather than raw character codes.
 */
package com.lw.wp8Xlauncher.drawer;

import java.text.Collator;
import java.util.Comparator;

import com.lw.wp8Xlauncher.settings.AppEntry;

class AppNameComparator implements Comparator<AppEntry> {
    private final Collator collator = Collator.getInstance();
    @Override
    public int compare(AppEntry x, AppEntry y) {
        return collator.compare(x.getCustomName(), y.getCustomName());
    }
}
