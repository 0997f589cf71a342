/*
 * Holds a login reply: a result code and message, a nested profile, an access token with its
 * lifetime, and error fields; every field starts null, and expires_in starts at -1 so an unset
 * lifetime differs from 0.
 */
package com.selrilix.nameacademy.model;

public class LoginResponse {
	
	/**
	 * An inner (non-static) class, so a LoginProfile can only be built through an enclosing
	 * LoginResponse.
	 */
	public class LoginProfile {
		public String id					= null;
		public String nickname			= null;
		public String name				= null;
		public String email				= null;
		public String gender				= null;
		public String age					= null;
		public String birthday			= null;
		public String profile_image		= null;
	}
		
	public String resultcode			= null;
	public String message				= null;
	public LoginProfile response		= null;
	public String access_token		= null;
	public String result		= null;
	
	public int expires_in			= -1;
	
	public String error				= null;
	public String error_description	= null;
}
