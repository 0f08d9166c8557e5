package com.hp.hpsd.wsapi.accessor;

// request POJO to be posted to server for login
class SessionKeyRequest {
  public String user;
  public String password;
  /**
   * Boxed so that the two-argument constructor leaves it null.
   */
  public Integer sessionType;


  SessionKeyRequest(String inUser, String inPassword) {
    this.user = inUser;
    this.password = inPassword;
  }
  
  SessionKeyRequest(int sessionType, String inUser, String inPassword) {
	  this.user = inUser;
	    this.password = inPassword;
	    this.sessionType = sessionType;
  }
}
