package com.lw.wp8Xlauncher.settings;

import java.text.Collator;
import java.util.Comparator;

class LabelComparator implements Comparator<AppEntry> {
	private final Collator collator = Collator.getInstance();
	
	@Override
	public int compare(final AppEntry object1, final AppEntry object2) {
		// Locale-aware order. Labels must be resolved before sorting.
		return this.collator.compare(object1.getLabel(), object2.getLabel());
	}
}
