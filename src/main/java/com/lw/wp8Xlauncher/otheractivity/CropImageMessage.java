/*
 * Decodes the cropped image from the launcher's folder on external storage, named by
 * PanelState.cropFileName, and shows it on a black vertical screen above a row of two equal-width
 * buttons. OK passes that same file path to GalleryImageClickListener, and Cancel goes to
 * CropCancelClickListener. The static context and prefs are replaced on each creation, so they
 * always refer to the newest instance.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lenny.kennylauncher.R;
import com.lw.wp8Xlauncher.PanelState;

import java.io.File;

/**
 * Shows the cropped picture that Launcher.saveBitmap wrote, with OK to make it the home background
 * and Cancel to leave the background as it is.
 */
public class CropImageMessage extends Activity {

	static SharedPreferences prefs;
	static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		prefs = getSharedPreferences("com.lw.wp8Xlauncher", Context.MODE_PRIVATE);
		// The folder and file name are the ones saveBitmap wrote.
		String path = new File(new File(Environment.getExternalStorageDirectory(), "com.lw.wp8Xlauncher"), PanelState.cropFileName).getPath();

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		ImageView picture = new ImageView(this);
		// BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded,
		// which leaves the picture empty instead of failing.
		picture.setImageBitmap(BitmapFactory.decodeFile(path));
		// Height 0 with weight 1 gives the picture all the height the button row does not take.
		root.addView(picture, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout buttons = new LinearLayout(this);
		root.addView(buttons);
		Button ok = new Button(this);
		ok.setText(getResources().getString(R.string.ok));
		ok.setOnClickListener(new GalleryImageClickListener(this, path));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button cancel = new Button(this);
		cancel.setText(getResources().getString(R.string.cancel));
		cancel.setOnClickListener(new CropCancelClickListener(this));
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

		setContentView(root);
	}
}
