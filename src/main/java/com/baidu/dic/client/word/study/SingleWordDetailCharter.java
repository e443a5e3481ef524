/*
 * Serializable detailed charter entry, used as the element type of SingleWordDetail's charters
 * array. It holds the charter with chinese and english text, phonetic, grammar, synonyms, antonym,
 * a word tip, a sequence string and an array of picture strings. Every field starts null and is
 * reached through plain getters and setters.
 */
package com.baidu.dic.client.word.study;

import java.io.Serializable;

public class SingleWordDetailCharter implements Serializable {
	private static final long serialVersionUID = 1L;
	private String antonym;
	/**
	 * Unlike its private neighbours, this field has package access, so classes in this package can
	 * read it directly.
	 */
	String charter;
	private String chinese;
	private String english;
	private String grammar;
	private String phonetic;
	/**
	 * The pictures array is passed by reference in both directions.
	 */
	private String[] pictures;
	private String sequence;
	private String synonyms;
	private String wordtip;

	public String getAntonym() {
		return antonym;
	}

	public String getCharter() {
		return charter;
	}

	public String getChinese() {
		return chinese;
	}

	public String getEnglish() {
		return english;
	}

	public String getGrammar() {
		return grammar;
	}

	public String getPhonetic() {
		return phonetic;
	}

	public String[] getPictures() {
		return pictures;
	}

	public String getSequence() {
		return sequence;
	}

	public String getSynonyms() {
		return synonyms;
	}

	public String getWordtip() {
		return wordtip;
	}

	public void setAntonym(String antonym) {
		this.antonym = antonym;
	}

	public void setCharter(String charter) {
		this.charter = charter;
	}

	public void setChinese(String chinese) {
		this.chinese = chinese;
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

	public void setPictures(String[] pictures) {
		this.pictures = pictures;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	public void setSynonyms(String synonyms) {
		this.synonyms = synonyms;
	}

	public void setWordtip(String wordtip) {
		this.wordtip = wordtip;
	}

}
