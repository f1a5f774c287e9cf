package com.cyledex.hdvideo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.freevideo.browser.hdvideo.R;

import java.util.UUID;

public class PlayListAddActitity extends BaseLockActivity implements View.OnClickListener
{
	private static int COMPLETE_RESULT = 100;
	private static int CANCEL_RESULT = COMPLETE_RESULT + 1;
	/** 取消 ，完成 */
	private TextView cancleTopLeft, completeTopRight;
	/** 清除内容 */
	Button clearButton;
	/** 列表名称编辑框 */
	EditText nameInput;
	private InputMethodManager iMM;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addplaylistname);
		initViews();
		iMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		iMM.showSoftInput(nameInput, InputMethodManager.SHOW_FORCED);
		iMM.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/** 初始化各个视图控件，并设置监听事件 */
	private void initViews()
	{
		cancleTopLeft = (TextView) findViewById(R.id.cancle);
		completeTopRight = (TextView) findViewById(R.id.complete);
		nameInput = (EditText) findViewById(R.id.listname);
		clearButton = (Button) findViewById(R.id.clearcontent3);
		cancleTopLeft.setOnClickListener(this);
		completeTopRight.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		nameInput.addTextChangedListener(new ListNameTextWatcher(this));
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.cancle)
		{// 取消
			setResult(CANCEL_RESULT);
			finish();
			iMM.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

		}
		if (v.getId() == R.id.complete)
		{
			if ("".equals(nameInput.getText().toString()))
			{// 未输入列表名称
				Toast toast = Toast.makeText(PlayListAddActitity.this,
						"input name", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				return;
			} 
			else
			{
				Intent intent = new Intent();
				String playListId=UUID.randomUUID().toString();
				intent.putExtra("listname", nameInput.getText().toString());
				intent.putExtra("listid",playListId);
				setResult(COMPLETE_RESULT, intent);
				iMM.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
				finish();
			}
		}
		if (v.getId() == R.id.clearcontent3)
		{// 清空内容
			nameInput.setText("");
			clearButton.setVisibility(View.INVISIBLE);
		}

	}

}
