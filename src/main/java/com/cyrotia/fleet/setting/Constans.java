/*
 * Integer codes 1 to 6 naming the purpose of a verification-code request: registration, password
 * change, rebinding or binding a mobile, gesture update and sub-account admin check.
 */
package com.cyrotia.fleet.setting;

public class Constans {
	public static final int INVALIDATION_TYPE_REGISTER = 1;//注册
	public static final int INVALIDATION_TYPE_UPT_OR_FORGET_PSW = 2;//修改或忘记密码
	public static final int INVALIDATION_TYPE_UPDATE_BIND_MOBILE = 3;//修改绑定旧手机号
	public static final int INVALIDATION_TYPE_BIND_MOBILE = 4;//绑定新手机号：修改绑定手机号码-第二步，通过验证码和新手机号修改绑定手机号码；
	public static final int INVALIDATION_TYPE_GESTRUE_UPDATE = 5;//手势更新
	public static final int INVALIDATION_TYPE_ADMIN_VALID_CODE = 6;//子账号管理员
}
