/*
 * Holds one static summary label that note changes rewrite with the count.
 */
package com.lw.wp8Xlauncher.widget;

import android.widget.TextView;

public class NoteCountLabel {

	public static TextView summaryText;
}
