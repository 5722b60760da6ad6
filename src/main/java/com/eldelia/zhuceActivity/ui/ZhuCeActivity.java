/*
 * Runs a registration form with local validation and a 90-second countdown on the get-code link.
 * The save click reads all four fields and walks an else-if chain in a fixed order: blank
 * username, code, password and confirm, then phone format, password length, match, and finally a
 * letter requirement. At the first failure it focuses the offending field and shows a toast.
 * TimeCount drives the get-code link's text and clickability.
 */
package com.eldelia.zhuceActivity.ui;

import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zalnemex.bulb.bases.ui.BaseActivity;

import org.apache.commons.lang.StringUtils;

public class ZhuCeActivity extends BaseActivity implements View.OnClickListener {
	private EditText yonghuming_et, yanzhengma_et, mima_et, querenmima_et;
	private Button baocun_bt;
	private String code, username, password, verifypin;
	private ImageView fanhui_iv;
	private TimeCount time;
	private int inde;
	private TextView huoqu, huoquyanzhengma;

	@Override
	public void initSetContentView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.zhuceactivity);

	}

	@Override
	public void initBindWidget() {
		yonghuming_et = (EditText) findViewById(R.id.register_edt_username);
		yanzhengma_et = (EditText) findViewById(R.id.register_edt_code);
		mima_et = (EditText) findViewById(R.id.register_edt_password);
		querenmima_et = (EditText) findViewById(R.id.register_edt_verifypin);
		baocun_bt = (Button) findViewById(R.id.register_bt_register);
		fanhui_iv = (ImageView) findViewById(R.id.zhuce_back_img);
		huoqu = (TextView) findViewById(R.id.huoqu);

	}

	@Override
	public void initSetListener() {
		yonghuming_et.setOnClickListener(this);
		yanzhengma_et.setOnClickListener(this);
		mima_et.setOnClickListener(this);
		querenmima_et.setOnClickListener(this);
		baocun_bt.setOnClickListener(this);
		fanhui_iv.setOnClickListener(this);
		huoqu.setOnClickListener(this);
	}

	@Override
	public void initSetData() {
		// The timer must exist before the get-code link is clicked, so onClick relies on this hook
		// having run. It runs 90000 ms in total with ticks every 1000 ms.
		time = new TimeCount(90000, 1000);

	}

	@Override
	public void onClick(View v) {
		if (v == baocun_bt) {

			// These four values are not trimmed, so spaces count toward blankness, length and
			// equality.
			code = yanzhengma_et.getText().toString();
			username = yonghuming_et.getText().toString();
			password = mima_et.getText().toString();
			verifypin = querenmima_et.getText().toString();
			// Only the phone-format check uses this trimmed copy. " 13800000000", with a leading
			// space, passes the format check, while username keeps the space.
			String shoujihao = yonghuming_et.getText().toString().trim();
			if (StringUtils.isBlank(username)) {
				yonghuming_et.setFocusable(true);
				yonghuming_et.setFocusableInTouchMode(true);
				yonghuming_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "用户名不能为空！", Toast.LENGTH_LONG).show();
			} else if (StringUtils.isBlank(code)) {
				yanzhengma_et.setFocusable(true);
				yanzhengma_et.setFocusableInTouchMode(true);
				yanzhengma_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "邀请码不能为空！", Toast.LENGTH_LONG).show();
			} else if (StringUtils.isBlank(password)) {
				mima_et.setFocusable(true);
				mima_et.setFocusableInTouchMode(true);
				mima_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "密码不能为空！", Toast.LENGTH_LONG).show();
			} else if (StringUtils.isBlank(verifypin)) {
				querenmima_et.setFocusable(true);
				querenmima_et.setFocusableInTouchMode(true);
				querenmima_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "验证密码不能为空！", Toast.LENGTH_LONG).show();
			}

			else if (!shoujihao.startsWith("1")
					|| !(shoujihao.length() == 11)) {
				yonghuming_et.setFocusable(true);
				yonghuming_et.setFocusableInTouchMode(true);
				yonghuming_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "手机号格式错误！", Toast.LENGTH_LONG).show();
			} else if (password.length() < 6) {
				mima_et.setFocusable(true);
				mima_et.setFocusableInTouchMode(true);
				mima_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "密码最少6位、必须含有字母且连续3次密码不能重复！",
						Toast.LENGTH_LONG).show();
			} else if (password.length() > 16) {
				mima_et.setFocusable(true);
				mima_et.setFocusableInTouchMode(true);
				mima_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "密码不能多于16位!", Toast.LENGTH_LONG).show();
			} else if (!password.equals(verifypin)) {

				// On a mismatch, focus goes to the password field, not the confirm field.
				mima_et.setFocusable(true);
				mima_et.setFocusableInTouchMode(true);
				mima_et.requestFocus();
				Toast.makeText(ZhuCeActivity.this, "两次密码输入不一致,请重新输入！", Toast.LENGTH_LONG).show();
			}

			else {
				// 判断密码是否含有字母
				Pattern p = Pattern.compile("(?i)[a-z]");
				Matcher m = p.matcher(password);
				boolean hasLetter = m.find();
				if (!hasLetter) {
					mima_et.requestFocus();
					Toast.makeText(ZhuCeActivity.this, "密码最少6位、必须含有字母且连续3次密码不能重复！", Toast.LENGTH_LONG).show();
					// Returning here skips finish(), so the form stays open for correction.
					return;
				}
				// Closes only once every check passed.
				finish();
			}
		}
		if (v == fanhui_iv) {
			finish();
		}
		if (v == huoqu) {

			// onTick makes the link unclickable while counting, which blocks restarts. onFinish
			// makes it clickable again.
			time.start();

		}

	}

	/**
	 * The class is inner rather than static so it can reach the activity's huoqu view.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			huoqu.setText("重新验证");
			huoqu.setClickable(true);

		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			huoqu.setClickable(false);
			// Integer division drops the remainder, so 45500 ms left shows as "45秒".
			huoqu.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
