/*
 * Shows the signed-in user's profile tab and handles its actions. The init hooks bind the
 * person_fragment views, register this class as the click listener, and fill name, grade and class
 * from the stored user JSON. A click on tuichu_tv ends the process, and person_chongxin_ll opens a
 * confirmation dialog whose confirm button wipes stored data and returns to LoginActivity.
 * person_gengxin_ll sends the app's version name to the version check and handles the reply in
 * checkVersionCallBack, and person_photo_ll calls or dials the number shown in photo_tv.
 */
package com.eldelia.maindirectorparent.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldelia.R;
import com.eldelia.login.ui.LoginActivity;
import com.eldelia.maindirectorparent.control.MainparentFactory;
import com.eldelia.mainteacherparent.control.MainteacherparentFactory;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.bases.ui.BaseFragment;
import net.zalnemex.bulb.bases.util.CommonUtils;
import net.zalnemex.bulb.ko.base.DataCleanManager;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

public class DirectorPersonFrag extends BaseFragment implements View.OnClickListener {
    private LinearLayout person_chongxin_ll;
    private LinearLayout person_gengxin_ll;
    private LinearLayout person_photo_ll;
    /**
     * Kept as a field so the dialog's own buttons can cancel it; each MyAlertDialot call replaces
     * it.
     */
    private Dialog dialog;
    private Button quxiao_btn;
    private Button queren_btn;
    private TextView guanbi;
    private TextView person_name_tv;
    private TextView person_nianji_tv;
    private TextView person_banji_tv;

    private TextView photo_tv;
    private TextView vclid_tv;
    private TextView gengxintishi_tv;
    private TextView tuichu_tv;
    private LinearLayout bottom_ll;
    private String name;
    private String nianji;
    private String banji;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initGetDataFromParent(Bundle savedInstanceState) {

    }

    @Override
    public int initSetContentView() {
        return R.layout.person_fragment;
    }

    @Override
    public void initBindWidget(Bundle savedInstanceState) {
        // rootView is expected to hold the person_fragment layout named by initSetContentView, so
        // every id looked up here must exist in that layout.
        person_chongxin_ll = (LinearLayout) rootView.findViewById(R.id.person_chongxin_ll);
        person_gengxin_ll = (LinearLayout) rootView.findViewById(R.id.person_gengxin_ll);
        person_photo_ll = (LinearLayout) rootView.findViewById(R.id.person_photo_ll);
        photo_tv = (TextView) rootView.findViewById(R.id.photo_tv);
        tuichu_tv = (TextView) rootView.findViewById(R.id.tuichu_tv);
        gengxintishi_tv = (TextView) rootView.findViewById(R.id.gengxintishi_tv);
        person_name_tv = (TextView) rootView.findViewById(R.id.person_name_tv);
        person_nianji_tv = (TextView) rootView.findViewById(R.id.person_nianji_tv);
        person_banji_tv = (TextView) rootView.findViewById(R.id.person_banji_tv);

        // setFlags replaces the whole flag set with just the underline flag, which is why
        // antialiasing is switched back on right after.
        photo_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        photo_tv.getPaint().setAntiAlias(true);
    }

    @Override
    public void initSetListener() {
        person_chongxin_ll.setOnClickListener(this);
        person_photo_ll.setOnClickListener(this);
        tuichu_tv.setOnClickListener(this);
        person_gengxin_ll.setOnClickListener(this);
    }

    @Override
    public void initSetData() {
        // If a key is missing, name, grade and class each fall back to "--". With no stored JSON
        // at all, the three views keep their layout text.
        String userMessage = SystemConfigFactory.getInstance(getActivity()).getSystemConfig().getUserMessage();
        if (StringUtils.isNotBlank(userMessage)) {
            Map mapData = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
            name = MapUtils.getString(mapData, "name", "--");
            person_name_tv.setText(name);
            nianji = MapUtils.getString(mapData, "grade", "--");
            person_nianji_tv.setText(nianji);
            banji = MapUtils.getString(mapData, "class", "--");
            person_banji_tv.setText(banji);
        }
    }

