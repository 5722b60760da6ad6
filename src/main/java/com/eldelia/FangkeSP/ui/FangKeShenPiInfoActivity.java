/*
 * Shows one visitor's details on its own screen. initSetData reads the list_id and title_name
 * extras set by FangKeShengPiActivity.onItemClick, puts the name in the title and posts the id to
 * the visitorInfo service once; getListDatacallBack then copies the record's fields into the
 * detail TextViews. The views are filled only when the outer resultCode is 0, resultContent is
 * non-blank and the inner resultcode is 1.
 */
package com.eldelia.FangkeSP.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.FangkeSP.control.FangKeShengPiFactory;
import com.eldelia.R;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class FangKeShenPiInfoActivity extends BaseActivity implements View.OnClickListener {

  private ImageView fangkespinfo_back_img;

  private TextView fangkeinfo_title;

  private String classid;

  private String list_id;

  @Override
  public void initSetContentView() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fangkeactivity_info);
  }

  @Override
  public void initBindWidget() {
    fangkespinfo_back_img = (ImageView) findViewById(R.id.fangkespinfo_back_img);
    fangkeinfo_title = (TextView) findViewById(R.id.fangkeinfo_title);
  }

  @Override
  public void initSetListener() {
    fangkespinfo_back_img.setOnClickListener(this);
  }

  @Override
  public void initSetData() {

    String userInfo = SystemConfigFactory.getInstance(this).getSystemConfig().getUserMessage();
    if (StringUtils.isNotBlank(userInfo)) {
      // 使用不区分大小写的Map
      Map<String, Object> userMaps = JsonUtils.fromJsonToCaseInsensitiveMap(userInfo);
      classid = MapUtils.getString(userMaps, "classid");
    }
    // Precondition: the starting intent carries extras with list_id and title_name, as onItemClick
    // in the list screen supplies.
    Bundle bundle = getIntent().getExtras();
    list_id = bundle.getString("list_id");
    fangkeinfo_title.setText(bundle.getString("title_name"));
    // The record is fetched once here rather than in onResume, so returning to this screen does
    // not reload it.
    getListData();
  }

  @Override
  protected void onResume() {
    super.onResume();

  }

  public void getListData() {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    // The record id comes from the id field of the tapped list row.
    paramsMap.put("id", list_id);
    String parasms = JsonUtils.toJson(paramsMap);
    FangKeShengPiFactory.getDataList().getFangkeInfo("getListDatacallBack", this, parasms);
  }

  public void getListDatacallBack(String str) {
    Map<String, Object> m = JsonUtils.fromJsonToHashMap(str);
    // Unlike the list screen, a non-zero resultCode here produces no message; a missing one reads
    // as 0.
    int resultcode = MapUtils.getIntValue(m, "resultCode");
    if (resultcode == 0) {
      String resinfo = MapUtils.getString(m, "resultContent", "");
      if (StringUtils.isBlank(resinfo)) {
        Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
      }
      else {
        Map<String, Object> mList = new HashMap<String, Object>(JsonUtils.fromJsonToHashMap(resinfo));
        // The inner resultcode, lower case, is a second status inside resultContent; the record's
        // fields such as visname, idcard and visdate sit at the top level of that same map.
        if (MapUtils.getIntValue(mList, "resultcode") == 1) {
          ((TextView) findViewById(R.id.fksp_name)).setText(MapUtils.getString(mList, "visname"));
          ((TextView) findViewById(R.id.fangkesex)).setText(MapUtils.getString(mList, "sex"));
          ((TextView) findViewById(R.id.fangkeshenfenzheng)).setText(MapUtils.getString(mList, "idcard"));
          ((TextView) findViewById(R.id.fangketel)).setText(MapUtils.getString(mList, "tel"));
          ((TextView) findViewById(R.id.fangkedanwei)).setText(MapUtils.getString(mList, "company"));
          ((TextView) findViewById(R.id.fangkeshiyou)).setText(MapUtils.getString(mList, "reason"));
          ((TextView) findViewById(R.id.fangkedata)).setText(MapUtils.getString(mList, "visdate"));
          ((TextView) findViewById(R.id.fangkeshijian)).setText(MapUtils.getString(mList, "vistime"));
          ((TextView) findViewById(R.id.fangkerenshu)).setText(MapUtils.getString(mList, "visnum"));
          ((TextView) findViewById(R.id.fangkechepaihaoma)).setText(MapUtils.getString(mList, "carnum"));
          ((TextView) findViewById(R.id.fangkexiewu)).setText(MapUtils.getString(mList, "goods"));
        }
      }
    }
  }

  @Override
  public void onClick(View v) {
    if (v == fangkespinfo_back_img) {
      finish();
    }
  }

}
