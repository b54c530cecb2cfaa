package com.syrilin.common;

/**
 * 渠道与启动配置
 */
public class AppConfig {
    /** 小米渠道：Tab使用daohang_tab_xiaomi_array，不加载小说插件 */
    public static boolean isXiaomiChannel = false;
    /** 安智渠道：Tab使用daohang_tab_anzhi_array，不加载小说插件 */
    public static boolean isAnzhiChannel = false;
    /** true时由Java直接初始化首页布局，false时由native的daohangStart完成 */
    public static boolean isAutoInit = false;
}
