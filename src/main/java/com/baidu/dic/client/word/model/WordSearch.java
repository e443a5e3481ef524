/*
 * Flattens a word and one of its Charter entries into one row: word-level text such as similar and
 * etyma sits beside per-entry text such as phonetic, meanings and grammar, plus a sentence, a type
 * and a sequence. All string fields start empty except sequence, which starts null.
 */
package com.baidu.dic.client.word.model;

import com.baidu.dic.client.base.BaseModel;

public class WordSearch extends BaseModel {

    /**
     * Empty defaults mean getters return "" for a field never set, so string checks need not guard
     * against null unless a setter passed null.
     */
    private String word = "";
    private String charter = "";
    private String phonetic = "";
    private String chinese = "";
    private String english = "";
    private String similar = "";
    private String etyma = "";
    private String synonyms = "";
    private String antonym = "";
    private String grammar = "";
    private String sentence = "";
    /**
     * A single string here, whereas Charter keeps pictures as a list, so moving data between them
     * needs a conversion.
     */
    private String pictures = "";
    /**
     * An int here, while Charter stores charterid as a string.
     */
    private int charterid;
    /**
     * wordid is an int, matching Word but not the string id taken by WordDao.findWordById.
     */
    private int wordid;
    private int type;
    /**
     * Unlike the other strings, sequence has no default, so getSequence returns null until set.
     */
    private String sequence;

    public String getAntonym() {
        return antonym;
    }

    public String getCharter() {
        return charter;
    }

    public int getCharterid() {
        return charterid;
    }

    public String getChinese() {
        return chinese;
    }

    public String getEnglish() {
        return english;
    }

    public String getEtyma() {
        return etyma;
    }

    public String getGrammar() {
        return grammar;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getPictures() {
        return pictures;
    }

    public String getSentence() {
        return sentence;
    }

    public String getSequence() {
        return sequence;
    }

    public String getSimilar() {
        return similar;
    }

    public String getSynonyms() {
        return synonyms;
    }

    public int getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public int getWordid() {
        return wordid;
    }

    public void setAntonym(String antonym) {
        this.antonym = antonym;
    }

    public void setCharter(String charter) {
        this.charter = charter;
    }

    public void setCharterid(int charterid) {
        this.charterid = charterid;
    }

    public void setChinese(String chinese) {
        this.chinese = chinese;
    }

    public void setEnglish(String english) {
        this.english = english;
    }

    public void setEtyma(String etyma) {
        this.etyma = etyma;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    /**
     * Any string is stored, including null, which replaces the empty default.
     */
    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setSimilar(String similar) {
        this.similar = similar;
    }

    public void setSynonyms(String synonyms) {
        this.synonyms = synonyms;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordid(int wordid) {
        this.wordid = wordid;
    }

}
