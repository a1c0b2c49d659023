/*
 * Holds an authentication token, a session id and a user UUID. The getters for token and session
 * drop the underscore, but their setters and both user-id accessors keep it.
 */
package com.zalrilix.ajour.dto;

import java.util.UUID;

public class Auth {
	
	private String _authenticationToken;
	
	private String _sessionId;
	
	private UUID _userId;

	public String getAuthenticationToken() {
		return this._authenticationToken;
	}

	public void set_authenticationToken(String _authenticationToken) {
		this._authenticationToken = _authenticationToken;
	}

	public String getSessionId() {
		return this._sessionId;
	}

	public void set_sessionId(String _sessionId) {
		this._sessionId = _sessionId;
	}

	public UUID get_userId() {
		return this._userId;
	}

	public void set_userId(UUID _userId) {
		this._userId = _userId;
	}

}
