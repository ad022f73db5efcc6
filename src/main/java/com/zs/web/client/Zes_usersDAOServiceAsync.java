/*
 * Async twin of Zes_usersDAOService; the reply comes to the callback.
 */
package com.zs.web.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

public interface Zes_usersDAOServiceAsync {

  public void checkCode(String code,AsyncCallback callback);
}
