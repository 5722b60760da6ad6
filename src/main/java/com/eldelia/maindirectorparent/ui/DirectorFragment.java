/*
 * Runs the director screen's three tabs inside DirectorActivity. Once the host activity exists, it
 * reads accountId and role from the stored user JSON. It then builds DirectorXiaoXiFrag,
 * DirectorAddressFrag and DirectorPersonFrag in that order and hands them, with the activity's
 * RadioGroup and tab_index, to FragmentTabAdapter. Each tab change calls back into
 * OnRgsExtraCheckedChanged, which refreshes the activity's title layout and sets this screen's
 * title text. The back image closes the whole activity.
 */
package com.eldelia.maindirectorparent.ui;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.erjidirector.ui.DirectorAddressFrag;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.utils.FragmentTabAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;
import net.zalnemex.bulb.system.SystemConfigFactory;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang.StringUtils;

@SuppressLint("NewApi")
public class DirectorFragment extends Fragment implements
        FragmentTabAdapter.OnRgsExtraCheckedChangedListener, View.OnClickListener {
    private RadioGroup mainRg;
    FragmentTabAdapter fragmentAdapter;
    private TextView title_director_parent;
    private String accountId;
    private String role;
    /**
     * Filled in onActivityCreated in tab order and emptied in onDestroy.
     */
    private List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ImageView wangjimima_back_img;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast means this fragment must be attached to a DirectorActivity, or it throws
        // ClassCastException.
        DirectorActivity activity = (DirectorActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.director_fragment, container, false);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the stored user JSON is blank, accountId and role stay null.
        String userMessage = SystemConfigFactory.getInstance(getActivity())
                .getSystemConfig().getUserMessage();
        if (StringUtils.isNotBlank(userMessage)) {
            // The map is case-insensitive, so a key sent as "AccountId" or "ROLE" still matches.
            Map mapData = JsonUtils.fromJsonToCaseInsensitiveMap(userMessage);
            accountId = MapUtils.getString(mapData, "accountId");
            role = MapUtils.getString(mapData, "role");
        }
        fragmentList.add(new DirectorXiaoXiFrag());
        fragmentList.add(new DirectorAddressFrag());
        fragmentList.add(new DirectorPersonFrag());

        // These views are found through the activity, not this fragment's inflated view, so their
        // ids must already be in the activity's view hierarchy.
        mainRg = (RadioGroup) getActivity().findViewById(R.id.main_tabs_rg);
        title_director_parent = (TextView) getActivity().findViewById(
                R.id.title_director_parent);
        wangjimima_back_img = (ImageView) getActivity().findViewById(
                R.id.wangjimima_back_img);
        wangjimima_back_img.setOnClickListener(this);
        DirectorActivity main = (DirectorActivity) getActivity();
        fragmentAdapter = new FragmentTabAdapter(this, fragmentList,
                R.id.main_tab_content, mainRg, main.tab_index);
        // Registering this fragment is what sends tab changes to OnRgsExtraCheckedChanged.
        fragmentAdapter.setOnRgsExtraCheckedChangedListener(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        fragmentList.clear();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId,
                                         int index) {
        ((DirectorActivity) getActivity()).freshTitleLayout(index);
        // Index 0, 1 and 2 set "请假记录", "请假审批" and "个人中心". Any other index still refreshes the
        // activity's title layout but leaves the previous text in place.
        if (index == 0) {
            title_director_parent.setText("请假记录");
        } else if (index == 1) {
            title_director_parent.setText("请假审批");
        } else if (index == 2) {
            title_director_parent.setText("个人中心");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back image uses this listener, and a click finishes the host activity, not just
        // this fragment.
        if (v == wangjimima_back_img) {
            getActivity().finish();
        }
    }

}
