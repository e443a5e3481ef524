/*
 * Serializable detail record for one word that is also mapped to table T_WORD through the
 * framework's Table, PrimaryKey and DbIgnore annotations. The button, the charter array and the
 * sentence array are marked DbIgnore, which keeps them out of the table mapping. The remaining
 * fields form the mapped data: word, type, detail text, the etyma pair, frequency, importance and
 * the two time strings.
 */
package com.baidu.dic.client.word.study;

import com.framework.data.orm.annotation.PrimaryKey;
import com.framework.data.orm.annotation.Table;
import com.framework.data.orm.annotation.DbIgnore;

import java.io.Serializable;

@Table(name = "T_WORD")
public class SingleWordDetail implements Serializable {
	@DbIgnore
	private static final long serialVersionUID = 1L;
	@DbIgnore
	PageButton button;
	@DbIgnore
	SingleWordDetailCharter[] charters;
	/**
	 * Creation and update times are plain strings, not dates, so parsing or ordering them is left
	 * to callers.
	 */
	private String createTime;
	String etyma ;
	String etyma_desc;
	int frequency;
	int important;
	@DbIgnore
	private SingleWordDetailSentence[] sentence;
	String type ;
	private String updateTime;
	String word;
	String wordDetail ;
	/**
	 * wordid is the only PrimaryKey field, so this single string identifies the record.
	 */
	@PrimaryKey
	String wordid;
	public PageButton getButton() {
		return button;
	}

	public SingleWordDetailCharter[] getCharters() {
		return charters;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getEtyma() {
		return etyma;
	}

	public String getEtyma_desc() {
		return etyma_desc;
	}

	public int getFrequency() {
		return frequency;
	}

	public int getImportant() {
		return important;
	}

	public SingleWordDetailSentence[] getSentence() {
		return sentence;
	}

	public String getType() {
		return type;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getWord() {
		return word;
	}

	public String getWordDetail() {
		return wordDetail;
	}

	public String getWordid() {
		return wordid;
	}

	public void setButton(PageButton button) {
		this.button = button;
	}

	public void setCharters(SingleWordDetailCharter[] charters) {
		this.charters = charters;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setEtyma(String etyma) {
		this.etyma = etyma;
	}

	public void setEtyma_desc(String etyma_desc) {
		this.etyma_desc = etyma_desc;
	}

	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public void setImportant(int important) {
		this.important = important;
	}

	/**
	 * The sentence and charters arrays are stored and returned by reference, not copied.
	 */
	public void setSentence(SingleWordDetailSentence[] sentence) {
		this.sentence = sentence;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void setWordDetail(String wordDetail) {
		this.wordDetail = wordDetail;
	}

	public void setWordid(String wordid) {
		this.wordid = wordid;
	}

	

}
