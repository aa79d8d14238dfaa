/*
 * Screen for typing how an other-type alarm was handled and returning that text to the caller. The
 * save button checks that the field is not empty, then finishes with result code 1 and the text
 * under "processText". The title's left button finishes without setting a result.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/***
 * 其他警报处理
 */
public class JinBaoOtherActivity extends BaseActivity implements View.OnClickListener {

	private EditText mOtherText;
	private Button mBtnSave;
	private ImageView mImageViewTitleLeft;
	private Button mTitleBtnLeft;
	private TextView mTitileText;

	@Override
	protected void findViewById() {
		// 得到title
		mImageViewTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
		mTitileText = (TextView) findViewById(R.id.title_tv_content);
		mTitleBtnLeft = (Button) findViewById(R.id.title_btn_left);
		
		mOtherText = (EditText)findViewById(R.id.jinbaoother_et_content);
		mBtnSave = (Button)findViewById(R.id.jinbaoother_btn_save);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The title is set in onResume, so it is reapplied each time the screen comes back to the
		// front, with the left image hidden and the left button shown.
		mTitileText.setText("其他报警处理");
		mImageViewTitleLeft.setVisibility(View.GONE);
		mTitleBtnLeft.setVisibility(View.VISIBLE);
	}

	@Override
	protected void processLogic() {
		mBtnSave.setOnClickListener(this);
		mTitleBtnLeft.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_jinbaoother_input);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jinbaoother_btn_save:
			if(validateParams(mOtherText.getText().toString(),"报警处理内容不能为空")){
				Intent intent = new Intent();
				this.setResult(1, intent);
				intent.putExtra("processText",mOtherText.getText().toString());
				finish();
			}
			break;
		case R.id.title_btn_left:
			finish();
			break;
		}
	}
	
	/***
	 * 验证参数
	 */
	private boolean validateParams(String processText, String msg) {
		// Reads the field's current text. Whitespace-only input passes, while an empty field shows
		// msg as a short toast and returns false.
		String process = mOtherText.getText().toString();
		boolean result = true;
		if (process == null || process.length() == 0) {
			result = false;
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		}
		return result;
	}
}
