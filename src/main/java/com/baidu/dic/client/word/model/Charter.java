/*
 * Holds the text details kept for one entry of a word's charters map: phonetic, meanings,
 * synonyms, antonym, grammar, a tip, pictures and an id, plus an open map for extra named values.
 */
package com.baidu.dic.client.word.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 具体信息
 * 
 */
public class Charter {

	// 语法
	private String grammar;
	// 提示
	private String wordtip;
	// 同义词
	private String synonyms;
	//反义词
	private String antonym;
	// 音标
	private String phonetic;
	// 词性
	private String charter;
	// 中文释义
	private String chinese = "";
	// 英文释义
	private String english;

	/**
	 * Returns an empty string rather than null until a setter changes it, since the field starts
	 * as ""; the other string fields start null.
	 */
	public String getChinese() {
		return chinese;
	}
	
	public void setChinese(String chinese) {
		this.chinese = chinese;
	}

	// 图片
	private List<String> pictures = new ArrayList<String>();
	// 词性id
	private String charterid;
	/**
	 * Starts empty; setAdditionalProperty adds to it, and a repeated name overwrites the earlier
	 * value.
	 */
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	/**
	 * Returns the live map, not a copy, so callers can change it directly.
	 */
	public Map<String, Object> getAdditionalProperties() {
		return additionalProperties;
	}

	public String getAntonym() {
		return this.antonym;
	}

	public String getCharter() {
		return this.charter;
	}

	public String getCharterid() {
		return this.charterid;
	}

	public String getEnglish() {
		return this.english;
	}

	public String getGrammar() {
		return this.grammar;
	}

	public String getPhonetic() {
		return this.phonetic;
	}

	public List<String> getPictures() {
		return this.pictures;
	}

	public String getSynonyms() {
		return this.synonyms;
	}

	public String getWordtip() {
		return this.wordtip;
	}

	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}

	public void setAntonym(String antonym) {
		this.antonym = antonym;
	}

	public void setCharter(String charter) {
		this.charter = charter;
	}

	public void setCharterid(String charterid) {
		this.charterid = charterid;
	}

	public void setEnglish(String english) {
		this.english = english;
	}

	public void setGrammar(String grammar) {
		this.grammar = grammar;
	}

	public void setPhonetic(String phonetic) {
		this.phonetic = phonetic;
	}

	/**
	 * Replaces the list that starts as an empty ArrayList; passing null makes getPictures return
	 * null.
	 */
	public void setPictures(List<String> pictures) {
		this.pictures = pictures;
	}

	public void setSynonyms(String synonyms) {
		this.synonyms = synonyms;
	}

	public void setWordtip(String wordtip) {
		this.wordtip = wordtip;
	}

}
