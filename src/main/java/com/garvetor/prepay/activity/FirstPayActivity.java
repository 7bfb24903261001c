/*
 * Runs a payment screen built from the JSON in the launching intent's "query_res" and "pay_req"
 * extras. It covers activating the credit account, picking a cash gift, getting or typing a verify
 * code and submitting the payment. onCreate parses the init response and picks a layout, then
 * initOrderData must run before initViews, because the views read passwordType, mobUser and
 * payOrder. Clicks reach onClick through an Integer tag on each view. All background work shares
 * the single asyncTask field, and a new task cancels an unfinished one. Outcomes reach the
 * PrepayAgent listener, either from handleFinalResult or as a cancel result in onDestroy.
 */
package com.garvetor.prepay.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garvetor.prepay.R;
import com.garvetor.prepay.api.PrepayAgent;
import com.garvetor.prepay.model.ActiveOrder;
import com.garvetor.prepay.model.CashGift;
import com.garvetor.prepay.model.InitResponse;
import com.garvetor.prepay.model.MsgVerifyOrder;
import com.garvetor.prepay.model.PayOrder;
import com.garvetor.prepay.model.PayResult;
import com.garvetor.prepay.util.PinCodeHelper;
import com.garvetor.prepay.view.CircleButton;
import com.garvetor.prepayhttp.utils.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

/**
 * 第一次付款的界面,主要包含账户信息显示和激活高级授信动作,交易取消动作,用户信息授权动作,还有部分交易行为
 */
public class FirstPayActivity extends BaseActivity {
	/**
	 * Set by whichever of initFastPayViews or initPerPayViews runs; updateCashTicker and
	 * selectCashGift write the tip and the selection text into these two views.
	 */
	private TextView cashTickerTipView;
	private TextView cashTickerSelectView;
	/**
	 * Only assigned in initPerPayViews, which is the only path that calls showCreditDate to fill
	 * it.
	 */
	private TextView creditLimitDateView;
	private LinearLayout activeAccountLayout;
	private RelativeLayout creditAccountLayout;
	/**
	 * Only set by initActiveAccountView; handler message 1 calls showPressed on it.
	 */
	private CircleButton activeCircleButton;
	/**
	 * Only found when passwordType is not 1, so the code paths that read it must run only for
	 * password or SMS types.
	 */
	private EditText verifyCodeInput;
	/**
	 * Stays null for the no-code type and for the repeat-pay password stub; in the pre-pay layout
	 * with type 2 it exists but is hidden.
	 */
	private TextView msgVerifyButton;
	
	View payMoneyDividerLeft;
	View payMoneyDividerRight;
	/**
	 * Built lazily on the first toggle and reused, so later expand and collapse calls run the same
	 * animator forward or in reverse.
	 */
	private ValueAnimator payDetailAnimator;
	/**
	 * Kept so onDestroy can cancel the animation, which repeats forever.
	 */
	private ObjectAnimator bounceAnimator;
	
	/**
	 * Its checked state decides whether payButton is clickable, through ClickableToggleListener.
	 */
	CheckBox attentionCheckBox;
	Button payButton;
	Button activeConfirmButton;
	
