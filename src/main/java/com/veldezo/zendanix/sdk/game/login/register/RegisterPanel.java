/*
 * Builds the account-registration form in code and checks the input before passing it on. The
 * constructor runs init, which builds a header row (title and back button) and then a body holding
 * an account row, a password row and a register button. Views are positioned with RelativeLayout
 * rules that refer to the numeric ids 66, 68 and 69. Taps on the back, clear and register views
 * all go to onClick. A valid account and password reach the registered OnRegisterListener, and a
 * back tap reaches the OnBackListener.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.base.BaseView;
import com.veldezo.zendanix.sdk.game.UiHelper.DrawableFactory;
import com.veldezo.zendanix.sdk.helper.DensityUtil;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 账号注册面板
 */
public class RegisterPanel extends BaseView implements View.OnClickListener {
	// ///////////////////////////////变量////////////////////////////////
	private RegisterDialog.OnRegisterListener registerListener;
	private RegisterDialog.OnBackListener backListener;
	public Context context;

	private ImageView clearButton;
	private EditText accountInput;
	private EditText passwordInput;
	private Button registerButton;

	private ImageView backButton;

	/**
	 * Time in milliseconds of the last register tap that was accepted, used by onClick to ignore
	 * repeated taps within one second.
	 */
	private long lastClickTime = 0;
	private long lastTickTime = 0;
	/**
	 * Chooses the password row's starting transformation and icon when it is built, and is flipped
	 * on every toggle tap.
	 */
	private boolean passwordVisible = false;

	private ImageView passwordToggle;
	private Drawable passwordToggleIcon;
	private Handler handler = new Handler();

	// ////////////////////////////方法///////////////////////////////////
	public RegisterPanel(Context context) {
		super(context);
		// Runs during construction, so the whole view tree exists before any setter, getter or
		// listener method can be called on the panel.
		init(context);
	}

	/**
	 * buildPasswordRow reads this flag during construction; a different value set afterwards goes
	 * through the toggle's tap handler, which flips the flag, the masking and the icon together.
	 */
	public void setPasswordVisible(boolean passwordVisible) {
		if (this.passwordVisible != passwordVisible) {
			passwordToggle.callOnClick();
		}
	}

	@Override
	protected void init(Context context) {
		this.context = context;
		// Builds the header before the body; the body is placed below the header by its id 66.
		buildTitleBar(context);
		buildBody(context);
	}

