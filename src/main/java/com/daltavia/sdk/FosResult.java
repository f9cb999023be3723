/*
 * Integer result codes for command calls. Zero is success and small values mark ordinary failures.
 * Larger hexadecimal values mark handle, timeout and cancellation cases. Callers compare a
 * returned int against these constants.
 */
package com.daltavia.sdk;

public class FosResult {
    /**
     * The only success value. Every other constant here is nonzero, so any nonzero return is some
     * kind of failure or stop.
     */
    public static final int FOSCMDRET_OK = 0;

    public static final int FOSCMDRET_FAILD = 1;
    public static final int FOSUSRRET_USRNAMEORPWD_ERR = 2;
    /**
     * Decimal 16 and 18, so these two sit just above the run of small codes from 1 to 12 and do
     * not overlap it.
     */
    public static final int FOSCMDRET_NEED_SET_PASSWORD = 0x00000010;  //FOS INTERNAL ERROR CODE
    public static final int FOSCMDRET_ON_RESET_STATE = 0x00000012; // FOS INTERNAL ERROR CODE

    /**
     * This value and the three below sit far above the small codes, so none of them can match a
     * small code.
     */
    public static final int FOSCMDRET_HANDLEERR = 0x0F000000;       //句柄创建失败。
    public static final int FOSCMDRET_EXCEEDMAXUSR = 3;             //用户已存在。
    public static final int FOSCMDRET_NO_PERMITTION = 4;            //权限不足。
    public static final int FOSCMDRET_UNSUPPORT = 5;                //未实现。
    public static final int FOSCMDRET_BUFFULL = 6;                  //缓存不足
    public static final int FOSCMDRET_ARGS_ERR = 7;                 //参数错误
    public static final int FOSCMDRET_UNKNOW = 8;                   //未知的命令
    public static final int FOSCMDRET_NOLOGIN = 9;                  //未登录
    public static final int FOSCMDRET_NOONLINE = 10;                //对方不存在
    public static final int FOSCMDRET_ACCESSDENY = 11;              //访问被拒绝
    public static final int FOSCMDRET_DATAPARSEERR = 12;            //数据解析错误

    public static final int FOSCMDRET_TIMEOUT = 0x0FF00000;         //Timeout
    /**
     * Still distinct from FOSCMDRET_OK, so a check for success alone treats a user stop like any
     * other non-success result.
     */
    public static final int FOSCMDRET_INTERFACE_CANCEL_BYUSR = 0x0FE00000;         //User stop with out error
    public static final int FOSCMDRET_APITIMEERR = 0x0FD00000;      //timeout error
}
