package com.dradetor.mobile.register.common.libary;

import android.app.Activity;

/**
 * Base of the pages: CommonFunction hands the service's replies to the CallBack methods, which a
 * page overrides for the replies it expects. It sets no content, so pages may still request
 * window features.
 */
public class CommonFunctionCallBackActivity extends Activity implements CommonFunction.CallBack {
}
