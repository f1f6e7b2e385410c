/*
 * Converts a string of at most 16 decimal digits into Chinese numerals. The digits are cut into
 * groups of four from the right; each group is spelled with digit words and place markers and then
 * suffixed with its group unit. transfrom returns the input unchanged when the language_choice
 * preference holds id 1, while transfromx has no such check. The three lookup tables can be
 * replaced through the constructor or the setters before converting.
 */
package com.android.zhongzhi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class NumberTransfrom {

	
	//0~9
	private String[] nums = new String[]{"零","一","二","三","四","五","六","七","八","九"};
	//digits 十,百,千
	private String[] digits = new String[]{"","十","百","千"};
	//万,亿
	private String[] units = new String[]{"","万","亿","万亿"};

	public NumberTransfrom(){	
	}
	
	/**
	 * Arrays must hold at least 10, 4 and 4 entries, because the indices reach nums[9], digits[3]
	 * and units[3].
	 */
	public NumberTransfrom(String[] nums,String[] digits,String[] units){
		this.nums = nums;
		this.digits = digits;
		this.units = units;
	}
	
	public void setUnits(String[] units) {
		this.units = units;
	}

	public void setNums(String[] nums) {
		this.nums = nums;
	}

	public void setDigits(String[] digits) {
		this.digits = digits;
	}
	
	/**
	 * An empty string returns true because the loop never runs; only the ASCII characters 0 to 9
	 * pass.
	 */
	public boolean checkIsNumbers(String s){
		if(s == null)return false;
		char[] cs = s.toCharArray();
		
		for(Character c : cs){
		if(c.compareTo('0')<0 || c.compareTo('9')>0)
			return false;
		}
		
		return true;
		}
	
	public String transfrom(Context context, String x){
		// Reads the private language_choice preferences; id defaults to 0 when absent, and only
		// the value 1 returns x untouched, even when it is null.
		SharedPreferences sp_login = context.getSharedPreferences("language_choice",Context.MODE_PRIVATE);
		int id_lan = sp_login.getInt("id", 0);
		
		if(1==id_lan)
			return x;
		// Empty input, non-digit input or more than 16 digits yields "0" rather than an error.
		if(x == null)return "";
		if(x.length() == 0)return "0";
		if(!checkIsNumbers(x))return "0";
		if(x.length()>16)return "0";
		
		
		// Strips leading zeros; an all-zero string such as "000" becomes empty, which gives zero
		// groups and an empty result.
		int i=0;
		while(i < x.length() && x.charAt(i) == '0')i++;
		x = x.substring(i);

		
		/*全数字字符串的长度，如果长度大于0,则要按照每四个数字一组来分组*/
		int numLen = x.length();
		/*字符串长度除以4的余数，也就是超出四的倍数的部分的数字的长度*/
		int remainder = numLen%4;
		/*计算一共有几部分（组）,每个部分最多四位数*/
		int part = remainder>0 ? (numLen/4)+1 : numLen/4;
		/*定义一个临时变量, 标记 读取到的分组*/
		String curProsNums;
		/*操作的数字的初始下标值*/
		int beginPos = 0;
		/*定义最终返回的结果*/
		String result = "";
		/*结果的内部临时变量*/
		String str = "";
		/*临时变量,代表当前分组的长度*/
		int t = 0;
		
		/*处理每一部分*/
		for(int a = part; a > 0; a--){
			 /*第一个分组，并且有余数*/
			 if(a == part && remainder!=0){
				 // The leftmost group takes the leftover digits: for "123456", numLen is 6,
				 // remainder 2 and part 2, so the groups are "12" and then "3456".
				 t = remainder;
			  }else{
				t = 4;
			  }
			  
			 curProsNums = x.substring(beginPos,beginPos+t);
			 beginPos += t;
		
			 str = "";
			 
				int _len = curProsNums.length();
				// Each digit's place marker is digits[_len - m - 1]. A 1 in the tens place of a
				// group that is empty so far, or that ends in a zero, writes only 十, so "12" gives
				// 十二 but "112" gives 一百一十二.
				for(int m = 0; m < _len; m++){
					int n = Integer.parseInt(curProsNums.substring(m,m+1));
					// A zero writes nums[0] only when the next digit is non-zero and no zero was
					// just written. Runs of zeros therefore collapse and trailing zeros vanish:
					// "10001" becomes 一万零一.
					if(n == 0){
						/*当 n等于 0 时 , 判断该n后是否也为 0*/
						if(m < _len -1){
							int tem = Integer.parseInt(curProsNums.substring(m+1,m+2));
							if(tem > 0){  // 如果 n 后面不为 0, 则在原先的结果（保存在str中）加一个零
								if(!str.endsWith(nums[0]))str += nums[0];
							}
						}
					}else{
						/*n不等于 0 的情况*/
						/*如果是十几的话, 比较特殊, 需要单独处理*/
						if(n == 1 && (str.endsWith(nums[0]) || str.length()==0) && m == _len -2)str = str+digits[_len - m - 1];
						else{str = str+nums[n]+digits[_len - m - 1];}
					}
				}
				// A group of all zeros gets no unit, so "100000000" becomes 一亿 with no 万 after it.
				if(Integer.parseInt(curProsNums)!=0)str += units[a-1];
				result +=str;
		}
		
		return result;
	}
	
	
	/**
	 * Repeats transfrom's conversion step for step, without the Context and the preference check.
	 */
	public String transfromx(String x){
		
		if(x == null)return "";
		if(x.length() == 0)return "0";
		if(!checkIsNumbers(x))return "0";
		if(x.length()>16)return "0";
		
		
		int i=0;
		while(i < x.length() && x.charAt(i) == '0')i++;
		// For "0205", stripping gives "205", which forms one group and reads 二百零五.
		x = x.substring(i);

		
		/*全数字字符串的长度，如果长度大于0,则要按照每四个数字一组来分组*/
		int numLen = x.length();
		/*字符串长度除以4的余数，也就是超出四的倍数的部分的数字的长度*/
		int remainder = numLen%4;
		/*计算一共有几部分（组）,每个部分最多四位数*/
		int part = remainder>0 ? (numLen/4)+1 : numLen/4;
		/*定义一个临时变量, 标记 读取到的分组*/
		String curProsNums;
		/*操作的数字的初始下标值*/
		int beginPos = 0;
		/*定义最终返回的结果*/
		String result = "";
		/*结果的内部临时变量*/
		String str = "";
		/*临时变量,代表当前分组的长度*/
		int t = 0;
		
		/*处理每一部分*/
		for(int a = part; a > 0; a--){
			 /*第一个分组，并且有余数*/
			 if(a == part && remainder!=0){
				 t = remainder;
			  }else{
				t = 4;
			  }
			  
			 curProsNums = x.substring(beginPos,beginPos+t);
			 beginPos += t;
		
			 str = "";
			 /*处理每个四位数字组*/
				int _len = curProsNums.length();
				for(int m = 0; m < _len; m++){
					int n = Integer.parseInt(curProsNums.substring(m,m+1));
					if(n == 0){
						/*当 n等于 0 时 , 判断该n后是否也为 0*/
						if(m < _len -1){
							int tem = Integer.parseInt(curProsNums.substring(m+1,m+2));
							if(tem > 0){  // 如果 n 后面不为 0, 则在原先的结果（保存在str中）加一个零
								if(!str.endsWith(nums[0]))str += nums[0];
							}
						}
					}else{
						/*n不等于 0 的情况*/
						/*如果是十几的话, 比较特殊, 需要单独处理*/
						if(n == 1 && (str.endsWith(nums[0]) || str.length()==0) && m == _len -2)str = str+digits[_len - m - 1];
						else{str = str+nums[n]+digits[_len - m - 1];}
					}
				}
				if(Integer.parseInt(curProsNums)!=0)str += units[a-1];
				result +=str;
		}
		
		return result;
	}
	
}
