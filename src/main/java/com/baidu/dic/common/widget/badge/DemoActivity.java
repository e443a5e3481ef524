/*
 * Declares an empty class with no fields or methods.
 */
package com.baidu.dic.common.widget.badge;

public class DemoActivity{
    
}
