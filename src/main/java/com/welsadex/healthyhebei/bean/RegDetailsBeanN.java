/*
 * A typed form of a schedule slot: the remaining count is an int and the fees are doubles, while
 * the times, date and ids stay Strings. Fields are public and also have getters and setters, none
 * of which check values.
 */
package com.welsadex.healthyhebei.bean;

public class RegDetailsBeanN {
	
	public String beginTime;
    public String sourceDate;
    /**
     * When unset, remainNum reads as 0, the int default.
     */
    public int remainNum;//remainNum	剩余人数
    /**
     * totalFee is not derived from ghFee, zlFee and otherFee here. As doubles, fees may round; for
     * example, 0.1 + 0.2 gives 0.30000000000000004.
     */
    public double totalFee;
    public String sourceIdNum;
    public double otherFee;
    public String endTime;
    public double ghFee;//ghFee	挂号费
    public double zlFee;//zlFee	诊疗费

	public String getSourceDate() {
		return sourceDate;
	}

	public void setSourceDate(String sourceDate) {
		this.sourceDate = sourceDate;
	}

	public int getRemainNum() {
		return remainNum;
	}

	public void setRemainNum(int remainNum) {
		this.remainNum = remainNum;
	}

	public double getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public String getSourceIdNum() {
		return sourceIdNum;
	}

	public void setSourceIdNum(String sourceIdNum) {
		this.sourceIdNum = sourceIdNum;
	}

	public double getOtherFee() {
		return otherFee;
	}

	public void setOtherFee(double otherFee) {
		this.otherFee = otherFee;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public double getZlFee() {
		return zlFee;
	}

	public void setZlFee(double zlFee) {
		this.zlFee = zlFee;
	}

	public double getGhFee() {
		return ghFee;
	}

	public void setGhFee(double ghFee) {
		this.ghFee = ghFee;
	}
}
