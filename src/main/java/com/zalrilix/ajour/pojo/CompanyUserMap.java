/*
 * Pairs a company with its users and provides the orderings used for display: users by first name,
 * a space and last name, and companies by name, both compared ignoring case.
 */
package com.zalrilix.ajour.pojo;

import com.zalrilix.ajour.dto.Company;
import com.zalrilix.ajour.dto.User;

import java.util.Collections;
import java.util.List;

public class CompanyUserMap
{
	private Company _company;
	private List<User> _users;
	
	public Company getCompany()
	{
		return _company;
	}
	
	public void setCompany(Company value)
	{
		_company = value;
	}
	
	public List<User> getUsers()
	{
		return _users;
	}
	
	/**
	 * Collections.sort reorders the caller's list in place, and that same list object is then
	 * stored, so later changes by the caller show up here.
	 */
	public void setUsersSorted(List<User> value)
	{
		Collections.sort(value, (lhs, rhs) ->
				(lhs.getFirstName() + " " + lhs.getLastName()).compareToIgnoreCase(rhs.getFirstName() + " " + rhs.getLastName()));
		
		_users = value;
	}
	
	public static void sortCompanies(List<CompanyUserMap> companies)
	{
		Collections.sort(companies,
				(lhs, rhs) -> lhs.getCompany().getName().compareToIgnoreCase(rhs.getCompany().getName()));
	}
}
