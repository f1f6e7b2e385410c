/*
 * Payslip bean: a status string plus a list of AppgzdList months, each holding a list of Gzjj pay
 * entries with a monthly total, payoff time and net amount, all kept as Strings. The three
 * toString methods nest, so printing the outer object also prints each month and entry through
 * ArrayList's own toString.
 */
package com.android.zhongzhi.bean;

import java.util.ArrayList;

public class GongZiDan {
    private String status;
    /**
     * Because the field is named getFAppgzdList, its accessors come out as getGetFAppgzdList and
     * setGetFAppgzdList.
     */
    private ArrayList<AppgzdList> getFAppgzdList;
    
    
    
    public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<AppgzdList> getGetFAppgzdList() {
        return getFAppgzdList;
    }

    public void setGetFAppgzdList(ArrayList<AppgzdList> getFAppgzdList) {
        this.getFAppgzdList = getFAppgzdList;
    }

    @Override
	public String toString() {
		// A null list or status is printed as the text "null" by the string concatenation.
		return "GongZiDan [status=" + status + ", getFAppgzdList="
				+ getFAppgzdList + "]";
	}

	/**
	 * AppgzdList and Gzjj are inner, non-static classes, so code outside GongZiDan needs an
	 * enclosing instance to create one, as in outer.new AppgzdList().
	 */
	public class AppgzdList{
    	private String wagemonth;
        private ArrayList<Gzjj> gzjj;
        
        
        
        public String getWagemonth() {
			return wagemonth;
		}

		public void setWagemonth(String wagemonth) {
			this.wagemonth = wagemonth;
		}

		public ArrayList<Gzjj> getGzjj() {
            return gzjj;
        }

        public void setGzjj(ArrayList<Gzjj> gzjj) {
            this.gzjj = gzjj;
        }
        
        
        
        @Override
		public String toString() {
			return "AppgzdList [wagemonth=" + wagemonth + ", gzjj=" + gzjj
					+ "]";
		}
    }

	/**
	 * One pay entry: the monthly total, payoff time and net amount are stored as text and are
	 * never parsed here.
	 */
	public class Gzjj{
		private String yfgzhj;//月发总金额
		private String payofftime;
		private String shifaje;

		public String getYfgzhj() {
			return yfgzhj;
		}

		public void setYfgzhj(String yfgzhj) {
			this.yfgzhj = yfgzhj;
		}

		public String getPayofftime() {
			return payofftime;
		}

		public void setPayofftime(String payofftime) {
			this.payofftime = payofftime;
		}

		public String getShifaje() {
			return shifaje;
		}

		public void setShifaje(String shifaje) {
			this.shifaje = shifaje;
		}

		@Override
		public String toString() {
			return "Gzjj [yfgzhj=" + yfgzhj + ", payofftime=" + payofftime
					+ ", shifaje=" + shifaje + "]";
		}
	}

}
