package com.dradetor.mobile.register.common.libary;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the map page: the CallBack methods of CommonFunctionCallBackActivity over a
 * FragmentActivity.
 */
public class CommonFunctionCallBackMapActivity extends FragmentActivity implements CommonFunction.CallBack {
}
