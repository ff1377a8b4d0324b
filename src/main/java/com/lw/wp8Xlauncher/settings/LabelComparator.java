/*
 * Orders AppEntry objects by label with a default-locale Collator, so sorting follows locale
 * rules, and labels must be resolved beforehand.
 */
package com.lw.wp8Xlauncher.settings;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator implements Comparator<AppEntry> {
	private final Collator collator = Collator.getInstance();
	
	@Override
	public int compare(final AppEntry first, final AppEntry second) {
		return this.collator.compare(first.getLabel(), second.getLabel());
	}
}
