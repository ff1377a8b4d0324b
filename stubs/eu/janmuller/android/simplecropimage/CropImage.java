// Small replacement for simple-crop-image's CropImage (not available here), written from its caller.
package eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * Crops the image file named by the "image-path" extra, in place, to the largest centred
 * region of aspect "aspectX":"aspectY", without showing a UI. It finishes with RESULT_OK and
 * an Intent carrying "image-path", or RESULT_CANCELED when the file can't be read or written.
 * The "scale" extra only matters with an output size, which the caller does not give.
 */
public class CropImage extends Activity {
	public static final String IMAGE_PATH = "image-path";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String path = intent.getStringExtra(IMAGE_PATH);
		setResult(RESULT_CANCELED);
		try {
			if (crop(path, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0))) {
				setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, path));
			}
		} catch (Exception e) {
			// Left as RESULT_CANCELED.
		}
		finish();
	}

	/** Crops the file at path in place; a missing aspect keeps the whole image. */
	static boolean crop(String path, int aspectX, int aspectY) throws Exception {
		Bitmap source = BitmapFactory.decodeFile(path);
		if (source == null) {
			return false;
		}
		int width = source.getWidth();
		int height = source.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if ((long) width * aspectY > (long) height * aspectX) {
				width = (int) ((long) height * aspectX / aspectY);
			} else {
				height = (int) ((long) width * aspectY / aspectX);
			}
		}
		Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
				(source.getHeight() - height) / 2, width, height);
		Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
				? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(path)) {
			return cropped.compress(format, 90, out);
		}
	}
}
