/*
 * Applies a chosen gallery image as the wallpaper on click: it stores the path, sets the
 * background from that file, records the background mode and then closes the activity.
 */
package com.lw.wp8Xlauncher.otheractivity;

import android.view.View;

import com.lw.wp8Xlauncher.TileUtils;

class GalleryImageClickListener implements View.OnClickListener {
	final String imagePath;
	final CropImageMessage activity;
	GalleryImageClickListener(CropImageMessage activity, String imagePath){
		this.activity = activity;
		this.imagePath = imagePath;
	}

	@Override
	public void onClick(View view) {
		CropImageMessage.prefs.edit().putString("GALLERY_IMAGE_FILE_PATH", imagePath).apply();

		TileUtils.setBackgroundFromFile(imagePath, CropImageMessage.context);

		// This is written after setBackgroundFromFile returns, so if that call throws, the mode
		// flag keeps its old value.
		CropImageMessage.prefs.edit().putString("BACKGROUND_COLOR", "galleryWallpaper").apply();
		activity.finish();
	}
}
