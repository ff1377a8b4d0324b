package com.lw.wp8Xlauncher.drawer;

import java.util.ArrayList;

import androidx.fragment.app.Fragment;

import com.lw.wp8Xlauncher.widget.SavedNote;

public class WidgetPickerFragment extends Fragment {
	/**
	 * Static, so every instance of this fragment shares the list.
	 */
	public static ArrayList<SavedNote> widgets;

}
