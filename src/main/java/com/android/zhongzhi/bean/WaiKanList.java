/*
 * Holds a list of WaiKan name and url pairs, with bean accessors and toString text at both levels.
 */
package com.android.zhongzhi.bean;

import java.util.ArrayList;

public class WaiKanList {
	private ArrayList<WaiKan> getFhwklist;

	public ArrayList<WaiKan> getGetFhwklist() {
		return getFhwklist;
	}

	public void setGetFhwklist(ArrayList<WaiKan> getFhwklist) {
		this.getFhwklist = getFhwklist;
	}

	@Override
	public String toString() {
		return "WaiKanList [getFhwklist=" + getFhwklist + "]";
	}


	/**
	 * WaiKan is a non-static inner class, so each instance is created through an enclosing
	 * WaiKanList instance.
	 */
	public class WaiKan {
		private String wkname ;
		private String wkurl ;

		public String getWkname() {
			return wkname;
		}

		public void setWkname(String wkname) {
			this.wkname = wkname;
		}

		public String getWkurl() {
			return wkurl;
		}

		/**
		 * Writes the same wkurl field as setWkurl, so either setter name fills the url.
		 */
		public void setWkur(String wkur) {
			this.wkurl = wkur;
		}

		public void setWkurl(String wkurl) {
			this.wkurl = wkurl;
		}

		@Override
		public String toString() {
			return "WaiKan [wkname=" + wkname + ", wkur=" + wkurl + "]";
		}
	}
	
	
}
