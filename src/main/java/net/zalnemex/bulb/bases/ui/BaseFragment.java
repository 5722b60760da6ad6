/*
 * Builds the fragment's view once through the InitInterfaceFrag hooks and returns that cached view
 * on later onCreateView calls.
 */
package net.zalnemex.bulb.bases.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment implements InitInterfaceFrag {
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            initGetDataFromParent(savedInstanceState);
            int layoutId = initSetContentView();
            rootView = inflater.inflate(layoutId, container, false);
            initBindWidget(savedInstanceState);
            initSetListener();
            initSetData();
            initRefreshWidget();
        } else {
            // A reused view may still sit in its old container, and a view can have only one
            // parent, so it is detached before it is returned.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }
}
