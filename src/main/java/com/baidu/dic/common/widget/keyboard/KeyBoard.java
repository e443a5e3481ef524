/*
 * Runs a 14-key on-screen keyboard whose keys show the characters of a code, mixed with filler
 * letters in shuffled order. updateKeyBoard builds a 14-character string from the code plus random
 * letters. It uses a random permutation from getRandomNum to place one character on each button.
 * showKeyBord wires each button so a tap puts its label into the EditText. Both first bind the
 * buttons through findViewId, which fills the shared button fields that disableKeyboard reads, so
 * one of them must run on the view before disableKeyboard is called.
 */
package com.baidu.dic.common.widget.keyboard;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.baidu.dic.R;
import com.baidu.dic.common.util.LogUtils;

import java.util.Random;

/**
 * 自定义键盘
 * 
 */
public class KeyBoard {
	/**
	 * 每个按键按钮
	 */
	Button btn0, btn1, btn2, btn3, btn4, btn5, btn6, btn7, btn8, btn9, btn11,
			btn12, btn13, btn14;
	/**
	 * 删除按钮
	 */
	private Button btn_del;

	/**
	 * Looks up the 14 key buttons by resource id in the given view and stores them in the shared
	 * fields.
	 */
	private void findViewId(View view) {
		btn0 = (Button) view.findViewById(R.id.button0);
		btn1 = (Button) view.findViewById(R.id.button1);
		btn2 = (Button) view.findViewById(R.id.button2);
		btn3 = (Button) view.findViewById(R.id.button3);
		btn4 = (Button) view.findViewById(R.id.button4);
		btn5 = (Button) view.findViewById(R.id.button5);
		btn6 = (Button) view.findViewById(R.id.button6);
		btn7 = (Button) view.findViewById(R.id.button7);
		btn8 = (Button) view.findViewById(R.id.button8);
		btn9 = (Button) view.findViewById(R.id.button9);
		btn11 = (Button) view.findViewById(R.id.button11);
		btn12 = (Button) view.findViewById(R.id.button12);
		btn13 = (Button) view.findViewById(R.id.button13);
		btn14 = (Button) view.findViewById(R.id.button14);
	}
	/**
	 * Replaces the whole EditText content with the tapped key's label rather than appending to it,
	 * so the field holds only the last key pressed.
	 */
	final void popMove(Context context,Button btn,
			EditText etext) {
		String str = btn.getText().toString();
		etext.setText(str);
		LogUtils.logError(getClass(), "str:"+str);
	}

	/**
	 * Needs findViewId to have run first, through showKeyBord or updateKeyBoard; otherwise the
	 * button fields are null and the first setEnabled throws NullPointerException.
	 */
	public void disableKeyboard() {
		btn0.setEnabled(false);
		btn1.setEnabled(false);
		btn2.setEnabled(false);
		btn3.setEnabled(false);
		btn4.setEnabled(false);
		btn5.setEnabled(false);
		btn6.setEnabled(false);
		btn7.setEnabled(false);
		btn8.setEnabled(false);
		btn9.setEnabled(false);
		btn11.setEnabled(false);
		btn12.setEnabled(false);
		btn13.setEnabled(false);
		btn14.setEnabled(false);
		// 删除按钮未在 findViewId 中绑定
		if (btn_del != null) {
			btn_del.setEnabled(false);
		}
	}

