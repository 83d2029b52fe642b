/*
 * Builds the account login form: a title bar, a body holding the account row, password row, login
 * button and a hidden saved-account list, and a register link pinned to the bottom. The
 * constructor calls init once, which builds the title, the register link and then the body; the
 * body sibling views point at each other through the numeric ids 1, 2, 3 and 16. The account row
 * reads the first saved account from AccountStore into savedAccount, and the password row builds
 * afterwards and reads the password from that map, so the account row must be built first. A
 * single onClick handles all clickable views, and three setters supply the listeners it calls.
 */
package com.veldezo.zendanix.sdk.game.login.register;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.assets.ResourceLoader;
import com.veldezo.zendanix.sdk.base.BaseView;
import com.veldezo.zendanix.sdk.game.DebugLog;
import com.veldezo.zendanix.sdk.game.UiHelper.DrawableFactory;
import com.veldezo.zendanix.sdk.game.login.callback.AccountListListener;
import com.veldezo.zendanix.sdk.game.login.callback.LoginRequestListener;
import com.veldezo.zendanix.sdk.game.login.callback.RegisterSwitchListener;
import com.veldezo.zendanix.sdk.helper.AccountStore;
import com.veldezo.zendanix.sdk.helper.DensityUtil;
import com.veldezo.zendanix.sdk.helper.ValidationUtil;

import java.util.Map;

/**
 * 登录面板视图
 *
 */
public class LoginPanel extends BaseView implements View.OnClickListener {

	private ImageView clearButton;  //清空按钮
	private ListView accountList;  //账号使用记录数据列表
	private TextView registerText;  // 注册文本视图
	private Button loginButton;  // 登录按钮
	private LoginRequestListener loginCallback;   //登录参数返回监听器
	private EditText accountInput;  //输入账号的输入框
	private TextView accountTip;//    账号提示框
	private EditText passwordInput;  //密码输入框
	private TextView passwordTip;//  密码提示框
	private RegisterSwitchListener registerListener;  // 切换界面事件监听
	/**
	 * Toggles accountList; each time the list is opened it calls dropdownListener.
	 */
	private ImageView dropdownButton;
	private AccountListListener dropdownListener;
	private Context context;
	/**
	 * Starts at 0, so the first login click always passes the one-second check.
	 */
	private long time = 0;  // 上次点击时间,防止重复点击
	
	public LoginPanel(Context context) {
		super(context);
		this.context=context;
		// Field initialisers such as savedAccount = null have already run when init is reached, so
		// the value buildAccountField stores there is kept.
		init(context);
	}
	
	/**
	 * Holds the map returned by AccountStore.getFirstUserInfo, or null when it returned null; the
	 * "name" and "password" keys prefill the two inputs.
	 */
	private Map<String, String> savedAccount = null;

	@Override
	protected void init(Context context) {
		buildTitleBar(context);
		buildFooter(context);
		buildBody(context);
	}

	
	/**
	 * 构建标题栏
	 */
	@Override
	protected void buildTitleBar(Context context) {
		RelativeLayout titlebar = new RelativeLayout(context);
		// The body uses this id in its BELOW rule to sit under the title bar.
		titlebar.setId(1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,DensityUtil.dpToPx(context,48));
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		titlebar.setGravity(Gravity.CENTER);
		titlebar.setPadding(0, DensityUtil.dpToPx(context, 6), 0, 0);
		this.addView(titlebar, lp);  // 添加视图
		//绑定标题
		TextView title = new TextView(context);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		title.setGravity(Gravity.CENTER);
		title.setText("账号登录");
		title.setTextSize(18);
		title.setTextColor(0xff20abfc);
		titlebar.addView(title, titleParams);
	}

	/**
	 * 构建布局
	 */
	@Override
	protected void buildBody(Context context) {
		//设置主容器
		RelativeLayout body = new RelativeLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.BELOW, 1);		//标题下方
		lp.addRule(RelativeLayout.ABOVE, 16);		//注册链接上方
		lp.setMargins(DensityUtil.dpToPx(context,30), DensityUtil.dpToPx(context,8), DensityUtil.dpToPx(context,30), 0);
		body.setGravity(Gravity.CENTER);
		this.addView(body, lp);
				
		//设置账号
		buildAccountField(body,context);  //账号及密码控件
		buildPasswordField(body,context);
		
