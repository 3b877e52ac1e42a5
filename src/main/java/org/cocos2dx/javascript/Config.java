/*
 * Static settings read across the game: log and SDK switches, the game id, server addresses and
 * version strings. The fields are plain mutable statics, so other code and the tests overwrite
 * them at run time; for example, launching replaces ClientVer and ConfigVer with the versions the
 * server reports ("1.0.2" and "3" in the tests).
 */
package org.cocos2dx.javascript;

/**
 * 游戏配置
 * 服务器地址指向本机 (游戏服务器替身 com.wtgame.server.GameServer 的端口)
 */
public class Config {
    public static String  TAG        = "WtGame";                   // 日志标签
    public static String  Gid        = "1001";                     // 游戏 gid
    public static boolean OpenLog    = true;                       // 是否打开日志
    public static boolean OpenSdk    = true;                       // 是否打开 SDK
    public static boolean OpenPermit = true;                       // 是否请求权限
    public static boolean OpenNotify = false;                      // 是否显示通知
    public static boolean Res        = true;                       // 是否资源热更新
    public static boolean Test       = false;                      // 是否测试服
    public static String  ResDir     = "remote-assets";            // 资源目录
    public static String  LoginHost  = "http://localhost:18931";   // 登录服
    /**
     * ResHost and VerHost are built once, when the class loads, each as LoginHost with a path
     * appended. Assigning LoginHost later leaves both pointing at the old host.
     */
    public static String  ResHost    = LoginHost + "/res/";        // 资源服
    public static String  VerHost    = LoginHost + "/ver/";        // 版本服
    public static String  PackVer    = "1.0.0";                    // 包版本
    public static String  RealVer    = "0";                        // 快速热更新版本
    /**
     * Copied from PackVer at class load, so it starts as "1.0.0"; later changes to PackVer do not
     * carry over.
     */
    public static String  ClientVer  = PackVer;                    // 客户端版本
    public static String  ConfigVer  = "0";                        // 配置版本
}
