package com.dradetor.mobile.register.common.libary;

import android.os.Bundle;

/**
 * Where the subfunction helpers report: a bare status code, or a bundle whose "Intent.Flag" names
 * its content. Implemented by RegisterService, the helpers' owner.
 */
public interface GetInternetDataCallBack {
	void getMessageFromSubClass(int code);

	void getMessageFromSubClassByBundle(Bundle bundle);
}
