/*
 * Serializable holder pairing an integer app version, fixed at construction, with a modal string
 * that the setter can replace.
 */
package com.zalrilix.ajour.pojo;

import java.io.Serializable;

public class AppVersionAndModal implements Serializable
{
	private int appVersion;
	private String modal;
	
	public AppVersionAndModal(int appVersion, String modal)
	{
		this.appVersion = appVersion;
		this.modal = modal;
	}
	
	public int getAppVersion()
	{
		return appVersion;
	}
	
	public String getModal()
	{
		return modal;
	}
	
	public void setModal(String modal)
	{
		this.modal = modal;
	}
	
}
