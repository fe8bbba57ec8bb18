package com.bravovio.thirdparty;

/**
 * Stand-in: a sign-in service's answer (the account's id, token and nickname).
 */
public class ShareResult {
	public String openId;
	public String accessToken;
	public String nickname;
}
