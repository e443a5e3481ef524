/*
 * Mutable holder for one school row's id and name, both kept as strings.
 */
package com.baidu.dic.client.user.model;

/**
 * 学校（word.db 的 school 表：school_id, school_name）
 */
public class School {
	private String schoolId;
	private String schoolName;

	public String getSchoolId() {
		return schoolId;
	}

	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}

	public void setSchoolName(String schoolName) {
		this.schoolName = schoolName;
	}
}
