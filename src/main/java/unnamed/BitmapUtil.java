/*
 * Rotates a whole bitmap into a new filtered one; createBitmap sizes it to the rotated bounds, so
 * 100x50 at 90 degrees gives 50x100.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public class BitmapUtil {

	/** 旋转图片 */
	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
