package com.cg.sd.base;

import androidx.fragment.app.Fragment;

/**
 * 首页标签页的基类.
 */
public class BaseFragment extends Fragment {
}