	@Override
	protected void buildTitleBar(Context context) {
		// top
		RelativeLayout top = new RelativeLayout(context);
		// The body's BELOW rule in buildBody refers to this id.
		top.setId(66);
		RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(context, 48));
		topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		topParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		top.setGravity(Gravity.CENTER);
		addView(top, topParams);
		// 标题
		TextView tvTitle = new TextView(context);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		tvParams.addRule(RelativeLayout.CENTER_VERTICAL);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setText("账号注册");
		tvTitle.setTextSize(18);
		tvTitle.setTextColor(0xff20abfc);
		top.addView(tvTitle, tvParams);
		// 返回按钮
		backButton = new ImageView(context);
		backButton.setContentDescription("register_image_back");
		backButton.setImageDrawable(ResourceLoader.getResourceDrawable("go_back.png"));
		RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(context, 30),
				DensityUtil.dipToPx(context, 30));
		backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
				RelativeLayout.TRUE);
		backParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backParams.setMargins(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		// With a 30dp box and 8dp padding on every side, the arrow image is drawn in the remaining
		// 14dp square.
		int back_pad = DensityUtil.dipToPx(context, 8);
		backButton.setPadding(back_pad, back_pad, back_pad, back_pad);
		backButton.setOnClickListener(this);
		top.addView(backButton, backParams);

	}

	@Override
	protected void buildBody(Context context) {
		// bottom
		RelativeLayout bottom = new RelativeLayout(context);
		RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Keeps the body under the 48dp header instead of overlapping it.
		bottomParams.addRule(RelativeLayout.BELOW, 66);
		bottomParams.addRule(RelativeLayout.ABOVE, 67);
		// Insets the body 30dp on both sides and 8dp from the header, so the rows and button are
		// narrower than the dialog.
		bottomParams.setMargins(DensityUtil.dipToPx(context, 30),
				DensityUtil.dipToPx(context, 8), DensityUtil.dipToPx(context, 30), 0);
		bottom.setGravity(Gravity.CENTER);
		addView(bottom, bottomParams);

		buildAccountRow(bottom, context);
		buildPasswordRow(bottom, context);

		// 注册按钮
		registerButton = new Button(context);
		registerButton.setContentDescription("register_btn_register");
		// Rounded-rectangle background in the same blue as the title.
		registerButton.setBackgroundDrawable(DrawableFactory.createRoundRect(
				getContext(), 0xff20abfc, 4));
		RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dipToPx(context, 26));
		// Pins the 26dp button to the bottom of the body with a 40dp gap, independent of the rows
		// above it.
		loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		loginButtonParams.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 40));
		registerButton.setPadding(0, 0, 0, 0);
		registerButton.setText("注册并登录");
		registerButton.setTextSize(12);
		registerButton.setTextColor(Color.WHITE);
		registerButton.setOnClickListener(this);
		bottom.addView(registerButton, loginButtonParams);

	}

	private void buildPasswordRow(RelativeLayout bottom, Context context) {
		// 密码
		FrameLayout passwordLayout = new FrameLayout(context);
		// Referenced by the divider below this row.
		passwordLayout.setId(69);
		RelativeLayout.LayoutParams passwordLayoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(context, 30));
		// Places the password row 14dp under the account row, whose id is 68.
		passwordLayoutParams.addRule(RelativeLayout.BELOW, 68);
		passwordLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		passwordLayoutParams.setMargins(0, DensityUtil.dipToPx(context, 14), 0, 0);
		bottom.addView(passwordLayout, passwordLayoutParams);
		// 图标
		TextView tvPassword = new TextView(context);
		LinearLayout.LayoutParams tvPasswordParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tvPassword.setLayoutParams(tvPasswordParams);
		tvPassword.setPadding(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		tvPassword.setGravity(Gravity.CENTER_VERTICAL);
		Drawable iconPasswordDrawable = ResourceLoader
				.getResourceDrawable("zendanix_password.png");
		// setCompoundDrawables draws a drawable using its bounds, so the icon is sized to 18dp
		// square here first.
		iconPasswordDrawable.setBounds(0, 0,
				DensityUtil.dipToPx(getContext(), 18),
				DensityUtil.dipToPx(getContext(), 18));
		tvPassword.setCompoundDrawables(iconPasswordDrawable, null, null, null);
		passwordLayout.addView(tvPassword);
		// 密码输入框
		passwordInput = new EditText(context);
		passwordInput.setContentDescription("register_edit_password");
		LinearLayout.LayoutParams passwordInputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		passwordInput.setLayoutParams(passwordInputParams);
		// The 40dp left padding keeps typed text clear of the icon (10dp padding plus an 18dp
		// icon). The 30dp right padding leaves room for the 30dp toggle over the field's right
		// end.
		passwordInput.setPadding(DensityUtil.dipToPx(context, 40), 0,
				DensityUtil.dipToPx(context, 30), 0);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);
		// Masks the characters as a password, and raises a Done action on the soft keyboard.
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xffbfbfbf);
		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);
		passwordLayout.addView(passwordInput);
		// 密码显示
		passwordToggle = new ImageView(context);
		FrameLayout.LayoutParams passwordToggleParams = new FrameLayout.LayoutParams(
				DensityUtil.dipToPx(context, 30), DensityUtil.dipToPx(context, 30));
		passwordToggleParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		// This 10dp padding is replaced by the 8dp padding set a few lines below, because the
		// later call wins.
		passwordToggle.setPadding(DensityUtil.dipToPx(context, 10),
				DensityUtil.dipToPx(context, 10), DensityUtil.dipToPx(context, 10),
				DensityUtil.dipToPx(context, 10));
		passwordToggle.setLayoutParams(passwordToggleParams);
		int pwt_pad = DensityUtil.dipToPx(context, 8);
		passwordToggle.setPadding(pwt_pad, pwt_pad, pwt_pad, pwt_pad);
		// Hidden until the field has text; the TextWatcher below shows and hides it.
		passwordToggle.setVisibility(View.GONE);
		// Picks the starting icon and transformation from the flag. The true branch applies
		// PasswordTransformationMethod, which masks the characters, and the false branch applies
		// HideReturnsTransformationMethod, which shows them.
		if (passwordVisible) {
			passwordToggleIcon = ResourceLoader.getResourceDrawable("zendanix_ycmm.png");
			passwordInput
					.setTransformationMethod(PasswordTransformationMethod
							.getInstance());
		} else {
			passwordToggleIcon = ResourceLoader.getResourceDrawable("zendanix_xsmm.png");
			passwordInput
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
		}
		// Each tap inverts passwordVisible, then swaps the transformation and reloads the matching
		// icon together, so the icon and the masking always change in step.
		passwordToggle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (passwordVisible) {
					passwordVisible = false;
					passwordInput
							.setTransformationMethod(HideReturnsTransformationMethod
									.getInstance());
					passwordToggleIcon = ResourceLoader.getResourceDrawable("zendanix_xsmm.png");
					setPasswordToggleIcon(passwordToggleIcon);
				} else {
					passwordVisible = true;
					passwordInput
							.setTransformationMethod(PasswordTransformationMethod
									.getInstance());
					passwordToggleIcon = ResourceLoader.getResourceDrawable("zendanix_ycmm.png");
					setPasswordToggleIcon(passwordToggleIcon);
				}
			}
		});

		// Shows the icon chosen above before the toggle is first displayed.
		setPasswordToggleIcon(passwordToggleIcon);
		passwordLayout.addView(passwordToggle);
		// Shows the toggle only while the field has text. After the clear button empties the
		// field, this hides it again.
		passwordInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					passwordToggle.setVisibility(View.GONE);
				} else {
					passwordToggle.setVisibility(View.VISIBLE);
				}
			}
		});

		TextView divider = new TextView(context);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(context, 1));
		dividerParams.addRule(RelativeLayout.BELOW, 69);
		// The -1dp top margin pulls the 1dp line up onto the row's bottom edge, so it looks like
		// an underline of the field.
		dividerParams
				.setMargins(0, DensityUtil.dipToPx(context, -1),
						0, 0);
		divider.setBackgroundColor(0xffc1c1c1);
		bottom.addView(divider, dividerParams);
	}
	
	/**
	 * Replaces the toggle's image, and is called after every flip of the visibility state.
	 */
	public void setPasswordToggleIcon(final Drawable iconDrawable){
		passwordToggle.setImageDrawable(iconDrawable);
	}

	private void buildAccountRow(RelativeLayout bottom, Context context) {
		// 账号
		FrameLayout accountLayout = new FrameLayout(context);
		// Id used by the password row's BELOW rule and by the divider below it.
		accountLayout.setId(68);
		RelativeLayout.LayoutParams linearParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(context, 30));
		linearParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bottom.addView(accountLayout, linearParams);
		// 图标
		TextView tvAccount = new TextView(context);
		LinearLayout.LayoutParams tvAccountParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		tvAccount.setLayoutParams(tvAccountParams);
		tvAccount.setPadding(DensityUtil.dipToPx(context, 10), 0, 0, 0);
		tvAccount.setGravity(Gravity.CENTER_VERTICAL);
		Drawable iconAccountDrawable = ResourceLoader
				.getResourceDrawable("zendanix_user_account.png");
		iconAccountDrawable.setBounds(0, 0,
				DensityUtil.dipToPx(getContext(), 18),
				DensityUtil.dipToPx(getContext(), 18));
		tvAccount.setCompoundDrawables(iconAccountDrawable, null, null, null);
		accountLayout.addView(tvAccount);
		// 输入框
		accountInput = new EditText(context);
		accountInput.setContentDescription("register_edit_account");
		LinearLayout.LayoutParams accountInputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		accountInput.setLayoutParams(accountInputParams);
		// Same 40dp left inset as the password field, so the text clears the account icon.
		accountInput.setPadding(DensityUtil.dipToPx(context, 40), 0,
				0, 0);
		accountInput.setBackgroundColor(Color.TRANSPARENT);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("6-20位字母、数字,首位为字母");
		accountInput.setHintTextColor(0xffbfbfbf);
		accountInput.setTextColor(0xff646464);
		accountInput.setTextSize(12);
		accountLayout.addView(accountInput);
		// 清除按钮
		clearButton = new ImageView(context);
		FrameLayout.LayoutParams clearButtonParams = new FrameLayout.LayoutParams(
				DensityUtil.dipToPx(context, 30), DensityUtil.dipToPx(context, 30));
		clearButtonParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		clearButton.setLayoutParams(clearButtonParams);
		int cb_pad = DensityUtil.dipToPx(context, 8);
		clearButton.setPadding(cb_pad, cb_pad, cb_pad, cb_pad);
		// Clear button shown over the right end of the account field, and handled in onClick.
		clearButton.setImageDrawable(ResourceLoader
				.getResourceDrawable("shoumeg_close_dele.png"));
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		if (!accountInput.getText().toString().equals("")) {
			clearButton.setVisibility(View.VISIBLE);
		}
		accountLayout.addView(clearButton);

		// Makes the clear button's visibility follow whether the account field is empty.
		accountInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())) {
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}

			}
		});

		TextView divider = new TextView(context);
		RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dipToPx(context, 1));
		dividerParams.addRule(RelativeLayout.BELOW, 68);
		dividerParams
				.setMargins(0, DensityUtil.dipToPx(context, -1),
						0, 0);
		divider.setBackgroundColor(0xffc1c1c1);
		bottom.addView(divider, dividerParams);
	}

	@Override
	protected void buildFooter(Context context) {

	}

	/**
	 * Returns the raw text with no trimming, so surrounding spaces are kept and count toward
	 * length and pattern checks.
	 */
	public String getAccount() {
		return accountInput.getText().toString();
	}

	public String getPassword() {
		return passwordInput.getText().toString();
	}

	public void setAccount(String account) {
		accountInput.setText(account);
	}

	public void setPassword(String password) {
		passwordInput.setText(password);
	}

	@Override
	public void onClick(View v) {
		if (v == registerButton) {
			// Drops taps that arrive less than 1000ms after the last accepted one. Only accepted
			// taps update lastClickTime. For example, taps at 5000 and 5600 keep only the first,
			// while a tap at 6200 (1200ms later) is accepted.
			long clickTime = System.currentTimeMillis();
			if (clickTime - lastClickTime < 1000) {
				return;
			} else {
				lastClickTime = clickTime;
			}

			String account = getAccount();
			String password = getPassword();

			// Checks run in a fixed order and stop at the first failure, each with its own toast:
			// empty account, empty password, account length 6–20, account starting with a letter,
			// then password made only of ASCII letters and digits.
			if (ValidationUtil.isEmpty(account)) {
				Toast.makeText(getContext(), "请输入帐号", Toast.LENGTH_LONG).show();
				return;
			} else if (ValidationUtil.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", Toast.LENGTH_LONG).show();
				return;
			} else if (account.length()<6 || account.length()>20) {
				Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的账号", Toast.LENGTH_LONG).show();
				return;
			} else if (!ValidationUtil.startsWithLetter(account)){
				Toast.makeText(getContext(), "账号首位必须为字母", Toast.LENGTH_LONG).show();
				return;
			} else if (!password.matches("[A-Za-z0-9]+")) {
				Toast.makeText(getContext(), "密码不能包含特殊字符", Toast.LENGTH_LONG).show();
				return;
			} else {
				// With no listener set, the remaining checks are skipped and a tap that passed the
				// earlier checks does nothing at all.
				if (registerListener != null) {
					// Enforces 6 to 20 characters for the password: 5 is rejected and 21 is
					// rejected.
					if (password.length() > 5 && password.length() < 21) {
						// Account characters other than letters and digits are caught only here.
						// For example, "abc_def" passes the length and first-letter checks above,
						// then fails isAlphanumeric and shows the Chinese-or-illegal-characters
						// toast.
						if (isAlphanumeric(account)
								&& isAlphanumeric(password)
								&& hasNoChinese(account)
								&& hasNoChinese(password)) {
							registerListener.onRegister(account, password);
						} else {
							Toast.makeText(getContext(), "用户名或密码不能包含中文或非法字符",
									Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的密码",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		} else if (v == clearButton) {
			// Empties both fields; the password TextWatcher then hides the visibility toggle.
			accountInput.setText("");
			passwordInput.setText("");
			clearButton.setVisibility(View.GONE);
		} else if (v==backButton) {
			// Nothing happens on back if no listener has been set.
			if (this.backListener != null) {
				backListener.onBack();
			}
		}
	}

	/**
	 * 检测String是否只含字母和数字
	 */
	public boolean isAlphanumeric(String str) {
		// The pattern is compiled on every call, and the match must cover the whole string.
		// Because of the "+", an empty string returns false.
		return Pattern.compile("([a-z]|[A-Z]|[0-9])+").matcher(str).matches();
	}

	/**
	 * 检测String是否不含中文
	 */
	public boolean hasNoChinese(String str) {
		// True only when every character lies outside U+4E00–U+9FA5 and there is at least one
		// character. For example, "ab" returns true, "a中" returns false and "" returns false.
		return Pattern.compile("([^\u4E00-\u9FA5])+").matcher(str).matches();
	}

	public boolean isValidEmail(String email) {
		// Accepts a local part of letters, digits, "_", "-" and ".", then "@". The domain is
		// either a bracketed three-number IPv4 prefix or one or more dotted labels, followed by
		// 2–4 letters or 1–3 digits, with an optional closing "]".
		Pattern pattern = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

	/**
	 * Without a listener, onClick never calls onRegister, even for valid input.
	 */
	public void setRegisterListener(RegisterDialog.OnRegisterListener listener) {
		this.registerListener = listener;
	}

	public void setBackListener(RegisterDialog.OnBackListener listener) {
		this.backListener = listener;
	}

}
