/*
 * Holds nothing and has only a private constructor, so it is never instantiated outside itself.
 */
package com.baidu.dic.client.word.test.adapter;

class GroupListAdapter2ViewHolder {
	private GroupListAdapter2ViewHolder() {
	}
}
