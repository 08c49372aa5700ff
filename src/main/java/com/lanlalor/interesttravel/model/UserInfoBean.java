/*
 * Keeps the logged-in user's profile as one shared object whose fields double as a lazy cache over
 * the "USER_INFO" SharedPreferences file. Each getter returns the cached field and, while it is
 * still "", loads it from storage. Each setter writes storage first and then the field, so later
 * reads agree with what was saved. clear() empties most fields the same way when the session ends.
 */
package com.lanlalor.interesttravel.model;

import com.windwolf.utils.SharedPreferenceUtils;
import com.windwolf.utils.StringUtil;
import com.lanlalor.interesttravel.IntTraApplication;

/**
 * 用户信息，缓存在内存中并保存到 SharedPreferences
 */
public class UserInfoBean {

	/**
	 * Created on the first getInstance() call and never replaced, so every caller shares one set
	 * of cached fields.
	 */
	private static UserInfoBean userInfoBean;
	/**
	 * Preferences file name that every key of this class is read from and written to through
	 * getValue and setValue.
	 */
	private static final String FILE_NAME = "USER_INFO";
	/**
	 * Each field starts as "", which the getters treat as "not loaded yet" rather than as a real
	 * value.
	 */
	private String id = "";// 用户ID
	private String token = "";// token
	private String lastUser = "";// 上次用户名
	private String userName = "";// 用户名
	private String realName = "";// 真实名字
	private String mobile = "";// 手机
	private String sex = "";// 性别：男 / 女
	private String headUrl = "";// 头像
	private String rank = "";// 等级
	private String money = "";
	private String email = "";
	private String jifen = "";
	private String isVip = "";
	private String levelName = "";
	private String vipLevel = "";
	private String uCode = "";
	private String address = "";
	private String inviteInfo = "";

	/**
	 * Lazy creation: the first call builds the instance and each later call returns that same
	 * object.
	 */
	public static UserInfoBean getInstance() {
		if (userInfoBean == null) {
			userInfoBean = new UserInfoBean();
		}
		return userInfoBean;
	}

	public String getId() {
		// An empty cache triggers a storage read; if the stored value is also "", the field stays
		// "" and every later call reads storage again.
		if ("".equals(this.id)) {
			this.id = getValue("id");
		}
		return id;
	}

	public void setId(String id) {
		// Storage is written before the field, so once the call returns both hold the same value
		// and a fresh instance would load it back.
		setValue("id", id);
		this.id = id;
	}

	public String getToken() {
		if ("".equals(this.token)) {
			this.token = getValue("token");
		}
		return token;
	}

	public void setToken(String token) {
		setValue("token", token);
		this.token = token;
	}

	public String getLastUser() {
		if ("".equals(this.lastUser)) {
			this.lastUser = getValue("last_user");
		}
		return lastUser;
	}

	public void setLastUser(String lastUser) {
		setValue("last_user", lastUser);
		this.lastUser = lastUser;
	}

	public String getUserName() {
		if ("".equals(this.userName)) {
			this.userName = getValue("user_name");
		}
		return userName;
	}

	public void setUserName(String userName) {
		setValue("user_name", userName);
		this.userName = userName;
	}

	public String getRealName() {
		if ("".equals(this.realName)) {
			this.realName = getValue("real_name");
		}
		return realName;
	}

	public void setRealName(String realName) {
		setValue("real_name", realName);
		this.realName = realName;
	}

	public String getMobile() {
		if ("".equals(this.mobile)) {
			this.mobile = getValue("mobile");
		}
		return mobile;
	}

	public void setMobile(String mobile) {
		setValue("mobile", mobile);
		this.mobile = mobile;
	}

	public String getSex() {
		if ("".equals(this.sex)) {
			this.sex = getValue("sex");
		}
		return sex;
	}

	public void setSex(String sex) {
		// Normalises the value: anything other than "男", including "" or null, is stored as "女".
		// So clear(), which passes "", leaves sex as "女" rather than empty.
		if (!"男".equals(sex)) {
			sex = "女";
		}
		setValue("sex", sex);
		this.sex = sex;
	}

