// Stand-in for the Aliyun IoT framework's AApplication: a plain Application, its IoT init is not rebuilt.
package com.aliyun.iot.aep.sdk.framework;

import android.app.Application;

public class AApplication extends Application {
}
