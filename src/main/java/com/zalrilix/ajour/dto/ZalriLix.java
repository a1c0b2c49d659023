/*
 * Int-keyed entity holding a name, URL, address, phone and two logo strings. Both argument
 * constructors set every field through its setter and finish by setting the update timestamp.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

import org.joda.time.DateTime;

public class ZalriLix extends IntEntity {

	private String Name;

	private String URL;

	private String Address;

	private String Phone;

	private String SmallLogo;

	private String LargeLogo;

	/**
	 * Passes _id to the IntEntity constructor before the field setters run.
	 */
	public ZalriLix(Integer _id, String name, String url, String address, String phone,
			String smallLogo, String largeLogo, DateTime updated) {
		super(_id);

		setName(name);
		setUrl(url);
		setAddress(address);
		setPhone(phone);
		setSmallLogo(smallLogo);
		setLargeLogo(largeLogo);
		// Replaces the update timestamp with the given value, which may be null.
		setUpdated(updated);
	}

	public ZalriLix() {

	}

	/**
	 * Sets no row _id; the id is left to the implicit base constructor.
	 */
	public ZalriLix(String name, String url, UUID uuid, String address, String phone,
			String smallLogo, String largeLogo, DateTime updated) {
		setName(name);
		setUrl(url);
		setAddress(address);
		setPhone(phone);
		setSmallLogo(smallLogo);
		setLargeLogo(largeLogo);
		setUpdated(updated);
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		this.Name = name;
	}

	public String getUrl() {
		return URL;
	}

	public void setUrl(String url) {
		this.URL = url;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		this.Phone = phone;
	}

	public String getSmallLogo() {
		return SmallLogo;
	}

	public void setSmallLogo(String smallLogo) {
		this.SmallLogo = smallLogo;
	}

	public String getLargeLogo() {
		return LargeLogo;
	}

	public void setLargeLogo(String largeLogo) {
		this.LargeLogo = largeLogo;
	}

}
