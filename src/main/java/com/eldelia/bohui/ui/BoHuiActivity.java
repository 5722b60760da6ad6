/*
 * Lets a user reject a leave request with a typed reason. Submit posts the reason, leave id, a
 * fixed rejection result and the user id as JSON through BoHuiFactory. The reply arrives at
 * rejectedApprovecallBack, which shows the outcome and closes the screen on success. The leave id
 * and account id are loaded in initSetData and read at submit time.
 */
package com.eldelia.bohui.ui;

import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.bohui.control.BoHuiFactory;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class BoHuiActivity extends BaseActivity implements View.OnClickListener{

	private ImageView bohui_back_img;
	private Button tijiao_bohui_bt;
	private EditText bohui_et;
	private String accountId ;
	private String leaid;
	private String userMessage;
	private String vclId;
	
	@Override
	public void initSetContentView() {
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bohuiactivity);
	}

	@Override
	public void initBindWidget() {
		bohui_back_img = (ImageView) findViewById(R.id.bohui_back_img);
		tijiao_bohui_bt = (Button) findViewById(R.id.tijiao_bohui_bt);
		bohui_et = (EditText) findViewById(R.id.bohui_et);
	}

	@Override
	public void initSetListener() {
		bohui_back_img.setOnClickListener(this);
		tijiao_bohui_bt.setOnClickListener(this);
	}
	/**
	 * 提交驳回原因及请假id
	 */
	public void rejectedApprove(){
		// The string passed to getBohui names rejectedApprovecallBack, so renaming that method
		// means changing the string too. The trimmed reason is sent as is, so an empty reason goes
		// out as an empty string.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mark",bohui_et.getText().toString().trim());
		map.put("leaid", leaid);
		map.put("result", "驳回");
		map.put("userid", accountId);
		String jsonParams = JsonUtils.toJson(map);
		// 驳回
		BoHuiFactory.getDataOfbohui().getBohui("rejectedApprovecallBack", this, jsonParams);
	}
	/**
	 * 驳回请求返回
	 */
	public void rejectedApprovecallBack(String jsonResult) {

		// A blank resultContent is reported as a server failure before resultCode is checked.
		// Example: resultCode 0 with inner resultcode 1 shows success and finishes. Inner 0 shows
		// failure, and any other inner value shows nothing.
		Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);

		String messageJson = MapUtils.getString(packet, "resultContent", "");
		if (StringUtils.isBlank(messageJson)) {
			Toast.makeText(BoHuiActivity.this, "服务器链接失败！", Toast.LENGTH_LONG).show();
		} else {
			// getIntValue yields 0 when the key is missing, so an absent resultCode takes the
			// success branch.
			int code = MapUtils.getIntValue(packet, "resultCode");
			// 联网成功
			if (0 == code) {
				Map<String, Object> result = new HashMap<String, Object>(JsonUtils.fromJsonToHashMap(messageJson));
				int resultcode = MapUtils.getIntValue(result, "resultcode");
				if (0 == resultcode) {
					Toast.makeText(BoHuiActivity.this, "驳回失败！", Toast.LENGTH_LONG).show();
				}else if (1 == resultcode) {
					Toast.makeText(BoHuiActivity.this, "驳回成功！", Toast.LENGTH_LONG).show();					
					finish();//返回上一级
				}
			} else {
				Toast.makeText(BoHuiActivity.this, "联网失败！", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public void initSetData() {
		String userMessage = SystemConfigFactory.getInstance(this).getSystemConfig().getUserMessage();
		// If no user message is stored, accountId stays null and is sent as the userid.
		if(StringUtils.isNotBlank(userMessage)){
			Map<String, Object> userInfo = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
			accountId = MapUtils.getString(userInfo, "accountId");		
		}
		// getExtras() returns null when the launching intent carries no extras, so callers must
		// pass a "leaid" extra.
		leaid = this.getIntent().getExtras().getString("leaid");
	}

	@Override
	public void onClick(View v) {
		if(v == bohui_back_img){
			finish();
		}
		if(v == tijiao_bohui_bt){
			rejectedApprove();
		}
	}

	public void showWaiting() {
		showLoading();
	}

	public void closeWaiting() {
		hideLoading();
	}

}