	public String getHeadUrl() {
		if ("".equals(this.headUrl)) {
			this.headUrl = getValue("head_url");
		}
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		setValue("head_url", headUrl);
		this.headUrl = headUrl;
	}

	public String getRank() {
		if ("".equals(this.rank)) {
			this.rank = getValue("rank");
		}
		return rank;
	}

	public void setRank(String rank) {
		setValue("rank", rank);
		this.rank = rank;
	}

	public String getMoney() {
		if ("".equals(this.money)) {
			this.money = getValue("money");
		}
		return money;
	}

	public void setMoney(String money) {
		setValue("money", money);
		this.money = money;
	}

	public String getEmail() {
		if ("".equals(this.email)) {
			this.email = getValue("email");
		}
		return email;
	}

	public void setEmail(String email) {
		setValue("email", email);
		this.email = email;
	}

	public String getJifen() {
		if ("".equals(this.jifen)) {
			this.jifen = getValue("jifen");
		}
		return jifen;
	}

	public void setJifen(String jifen) {
		setValue("jifen", jifen);
		this.jifen = jifen;
	}

	public String getIsVip() {
		if ("".equals(this.isVip)) {
			this.isVip = getValue("isVip");
		}
		return isVip;
	}

	public void setIsVip(String isVip) {
		setValue("isVip", isVip);
		this.isVip = isVip;
	}

	public String getLevelName() {
		if ("".equals(this.levelName)) {
			this.levelName = getValue("levelName");
		}
		return levelName;
	}

	public void setLevelName(String levelName) {
		setValue("levelName", levelName);
		this.levelName = levelName;
	}

	public String getVipLevel() {
		if ("".equals(this.vipLevel)) {
			this.vipLevel = getValue("vipLevel");
		}
		return vipLevel;
	}

	public void setVipLevel(String vipLevel) {
		setValue("vipLevel", vipLevel);
		this.vipLevel = vipLevel;
	}

	public String getuCode() {
		if ("".equals(this.uCode)) {
			this.uCode = getValue("uCode");
		}
		return uCode;
	}

	public void setuCode(String uCode) {
		setValue("uCode", uCode);
		this.uCode = uCode;
	}

	public String getAddress() {
		if ("".equals(this.address)) {
			this.address = getValue("address");
		}
		return address;
	}

	public void setAddress(String address) {
		setValue("address", address);
		this.address = address;
	}

	public String getInviteInfo() {
		if ("".equals(this.inviteInfo)) {
			this.inviteInfo = getValue("inviteInfo");
		}
		return inviteInfo;
	}

	public void setInviteInfo(String inviteInfo) {
		// When StringUtil.isNull accepts the value, "" is stored instead, so the cache and storage
		// receive "" rather than the raw argument.
		if (StringUtil.isNull(inviteInfo)) {
			inviteInfo = "";
		}
		setValue("inviteInfo", inviteInfo);
		this.inviteInfo = inviteInfo;
	}

	/**
	 * Resets 13 fields through their setters so storage and cache are emptied together. lastUser,
	 * rank, money, email and inviteInfo keep their values, and sex ends up "女" because of setSex.
	 */
	public void clear() {
		this.setId("");
		this.setToken("");
		this.setUserName("");
		this.setRealName("");
		this.setMobile("");
		this.setSex("");
		this.setHeadUrl("");
		this.setJifen("");
		this.setIsVip("");
		this.setVipLevel("");
		this.setLevelName("");
		this.setuCode("");
		this.setAddress("");
	}

	/**
	 * Reads go through the application context, so they work from any caller without an Activity.
	 */
	private String getValue(String key) {
		return SharedPreferenceUtils.getInstance().getString(IntTraApplication.getInstance(), FILE_NAME, key);
	}

	private void setValue(String key, String value) {
		SharedPreferenceUtils.getInstance().put(IntTraApplication.getInstance(), FILE_NAME, key, value);
	}

}
