/*
 * Caches one inflated root view per fragment instance, so a subclass builds its UI once in init()
 * even when the view is requested again, and gives subclasses a typed findViewById over that root.
 */
package com.pelvevik.qnclzs.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public abstract class BaseFragment extends Fragment {

    protected FragmentActivity mContext;

    private View mRootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = this.getActivity();
        // init() runs only on the first inflation; later calls reuse the same root and its
        // already-wired views.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
            init();
        }
        // A reused root may still be attached to its old container, and a view with a parent
        // cannot be returned for attachment again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    public abstract void init();

    protected <T extends View> T findViewById(int resId) {
        return this.mRootView.findViewById(resId);
    }

    /**
     * Subclasses override this with their layout resource.
     */
    protected int getLayoutId() {
        return 0;
    }

}
