/*
 * Supplies the help page for pager position 3, the last page, as a fragment showing the help4
 * drawable. newInstance stores the page index in the arguments, and onCreate reads it back into
 * pageIndex. onCreateView builds the view from HelpActivity's static context and screen size, so
 * HelpActivity.onCreate must have run first.
 */
package com.lw.wp8Xlauncher.helpscreen;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.lenny.kennylauncher.R;

public class HelpImage4Fragment extends Fragment {
	Bundle savedState;
	int pageIndex;

	/**
	 * The page number is stored under "val", the key onCreate reads back.
	 */
	static HelpImage4Fragment newInstance(int num) {
		HelpImage4Fragment helpImage4Fragment = new HelpImage4Fragment();
		Bundle args = new Bundle();
		args.putInt("val", num);
		helpImage4Fragment.setArguments(args);
		return helpImage4Fragment;
	}

	// creates the page view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The context comes from HelpActivity's static field rather than from the inflater, which
		// is left unused.
		Context context = HelpActivity.context;
		int screenWidth = HelpActivity.screenWidth;
		int screenHeight = HelpActivity.screenHeight;
		// The margin on every side of the image is a thirtieth of the screen width, for example 36
		// px on a 1080 px wide screen.
		int margin = screenWidth / 30;
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		linearLayout.setLayoutParams(linearLayoutParams);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		ImageView imageView = new ImageView(context);
		// The image height is three quarters of the screen height, with each quarter rounded down
		// on its own: 1920 px gives 960 + 480 = 1440.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				screenHeight / 2 + screenHeight / 4);
		params.setMargins(margin, margin, margin, margin);
		imageView.setLayoutParams(params);
		imageView.setImageResource(R.drawable.help4);
		// FIT_CENTER scales the drawable to fit inside that box while keeping its aspect ratio.
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		linearLayout.addView(imageView);
		return linearLayout;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		// This keeps the bundle passed to onCreate, which is null on a first creation.
		savedState = savedInstanceState;
		super.onCreate(savedInstanceState);
		// Falls back to 1 when getArguments() returns null, though newInstance itself always attaches a
		// bundle.
		pageIndex = getArguments() != null ? getArguments().getInt("val") : 1;
	}
}
