/*
 * Lets the user pick a photo from a gallery app or take one with the camera, then loads it as a
 * downsampled, upright Bitmap. getPickImageIntent builds a chooser whose camera targets write into
 * a fixed temp file in the external cache. The result of that activity goes to getImageFromResult,
 * which reads either that temp file or the returned content Uri. It decodes at the coarsest sample
 * size that still gives a width of at least 400, then rotates by the EXIF or MediaStore
 * orientation.
 */
package at.billa.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import at.billa.international.czech.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.droidparts.util.L;

public class ImagePicker {
	public static Intent getPickImageIntent(Context context) {
		List<Intent> intents = new ArrayList<>();

		Intent choosePhotoIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The output extra points the camera app at the temp file that getImageFromResult later
		// reads.
		takePhotoIntent.putExtra("return-data", true);
		takePhotoIntent.putExtra("output", Uri.fromFile(getTempFile(context)));

		// Each handling app gets its own copy of the intent, targeted at its package; gallery apps
		// come first and camera apps last.
		intents = addIntentsToList(context, intents, choosePhotoIntent);
		intents = addIntentsToList(context, intents, takePhotoIntent);

		Intent chooserIntent = null;
		// With no handler at all the result is null. Otherwise the last intent becomes the
		// chooser's main intent and the rest become initial intents. For example, two gallery apps
		// and one camera give a camera main intent plus two extras.
		if (intents.size() > 0) {
			chooserIntent = Intent.createChooser(intents.remove(intents.size() - 1), context.getString(R.string.pick_image_intent_text));
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
		}
		return chooserIntent;
	}

	/**
	 * Appends to the list passed in and returns that same list.
	 */
	private static List<Intent> addIntentsToList(Context context, List<Intent> list, Intent intent) {
		List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resInfo) {
			String packageName = resolveInfo.activityInfo.packageName;
			Intent targetedIntent = new Intent(intent);
			targetedIntent.setPackage(packageName);
			list.add(targetedIntent);
		}
		return list;
	}

	public static Bitmap getImageFromResult(Context context, int resultCode, Intent imageReturnedIntent) {
		File imageFile = getTempFile(context);
		Bitmap bm = null;
		// Any result code other than RESULT_OK returns null.
		if (resultCode == Activity.RESULT_OK && imageFile != null) {
			// A missing intent or an empty data Uri is taken as a camera result, whose image is in
			// the temp file.
			boolean isCamera = imageReturnedIntent == null || imageReturnedIntent.getData() == null || TextUtils.isEmpty(imageReturnedIntent.getData().toString());
			Uri selectedImage = isCamera ? Uri.fromFile(imageFile) : imageReturnedIntent.getData();
			bm = getImageResized(context, selectedImage);
			int rotation = getRotation(context, selectedImage, isCamera);
			bm = rotate(bm, rotation);
		}
		return bm;
	}

	/**
	 * Fits the image inside maxWidth by maxHeight and keeps its aspect ratio, scaling up as well
	 * as down. For example, 1000x500 (ratio 2.0) into 400x400 (ratio 1.0) keeps width 400 and
	 * gives height 400/2.0 = 200. A null image or a non-positive bound returns the input
	 * unchanged.
	 */
	public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
		if (image != null && maxHeight > 0 && maxWidth > 0) {
			int width = image.getWidth();
			int height = image.getHeight();
			float ratioBitmap = (float) width / (float) height;
			float ratioMax = (float) maxWidth / (float) maxHeight;

			int finalWidth = maxWidth;
			int finalHeight = maxHeight;
			// When the box is relatively wider than the image, height is the limit and width
			// follows from it: 500x1000 (ratio 0.5) into 400x400 gives 200x400.
			if (ratioMax > ratioBitmap) {
				finalWidth = (int) ((float) maxHeight * ratioBitmap);
			} else {
				finalHeight = (int) ((float) maxWidth / ratioBitmap);
			}
			image = Bitmap.createScaledBitmap(image, finalWidth, finalHeight, true);
			return image;
		} else {
			return image;
		}
	}

	private static File getTempFile(Context context) {
		// The path is the same on every call, so the camera output and the later read point at one
		// file; the parent directory is created so the camera app can write there.
		File imageFile = new File(context.getExternalCacheDir(), "tempImage");
		File parentDir = imageFile.getParentFile();
		if (parentDir != null) {
			parentDir.mkdirs();
		} else {
			imageFile.mkdirs();
		}
		return imageFile;
	}

	private static Bitmap decodeBitmap(Context context, Uri theUri, int sampleSize) {
		Bitmap actuallyUsableBitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of n decodes roughly one n-th of each dimension, so fewer pixels are held
		// in memory.
		options.inSampleSize = sampleSize;

		AssetFileDescriptor fileDescriptor = null;
		try {
			fileDescriptor = context.getContentResolver().openAssetFileDescriptor(theUri, "r");
			if (fileDescriptor != null) {
				actuallyUsableBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null, options);
			}
		} catch (FileNotFoundException e) {
			L.e(e);
		} finally {
			if (fileDescriptor != null) {
				try {
					fileDescriptor.close();
				} catch (IOException e) {
					L.e(e);
				}
			}
		}

		return actuallyUsableBitmap;
	}

	private static Bitmap getImageResized(Context context, Uri selectedImage) {
		Bitmap bm;
		// Tries sizes from coarse to fine. It stops at the first decode at least 400 wide, at the
		// first failed decode (null is then returned), or after sample size 1.
		int[] sampleSizes = new int[]{5, 3, 2, 1};
		int i = 0;
		do {
			bm = decodeBitmap(context, selectedImage, sampleSizes[i]);
			i++;
		} while (bm != null && bm.getWidth() < 400 && i < sampleSizes.length);
		return bm;
	}

	private static int getRotation(Context context, Uri imageUri, boolean isCamera) {
		return isCamera ? getRotationFromCamera(context, imageUri) : getRotationFromGallery(context, imageUri);
	}

	private static int getRotationFromCamera(Context context, Uri imageFile) {
		int rotate = 0;
		try {
			context.getContentResolver().notifyChange(imageFile, null);
			ExifInterface exif = new ExifInterface(imageFile.getPath());
			// Only the three rotate tags map to degrees; flips, normal orientation and any read
			// error give 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotate = 270;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotate = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotate = 90;
					break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return rotate;
	}

	public static int getRotationFromGallery(Context context, Uri imageUri) {
		Cursor cursor = null;
		String[] columns = {MediaStore.Images.Media.ORIENTATION};
		int result = 0;
		try {
			// Yields 0 when the query returns no cursor, no rows or no orientation column. The
			// finally block closes the cursor on every path, including the early return.
			cursor = context.getContentResolver().query(imageUri, columns, null, null, null);
			if (cursor == null) {
				return result;
			}
			if (cursor.moveToFirst()) {
				int orientationColumnIndex = cursor.getColumnIndex(columns[0]);
				if (orientationColumnIndex != -1) {
					result = cursor.getInt(orientationColumnIndex);
				}
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	/**
	 * A rotation of 0 or a null bitmap returns the same bitmap object. Otherwise it returns a new
	 * rotated copy, with width and height swapped for 90 and 270.
	 */
	private static Bitmap rotate(Bitmap originalBitmap, int rotation) {
		Bitmap rotatedBitmap;
		if (rotation != 0 && originalBitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotation);
			rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
		} else {
			rotatedBitmap = originalBitmap;
		}
		return rotatedBitmap;
	}
}
