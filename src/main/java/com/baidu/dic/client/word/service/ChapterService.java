/*
 * Adds no requests of its own; the constructor only hands the context to BaseService.
 */
package com.baidu.dic.client.word.service;

import android.content.Context;

import com.baidu.dic.client.base.BaseService;

/**
 * 类的描述: ChapterService
 * 
 * @ClassName ChapterService
 */
public class ChapterService extends BaseService {

	public ChapterService(Context context) {
		super(context);
	}
}
