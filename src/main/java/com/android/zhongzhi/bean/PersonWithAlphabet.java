/*
 * Serializable group pairing one alphabet string with the PersonInfo entries listed under it.
 */
package com.android.zhongzhi.bean;

import java.io.Serializable;
import java.util.List;

public class PersonWithAlphabet implements Serializable{
	private static final long serialVersionUID = 1L;
	public String alphabet;
	public List<PersonInfo> persons;
}
