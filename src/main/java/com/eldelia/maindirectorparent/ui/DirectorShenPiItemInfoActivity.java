/*
 * Shows one approval item passed in through intent extras and lets the user approve or reject it.
 * initSetData reads accountId from the stored user JSON, fills the text views from the extras and
 * starts loading the student photo. onResume reveals the approve, reject and info sections only
 * when the status text equals "审批中". Approving sends leaid, result, mark and userid through
 * MainparentFactory, and the reply comes back in argeetApproveCallBack. Rejecting hands leaid to
 * BoHuiActivity and closes this screen.
 */
package com.eldelia.maindirectorparent.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.bohui.ui.BoHuiActivity;
import com.eldelia.maindirectorparent.control.MainparentFactory;
import com.eldelia.mainteacherparent.model.ImageLoder;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class DirectorShenPiItemInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView shenpiinfo_back_img;
    private TextView shenpizhuangtai_tv;
    private TextView day_shenpi_tv;
    private TextView startdate_tv;
    private TextView day_tv;
    private TextView endDate_tv;
    private TextView name_textview;

    private TextView leixing_tv;
    private LinearLayout bohui_ll;
    private LinearLayout tongyi_ll;
    /**
     * leaid comes from the extras and is used both in the approve request and in the hand-off to
     * BoHuiActivity. accountId stays null if no user JSON is stored.
     */
    private String leaid, accountId;
    private LinearLayout info_ll;
    private ImageView studentphoto_info;
    private String stupic;
    @Override
    public void initSetContentView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.recordactivity);
    }
    @Override
    public void initBindWidget() {
        this.shenpiinfo_back_img = (ImageView) findViewById(R.id.shenpiinfo_back_img);
        this.shenpizhuangtai_tv = (TextView) findViewById(R.id.shenpizhuangtai_tv);
        this.day_shenpi_tv = (TextView) findViewById(R.id.day_shenpi_tv);
        this.leixing_tv = (TextView) findViewById(R.id.leixing_tv);
        this.startdate_tv = (TextView) findViewById(R.id.startdate_tv);
        // day_tv and day_shenpi_tv are bound to the same view id, so both fields point to one
        // TextView, and the text from the "day" extra is what it ends up showing.
        this.day_tv = (TextView) findViewById(R.id.day_shenpi_tv);
        this.endDate_tv = (TextView) findViewById(R.id.endDate_tv);
        this.bohui_ll=(LinearLayout)findViewById(R.id.bohui_ll);
        this.tongyi_ll=(LinearLayout)findViewById(R.id.tongyi_ll);
        this.info_ll=(LinearLayout)findViewById(R.id.info_ll);
        this.name_textview=(TextView)findViewById(R.id.name_textview);
    }

    @Override
    public void initSetListener() {
        this.shenpiinfo_back_img.setOnClickListener(this);
        this.bohui_ll.setOnClickListener(this);
        this.tongyi_ll.setOnClickListener(this);
    }

    @Override
    public void initSetData() {
        String userMessage = SystemConfigFactory.getInstance(this)
                .getSystemConfig().getUserMessage();
        if (StringUtils.isNotBlank(userMessage)) {
            Map mapData = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
            accountId = MapUtils.getString(mapData, "accountId");
        }
        // The starting intent must carry extras. A missing key gives null, which setText shows as
        // empty text.
        Bundle bundle = getIntent().getExtras();
        shenpizhuangtai_tv.setText(bundle.getString("shenpizhuangtai"));
        startdate_tv.setText(bundle.getString("startDate"));
        endDate_tv.setText(bundle.getString("endDate"));
        leixing_tv.setText(bundle.getString("leixing"));
        name_textview.setText(bundle.getString("name"));
        day_tv.setText(bundle.getString("day"));
        leaid = bundle.getString("leaid");
        stupic = bundle.getString("stupic");
        // The photo view is looked up here, not in initBindWidget. Its tag is set to the picture
        // URL before the async load starts.
        studentphoto_info=(ImageView)findViewById(R.id.studentphoto_info);
        ImageLoder imageLoder=new ImageLoder();
        studentphoto_info.setTag(stupic);
        imageLoder.showImageByAsyncTask(studentphoto_info, stupic);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The status text must match exactly; any other value, even one with added spaces, leaves
        // these sections at their layout visibility.
        if(shenpizhuangtai_tv.getText().toString().equals("审批中")){
            tongyi_ll.setVisibility(View.VISIBLE);
            bohui_ll.setVisibility(View.VISIBLE);
            info_ll.setVisibility(View.VISIBLE);
        }

    }
    public void argeetApprove() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("leaid", leaid);
        map.put("result", "同意");
        map.put("mark", "0");
        map.put("userid", accountId);
        String jsonData = JsonUtils.toJson(map);
        // The callback is passed as a string, not a method reference, so renaming
        // argeetApproveCallBack would not cause a compile error here.
        MainparentFactory.getData().argreeApprove("argeetApproveCallBack",
                this, jsonData);
    }

    public void argeetApproveCallBack(String jsonResult) {
        Map<String, Object> packet = JsonUtils.fromJsonToHashMap(jsonResult);
        // A missing resultCode reads as 0 and is treated as a reply, so only a present non-zero
        // code shows "联网失败！".
        int code = MapUtils.getIntValue(packet, "resultCode");
        if (code == 0) {
            String messageJson = MapUtils.getString(packet, "resultContent", "");
            if (StringUtils.isBlank(messageJson)) {
                Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
            } else {
                Map<String, Object> data = new HashMap<String, Object>(
                        JsonUtils.fromJsonToHashMap(messageJson));
                // resultcode 0 (also when missing) shows the failure toast, and 1 shows success
                // and finishes the screen. Any other value does nothing and leaves the screen
                // open.
                int resultcode = MapUtils.getIntValue(data, "resultcode");
                if (resultcode == 0) {
                    Toast.makeText(this, "审批失败！", Toast.LENGTH_LONG).show();
                } else if (resultcode == 1) {
                    Toast.makeText(this, "审批成功！", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else {
            Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == shenpiinfo_back_img) {
            finish();
        }
        // This screen finishes right after starting BoHuiActivity, so leaving BoHuiActivity
        // returns to whatever was below this screen.
        if(v == bohui_ll){
            Intent intent = new Intent(this,BoHuiActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("leaid", leaid);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
        if(v == tongyi_ll){
            argeetApprove();
        }

    }

    /**
     * Public entry points that forward to the inherited showLoading and hideLoading.
     */
    public void showWaiting() {
        showLoading();
    }

    public void closeWaiting() {
        hideLoading();
    }

}
