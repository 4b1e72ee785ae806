/*
 * Keeps an id, an icon and a name in public static fields, so one set of values is shared across
 * the whole process, stays null until set, and can be changed by direct field writes as well as
 * through the static setters.
 */
package com.galdafen.client.model;

//用来表示用户登录之后的基本信息
public class UserInfo {
	public static String USERID;
	public static String USERICON;
	public static String USERNAME;
	public static String getUSERID() {
		return USERID;
	}
	public static void setUSERID(String uSERID) {
		USERID = uSERID;
	}
	public static String getUSERICON() {
		return USERICON;
	}
	public static void setUSERICON(String uSERICON) {
		USERICON = uSERICON;
	}
	public static String getUSERNAME() {
		return USERNAME;
	}
	public static void setUSERNAME(String uSERNAME) {
		USERNAME = uSERNAME;
	}
	
}
