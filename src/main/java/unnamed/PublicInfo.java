package unnamed;

import java.io.Serializable;

/**
 * Shared fields sent once per upload batch under "public". All of them are strings, so numbers
 * travel as text.
 */
public class PublicInfo implements Serializable {

    public String logTime;      //上传时间，毫秒
    public String deviceId;     //当前设备的唯一标识
    public String platform;     //当前平台:1-Android
    public String channel;      //宣传渠道
    public String cityId;       //当前用户所在的城市Id
    public String userId;       //当前登录用户的id（没登录，传空）
    public String sex;          //当前登录的用户的性别
    public String provinceId;   //当前用户所在的省id
    public String phone;        //当前登录的用户号码
    public String appVer;       //app版本号
    public String osVer;        //当前使用的系统版本
}
