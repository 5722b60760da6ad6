/*
 * Lists visitor records returned by the approval-list service and opens one for detail.
 * initSetData reads classid from the stored user message and binds the adapter to dataList; every
 * onResume posts classid as userid and getListDatacallBack swaps the returned rows into dataList.
 * A row tap passes that row's visname and id to FangKeShenPiInfoActivity, which fetches the full
 * record.
 */
package com.eldelia.FangkeSP.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.eldelia.FangkeSP.control.FangKeShengPiFactory;
import com.eldelia.FangkeSP.model.FangKeShenPAdapter;
import com.eldelia.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseActivity;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class FangKeShengPiActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

  private ListView listView;
  private FangKeShenPAdapter adapter;
  /**
   * Created at declaration and handed to the adapter in initSetData; only its contents change
   * afterwards, so the adapter and onItemClick see the same rows.
   */
  private List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
  String classid;
  private ImageView fangkesp_back_img;

  @Override
  public void initSetContentView() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.fangkeshenpi_activity);
  }

  @Override
  public void initBindWidget() {
    listView = (ListView) findViewById(R.id.fangkeshenpi_lv);
    fangkesp_back_img = (ImageView) findViewById(R.id.fangkesp_back_img);
  }

  @Override
  public void initSetListener() {
    listView.setOnItemClickListener(this);
    fangkesp_back_img.setOnClickListener(this);
  }

  @Override
  public void initSetData() {

    String userInfo = SystemConfigFactory.getInstance(this).getSystemConfig().getUserMessage();
    if (StringUtils.isNotBlank(userInfo)) {
      // 使用不区分大小写的Map
      Map<String, Object> userMaps = JsonUtils.fromJsonToCaseInsensitiveMap(userInfo);
      // classid stays null when no user message is stored, and that null is what goes into the
      // userid param.
      classid = MapUtils.getString(userMaps, "classid");
    }

    adapter = new FangKeShenPAdapter(dataList, this);
    listView.setAdapter(adapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Refetching on each resume keeps the list current after returning from the detail screen.
    getListData();
  }

  public void getListData() {
    Map<String, Object> paramsMap = new HashMap<String, Object>();
    paramsMap.put("userid", classid);
    String parasms = JsonUtils.toJson(paramsMap);
    FangKeShengPiFactory.getDataList().getDataList("getListDatacallBack", this, parasms);
  }

  public void getListDatacallBack(String str) {
    Map<String, Object> m = JsonUtils.fromJsonToHashMap(str);
    int resultcode = MapUtils.getIntValue(m, "resultCode");
    // Non-zero resultCode is a failed request.
    if (resultcode == 0) {
      String resinfo = MapUtils.getString(m, "resultContent", "");
      // A success code with blank content is reported as a server connection failure.
      if (StringUtils.isBlank(resinfo)) {
        Toast.makeText(this, "服务器链接失败！", Toast.LENGTH_LONG).show();
      }
      else {
        Map<String, Object> mList = new HashMap<String, Object>(JsonUtils.fromJsonToHashMap(resinfo));
        // The reply's rows replace dataList's contents in place, so the adapter shows them.
        if (MapUtils.getIntValue(mList, "resultcode") == 1) {
          dataList.clear();
          // A reply without list defaults to an empty ArrayList, which leaves the screen empty
          // rather than throwing.
          dataList.addAll((List<Map<String, Object>>) MapUtils.getObject(mList, "list", new ArrayList<Map<String, Object>>()));
          adapter.notifyDataSetChanged();
        }
      }
    } else {
      Toast.makeText(this, "联网失败！", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // position indexes dataList directly because the adapter draws from that same list.
    Map<String, Object> map = dataList.get(position);
    Intent intent = new Intent(this, FangKeShenPiInfoActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("title_name", MapUtils.getString(map, "visname"));
    // The row's id becomes list_id, which the detail screen sends back as id.
    bundle.putString("list_id", MapUtils.getString(map, "id"));
    intent.putExtras(bundle);
    startActivity(intent);

  }

  @Override
  public void onClick(View v) {
    if (v == fangkesp_back_img) {
      finish();
    }

  }
}
