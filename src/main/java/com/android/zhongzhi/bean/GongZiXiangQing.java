/*
 * Models a nested pay-detail response. It holds a status string, a list of monthly entries and a
 * list of YearBonus name/money pairs. Each monthly entry pairs a wagemonth with a list of Gzxq
 * records. Each Gzxq holds four strings and five lists whose elements all share the same
 * name/money shape. Every nested class is a non-static inner class, so each instance needs an
 * enclosing GongZiXiangQing, for example outer.new Gzxq(). Amounts stay as strings with no
 * parsing.
 */
package com.android.zhongzhi.bean;

import java.util.ArrayList;

public class GongZiXiangQing {
	private String status;
	/**
	 * The accessors for this field are named getGetFhappgzdxxlist and setGetFhappgzdxxlist, so
	 * accessor-based bean binding sees a property called getFhappgzdxxlist, which matches the
	 * field name.
	 */
	private ArrayList<Fhappgzdxxlist> getFhappgzdxxlist;
	private ArrayList<YearBonus> yearBonus;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Fhappgzdxxlist> getGetFhappgzdxxlist() {
		return getFhappgzdxxlist;
	}

	public void setGetFhappgzdxxlist(ArrayList<Fhappgzdxxlist> getFhappgzdxxlist) {
		this.getFhappgzdxxlist = getFhappgzdxxlist;
	}

	public ArrayList<YearBonus> getYearBonus() {
		return yearBonus;
	}

	public void setYearBonus(ArrayList<YearBonus> yearBonus) {
		this.yearBonus = yearBonus;
	}

	/**
	 * Nested lists print through each element's own toString, so one call renders the whole tree;
	 * a null list prints as null.
	 */
	@Override
	public String toString() {
		return "GongZiXiangQin [status=" + status + ", getFhappgzdxxlist="
				+ getFhappgzdxxlist + ", yearBonus=" + yearBonus + "]";
	}

	/**
	 * Because this is a non-static inner class, it can only be created through an existing
	 * GongZiXiangQing instance, not on its own.
	 */
	public class Fhappgzdxxlist {
		private String wagemonth;
		private ArrayList<Gzxq> gzxq;

		public String getWagemonth() {
			return wagemonth;
		}

		public void setWagemonth(String wagemonth) {
			this.wagemonth = wagemonth;
		}

		public ArrayList<Gzxq> getGzxq() {
			return gzxq;
		}

		public void setGzxq(ArrayList<Gzxq> gzxq) {
			this.gzxq = gzxq;
		}

		@Override
		public String toString() {
			return "Fhappgzdxxlist [wagemonth=" + wagemonth + ", gzxq=" + gzxq
					+ "]";
		}

	}

	/**
	 * Holds one payout within a month: payofftime, issuingTimes, bz and shifajine as raw strings,
	 * plus five lists that are each null until their setter is called.
	 */
	public class Gzxq {
		private String payofftime;
		private String issuingTimes;
		private String bz;
		private String shifajine;
		private ArrayList<XinZiDetail> xinziDetail;
		private ArrayList<SheBaoPerson> shebaoPerson;
		private ArrayList<SheBaoUnit> shebaoUnit;
		private ArrayList<TaxPre> taxPre;
		private ArrayList<ZongHe> zonghe;

		public String getPayofftime() {
			return payofftime;
		}

		public void setPayofftime(String payofftime) {
			this.payofftime = payofftime;
		}

		public String getIssuingTimes() {
			return issuingTimes;
		}

		public void setIssuingTimes(String issuingTimes) {
			this.issuingTimes = issuingTimes;
		}

		public String getBz() {
			return bz;
		}

		public void setBz(String bz) {
			this.bz = bz;
		}

		public String getShifajine() {
			return shifajine;
		}

		public void setShifajine(String shifajine) {
			this.shifajine = shifajine;
		}

		public ArrayList<XinZiDetail> getXinziDetail() {
			return xinziDetail;
		}

		public void setXinziDetail(ArrayList<XinZiDetail> xinziDetail) {
			this.xinziDetail = xinziDetail;
		}

		public ArrayList<SheBaoPerson> getShebaoPerson() {
			return shebaoPerson;
		}

		public void setShebaoPerson(ArrayList<SheBaoPerson> shebaoPerson) {
			this.shebaoPerson = shebaoPerson;
		}

		public ArrayList<SheBaoUnit> getShebaoUnit() {
			return shebaoUnit;
		}

		public void setShebaoUnit(ArrayList<SheBaoUnit> shebaoUnit) {
			this.shebaoUnit = shebaoUnit;
		}

		public ArrayList<TaxPre> getTaxPre() {
			return taxPre;
		}

		public void setTaxPre(ArrayList<TaxPre> taxPre) {
			this.taxPre = taxPre;
		}

		/**
		 * The accessor pair uses the capitalised name ZongHe while the field is zonghe. Binding
		 * through accessors sees a property named zongHe, while binding by field sees zonghe.
		 */
		public ArrayList<ZongHe> getZongHe() {
			return zonghe;
		}

		public void setZongHe(ArrayList<ZongHe> zonghe) {
			this.zonghe = zonghe;
		}

		@Override
		public String toString() {
			return "Gzxq [payofftime=" + payofftime + ", issuingTimes="
					+ issuingTimes + ", bz=" + bz + ", shifajine=" + shifajine
					+ ", xinziDetail=" + xinziDetail + ", shebaoPerson="
					+ shebaoPerson + ", shebaoUnit=" + shebaoUnit + ", taxPre="
					+ taxPre + ", zongHe=" + zonghe + "]";
		}

	}

	/**
	 * XinZiDetail, SheBaoPerson, SheBaoUnit, TaxPre, ZongHe and YearBonus repeat the same two
	 * String fields and differ only in type and toString label, so a list typed for one cannot
	 * hold another.
	 */
	public class XinZiDetail {
		private String name;
		private String money;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		@Override
		public String toString() {
			return "XinZiDetail [name=" + name + ", money=" + money + "]";
		}

	}

	public class SheBaoPerson {
		private String name;
		private String money;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		@Override
		public String toString() {
			return "SheBaoPerson [name=" + name + ", money=" + money + "]";
		}

	}

	public class SheBaoUnit {
		private String name;
		private String money;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		@Override
		public String toString() {
			return "SheBaoUnit [name=" + name + ", money=" + money + "]";
		}

	}

	public class TaxPre {
		private String name;
		private String money;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		@Override
		public String toString() {
			return "TaxPre [name=" + name + ", money=" + money + "]";
		}

	}

	public class ZongHe {
		private String name;
		private String money;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		@Override
		public String toString() {
			return "ZongHe [name=" + name + ", money=" + money + "]";
		}

	}

	/**
	 * YearBonus is referenced by the top-level yearBonus list rather than by Gzxq, so these lines
	 * sit beside the monthly list and not inside any month.
	 */
	public class YearBonus {
		private String name;
		private String money;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		@Override
		public String toString() {
			return "YearBonus [name=" + name + ", money=" + money + "]";
		}

	}

}
