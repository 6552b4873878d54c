package com.dradetor.mobile.register.common.libary;

import android.app.Application;

/**
 * The app's Application, named in the manifest.
 */
public class ApplicationShare extends Application {
}
