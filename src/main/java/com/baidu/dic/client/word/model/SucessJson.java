/*
 * Holds a single string, sucess, that starts empty, not null.
 */
package com.baidu.dic.client.word.model;

public class SucessJson { 

	private String sucess = "";

	public String getSucess() {
		return sucess;
	}

	public void setSucess(String sucess) {
		this.sucess = sucess;
	}
	
	
}
