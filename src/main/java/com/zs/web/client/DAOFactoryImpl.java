package com.zs.web.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.ServiceDefTarget;

public class DAOFactoryImpl extends DAOFactory{
   //MySQL implementation
   @Override
   public Zes_usersDAOServiceAsync getZesusersDAO(){
	  // Every call returns the same shared proxy, so all callers talk to one service endpoint.
	  return  Util.getInstance();
   }//end getZesusersDAO
   //Add "factory getters" for other DAO here 
   /*
   * Lazily created singleton of the service proxy
   */
  public static class Util {
	    private static Zes_usersDAOServiceAsync instance;
	    /**
	     * No locking is needed because GWT client code runs on the browser's single thread.
	     */
	    public static Zes_usersDAOServiceAsync getInstance(){
	      if (instance == null) {
              instance=GWT.create(
                                              Zes_usersDAOService.class);
              ServiceDefTarget target = (ServiceDefTarget) instance;
              // RegServ is appended to the module base URL and must match the servlet's mapping.
              target.setServiceEntryPoint(
                 GWT.getModuleBaseURL() +  "RegServ");
	      }
	      return  instance;
	    }
  }// end class Util
}//end class DAOFactoryImpl
