/*
 * Holds three public String values that the constructor sets, with no getters or setters, so later
 * changes are made by writing the fields directly.
 */
package com.galdafen.client.model;

public class User {
	
	//会话类型 1：个人 2：群组
	public String cid;
	public String mId;
	public String mName;
	public User(String cid, String mId, String mName) {
		this.cid = cid;
		this.mId = mId;
		this.mName = mName;
	}
	
}
