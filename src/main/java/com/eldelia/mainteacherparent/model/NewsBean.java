/*
 * Plain holder for one news item's icon URL, title and text.
 */
package com.eldelia.mainteacherparent.model;

/***
 * 新闻消息实体类
 *
 */

public class NewsBean {
	
	public String newsIconUrl;
	public String newsTitle;
	public String newsContent;
}
