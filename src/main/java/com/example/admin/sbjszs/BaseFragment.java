/*
 * Fragments built on this class follow a fixed setup order. onCreateView inflates the layout from
 * getLayoutID without attaching it to the container. It then calls initView, initData and
 * initListener on that root, in that order, before returning it.
 */
package com.example.admin.sbjszs;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaeger.library.StatusBarUtil;

public abstract class BaseFragment extends Fragment {

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutID(), container, false);
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Subclasses that override this should call super, or the host activity's status bar is no
     * longer made translucent.
     */
    protected void initView(View view) {
        StatusBarUtil.setTranslucentForImageView(getActivity(), null);
    }

    protected int getLayoutID() {
        return 0;
    }

    protected void initData() {

    }

    /**
     * initListener is the only hook a subclass must implement; the others have empty defaults.
     */
    protected abstract void initListener();

}
