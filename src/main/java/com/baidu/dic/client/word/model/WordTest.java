/*
 * Adds only a fixed serialization id to TestList; final.
 */
package com.baidu.dic.client.word.model;

public final class WordTest extends TestList {

    private static final long serialVersionUID = 1L;
	
}