    /**
     * Serialises a one-entry map and passes it to MainparentFactory's getRecoder, naming
     * getDatacallBack as the callback. The reply target is the host activity, whereas checkVerson
     * passes this fragment.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("", "");
        String jsonData = JsonUtils.toJson(map);
        MainparentFactory.getData().getRecoder("getDatacallBack",
                getActivity(), jsonData);

    }

    public void getDatacallBack(String result) {

    }

    @Override
    public void initRefreshWidget() {

    }

    @Override
    public void onClick(View v) {
        // These are separate if checks on the clicked view, so at most one branch runs per click.
        // System.exit(0) ends the whole process at once, without finishing activities one by one.
        if (v == tuichu_tv) {
            System.exit(0);
        }
        if (v == person_chongxin_ll) {

            MyAlertDialot();
        }
        if (v == person_gengxin_ll) {

            checkVerson();
        }
        if (v == person_photo_ll) {
            Intent intent = new Intent();
            intent.setAction(getActivity().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED ? Intent.ACTION_CALL : Intent.ACTION_DIAL);
            // ACTION_CALL dials straight away and needs the CALL_PHONE permission; without it the
            // dialer opens with the number. startActivity throws if no app handles the intent.
            intent.setData(Uri.parse("tel:" + photo_tv.getText().toString().trim()));
            startActivity(intent);
        }
    }

    // 版本更新
    public void checkVerson() {

        // The value from CommonUtils.getVersionName is sent under the key "code".
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("code", CommonUtils.getVersionName(getActivity()));
        String jsonData = JsonUtils.toJson(datas);
        // The callback is passed as a string, not a method reference, so renaming
        // checkVersionCallBack would not cause a compile error here.
        MainteacherparentFactory.getData().checkVersion(
                "checkVersionCallBack", this, jsonData);

    }

    // 版本更新回调
    public void checkVersionCallBack(String result) {
        // A null reply is dropped with no message to the user.
        if (result != null) {
            Map<String, Object> result_data = JsonUtils.fromJsonToHashMap(result);
            // The outer resultCode defaults to -1 when it is missing, so such a reply matches no
            // case and nothing is shown; only 0 goes on.
            int resultCode = MapUtils.getIntValue(result_data, "resultCode", -1);
            switch (resultCode) {
                case 0:// 成功
                    Map<String, Object> resultcontent = new HashMap<String, Object>();
                    String resultConent = MapUtils.getString(result_data, "resultContent", "");
                    // If resultContent is blank, the toast "服务器链接失败！" is shown instead of parsing.
                    if (StringUtils.isBlank(resultConent)) {
                        Toast.makeText(getActivity(), "服务器链接失败！", Toast.LENGTH_LONG).show();
                    } else {
                        resultcontent = JsonUtils.fromJsonToHashMap(resultConent);
                        // Both reads use a plain HashMap, so "resultCode" and "resultcode" are
                        // different keys: the first picks the switch case, the second is the
                        // update flag. A missing key reads as 0, so content with neither key
                        // reaches case 0 with isFlag 0 and only reveals gengxintishi_tv.
                        int result_code = MapUtils.getIntValue(resultcontent, "resultCode");
                        int isFlag = MapUtils.getIntValue(resultcontent, "resultcode");//1 有更新 ，0无更新。
                        switch (result_code) {
                            case 0:

                                // Flag 1 builds an update dialog, 2 shows "参数不正确！", and any other
                                // value reveals gengxintishi_tv.
                                if (isFlag == 1) {
                                    int isUpdate = 0;// 0不强制更新 1强制更新
                                    String vesionContent = MapUtils.getString(resultcontent, "description");// 更新内容
                                    // An empty apkurl still shows the dialog; the download button
                                    // then finds no app for the empty URI, and a toast says so.
                                    final String vesionAddr = MapUtils.getString(resultcontent, "apkurl", "");// 更新地址
                                    switch (isUpdate) {
                                        case 0:
                                            // With setCancelable(false), back and outside touches
                                            // don't close this dialog; it is left only through the
                                            // download button or the negative button.
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                            builder.setTitle("版本更新");
                                            builder.setMessage(vesionContent);
                                            builder.setCancelable(false);
                                            builder.setPositiveButton(getResources().getString(R.string.xiazaianzhuang),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int which) {
                                                            // The captured apkurl is parsed only when the button
                                                            // is pressed, and AlertDialog dismisses itself after
                                                            // the click whatever the outcome.
                                                            Uri uri = Uri.parse(vesionAddr);
                                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                            try {
                                                                startActivity(intent);
                                                            } catch (ActivityNotFoundException e) {
                                                                Toast.makeText(getActivity(), "下载地址无效！", Toast.LENGTH_LONG).show();
                                                            }
                                                        }
                                                    });
                                            builder.setNegativeButton(getResources().getString(R.string.zanbugengxin),
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.cancel();
                                                        }
                                                    });
                                            builder.show();
                                            break;
                                        // In this variant, the finally block finishes the host
                                        // activity whether or not the download URL opens. The
                                        // return in the catch still runs finally, and any
                                        // exception is only printed.
                                        case 1:
                                            AlertDialog.Builder builder_bi = new AlertDialog.Builder(getActivity());
                                            builder_bi.setTitle("版本更新");
                                            builder_bi.setMessage(vesionContent);
                                            builder_bi.setCancelable(false);
                                            builder_bi.setPositiveButton("下载安装", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int which) {
                                                    try {
                                                        Uri uri = Uri.parse(vesionAddr);
                                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        return;
                                                    } finally {
                                                        getActivity().finish();

                                                    }

                                                }
                                            });
                                            builder_bi.show();
                                            break;
                                    }
                                } else if (isFlag == 2) {
                                    Toast.makeText(getActivity(), "参数不正确！", Toast.LENGTH_LONG).show();

                                } else {
                                    gengxintishi_tv.setVisibility(View.VISIBLE);

                                }
                                break;
                        }

                    }
                    break;

            }

        }
    }

    /**
     * 重新登录
     */
    public void MyAlertDialot() {
        // Inflates dialog_chexiao and sets tv_vclid to "确定切换账号？". guanbi_tv and quxiao_btn both
        // cancel the dialog, and queren_btn calls cleanDatas, which finishes the host activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        RelativeLayout vcinfowindows = (RelativeLayout) getActivity()
                .getLayoutInflater().inflate(R.layout.dialog_chexiao, null);
        quxiao_btn = (Button) vcinfowindows.findViewById(R.id.quxiao_btn);
        queren_btn = (Button) vcinfowindows.findViewById(R.id.queren_btn);
        guanbi = (TextView) vcinfowindows.findViewById(R.id.guanbi_tv);
        vclid_tv = (TextView) vcinfowindows.findViewById(R.id.vclid_tv);
        TextView tv_vclid = (TextView) vcinfowindows.findViewById(R.id.tv_vclid);
        tv_vclid.setText("确定切换账号？");

        builder.setView(vcinfowindows);
        // builder.show() creates, shows and returns the dialog, so the dialog field is set before
        // any of the listeners below can fire.
        dialog = builder.show();

        guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });

        quxiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();

            }
        });


        queren_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                cleanDatas();

            }
        });


    }
    /**
     * Clears the appbase preferences, hands the path to DataCleanManager, drops the cty_car
     * database and sets the first-load flag to false. Only after all of that does it start
     * LoginActivity and finish the host.
     */
    private void cleanDatas() {
        // The file path has no ".xml" suffix, while the preference file itself is cleared through
        // the editor on the next line.
        String path = "/data/data/" + getActivity().getPackageName() + "/shared_prefs/" + "appbase";
        getActivity().getSharedPreferences("appbase", Context.MODE_PRIVATE).edit().clear().commit();//清除SP文件
        DataCleanManager.cleanApplicationData(getActivity(), path);
        DataCleanManager.cleanDatabaseByName(getActivity(), "cty_car");
        SystemConfigFactory.getInstance(getActivity()).getSystemConfig().setisFirstLoad(false);
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }
}
