package com.cyledex.hdvideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.freevideo.browser.hdvideo.R;
import com.cyledex.core.ServiceLocator;
import com.cyledex.core.preference.PreferenceService;
import com.cyledex.hdvideo.api.ActivityStack;
import com.cyledex.hdvideo.camera.CameraHelper;
import com.cyledex.hdvideo.camera.PasswordLockManager;

public class PasswordLockActivity extends BaseLockActivity implements
		CameraHelper.OnPictureSavedListener
{
	ActivityStack lockHelper;
	PreferenceService preferenceService;

	RelativeLayout titleLayout;
	TextView backIcon;
	TextView passwordLeft;
	TextView passwordCenter;
	TextView passwordRight;

	RelativeLayout passwordLayout;
	TextView tipText;
	ImageView[] keyImages = new ImageView[4];

	LinearLayout numberLayout;
	Button[] numberButtons = new Button[11];
	ImageView deleteKey;

	boolean[] filled = new boolean[4];
	boolean confirming = false;
	boolean locked = false;
	int errorCount;

	StringBuffer password = new StringBuffer();
	StringBuffer confirmPassword = new StringBuffer();

	CameraHelper cameraScanner;
	private SurfaceView cameraView;
	Activity activity;

	// 1 selects the landscape layout
	private int screenSize;
	// 0 sets a password, 1 closes the password, 2 asks for the password
	private int lockStatus;
	private boolean pending;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setupLockScreen();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	private void doNothing()
	{

	}

	/**
	 * initial views, and set the listener
	 */
	private void setupLockScreen()
	{
		Intent intent = this.getIntent();
		screenSize = intent.getIntExtra("screensize", 2);
		lockStatus = intent.getIntExtra("lockstatus", 2);
		if (screenSize == 1)
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			this.setContentView(R.layout.land_passwork_lock_screen_layout);
		}
		else
		{
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			this.setContentView(R.layout.passwork_lock_screen_layout);
		}

		preferenceService = (PreferenceService) ServiceLocator.getInstance()
				.getService("PREFERENCE_SERVICE");

		if (lockChecker != null)
		{
			lockChecker.setLockLaunched(true);
		}
		bindViews();
		
		if (lockChecker != null)
		{
			if (lockChecker.isLockedOut())
			{
				tipText.setText(getResources().getString(
						R.string.soft_keyboard_input_password_lock));
				for (int i = 0; i < filled.length; i++)
				{
					filled[i] = false;
					keyImages[i].setImageDrawable(getResources().getDrawable(
							R.drawable.password_line));
				}
	
				passwordLeft.setVisibility(View.GONE);
				backIcon.setVisibility(View.VISIBLE);
				passwordRight.setVisibility(View.GONE);
				backIcon.setBackgroundResource(R.drawable.wm_tab_close_btn_selector);
				preferenceService.putBoolean(
						"KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK", true);
			}
		}
		password.setLength(0);
	}

	@Override
	protected void onPause()
	{
		PasswordLockManager.setUnlocked(false);
		super.onPause();

	}

	private void bindViews()
	{
		titleLayout = (RelativeLayout) findViewById(R.id.title_id_ll);
		backIcon = (TextView) titleLayout.findViewById(R.id.back_icon_id);
		passwordLeft = (TextView) titleLayout.findViewById(R.id.password_left_id);
		passwordCenter = (TextView) titleLayout.findViewById(R.id.password_center_id);
		passwordRight = (TextView) titleLayout.findViewById(R.id.password_right_id);

		passwordLayout = (RelativeLayout) findViewById(R.id.password_ll);
		tipText = (TextView) passwordLayout.findViewById(R.id.tip_txt_id);
		int[] imViewIds = { R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4 };
		for (int i = 0; i < imViewIds.length; i++)
		{
			keyImages[i] = (ImageView) passwordLayout.findViewById(imViewIds[i]);
			keyImages[i].setOnClickListener(new KeyClickListener());
		}

		numberLayout = (LinearLayout) findViewById(R.id.number_ll);
		int[] numKeyIds = { R.id.num_key_1, R.id.num_key_2, R.id.num_key_3,
				R.id.num_key_4, R.id.num_key_5, R.id.num_key_6, R.id.num_key_7,
				R.id.num_key_8, R.id.num_key_9, R.id.num_key_10, R.id.num_key_11 };
		for (int i = 0; i < numKeyIds.length; i++)
		{
			numberButtons[i] = (Button) numberLayout.findViewById(numKeyIds[i]);
			numberButtons[i].setOnClickListener(new KeyClickListener());
		}
		deleteKey = (ImageView) numberLayout.findViewById(R.id.num_key_12);
		deleteKey.setOnClickListener(new KeyClickListener());

		if (lockStatus == 0)
		{
			backIcon.setVisibility(View.INVISIBLE);
			passwordLeft.setVisibility(View.INVISIBLE);
			passwordCenter.setText(getResources().getString(
					R.string.soft_keyboard_set_password));
			passwordRight.setOnClickListener(new KeyClickListener());
			backIcon.setOnClickListener(new KeyClickListener());
			passwordLeft.setOnClickListener(new KeyClickListener());
			
		}
		else if (lockStatus == 1)
		{
			backIcon.setVisibility(View.INVISIBLE);
			passwordLeft.setVisibility(View.INVISIBLE);
			passwordCenter.setText(getResources().getString(
					R.string.soft_keyboard_close_password));
			passwordRight.setOnClickListener(new KeyClickListener());
			backIcon.setOnClickListener(new KeyClickListener());
			passwordLeft.setOnClickListener(new KeyClickListener());
		
		}
		else if (lockStatus == 2)
		{
			backIcon.setVisibility(View.GONE);
			passwordLeft.setVisibility(View.GONE);
			passwordRight.setVisibility(View.GONE);
			passwordCenter.setText(getResources().getString(
					R.string.soft_keyboard_please_input_password));

			passwordRight.setOnClickListener(new KeyClickListener());
			backIcon.setOnClickListener(new KeyClickListener());
			passwordLeft.setOnClickListener(new KeyClickListener());
		}

		// camera preview used to take a picture after repeated wrong input
		cameraView = (SurfaceView) findViewById(R.id.camera_surfaceview);
		cameraScanner = new CameraHelper(cameraView, this);
		cameraScanner.initPreview();
	}

	class KeyClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			if (locked)
			{
				if (v.getId() != R.id.back_icon_id)
				{
					if (v.getId() != R.id.password_left_id)
					{
						return;
					}
				}
			}

			if (v.getId() == R.id.password_right_id)
			{
				lockChecker.setLockLaunched(false);
				setResult(301);
				finish();
			}
			else if (v.getId() == R.id.back_icon_id)
			{
				lockChecker.setLockLaunched(false);
				lockChecker.setLockedOut(false);
				setResult(302);
				finish();
			}
			else if (v.getId() == R.id.password_left_id)
			{
				lockChecker.setLockLaunched(false);
				finish();
			}
			else if (v.getId() == R.id.num_key_1)
			{
				addDigit("1");
			}
			else if (v.getId() == R.id.num_key_2)
			{
				addDigit("2");
			}
			else if (v.getId() == R.id.num_key_3)
			{
				addDigit("3");
			}
			else if (v.getId() == R.id.num_key_4)
			{
				addDigit("4");
			}
			else if (v.getId() == R.id.num_key_5)
			{
				addDigit("5");
			}
			else if (v.getId() == R.id.num_key_6)
			{
				addDigit("6");
			}
			else if (v.getId() == R.id.num_key_7)
			{
				addDigit("7");
			}
			else if (v.getId() == R.id.num_key_8)
			{
				addDigit("8");
			}
			else if (v.getId() == R.id.num_key_9)
			{
				addDigit("9");
			}
			else if (v.getId() == R.id.num_key_10)
			{
			}
			else if (v.getId() == R.id.num_key_11)
			{
				addDigit("0");
			}
			else if (v.getId() == R.id.num_key_12)
			{
				if (!confirming)
				{
					if (password.length() > 0)
					{
						keyImages[password.length() - 1].setImageDrawable(getResources().getDrawable(R.drawable.password_line));
					}
					else
					{
						return;
					}
					password.delete(password.length() - 1, password.length());
				} 
				else
				{
					if (confirmPassword.length() > 0)
					{
						keyImages [confirmPassword.length()-1].setImageDrawable(getResources().getDrawable(R.drawable.password_line));
					}
					else
					{
						return;
					}
					confirmPassword.delete(confirmPassword.length() - 1,
							confirmPassword.length());
				}

			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (4 == keyCode)
		{
			// the back key is swallowed on this screen
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void emptyHook()
	{

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

	}

	/**
	 * Append one digit to the password
	 * 
	 * @param digit
	 *            digit to append
	 */
	private void addDigit(String digit)
	{
		if (!confirming)
		{
			password.append(digit);
			filled[password.length() - 1] = true;
			if (!filled[3])
			{
				keyImages[password.length() - 1]
						.setImageDrawable(getResources().getDrawable(
								R.drawable.password_black_point));
			} 
			else
			{
				if (lockStatus == 1 || lockStatus == 2)
				{
					// confirm lock password is correct

					String correctPassword = formatPassword(preferenceService.getString(
							"KEY_ADVANCED_PASSWORD"));

					if (password.toString().compareTo(correctPassword.toString()) == 0)
					{
						// correct input
						confirming = false;

						PreferenceService preferenceService = (PreferenceService) ServiceLocator
								.getInstance().getService("PREFERENCE_SERVICE");

						lockChecker.setLockLaunched(false);

						if (lockStatus == 2)
						{
							setResult(304);
						}
						else
						{
							setResult(303);
						}
						finish();
					}
					else
					{
						// input error count is less 3, show error tip.
						if (errorCount++ < 2)
						{
							tipText.setText(getResources()
									.getString(
											R.string.soft_keyboard_input_password_error));
							for (int i = 0; i < filled.length; i++)
							{
								filled[i] = false;
								keyImages[i].setImageDrawable(getResources()
										.getDrawable(R.drawable.password_line));
							}
							confirming = false;
							password.setLength(0);
							confirmPassword.setLength(0);
						}
						else
						{
							locked = true;
							startVerify();
						}
					}
				}
				else if (lockStatus == 0)
				{
					// input the second times
					confirming = true;
					tipText.setText(getResources().getString(
							R.string.soft_keyboard_please_input_password_again));
					for (int i = 0; i < filled.length; i++)
					{
						filled[i] = false;
						keyImages[i].setImageDrawable(getResources().getDrawable(
								R.drawable.password_line));
					}
				}
			}
		}
		else
		{ // user is confirming set or change password
			confirmPassword.append(digit);
			filled[confirmPassword.length() - 1] = true;
			if (!filled[3])
			{
				keyImages[confirmPassword.length() - 1]
						.setImageDrawable(getResources().getDrawable(
								R.drawable.password_black_point));
			} 
			else
			{
				if (confirmPassword.toString().compareTo(password.toString()) == 0)
				{
					// input second times ,and this two times are equal
					confirming = false;

					String setPassword = formatPassword(confirmPassword.toString());
					
					preferenceService.putString("KEY_ADVANCED_PASSWORD",
							setPassword);
					lockChecker.setLockLaunched(false);
					setResult(300);
					finish();
				}
				else
				{ // input second times password, and this second times not same
					// to first times.
					tipText.setText(getResources()
							.getString(
									R.string.soft_keyboard_input_password_error_again));
					for (int i = 0; i < filled.length; i++)
					{
						filled[i] = false;
						keyImages[i].setImageDrawable(getResources().getDrawable(
								R.drawable.password_line));
					}
					confirming = false;
					password.setLength(0);
					confirmPassword.setLength(0);
				}
			}
		}
	}

	private void startVerify()
	{
		VerifyThread verifyThread = new VerifyThread();
		verifyThread.start();
	}

	class VerifyThread extends Thread
	{
		@Override
		public void run()
		{
			super.run();
			cameraScanner.openCameraAndCapture(PasswordLockActivity.this);
		}
	}

	@Override
	public void onPictureSaved()
	{
		if (lockStatus == 1)
		{
			tipText.setText(getResources().getString(
					R.string.soft_keyboard_input_password_lock));
			for (int i = 0; i < filled.length; i++)
			{
				filled[i] = false;
				keyImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.password_line));
			}

			passwordLeft.setVisibility(View.GONE);
			backIcon.setVisibility(View.VISIBLE);
			passwordRight.setVisibility(View.GONE);
			backIcon.setBackgroundResource(R.drawable.wm_tab_close_btn_selector);
			preferenceService.putBoolean(
					"KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK", true);

			lockChecker.setLockedOut(true);
		}
		else if (lockStatus == 2)
		{
			lockChecker.setLockedOut(true);
			tipText.setText(getResources().getString(
					R.string.soft_keyboard_input_password_lock));
			for (int i = 0; i < filled.length; i++)
			{
				filled[i] = false;
				keyImages[i].setImageDrawable(getResources().getDrawable(
						R.drawable.password_line));
			}

			passwordLeft.setVisibility(View.GONE);
			backIcon.setVisibility(View.VISIBLE);
			passwordRight.setVisibility(View.GONE);
			preferenceService.putBoolean(
					"KEY_ADVANCED_TO_PASSWORD_NEED_UNLOCK", true);
			backIcon.setBackgroundResource(R.drawable.wm_tab_close_btn_selector);
		}

		PreferenceService preferenceService = (PreferenceService) ServiceLocator
				.getInstance().getService("PREFERENCE_SERVICE");
		preferenceService.putBoolean(
				"KEY_ADVANCED_TO_PASSWORD_NEED_SHOWVISITOR", true);

	}

	private String parsePassword(String password)
	{
		return password;
	}

	private String formatPassword(String password)
	{
		return password;
	}

}
