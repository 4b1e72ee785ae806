package com.galdafen.client.base;

import android.support.v4.app.Fragment;

/**
 * 所有页面碎片的基类（support Fragment），子类自行实现 onCreateView 等生命周期方法
 */
public class BaseFragment extends Fragment {

}
