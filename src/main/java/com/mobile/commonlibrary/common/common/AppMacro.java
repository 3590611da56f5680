package com.mobile.commonlibrary.common.common;

import com.mobile.commonlibrary.common.flavors.util.AppConfigUtil;

/**
 * 全局宏定义
 */
public class AppMacro {
    /** 版本类型, 启动时取自 BuildConfig.app_version_type */
    public static int APP_VERSION_TYPE = 0;
    /** 应用名 */
    public static String APP_NAME = "";
    /** 推送类型: 0 极光标签, 1 极光别名, 2 MT 推送 */
    public static int supportPushType = 0;
    /** 本次运行是否已弹过免费云存储试用框 */
    public static boolean isShowFreeCloudDialog = false;

    /** 软件识别类型, 服务端用来区分应用 */
    public static int getIdentifySoftType() {
        return AppConfigUtil.getInstance().getAppConfigInfo().getIdentifySoftType();
    }

    /** 把文案中的应用名占位符 {project_name} 换成当前应用名 */
    public static String replaceProjectName(String str) {
        return str == null ? null : str.replace("{project_name}", APP_NAME);
    }
}
