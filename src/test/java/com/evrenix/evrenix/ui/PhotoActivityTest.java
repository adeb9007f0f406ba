/*
 * Exercises the photo screen a driver fills before hauling: each slot launches the camera, the
 * returned picture is shown and uploaded, and submitting then starts the haul. The camera is
 * imitated by writing a JPEG into PhotoActivity.photoTempFile and handing the result back with
 * receiveResult. MediaStand is registered under the media store authority, and FdImageDecoder lets
 * ImageView decode that file through a descriptor. The test fills the slots in reverse order,
 * retakes one, then checks that a second haul start on the same order is refused by the backend.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.Order;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

public class PhotoActivityTest extends AppTestBase {

	/** The device's media store, which the framework asks to scan the camera's output file. */
	public static class MediaStand extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return b;
		}

		/**
		 * Returning true marks the provider as loaded.
		 */
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private static PhotoActivity open(long id) {
		return Robolectric.buildActivity(PhotoActivity.class, new Intent().putExtra("order_id", id)).setup().get();
	}

	private static void startHaul(PhotoActivity a) {
		// Presses submit and then OK on the confirmation dialog that submit opens.
		a.findViewById(R.id.submit_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok).performClick();
	}

	/** Robolectric's legacy decoder lacks SDK 35's file-descriptor variant, which ImageView.setImageURI uses. */
	@Implements(ImageDecoder.class)
	public static class FdImageDecoder extends ShadowImageDecoder {
		@Implementation
		protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean anim, ImageDecoder.Source src)
				throws IOException {
			// Reads the descriptor as a stream through the legacy decoder's stream path, with the
			// 16384-byte array as its temporary storage.
			return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16384], anim, src);
		}
	}

	/** Taps the slot; the camera writes a photo to the temp file and returns resultCode. */
	private static void shoot(PhotoActivity a, int slot, int resultCode) throws IOException {
		a.photoViews[slot].performClick();
		IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		assertEquals(Uri.fromFile(PhotoActivity.photoTempFile), camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The request code is the slot index, which is how the returned photo reaches the right
		// slot.
		assertEquals(slot, camera.requestCode);
		try (FileOutputStream out = new FileOutputStream(PhotoActivity.photoTempFile)) {
			// A 1200 by 900 bitmap compressed as JPEG at quality 90 becomes the photo the app
			// reads from the temp file.
			Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data; the photo is found only through the temp file.
		shadowOf(a).receiveResult(camera.intent, resultCode, null);
	}

	@Test
	@Config(shadows = FdImageDecoder.class)
	public void photosUploadedThenHaulStarts() throws Exception {
		// Registered before the activity opens, so the media scan the camera result triggers finds
		// a provider.
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
		long id = createOrder("货场", "港口");
		OrderApi.takeOrder(id, signIn("18600001111", true).getId(), false);
		OrderApi.fetchOrder(id);
		PhotoActivity a = open(id);
		for (int slot = 1; slot >= 0; slot--) {
			// Slot 1 is cancelled and slot 0 accepted; a dialog appears only after the accepted
			// shot.
			shoot(a, slot, slot == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
			assertEquals(slot == 0, ShadowDialog.getLatestDialog() != null);
		}
		waitFor("uploaded", () -> a.photoPaths[0] != null);
		assertNotNull(a.photoViews[0].getDrawable());
		// photoPaths[0] holds the uploaded file's address, and downloading it must give the temp
		// file's bytes unchanged.
		try (InputStream in = new URL(a.photoPaths[0]).openStream()) {
			assertArrayEquals(Files.readAllBytes(PhotoActivity.photoTempFile.toPath()), in.readAllBytes());
		}
		// a retake in the same slot shows the new photo
		Drawable first = a.photoViews[0].getDrawable();
		String firstPath = a.photoPaths[0];
		shoot(a, 0, Activity.RESULT_OK);
		// A retake in the same slot uploads again, changing the address and replacing the drawable
		// object.
		waitFor("uploaded again", () -> !firstPath.equals(a.photoPaths[0]));
		assertNotSame(first, a.photoViews[0].getDrawable());

		startHaul(a);
		waitFor("hauling", a::isFinishing);
		assertEquals("已开始拖运", ShadowToast.getTextOfLatestToast());
		// The haul start updates both the screen's own order and the backend's copy.
		assertEquals(Order.STATE.TRANSPORTING, a.order.getState());
		assertEquals(Order.STATE.TRANSPORTING, OrderApi.fetchOrder(id).getData().getState());
		PhotoActivity again = open(id);
		startHaul(again);
		// A second start on an order already in transport gets the backend's refusal as a toast,
		// and the screen stays open.
		waitFor("refused", () -> "处理失败\r\n订单状态不允许".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}
}
