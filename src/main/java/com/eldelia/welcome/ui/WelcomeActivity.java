/*
 * Shows the last welcome-page layout and sends both of its login links to LoginActivity. All
 * wiring happens in initSetContentView, where the two text views are looked up and given this
 * activity as their click listener. The other BaseActivity hooks do nothing. The plain-login link
 * closes this screen after starting login. The other link leaves this screen on the back stack, so
 * Back returns here.
 */
package com.eldelia.welcome.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.login.ui.LoginActivity;
import com.eldelia.welcome.model.WelcomePagerAdapter;

import java.util.List;

import net.zalnemex.bulb.bases.ui.BaseActivity;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener{
	private ViewPager mViewpager;
	private List<View> mListViews;
	private WelcomePagerAdapter mPagerAdapter;
	private RadioGroup mRadioGroup;
	private RadioButton mRadioBtn;
	private TextView saomalogin,putonglogin;
	@Override
	public void initSetContentView() {
		// Android requires window features to be requested before setContentView, so this call
		// must stay first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.welcome_pager_last);
		putonglogin=(TextView)findViewById(R.id.putonglogin);
		saomalogin=(TextView)findViewById(R.id.saomalogin);
		putonglogin.setOnClickListener(this);
		saomalogin.setOnClickListener(this);
	}

	@Override
	public void initBindWidget() {
	}

	@Override
	public void initSetListener() {
		
	}

	@Override
	public void initSetData() {
		
	}

	@Override
	public void onClick(View v) {
		if (v==putonglogin) {
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);
			finish();
		}
		if (v==saomalogin) {
			Intent intent=new Intent(this,LoginActivity.class);
			startActivity(intent);
			
			
		}
	}

}
