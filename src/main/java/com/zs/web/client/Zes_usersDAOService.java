/*
 * RPC contract: checkCode takes the typed code and returns a message string.
 */
package com.zs.web.client;

import com.google.gwt.user.client.rpc.RemoteService;

public interface Zes_usersDAOService extends RemoteService{
    String checkCode(String code);
  }
