/*
 * Edits one profile text chosen by the "info" extra, which also becomes the screen title. The
 * title selects either the single-line edit or the multi-line area, and the area also gets a
 * remaining-characters counter. Tapping the right-hand text or pressing back returns the title and
 * the edited value with RESULT_OK. Both paths call title.equals, so the "info" extra must have
 * been set.
 */
package com.ralmevio.fitness.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmevio.fitness.R;
import com.ralmevio.library.base.BaseAct;

import java.io.UnsupportedEncodingException;

public class EditInformationAct extends BaseAct {
	@Bind(R.id.common_title) TextView mTitle;
	@Bind(R.id.common_right_text) TextView mSave;
	@Bind(R.id.activity_editinfo_area) EditText mArea;
	@Bind(R.id.activity_editinfo_edit) EditText mEditText;
	@Bind(R.id.activity_editinfo_nums) TextView mTextNums;
	@Bind(R.id.activity_editinfo_clear) Button mClear;
	@Bind(R.id.activity_editinfo_multi) RelativeLayout mMulti;
	@Bind(R.id.activity_editinfo_single) RelativeLayout mSingle;
	
	private String title;
	private String mPutValue;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_edit_information;
	}

	@Override
	public void initView() {
		// onClick matches common_right_text, which is the id that mSave is bound to.
		mRightText.setOnClickListener(this);
		mClear.setOnClickListener(this);
		
		mSave.setText("完成");
	}
	
	private void getPutData(){
		if(getIntent().hasExtra("info")){
			title = getIntent().getStringExtra("info");
			mPutValue = getIntent().getStringExtra("value");
			mTitle.setText(title);
			
			// A title that matches none of the three leaves both layouts as the layout file
			// defines them and fills neither input.
			if(title.equals("昵称")){
				mMulti.setVisibility(View.GONE);
				mSingle.setVisibility(View.VISIBLE);
				mEditText.setText(mPutValue);
			}else if(title.equals("个性签名")){
				mMulti.setVisibility(View.VISIBLE);
				mSingle.setVisibility(View.GONE);
				// The watcher is added before setText, so the counter also reflects the starting
				// value; a 12-character value shows 18.
				initTextNums();
				mArea.setText(mPutValue);
			}else if(title.equals("个人足迹")){
				mMulti.setVisibility(View.GONE);
				mSingle.setVisibility(View.VISIBLE);
				mEditText.setText(mPutValue);
			}
		}
	}
	
	private void initTextNums() {
		mArea.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				// Input is not limited by this; a 35-character text shows -5.
				mTextNums.setText((30 - text.length()) + "");
			}
		});
	}
	
	@Override
	public void initData() {
		getPutData();
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.activity_editinfo_clear:
			// Only the single-line edit is cleared; the multi-line area keeps its text.
			mEditText.setText("");
			break;
		case R.id.common_right_text:
			String back = null;
			if(title.equals("昵称")){
				try {
					// Encodes with the platform default charset and decodes as UTF-8; the result
					// equals the input when the default is UTF-8, as it is on Android.
					back = new String(mEditText.getText().toString().getBytes(),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else if(title.equals("个性签名")){
				try {
					back = new String(mArea.getText().toString().getBytes("UTF-8"),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}else if (title.equals("个人足迹")){
				back = mEditText.getText().toString();
			}
			// For an unmatched title, back is still null, so the result carries a null value.
			intent.putExtra("info", title);
			intent.putExtra("value", back);
			
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		String back = null;
		Intent intent = new Intent();
		
		if(title.equals("昵称")){
			back = mEditText.getText().toString();
		}else if(title.equals("个性签名")){
			back = mArea.getText().toString();
		}else if (title.equals("个人足迹")){
			back = mEditText.getText().toString();
		}
		intent.putExtra("info", title);
		// back is null only for an unmatched title, and in that case the original value goes back
		// unchanged.
		if(back != null){
			intent.putExtra("value", back);
		}else {
			intent.putExtra("value", mPutValue);
		}
		
		setResult(Activity.RESULT_OK, intent);
		super.onBackPressed();
	}
}
