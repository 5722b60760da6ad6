/*
 * Declares read and write access to stored login credentials, a user message, a load URL and a
 * first-load flag.
 */
package net.zalnemex.bulb.system;

public interface ISystemConfig {
	public String geturlLoad();
	public void seturlLoad(String urlLoad);
	public String getPassWord();

	public void setPassWord(String password);

	public String getUserName();

	public void setUserName(String userName);

	public void setUserMessage(String userMessage);

	public String getUserMessage();

	public boolean getisFirstLoad();

	public void setisFirstLoad(Boolean isFirstLoad);

	
}
