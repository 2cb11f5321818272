package com.cg.sd.base;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/**
 * 首页标签页的基类：布局里一列入口按钮，点击交给 {@link #onClick(View)}.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public View inflateEntries(LayoutInflater inflater, ViewGroup container, int layoutId, int entriesId) {
        View root = inflater.inflate(layoutId, container, false);
        LinearLayout entries = root.findViewById(entriesId);
        // Only direct children of the entries layout get the listener; nested views do not.
        for (int i = 0; i < entries.getChildCount(); i++) {
            entries.getChildAt(i).setOnClickListener(this);
        }
        return root;
    }

    public void open(Class<?> screen) {
        // Needs the fragment to be attached, since getActivity supplies the context.
        startActivity(new Intent(getActivity(), screen));
    }
}
