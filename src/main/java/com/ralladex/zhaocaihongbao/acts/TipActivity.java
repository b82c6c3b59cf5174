/*
 * Shows the text from the "ts" extra in the point view and closes when img_ling is tapped.
 */
package com.ralladex.zhaocaihongbao.acts;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralladex.zhaocaihongbao.R;

/**
 * @Description 领取金币界面
 */
public class TipActivity extends Activity {
	String titleText;
	String subtitleText;
	String leftText;
	String rightText;
	String tipText;
	TextView pointView;
	ImageView lingView;
	int spareNum;
	private int extraNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tip);
		pointView = findViewById(R.id.tv_point);
		lingView = findViewById(R.id.img_ling);
		lingView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tipText = getIntent().getStringExtra("ts");
		// An absent or empty "ts" finishes the screen at once, and the point view keeps its layout
		// text.
		if (TextUtils.isEmpty(tipText)) {
			finish();
		} else {
			pointView.setText(tipText);
		}
	}
}
