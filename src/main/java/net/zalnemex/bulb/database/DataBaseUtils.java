package net.zalnemex.bulb.database;

public class DataBaseUtils {

	/**
	 * 获取 分页语句
	 * 
	 * @param page
	 *            当前页，从1开始
	 * @param pageSize
	 *            每页大小,不大于1时返回 ""
	 */
	public static String getLimitStr(int page, int pageSize) {
		// Pages here start at 1, unlike DataBaseDAO.select, where they start at 0: page 3 with
		// size 10 gives offset 20.
		if (pageSize > 1) {
			int p = page < 1 ? 1 : page;
			return " limit " + pageSize + " offset " + ((p - 1) * pageSize);
		}
		return "";
	}

}
