/*
 * Holds app details as plain fields with one getter and setter each: an about text, an int named
 * force, a version string and its int form, a download url and a description.
 */
package com.baidu.dic.client.me.model;

import com.baidu.dic.client.base.BaseModel;

public class AppInfo extends BaseModel {
	private static final long serialVersionUID = 1L;
	private String aboutus;
	private int force;
	private String version;
	private int version_int;
	/**
	 * dl_url and desc start as empty strings, so their getters return non-null until a setter is
	 * given null. The other fields stay null or 0 until set.
	 */
	private String dl_url = "";
	private String desc = "";

	public String getAboutus() {
		return aboutus;
	}

	public String getDesc() {
		return desc;
	}

	public String getDl_url() {
		return dl_url;
	}

	public int getForce() {
		return force;
	}

	public String getVersion() {
		return version;
	}

	public int getVersion_int() {
		return version_int;
	}

	public void setAboutus(String aboutus) {
		this.aboutus = aboutus;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDl_url(String dl_url) {
		this.dl_url = dl_url;
	}

	public void setForce(int force) {
		this.force = force;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setVersion_int(int version_int) {
		this.version_int = version_int;
	}

}
