package com.hp.hpsd.wsapi.accessor;

// key class, containing sessionKey contents
class SessionKey {
  // session key token
  public String key;
}