	/**
	 * Returns a random permutation of 0..length-1 by redrawing until a value not yet in the array
	 * appears. Unfilled slots hold 0, so a drawn 0 always looks taken; instead, the first 0 drawn
	 * ends the loop and leaves that slot at its default 0. Example for length 3: drawing 2 gives
	 * [2,0,0], drawing 0 keeps slot 1 at 0, and drawing 1 gives [2,0,1].
	 */
	public int[] getRandomNum(int length) {
		Random rand = new Random();
		int[] b = new int[length];// 声明数组
		// 以下是不重复的算法
		// 数组默认值为0，因此0只在第一次抽到时保留
		boolean firstZero = true;
		// Reset on every pass of the scan below, so its starting value does not matter when length
		// is positive.
		boolean unique = false;
		for (int i = 0; i < length; i++) {
			boolean flag = true;
			while (flag) {
				int bb = rand.nextInt(length);
				if (bb == 0 && firstZero) {
					firstZero = false;
					flag = false;
				}
				for (int j : b) {
					if (bb == j) {// 若数字相同则，重新循环
						unique = false;
						break;
					}
					unique = true;
				}
				if (unique) {
					b[i] = bb;// 给数组赋值
					break;
				}
			}
		}
		return b;
	}
	
	public void showKeyBord(final Context context, View view,
			final EditText etext,
			final MyKeyClickListener myKeyClickListener) {
		findViewId(view);
		btn0.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn0, etext);
			}
		});

		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn1, etext);
			}
		});

		btn2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn2, etext);
			}
		});

		btn3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn3, etext);
			}
		});

		btn4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn4, etext);
			}
		});
		btn5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn5, etext);
			}
		});
		btn6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn6, etext);
			}
		});
		btn7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn7, etext);
			}
		});
		btn8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn8, etext);
			}
		});
		btn9.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn9, etext);
			}
		});
		btn11.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn11, etext);
			}
		});

		btn12.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn12, etext);
			}
		});
		btn13.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn13, etext);
			}
		});

		btn14.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popMove(context, btn14, etext);
			}
		});
	}
	
	/**
	 * authCode must be at most 14 characters, because 14 minus its length sizes an array, and a
	 * negative size throws NegativeArraySizeException.
	 */
	public void updateKeyBoard(String authCode, View view) {
		int[] randomNum = getRandomNum(14);
		// There are 14 minus the code length filler letters, drawn as a permutation of indices
		// 0..13-len, so they are distinct letters from the start of the alphabet. For "1234" the
		// filler is the ten letters a to j in random order.
		int[] randomNum1 = getRandomNum(14-authCode.length());
		String[] name={
				"a","b","c","d","e","f","g","h","i","j","k","l","m",
				"n","o","p","q","r","s","t","u","v","w","s",
				"y","z"};
		StringBuilder sb=new StringBuilder();
		for (int i = 0; i < randomNum1.length; i++) {
			String strRandom = name[randomNum1[i]];
			sb.append(strRandom);
		}
		// Gives a string exactly 14 characters long, with the code first and the filler after it.
		String str0=authCode+sb.toString();
		System.out.println(str0);
		char[] chars = str0.toCharArray();
		findViewId(view);
		// randomNum is a permutation of 0..13, so each character of str0 lands on exactly one
		// button, and the code's characters end up on random keys.
		btn0.setText(chars[randomNum[0]] + "");
		btn1.setText(chars[randomNum[1]] + "");
		btn2.setText(chars[randomNum[2]] + "");
		btn3.setText(chars[randomNum[3]] + "");
		btn4.setText(chars[randomNum[4]] + "");
		btn5.setText(chars[randomNum[5]] + "");
		btn6.setText(chars[randomNum[6]] + "");
		btn7.setText(chars[randomNum[7]] + "");
		btn8.setText(chars[randomNum[8]] + "");
		btn9.setText(chars[randomNum[9]] + "");
		// btn11 to btn14 take slots 10 to 13 of the permutation, so all 14 characters are still
		// placed.
		btn11.setText(chars[randomNum[10]] + "");
		btn12.setText(chars[randomNum[11]] + "");
		btn13.setText(chars[randomNum[12]] + "");
		btn14.setText(chars[randomNum[13]] + "");
	}

	public interface MyKeyClickListener {
		/**
		 * 点击删除按钮触发
		 */
		void onBackSpaceKeyClick(int i);
	}
}
