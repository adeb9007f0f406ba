/*
 * Collects up to six photos for a cached order. initViews wires six image slots, each with a click
 * listener built with its index, plus a submit button. Any result that is not cancelled starts a
 * PhotoUploadThread under a progress dialog, keyed by the result's request code. photoTempFile
 * sits on external storage and is static, so every instance shares the same path.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.ImageView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;
import com.evrenix.evrenix.view.ConfirmDialog;

import java.io.File;

/**
 * 拍照确认
 */
public class PhotoActivity extends BaseActivity {
	static File photoTempFile = new File(Environment.getExternalStorageDirectory().getPath(),"photo_temp_19810803.jpg"); //临时文件

	private Button submitButton;
	
	/**
	 * photoViews and photoPaths run in parallel by slot index 0 to 5; they and order are
	 * package-private, so other classes in this package can reach them.
	 */
	ImageView[] photoViews = new ImageView[6];
	String[] photoPaths = new String[6];
	Order order;
	long orderId;
	
	private void initViews() {
		TitleBarHolder titleBarHolder = new TitleBarHolder();
		titleBarHolder.initTitle(activity, "拍照确认");
		
		photoViews[0] = (ImageView) findViewById(R.id.image_1);
		photoViews[1] = (ImageView) findViewById(R.id.image_2);
		photoViews[2] = (ImageView) findViewById(R.id.image_3);
		photoViews[3] = (ImageView) findViewById(R.id.image_4);
		photoViews[4] = (ImageView) findViewById(R.id.image_5);
		photoViews[5] = (ImageView) findViewById(R.id.image_6);
		
		for (int i = 0; i < 6; ++ i) {
			photoViews[i].setOnClickListener(new PhotoClickListener(this, i));
		}
		
		submitButton = (Button) findViewById(R.id.submit_button);
		submitButton.setOnClickListener(new PhotoDragClickListener(this));
	}
	
	@Override
	protected void onActivityResult(final int index, int resultCode, final Intent data) {
		// The request code arrives as index and goes to the upload thread unchanged; any result
		// other than RESULT_CANCELED, including a custom code, starts an upload.
		if (resultCode != RESULT_CANCELED) {
			final CenteredDialog dialog = ConfirmDialog.showProgress(activity);
			new PhotoUploadThread(this, dialog, index).start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		
		orderId = getIntent().getLongExtra("order_id", 0);
		// The order comes from the cache, not the intent, so it is null if that id was never
		// cached.
		order = (Order) CacheManager.getInstance().getBean("order", orderId);
		
		initViews();
	}
}