		//设置登录按钮
		loginButton = new Button(context);
		loginButton.setContentDescription("login_btn_login");  //账号登录界面登录按钮
		loginButton.setBackgroundDrawable(DrawableFactory.createRoundRect(getContext(),0xff20abfc, 4));
		loginButton.setId(9);
		RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,DensityUtil.dpToPx(context,28));
		// The button is anchored to the bottom of the body, which in turn ends above the register
		// link with id 16.
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		buttonParams.setMargins(0,DensityUtil.dpToPx(context,10), 0, 0);
		loginButton.setPadding(0, 0, 0, 0);
		loginButton.setText("登录");
		loginButton.setTextSize(12);
		loginButton.setTextColor(0xffffffff);	
		loginButton.setOnClickListener(this);
		body.addView(loginButton, buttonParams);
		
		//账号使用记录列表
	    accountList = new ListView(context);
	    // Added to the body last, so it draws over the password row and the login button when it
	    // is shown.
	    accountList.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(context, "drop_down.9.png"));
	    RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,DensityUtil.dpToPx(context,90));
	    listParams.setMargins(DensityUtil.dpToPx(context,28), 0, 0, 0);
	    // Hangs directly under the account row (id 2); the 28dp left margin moves it clear of the
	    // account icon.
	    listParams.addRule(RelativeLayout.BELOW,2);
	    accountList.setPadding(DensityUtil.dpToPx(context, 10), 0, DensityUtil.dpToPx(context, 10), 0); 
	    accountList.setCacheColorHint(0xffeeeced);
	    accountList.setVisibility(View.GONE);  //默认不显示
	    body.addView(accountList, listParams);
	}

	/**
	 * 设置密码输入框
	 * @param layoutField
	 * @param context
	 */
	private void buildPasswordField(RelativeLayout layoutField,Context context) {
		FrameLayout passwordField = new FrameLayout(context);
		// The separator line and the body layout refer to this row by id 3.
		passwordField.setId(3);
		RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dpToPx(context,30));
		// The 22dp top margin leaves a gap under the account row where passwordTip appears.
		fieldParams.addRule(RelativeLayout.BELOW,2);
		fieldParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		fieldParams.setMargins(0, DensityUtil.dpToPx(context,22), 0, 0);
		layoutField.addView(passwordField, fieldParams);
		
		//构建密码标签图标
		TextView passwordTitle = new TextView(context);  // 密码前面的图标显示
		passwordTitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		passwordTitle.setPadding(DensityUtil.dpToPx(context,10), 0, 0, 0);
		passwordTitle.setGravity(Gravity.CENTER_VERTICAL);
		Drawable drawable=ResourceLoader.getResourceDrawable("zendanix_password.png");
		// setCompoundDrawables draws at the drawable's own bounds, so it is sized to 18dp square
		// first.
		drawable.setBounds(0, 0, DensityUtil.dpToPx(getContext(), 18), DensityUtil.dpToPx(getContext(), 18));
		passwordTitle.setCompoundDrawables(drawable, null,null,null);
		passwordField.addView(passwordTitle);
		
		//构建密码输入框
		passwordInput = new EditText(context);  // 密码输入框
		passwordInput.setContentDescription("login_edit_password");  //账号登录界面密码输入框
		//密码登录界面设置的内容
		passwordInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// The 40dp left padding keeps text clear of the icon (10dp padding plus 18dp image); the
		// 50dp right padding keeps it clear of the buttons on that side.
		passwordInput.setPadding(DensityUtil.dpToPx(context, 40), 0, DensityUtil.dpToPx(context, 50), 0);
		passwordInput.setBackgroundColor(0x00000000);
		passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		passwordInput.setHint("6-20位的密码");
		passwordInput.setHintTextColor(0xffbfbfbf);
		passwordInput.setTextColor(0xff646464);
		passwordInput.setTextSize(12);
		 //设置输入框焦点事件  
		passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				 {
					 //得到焦点时显示 
					passwordTip.setVisibility(View.VISIBLE);  //密码提示
				 }
				 else
				 {
					 //失去焦点时隐藏
					 passwordTip.setVisibility(View.GONE);
				 }				
			}
		});
		//设置密码记录的信息
		String savedPassword = savedAccount!=null?savedAccount.get("password"):"";
		passwordInput.setText(savedPassword);
		passwordField.addView(passwordInput);
				
		//构建标签间的间隔线
		TextView line2 = new TextView(context);
		RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 1));
		lineParams.addRule(RelativeLayout.BELOW, 3);
		// A -1dp top margin pulls the 1dp line up onto the bottom edge of the password row.
		lineParams.setMargins(0, DensityUtil.dpToPx(context, -1), 0, 0);
		line2.setBackgroundColor(0xffc1c1c1);
		layoutField.addView(line2, lineParams);
		
		//构建密码提示框
		passwordTip = new TextView(context);
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				DensityUtil.dpToPx(context, 22));
		tipParams.addRule(RelativeLayout.BELOW, 2);
		// The tip runs from 8dp to 30dp below the account row, so it fills the gap above the
		// password row and covers its top 8dp.
		tipParams.setMargins(0, DensityUtil.dpToPx(context, 8), 0, 0);
		passwordTip.setText("   6-20位的密码   ");
		passwordTip.setTextSize(10);
		passwordTip.setTextColor(0xff676968);
		passwordTip.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(context, "tips_box.9.png"));
		layoutField.addView(passwordTip, tipParams);
		passwordTip.setVisibility(View.GONE);    //默认不显示
	}
	
	/**
	 * 设置账号输入框
	 * @param layoutField
	 * @param context
	 */
	private void buildAccountField(RelativeLayout layoutField,Context context) {
		FrameLayout accountLayout = new FrameLayout(context);
		// Id 2 is the anchor for the password row, both separator lines, passwordTip and
		// accountList.
		accountLayout.setId(2);
		RelativeLayout.LayoutParams fieldParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dpToPx(context,30));
		fieldParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		fieldParams.setMargins(0, DensityUtil.dpToPx(context,14), 0, 0);
		layoutField.addView(accountLayout, fieldParams);
		
		//设置用户名标签图标
		TextView userTitle = new TextView(context);
		userTitle.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		userTitle.setPadding(DensityUtil.dpToPx(context,10), 0, 0, 0);
		userTitle.setGravity(Gravity.CENTER_VERTICAL);
	    Drawable drawable=ResourceLoader.getResourceDrawable("zendanix_user_account.png");
	    drawable.setBounds(0, 0, DensityUtil.dpToPx(getContext(), 18), DensityUtil.dpToPx(getContext(), 18));
		userTitle.setCompoundDrawables(drawable, null, null, null);
		accountLayout.addView(userTitle);
		//获取存储的帐号
		Map<String,String> userinfo = AccountStore.getFirstUserInfo(context);  
		savedAccount = userinfo;
		String savedName="";
		if(userinfo!=null)
			savedName=savedAccount.get("name");
		//构建"用户名"输入框
		accountInput = new EditText(context);
		accountInput.setContentDescription("login_edit_account");  //账号登录界面账号输入框
		accountInput.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		accountInput.setPadding(DensityUtil.dpToPx(context, 40), 0, DensityUtil.dpToPx(context, 50), 0);
		accountInput.setBackgroundColor(0x00000000);
		accountInput.setInputType(InputType.TYPE_CLASS_TEXT);
		accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		accountInput.setHint("九玩账号/手机号");
		accountInput.setHintTextColor(0xffbfbfbf);
		accountInput.setTextColor(0xff646464);
		accountInput.setText(savedName);
		accountInput.setTextSize(12);//字体大小
		/**
		 * 设置输入框焦点事件  
		 */
	    accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {  
			 @Override
			 public void onFocusChange(View v, boolean hasFocus) {
			 if(hasFocus)
			 {
			 //得到焦点时显示 
				accountTip.setVisibility(View.VISIBLE); 
			 }
			 else
			 {
			 //失去焦点时隐藏
				 accountTip.setVisibility(View.GONE);
			 }
		    }
		  });
		  
		accountLayout.addView(accountInput);
		
		//构建下拉按钮
		dropdownButton = new ImageView(context);
		FrameLayout.LayoutParams dropdownParams = new FrameLayout.LayoutParams(
				DensityUtil.dpToPx(context,30),DensityUtil.dpToPx(context,30));
		// The dropdown button takes the rightmost 30dp of the row; the clear button below sits
		// 22dp in from the right edge, so the two overlap by 8dp.
		dropdownParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		dropdownButton.setPadding(DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10), DensityUtil.dpToPx(context, 10));
		dropdownButton.setLayoutParams(dropdownParams);
		dropdownButton.setImageDrawable(ResourceLoader.getResourceDrawable("dropdown_btn_normal.png"));
		dropdownButton.setOnClickListener(this);
		accountLayout.addView(dropdownButton);
		
		//设置清空按钮  
		clearButton = new ImageView(context);
		FrameLayout.LayoutParams clearParams = new FrameLayout.LayoutParams(
				DensityUtil.dpToPx(context,30),DensityUtil.dpToPx(context,30));
		clearParams.gravity = Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		clearParams.setMargins(0, 0, DensityUtil.dpToPx(context, 22), 0);
		clearButton.setLayoutParams(clearParams);
		clearButton.setPadding(DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8), DensityUtil.dpToPx(context, 8));
		clearButton.setImageDrawable(ResourceLoader.getResourceDrawable("shoumeg_close_dele.png"));
		clearButton.setOnClickListener(this);
		clearButton.setVisibility(View.GONE);
		// The text watcher is added only later, so the text set from the saved account never
		// reaches it; this check shows the clear button for a prefilled account instead.
		if(!accountInput.getText().toString().equals(""))
		{
			clearButton.setVisibility(View.VISIBLE);
		}
		accountLayout.addView(clearButton);
		
		// Tapping the account input closes the saved-account list if it is open.
		accountInput.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (accountList.getVisibility() == View.VISIBLE) {
					accountList.setVisibility(View.GONE);
				}
			}
		});
		
		// Keeps the clear button in step with the text: hidden when the input is empty, shown
		// otherwise, including when the text is set from code.
		accountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
		
			@Override
			public void afterTextChanged(Editable s) {
				if (TextUtils.isEmpty(s.toString())){
					clearButton.setVisibility(View.GONE);
				} else {
					clearButton.setVisibility(View.VISIBLE);
				}
			}
		});
				
		//构建标签间的间隔线
		TextView line1 = new TextView(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				DensityUtil.dpToPx(context, 1));
		lp.addRule(RelativeLayout.BELOW, 2);
		// Same -1dp overlap as the password separator, laid on the bottom edge of the account row.
		lp.setMargins(0, DensityUtil.dpToPx(context, -1), 0, 0);
		line1.setBackgroundColor(0xffc1c1c1);
		layoutField.addView(line1, lp);
		
		//构建提示框
		accountTip = new TextView(context);   //提示框
		// These layout params carry no rules, so the tip is placed at the top-left of the body.
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				DensityUtil.dpToPx(context, 22));
		
		accountTip.setText("   6-20位字母或数字/手机号码   ");
		accountTip.setTextSize(10);					
		accountTip.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable(context, "tips_box.9.png"));
		accountTip.setTextColor(0xff676968);
		layoutField.addView(accountTip, tipParams);
		accountTip.setVisibility(View.GONE);
	}

	/**
	 * 创建注册链接按钮
	 */
	@Override
	protected void buildFooter(Context context) {
		//注册链接容器
		RelativeLayout link = new RelativeLayout(context);
		link.setId(16);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,DensityUtil.dpToPx(context, 40));
		// The body's ABOVE rule refers to this container by id 16, so the form ends just above the
		// 40dp link bar.
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		this.addView(link, lp);
		//注册按钮组
		LinearLayout body = new LinearLayout(context);
		body.setOrientation(LinearLayout.HORIZONTAL);
		RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.FILL_PARENT);
		body.setPadding(0, DensityUtil.dpToPx(context, 8), 0, DensityUtil.dpToPx(context, 8));
		bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);   //中心
		body.setGravity(Gravity.CENTER_VERTICAL);
		link.addView(body, bodyParams);
		//注册按钮  
		
		registerText = new TextView(context);  
		registerText.setContentDescription("login_text_account_register");   //注册按钮
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.FILL_PARENT);
		textParams.setMargins(0, 0, 0, 0);
		registerText.setText("注册账号");
		registerText.setTextColor(Color.argb(255, 143, 143, 143));
		registerText.setTextSize(12);
		registerText.setOnClickListener(this);
		registerText.setGravity(13);
		body.addView(registerText, textParams);  
	}
	
	/**
	 * 获取当前登录帐号字符串
	 */
	public String getAccount() {
		// Returns the raw text without trimming; onClick checks its length and characters.
		return accountInput.getText().toString();
	}

	/**
	 * 获取当前密码字符串
	 */
	public String getPassword() {
		return passwordInput.getText().toString();
	}
	
	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(final View v) {

		/**
		 * 注册界面监听
		 */
		if (v == registerText) {
			// Clicks are ignored while no register listener has been set.
			if (registerListener != null) {
				registerListener.openRegister();
			}
		} else if (v == loginButton) {  //登录事件
			/**
			 * 处理重复点击
			 */
			long nowtime = System.currentTimeMillis();
			// Example: a click at 5000ms sets time to 5000; one at 5600ms returns here (600 <
			// 1000); one at 6100ms passes (1100 ms).
			if ((nowtime - time) < 1000) {   //判断两次点击间隔，如果小于1秒直接返回，不继续登录验证
				return;
			}
			// time is updated before validation, so a click that fails validation still blocks the
			// next click for one second.
			time = nowtime;
			String user = getAccount();  //获取用户名
			String password = getPassword();  // 获取用户密码

			// Checks run in order and only the first failure shows a Toast; the duration value 1
			// is Toast.LENGTH_LONG.
			if (ValidationUtil.isEmpty(user)) {
				Toast.makeText(getContext(), "请输入帐号", 1).show();
			} else if (ValidationUtil.isEmpty(password)) {
				Toast.makeText(getContext(), "请输入密码", 1).show();
			} else if (user.length() < 6 || user.length() > 20) {
				Toast.makeText(getContext(), "请输入6-20位由字母或数字组成的账号", 1).show();
			} else if (!password.matches("[A-Za-z0-9]+") || !user.matches("[A-Za-z0-9]+")) {  //检查是否是数字和字母组成
				Toast.makeText(getContext(), "帐号或密码不能包含特殊字符", 1).show();
			} else {  //检查通过，发起登录回调信息
				// With no login callback set, a valid click does nothing beyond updating time.
				if (loginCallback != null) {
					loginCallback.onLoginRequest(user, password, 0);
				}
			}
		} else if (v == dropdownButton) {  //  下拉按钮事件
			if (accountList.getVisibility() == View.GONE) {    //显示账号添加记录数据列表
				// Gets the list and both inputs each time the list is opened, before it becomes
				// visible; dropdownListener is called here without a null check.
				dropdownListener.bindAccountList(accountList,accountInput,passwordInput);
				accountList.setVisibility(View.VISIBLE);
			} else {  // 隐藏账号添加记录数据列表
				accountList.setVisibility(View.GONE);
			}

		}else if(v==clearButton){
			DebugLog.logTrace("删除前"+ accountInput.getText().toString());
			
			// 保存的密码不写入日志，只标明是否存在
			DebugLog.logTrace("删除后"
								+" getSavedLoginAccount-->"+com.veldezo.zendanix.sdk.game.login.storage.AccountStore.loadAccount(context)
								+"savePsw-->"+(com.veldezo.zendanix.sdk.game.login.storage.AccountStore.loadPassword(context) == null ? "null" : "***"));
				
			// Clearing the account also runs the text watcher, which hides the clear button as
			// well.
			accountInput.setText("");
			passwordInput.setText("");
			clearButton.setVisibility(View.GONE);
		}
		
		
	}
	
	
	

	/**
	 * 设置登录响应监听器
	 * @param loginCallback
	 */
	public void setLoginCallback(LoginRequestListener loginCallback) {
		// onClick reads this only after every check has passed, so it may be set or replaced at
		// any time.
		this.loginCallback = loginCallback;
	}
	/**
	 * 设置"注册"事件监听
	 * @param registerListener 切换到注册视图的监听器
	 */
	public void setRegisterListener(RegisterSwitchListener registerListener) {
		this.registerListener = registerListener;
	}
	/**
	 * 设置账号下拉列表项被点击处理操作的监听
	 * @param dropdownListener
	 */

	public void setDropdownListener(AccountListListener dropdownListener) {
		// Read in onClick when the dropdown button opens the list.
		this.dropdownListener = dropdownListener;
	}
}