	/**
	 * Parsed from "pay_req"; the chosen cash gift id and the checked verify code are written into
	 * it before submitting.
	 */
	PayOrder payOrder;
	/**
	 * Index into initResponse.cashgiftlist after it is sorted in initViews; -1 means no gift is
	 * chosen.
	 */
	private int selectedCashIndex;
	/**
	 * Parsed from type_passwd: 1 uses no code, 2 uses a typed pay password, and values above 2
	 * request an SMS code.
	 */
	private int passwordType;
	/**
	 * needAuth is true unless need_auth is exactly "false", so a missing value also counts as
	 * needing auth.
	 */
	private boolean needAuth, accountActive;
	private boolean isRepeatPay;
	private InitResponse initResponse;
	private String mobUser;
	private String[] cashTypes;
	private View cashSelectLayout;
	/**
	 * One slot for activation, SMS and pay tasks alike; cancelTask and requestVerifyCode cancel an
	 * unfinished task before replacing it.
	 */
	private AsyncTask<Void, Void, PayResult> asyncTask;
	private AlertDialog confirmDialog;
	/**
	 * Pixel height used as the end value of the detail animator.
	 */
	int detailViewHeight;
	/**
	 * Set when the failure screen is opened, so onDestroy does not also report a cancel.
	 */
	private boolean resultHandled=false;

	
	/**
	 * Lets the agreement checkbox in the activation dialog drive both the activated look and the
	 * clickability of the confirm button.
	 */
	private class ActivatedToggleListener implements CompoundButton.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			activeConfirmButton.setActivated(isChecked);
			activeConfirmButton.setClickable(isChecked);
		}

	}
	
	/**
	 * Loads the protocol text before the first show, then flips the content view between GONE and
	 * VISIBLE on each click.
	 */
	private class ToggleVisibilityClickListener implements View.OnClickListener {
		private TextView contentView;
		
		public ToggleVisibilityClickListener(TextView contentView) {
			this.contentView = contentView;
		}

		@Override
		public void onClick(View v) {
			loadProtocolText(contentView);
			boolean visible = contentView.getVisibility() == View.VISIBLE;
			contentView.setVisibility(visible ? View.GONE : View.VISIBLE);
		}
		
	}
	
	/**
	 * The views passed on the first call stay bound to the animator, and later calls ignore their
	 * arguments. The animation runs from 0 to detailViewHeight, with each value handed to
	 * ExpandUpdateListener.
	 */
	private ValueAnimator getPayDetailAnimator(final View detailView, final View openView) {
		if (payDetailAnimator != null) {
			return payDetailAnimator;
		}
		
		payDetailAnimator = ValueAnimator.ofFloat(0, detailViewHeight);
		payDetailAnimator.addUpdateListener(new ExpandUpdateListener(this, detailView, openView));
		
		return payDetailAnimator;
	}
	
	/**
	 * Makes a tap anywhere on the attention row act like a tap on the checkbox, so the checkbox
	 * listener fires as well.
	 */
	private class CheckToggleClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			attentionCheckBox.performClick();
		}
	}
	
	private class ClickableToggleListener implements CompoundButton.OnCheckedChangeListener {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			payButton.setClickable(isChecked);
		}
	}
	
	/**
	 * A non-negative index shows the gift type name, a space, the amount and the unit, with
	 * everything after the first space in red. For example, type_cashgift 2 and amount 5 give
	 * cashTypes[1], " 5" and the unit. type_cashgift is 1-based, so it must lie between 1 and
	 * cashTypes.length.
	 */
	private void selectCashGift(int selectedIndex) {
		selectedCashIndex = selectedIndex;
		if (selectedCashIndex > -1) {
			CashGift cashGift = initResponse.cashgiftlist.get(selectedCashIndex);
			
			cashTickerTipView.setText(R.string.cash_ticker_use);
			int type = cashGift.type_cashgift - 1;
			String cashInfoContent = new StringBuilder()
			.append(cashTypes[type]).append(" ").append(cashGift.amt_cashgift).append(getString(R.string.cash_unit)).toString();
			
			SpannableString spannableString = new SpannableString(cashInfoContent);
			int startIndex = cashInfoContent.indexOf(" ") + 1;
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
			spannableString.setSpan(colorSpan, startIndex,spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			cashTickerSelectView.setText(spannableString);
			payOrder.oid_cashgift = cashGift.oid_cashgift;
		} else {
			// A negative index, such as -1 returned from the selection screen, clears the gift on
			// the order and restores the gift count text.
			payOrder.oid_cashgift = null;
			updateCashTicker();
		}
	}
	
	/**
	 * Text already in the view means the protocol was loaded, so the asset is read at most once
	 * per view. Lines are read with the default charset, and a newline is appended after each one.
	 */
	private void loadProtocolText(TextView contentView) {
		String content = contentView.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			return ;
		}
		
		// Lets long protocol text scroll inside the TextView itself.
		contentView.setMovementMethod(new ScrollingMovementMethod());
		try {
			long start = System.currentTimeMillis();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					getAssets().open("garvetor_server_protocol.txt"), Charset.defaultCharset()));
			String line = null;
			StringBuilder out = new StringBuilder();
			long end = System.currentTimeMillis();
			LogUtil.log("open txt cost "+(end-start) + "ms");
			try {
				while ((line = reader.readLine()) != null) {
					out.append(line);
					out.append("\n");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			reader.close();
			long others = System.currentTimeMillis()-end;
			LogUtil.log("read txt cost "+others + "ms");
			contentView.setText(out.toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * money must parse as a float. It is shown with two decimals, so "12.5" becomes "12.50". The
	 * enlarged span starts at index 2, which is the first digit when the unit string is one
	 * character followed by the space.
	 */
	private void setMoneyText(TextView moneyView, String money) {
		String formatMoney = String.format("%4.2f", Float.valueOf(money));
		SpannableString spanMoney = new SpannableString(getString(R.string.pay_money_unit_text) + " " + formatMoney);
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.95f);
		spanMoney.setSpan(sizeSpan, 2, spanMoney.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		moneyView.setText(spanMoney);
	}
	
	/**
	 * A detail view taller than 10 pixels counts as open and is collapsed by reversing the
	 * animator; otherwise the same animator expands it.
	 */
	final void toggleDetail(final View detailView, final View openView) {
		if (detailView.getHeight() > 10) {
			getPayDetailAnimator(detailView, openView).reverse();
		} else {
			getPayDetailAnimator(detailView, openView).start();
		}
	}
	
	void handleActiveResult(PayResult result) {
		// Progress is hidden for every result, whether or not it succeeded.
		hideProgress();
		// Both "000000" and "600180" count as activation success. The dialog is dismissed,
		// personal info may be requested, and a fresh SMS code is sent unless no code is used.
		if ("000000".equals(result.getRet_code())
				|| "600180".equals(result.getRet_code())) {
			onActiveSuccess();
			if (passwordType != 1) {
				requestVerifyCode();
			}
		} else {
			// On any other code the activation dialog stays open, so the user can confirm again or
			// cancel.
			Toast.makeText(getApplicationContext(), result.getRet_msg(), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Only an 8-character yyyyMMdd value is used; anything else leaves the view untouched. Both
	 * dates are taken at local midnight, and the difference is divided by a day in milliseconds,
	 * so a repay date three days ahead gives 3.
	 */
	private void showCreditDate(String buildDate) {
		if (buildDate == null || buildDate.length() != 8) {
			return ;
		}
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH) + 1;
		int date = now.get(Calendar.DATE);
		
		int build_year = Integer.valueOf(buildDate.substring(0, 4));
		int build_month = Integer.valueOf(buildDate.substring(4, 6));
		int build_date = Integer.valueOf(buildDate.substring(6, 8));
		
		// The displayed date drops the month's leading zero but keeps the day's, so month "03" and
		// day "07" appear as "3" and "07".
		buildDate = String.format("%s-%d-%s", buildDate.substring(0, 4), build_month, buildDate.substring(6, 8));
		
		// GregorianCalendar months are zero-based
		java.util.Date build = new GregorianCalendar(build_year, build_month - 1, build_date).getTime();
		java.util.Date now_date = new GregorianCalendar(year, month - 1, date).getTime();
		long duration = build.getTime() - now_date.getTime();
		int days = (int) (duration/(24*3600*1000));
		
		String creditDate = getString(R.string.credit_limit_date, buildDate, days);
		
		SpannableString spannableString = new SpannableString(creditDate);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
		// The red span covers characters 6 to 16 of the formatted text, so it depends on how
		// credit_limit_date places its arguments.
		spannableString.setSpan(colorSpan, 6, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		creditLimitDateView.setText(spannableString);
	}
	
	/**
	 * Each non-zero call shows the seconds left and posts message 3 carrying time-1 one second
	 * later. onMessage calls back here, forming a chain from 60 down to 0. At 0 the pending tick
	 * is removed and the button becomes clickable again.
	 */
	private void updateVerifyCountdown(int time) {
		if (time == 0) {
			handler.removeMessages(3);
			msgVerifyButton.setClickable(true);
			msgVerifyButton.setText(R.string.get_msg_verify_code);
		} else {
			msgVerifyButton.setText(getString(R.string.reset_get_msg_verify_time, time));
			Message nextMsg = Message.obtain();
			nextMsg.what = 3;
			nextMsg.arg1 = time -1;
			handler.sendMessageDelayed(nextMsg, 1000);
		}
	}
	
	/**
	 * The starting translation is taken from the view's rotationY. The view moves up to
	 * down_up_view_range and back to 0 every 1.5 seconds, without end.
	 */
	private void startBounceAnimation(View view) {
		float currY = view.getRotationY();
		float translateUp = getResources().getDimension(R.dimen.down_up_view_range);
		ObjectAnimator upAnimator = ObjectAnimator.ofFloat(view, "translationY", currY, translateUp, 0);
		upAnimator.setRepeatCount(ValueAnimator.INFINITE);
		upAnimator.setDuration(1500);
		upAnimator.start();
		bounceAnimator = upAnimator;
	}
	
	void handleFinalResult(PayResult result) {
		hideProgress();
		// Code "1002" leaves the screen open and makes the code and pay buttons usable again, so
		// the user can retry.
		if ("1002".equals(result.getRet_code())) {
			if (msgVerifyButton != null) {
				msgVerifyButton.setClickable(true);
			}
			payButton.setClickable(true);
		} else {
			if ("000000".equals(result.getRet_code())) {
				// The listener is cleared after one call, so onDestroy finds it null and sends no
				// cancel result.
				if (PrepayAgent.mResultListener != null) {
					String resultStr = result.toJsonFormat();
					PrepayAgent.mResultListener.onResult(resultStr);
					PrepayAgent.mResultListener = null;
				}
			} else {
				resultHandled = true;
				Intent intent = new Intent(this, PayFailedActivity.class);
				intent.putExtra("failed_info", result);
				startActivity(intent);
			}
			// Both the success and the failure path close this screen.
			finish();
		}
	}
	
	final void handleMsgVerifyResult(PayResult result) {
		// Any failed SMS request stops the countdown at once, so the button can be used again.
		if(!"000000".equals(result.getRet_code())) {
			updateVerifyCountdown(0);
		}
	}
	
	private void initOrderData() {
		selectedCashIndex = -1;
		// Integer.parseInt throws if type_passwd is null or not numeric, and every view branch
		// depends on this value.
		passwordType = Integer.parseInt(initResponse.type_passwd);
		needAuth = !"false".equals(initResponse.need_auth);
		mobUser = initResponse.mob_user;
		cashTypes = getResources().getStringArray(R.array.cash_type);
		detailViewHeight = getResources().getDimensionPixelSize(R.dimen.pay_detail_view_height);
		String payReq = getIntent().getStringExtra("pay_req");
		payOrder = gson.fromJson(payReq, PayOrder.class);
	}
	
	/**
	 * The layout branch runs first because it assigns cashSelectLayout, the cash ticker views and
	 * msgVerifyButton, which the steps below use.
	 */
	private void initViews() {
		if (isRepeatPay) {
			initFastPayViews();
		} else {
			initPerPayViews();
		}
		setProgressView(findViewById(R.id.first_pay_loading_layout));
		
		TextView attentionView = (TextView) findViewById(R.id.attention_prepay_view);
		String text = getString(R.string.attention_prepay);
		SpannableString spannableText = new SpannableString(text);
		spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		attentionView.setText(spannableText);
		
		if (passwordType != 1) {
			verifyCodeInput = (EditText) findViewById(R.id.input_verify_code_view);
			verifyCodeInput.addTextChangedListener(new PinInputWatcher(FirstPayActivity.this));
			
			if (passwordType == 2) {
				verifyCodeInput.setHint(R.string.input_pay_password_tip);
			}
		}
		
		payButton = (Button) findViewById(R.id.btn_pay);
		// The pay button starts unclickable. setChecked(true) below fires ClickableToggleListener
		// and enables it; an unchecked flag leaves it disabled until the user checks the box.
		payButton.setClickable(false);
		payButton.setOnClickListener(this);
		payButton.setTag(5);
		
		attentionCheckBox = (CheckBox) findViewById(R.id.checkbox_attention);
		attentionCheckBox.setOnCheckedChangeListener(new ClickableToggleListener());
		
		boolean attention = "1".equals(initResponse.flag_youbei);
		attentionCheckBox.setChecked(attention);
		
		View attentionLayout = findViewById(R.id.attention_check_layout);
		attentionLayout.setOnClickListener(new CheckToggleClickListener());
		
		cashSelectLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCashSelect();
			}
		});
		
		// The list is sorted in place before it is counted or sent to CashSelectActivity, so the
		// returned index refers to the sorted order.
		if (initResponse.cashgiftlist!=null) {
		    Collections.sort(initResponse.cashgiftlist);
		}

		updateCashTicker();
		// An active account goes straight to onActiveSuccess, which may open the personal info
		// screen; an inactive one shows the activation card instead.
		if(accountActive) {
			onActiveSuccess();
	    } else {
			initActiveAccountView();
		} 
	}
	
	/**
	 * Inflates one of three stubs for repeat pay: no-code for type 1, password for type 2, or SMS
	 * for any other type. Only the SMS stub gets a code button, tagged 4.
	 */
	private void initFastPayViews() {
		ViewStub payStub = (passwordType == 1) ? (ViewStub) findViewById(R.id.fast_pay_no_pass_stub) : 
			(passwordType == 2) ? (ViewStub) findViewById(R.id.fast_pay_pass_verify_stub) :
				(ViewStub) findViewById(R.id.fast_pay_msg_verify_stub);
		View payViews = payStub.inflate();
		
		cashSelectLayout = payViews.findViewById(R.id.cash_select_layout);
		cashTickerTipView = (TextView) cashSelectLayout.findViewById(R.id.cash_ticker_tip_view);
		cashTickerSelectView = (TextView) cashSelectLayout.findViewById(R.id.cash_ticker_select);
		
		if (passwordType == 1) {
			findViewById(R.id.pay_no_pass_tip).setVisibility(View.VISIBLE);
		} else if (passwordType != 2) {
			msgVerifyButton = (TextView) payViews.findViewById(R.id.get_msg_verify_view);
			msgVerifyButton.setOnClickListener(this);
			msgVerifyButton.setTag(4);
		}
		
		View closeView = findViewById(R.id.repeat_close_img);
		closeView.setOnClickListener(new FinishClickListener(this));
	}
	
	/**
	 * Fills the full first-pay layout. Type 1 hides the whole code row. Type 2 hides the SMS
	 * button and its divider but keeps the input. Other types wire the button with tag 4.
	 */
	private void initPerPayViews() {
		LinearLayout verifyCodeLayout = (LinearLayout)findViewById(R.id.msg_verify_view);
		if (passwordType == 1) {
			verifyCodeLayout.setVisibility(View.GONE);
		} else {
			msgVerifyButton = (TextView) findViewById(R.id.get_msg_verify_view);
			if (passwordType == 2) {
				msgVerifyButton.setVisibility(View.GONE);
				verifyCodeLayout.findViewById(R.id.msg_verify_divider).setVisibility(View.GONE);
			} else {
				msgVerifyButton.setOnClickListener(this);
				msgVerifyButton.setTag(4);
			}
		}
		cashSelectLayout = findViewById(R.id.perpay_cash_layout);
		cashTickerTipView = (TextView) findViewById(R.id.cash_ticker_tip_view);
		cashTickerSelectView = (TextView) findViewById(R.id.cash_ticker_select);
		TextView creditMoneyRemainView = (TextView) findViewById(R.id.credit_money_remain);
		creditLimitDateView = (TextView) findViewById(R.id.credit_limit_date);
		
		TextView customerServerView = (TextView) findViewById(R.id.customer_server_view);
		String tip = getString(R.string.customer_server_tip);
		SpannableString spannableServerTip = new SpannableString(tip);
		spannableServerTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		customerServerView.setText(spannableServerTip);
		
		payMoneyDividerLeft = findViewById(R.id.pay_money_divider_left);
		payMoneyDividerRight = findViewById(R.id.pay_money_divider_right);
		
		View detailOpen = findViewById(R.id.pay_detail_open_view);
		startBounceAnimation(detailOpen);
		View detailView = findViewById(R.id.pay_detail_view);
		RelativeLayout openLayout = (RelativeLayout) findViewById(R.id.pay_detail_open_layout);
		RelativeLayout moneyLayout = (RelativeLayout) findViewById(R.id.pay_money_layout);
		// One listener serves the amount row, the open arrow row and the detail view, so a tap on
		// any of them toggles the details.
		ExpandClickListener detailListener = new ExpandClickListener(this, detailView, detailOpen);
		moneyLayout.setOnClickListener(detailListener);
		openLayout.setOnClickListener(detailListener);
		detailView.setOnClickListener(detailListener);
		
		creditAccountLayout = (RelativeLayout) findViewById(R.id.credit_account_layout);
		activeAccountLayout = (LinearLayout) findViewById(R.id.active_account_layout);
		((TextView) findViewById(R.id.payee_company_content)).setText(initResponse.name_trader);
	    TextView creditTitle = (TextView) findViewById(R.id.credit_account_id);
		// mob_user must have at least 11 characters; it is shown in groups of 3, 4 and 4, so
		// abcdefghijk reads "abc defg hijk".
		creditTitle.setText(mobUser.subSequence(0,3)+" "+mobUser.subSequence(3,7)+" "+mobUser.subSequence(7,11));
		
		showCreditDate(initResponse.date_repay);
		// A null balance shows as "0.00", and a whole amount such as "120" becomes "120.00". The
		// enlarged span then runs from index 2 up to the dot.
		String remainMoney = initResponse.bal_credit == null ?  "0.00" : initResponse.bal_credit;
		if (remainMoney.indexOf(".") == -1) {
			remainMoney += ".00";
		}
		String remainMoneyText = getString(R.string.pay_money_unit_text) + " " + remainMoney;
		int dotIndex = remainMoneyText.indexOf(".");
		SpannableString spanRemain = new SpannableString(remainMoneyText);
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.65f);
		spanRemain.setSpan(sizeSpan, 2, dotIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		creditMoneyRemainView.setText(spanRemain);
		
		setMoneyText((TextView) findViewById(R.id.pay_money_amount), payOrder.getMoney_order());
		
		TextView productNameView = (TextView) findViewById(R.id.product_name_content);
		try {
			// The goods name arrives URL-encoded; if UTF-8 decoding fails, the view keeps its
			// layout text.
			productNameView.setText(URLDecoder.decode(payOrder.getName_goods(), "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		((TextView) findViewById(R.id.transaction_id_content)).setText(payOrder.getNo_order());
	}
	
	/**
	 * Shows the activation card in place of the credit account card. The stub can be inflated only
	 * once, which holds because initViews calls this a single time.
	 */
	private void initActiveAccountView() {
		activeAccountLayout.setVisibility(View.VISIBLE);
		creditAccountLayout.setVisibility(View.INVISIBLE);
		ViewStub activeAccountStub = (ViewStub) activeAccountLayout.findViewById(R.id.active_account_dialog_view);
		View activeAccountView = activeAccountStub.inflate();
		TextView prepayTitle = (TextView) activeAccountView.findViewById(R.id.credit_account_title);
		TextView prepayTip = (TextView) activeAccountView.findViewById(R.id.credit_account_tip);
		prepayTip.setVisibility(View.GONE);
		
		SpannableString spannableTip = new SpannableString(getText(R.string.active_tip));
		spannableTip.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.yellow)), spannableTip.length()-4, spannableTip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		prepayTip.setText(spannableTip);
		TextView creditMoneyRemainView = (TextView) activeAccountView.findViewById(R.id.credit_money_remain);
		
		activeCircleButton = (CircleButton) activeAccountView.findViewById(R.id.account_active_button);
		View activeView = activeAccountView.findViewById(R.id.account_active_view);
		activeView.setOnClickListener(this);
		activeView.setTag(1);
		
		// Message 1 makes onMessage call showPressed on the circle button on a later pass of the
		// handler.
		handler.sendEmptyMessage(1);
		prepayTitle.setText(mobUser);

		String remainMoney = initResponse.bal_credit == null ?  "0.00" : initResponse.bal_credit;
		SpannableString spanRemain = new SpannableString(remainMoney);
		int dotIndex = remainMoney.indexOf(".");
		RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.65f);
		// Without a dot the whole balance is enlarged. As in the pre-pay view, a null bal_credit
		// shows as 0.00.
		spanRemain.setSpan(sizeSpan, 0, dotIndex == -1 ? remainMoney.length() : dotIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		creditMoneyRemainView.setText(spanRemain);
	}
	
	/**
	 * Passes the same "query_res" JSON on. Request code 2 is handled in onActivityResult, where a
	 * cancel closes this screen.
	 */
	private void startPersonalInfo() {
		Intent infoIntent = new Intent(FirstPayActivity.this, PersonalInfoSupplyActivity.class);
		infoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		infoIntent.putExtra("query_res",getIntent().getStringExtra("query_res"));
		startActivityForResult(infoIntent, 2);
	}
	
	private void onActiveSuccess() {
		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}
		if (needAuth)  {
			startPersonalInfo();
		}
	}
	
	/**
	 * A null gift list is shown as a count of 0.
	 */
	private void updateCashTicker() {
		cashTickerTipView.setText(R.string.cash_ticker_tip);
		int size = 0;
		if (initResponse.cashgiftlist != null) {
			size  = initResponse.cashgiftlist.size();
		}
		
		String tickerSelect = getString(R.string.cash_ticker_num, size);
		cashTickerSelectView.setText(tickerSelect);
	}
	
	/**
	 * Swaps the activation card for the credit account card, then builds a dialog that shows the
	 * account number, repay weekday, name and ID number. Its confirm button (tag 3) and cancel
	 * button (tag 2) both go through onClick.
	 */
	private void showActiveDialog() {
		activeAccountLayout.setVisibility(View.GONE);
		creditAccountLayout.setVisibility(View.VISIBLE);
		final View creditAccountView = getLayoutInflater().inflate(R.layout.info_confirm_dialog_layout, null);
		TextView accountTitleView = (TextView) creditAccountView.findViewById(R.id.info_detail_name);
		SpannableString titleText = new SpannableString(getString(R.string.credit_account_no));
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
		titleText.setSpan(colorSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		accountTitleView.setText(titleText);
		TextView accountNumberView = (TextView) creditAccountView.findViewById(R.id.info_detail_content);
		accountNumberView.setText(initResponse.mob_user);
		
		//设置还款日
		View accountRepayLayout = creditAccountView.findViewById(R.id.account_repay_layout);
		TextView repayTitleView = (TextView) accountRepayLayout.findViewById(R.id.info_detail_name);
		repayTitleView.setText(getString(R.string.repay_date));
		TextView repayDateView = (TextView) accountRepayLayout.findViewById(R.id.info_detail_content);
		
		String buildDate = initResponse.date_repay;
		if (buildDate == null || buildDate.length() != 8) {
		} else {
			int build_year = Integer.valueOf(buildDate.substring(0, 4));
			int build_month = Integer.valueOf(buildDate.substring(4, 6));
			int build_date = Integer.valueOf(buildDate.substring(6, 8));
			java.util.Date gregDate = new GregorianCalendar(build_year, build_month-1, build_date).getTime();
			// Date.getDay returns 0 for Sunday through 6 for Saturday, so repay_day_of_week needs
			// seven entries starting with Sunday. An invalid date_repay leaves the repay value at
			// its layout default.
			int weekDay = gregDate.getDay();
			String[] weekDayNames = getResources().getStringArray(R.array.repay_day_of_week);
			repayDateView.setText(weekDayNames[weekDay]);
		}
		
		//设置姓名
		View nameLayout = creditAccountView.findViewById(R.id.account_name_layout);
		
		// An empty name hides the row. Otherwise the name is URL-decoded and then passed through
		// PinCodeHelper.formatName for display.
		if (TextUtils.isEmpty(initResponse.name_user)) {
			nameLayout.setVisibility(View.GONE);
		} else {
			TextView nameTitleView = (TextView) nameLayout.findViewById(R.id.info_detail_name);
			nameTitleView.setText(getString(R.string.credit_apply_name));
			TextView userNameView = (TextView) nameLayout.findViewById(R.id.info_detail_content);
			try {
				userNameView.setText(PinCodeHelper.formatName(URLDecoder.decode(initResponse.name_user, "utf-8")));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		//设置身份证号
		View identityLayout = creditAccountView.findViewById(R.id.account_identity_layout);
		if (TextUtils.isEmpty(initResponse.id_no)) {
			identityLayout.setVisibility(View.GONE);
		} else {
			TextView identityTitleView = (TextView) identityLayout.findViewById(R.id.info_detail_name);
			identityTitleView.setText(getString(R.string.identity_card_no));
			TextView identityNoView = (TextView) identityLayout.findViewById(R.id.info_detail_content);
			identityNoView.setText(PinCodeHelper.formatIdNumber(initResponse.id_no));
		}
		
		
		activeConfirmButton = (Button) creditAccountView.findViewById(R.id.active_confirm_button);
		activeConfirmButton.setOnClickListener(this);
		activeConfirmButton.setTag(3);
		// Confirm starts out activated, and setOnClickListener makes it clickable. Unchecking the
		// agreement box turns both off, and checking it turns both back on.
		activeConfirmButton.setActivated(true);
		Button activeCancelButton = (Button) creditAccountView.findViewById(R.id.active_cancle_button);
		activeCancelButton.setOnClickListener(this);
		activeCancelButton.setTag(2);
		
		CheckBox agreementCheckBox = (CheckBox) creditAccountView.findViewById(R.id.declare_checkbox);
		agreementCheckBox.setOnCheckedChangeListener(new ActivatedToggleListener());
		TextView agreementDeclareView = (TextView) creditAccountView.findViewById(R.id.declare_view);
		CharSequence agreement = getText(R.string.agreement_declare);
		SpannableString spanAgreement = new SpannableString(agreement);
		spanAgreement.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_light)), 2, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		agreementDeclareView.setText(spanAgreement);
		
		TextView agreementContent = (TextView) creditAccountView.findViewById(R.id.agreement_des_words);
		agreementDeclareView.setOnClickListener(new ToggleVisibilityClickListener(agreementContent));
		
		AlertDialog.Builder creditDialogBuilder = new AlertDialog.Builder(this);
		creditDialogBuilder.setView(creditAccountView);
		// With cancelling off, the back key cannot close the dialog. Only the cancel button, which
		// also finishes the screen, or onActiveSuccess dismisses it.
		creditDialogBuilder.setCancelable(false);
		confirmDialog = creditDialogBuilder.create();
		confirmDialog.show();		
	}

	private boolean isPhoneValid() {
		return true;
	}
	
	/**
	 * Re-parses "query_res" into ActiveOrder and serializes it again, so only the fields
	 * ActiveOrder maps are sent. Any running task is cancelled before the QueryPayResultTask
	 * starts.
	 */
	private void submitActiveOrder() {
		if (isPhoneValid()) {
			String queryActiveJson = getIntent().getStringExtra("query_res");
			LogUtil.logWithTag("pay", "create Active order1: " + queryActiveJson);
			ActiveOrder activeOrder = gson.fromJson(queryActiveJson, ActiveOrder.class);

			String orderActiveJson = gson.toJson(activeOrder);
			LogUtil.logWithTag("pay", "create Active order: " + orderActiveJson);
			
			cancelTask();
			showProgress();
			asyncTask = new QueryPayResultTask(this, orderActiveJson);
			asyncTask.execute();
		} else {
			Toast.makeText(getApplicationContext(), R.string.phone_no_invalid, Toast.LENGTH_SHORT).show();
		}
	}

    /**
     * A null or empty gift list shows a toast instead of opening the screen. Otherwise the list
     * and the current index go to CashSelectActivity under request code 1.
     */
    final void openCashSelect() {
		if (initResponse.cashgiftlist == null || initResponse.cashgiftlist.isEmpty()) {
			Toast.makeText(FirstPayActivity.this, R.string.cash_list_empty_tip, Toast.LENGTH_SHORT).show();
		} else {
			Intent cashSelectIntent = new Intent(FirstPayActivity.this, CashSelectActivity.class);
			cashSelectIntent.putExtra("cash_list", initResponse.cashgiftlist);
			cashSelectIntent.putExtra("cash_select_index", selectedCashIndex);
			cashSelectIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(cashSelectIntent, 1);
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
	}
	
	/**
	 * Type 2 needs a password containing digits. Every non-1 type then runs checkVerifyCode, which
	 * also stores the code on payOrder. Type 1 submits without a code.
	 */
	private void submitPay() {
		if ((passwordType == 2) && !checkVerifyCode()) {
			Toast.makeText(getApplicationContext(), R.string.input_pay_password_tip, Toast.LENGTH_SHORT).show();
		} else {
			if (passwordType != 1) {
				if (!checkVerifyCode()) {
					Toast.makeText(getApplicationContext(), R.string.verify_msg_invalid, Toast.LENGTH_SHORT).show();
					return ;
				} else {
					// A valid code stops the countdown and restores the button text before the
					// request is sent. The repeat-pay password view has no SMS button.
					if (msgVerifyButton != null) {
						msgVerifyButton.setText(R.string.get_msg_verify_code);
					}
					handler.removeMessages(3);
				}
			}
			// Disabling pay blocks a double submit; only a "1002" result in handleFinalResult
			// turns it back on.
			payButton.setClickable(false);
			
			cancelTask();
			showProgress();
			asyncTask = new SubmitPayTask(this);
			asyncTask.execute();
		}
	}
	
	/**
	 * find() accepts input with at least one digit anywhere, so "a1b" passes and is stored
	 * unchanged. Empty input fails, and a failed check leaves payOrder's code as it was.
	 */
	private boolean checkVerifyCode() {
		String pinContent = verifyCodeInput.getText().toString();
		Pattern verifyCodePattern = Pattern.compile("\\d+");
		boolean result = !pinContent.isEmpty() && verifyCodePattern.matcher(pinContent).find();
		if (result) {
			payOrder.setVerify_code(pinContent);
		}
		return result;
	}
	
	/**
	 * Needs msgVerifyButton and verifyCodeInput to be set. It clears the old code, restarts the
	 * countdown at 60 and replaces any running task. It then sends a MsgVerifyOrder built from
	 * "query_res", with money_order taken from the pay order.
	 */
	private void requestVerifyCode() {
		msgVerifyButton.setClickable(false);
		payOrder.setVerify_code(null);
		verifyCodeInput.setText("");
		handler.removeMessages(3);
		updateVerifyCountdown(60);
		
		if(asyncTask!=null&&asyncTask.getStatus()!=AsyncTask.Status.FINISHED){
			asyncTask.cancel(true);
		}
		
		String queryMsgVerify = getIntent().getStringExtra("query_res");
		MsgVerifyOrder msgVerifyOrder = gson.fromJson(queryMsgVerify, MsgVerifyOrder.class);
		msgVerifyOrder.money_order = payOrder.money_order;
		String orderMsgVerifyString = gson.toJson(msgVerifyOrder);
		asyncTask = new PayQueryTask(FirstPayActivity.this, orderMsgVerifyString);
		asyncTask.execute();
	}
	
	private void cancelTask() {
		if(asyncTask!=null&&asyncTask.getStatus()!=AsyncTask.Status.FINISHED){
			asyncTask.cancel(true);
		}
	}

	@Override
	protected void onMessage(Message msg) {
		switch (msg.what) {
		case 3: // verify code countdown tick
			updateVerifyCountdown(msg.arg1);
			break;
			
		case 1: // show the active button as pressed
			activeCircleButton.showPressed();
			break;
			
		case 2: // activation result
			handleActiveResult((PayResult) msg.obj);
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		// Request 1 is the cash select screen, where -1 means no selection. Request 2 is the
		// personal info screen: cancelling it ends this payment screen, and OK sends an SMS code
		// when the account is active and the type is SMS.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				int selectedIndex = data.getIntExtra("cash_select_index", -1);
				selectCashGift(selectedIndex);
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				if (accountActive && passwordType > 2) {
					requestVerifyCode();
				}
			}else if (resultCode == RESULT_CANCELED) {
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		// Views without an Integer tag, including ones that share this listener by chance, are
		// ignored.
		if (!(view.getTag() instanceof Integer)) {
			return;
		}
		switch ((Integer)view.getTag()) {
		case 1:
			showActiveDialog();
			break;
		case 3:
			submitActiveOrder();
			break;
		// Cancelling activation closes the dialog and the screen, so onDestroy reports a cancel to
		// the listener if one is still set.
		case 2:
			if (confirmDialog != null) {
				confirmDialog.dismiss();
			}
			
			finish();
			break;
			
		case 5:
			submitPay();
			break;
			
		case 4:
			requestVerifyCode();
			break;
		case 6:
		    openCashSelect();
		break;
		default:
			break;
		}
	}
	
	/**
	 * The dialog theme must be set before super.onCreate and setContentView to take effect. The
	 * SMS code is requested here only when no personal info step is pending; otherwise
	 * onActivityResult requests it after that screen returns OK.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		String queryActive = getIntent().getStringExtra("query_res");
		initResponse = gson.fromJson(queryActive, InitResponse.class);
		// Only flag_active "0" sets accountActive. Repeat pay is detected by the presence of the
		// "isBefore" extra, whatever its value.
		accountActive = "0".equals(initResponse.flag_active);
		isRepeatPay = getIntent().hasExtra("isBefore");
		if (isRepeatPay && accountActive) {
			setTheme(R.style.GarvetorDialogActivityTheme);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.repeat_pay_dialog_layout);
		} else {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.first_pay_activity_layout);
		}
		
		initOrderData();
		initViews();
		
		if (accountActive && !needAuth && passwordType > 2) {
			requestVerifyCode();
		}
	}
	
	/**
	 * Stops any running task and the endless bounce. If the listener is still set and no failure
	 * screen was opened, it receives code 777777 with a cancel message. The listener is not
	 * cleared here.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTask();
		if (bounceAnimator != null) {
			bounceAnimator.cancel();
		}
		if (PrepayAgent.mResultListener != null&&!resultHandled) {
			PayResult mPayResult = new PayResult("777777", "用户取消付款");
			String resultStr = mPayResult.toJsonFormat();
			PrepayAgent.mResultListener.onResult(resultStr);
		}
	}
	
	/**
	 * Runs on every focus change, gained or lost. For a first pay without a code, it slides the
	 * no-password tip down from its own height above into place over 400 ms, and ExpandEndListener
	 * receives the tip view.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!isRepeatPay && passwordType == 1) {
			TextView noPassTip = (TextView) findViewById(R.id.pay_no_pass_tip);
			ObjectAnimator anim = ObjectAnimator.ofFloat(noPassTip, "translationY", -noPassTip.getHeight(), 0);
			anim.setDuration(400);
			anim.addListener(new ExpandEndListener(this, noPassTip));
			anim.start();
		}
	}
}
