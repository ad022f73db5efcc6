package com.zs.web.client;

public abstract class DAOFactory {
  /*
   * List possible DAO types:
   */
  public static final int MYSQL = 1;//default factory
  public static final int ORACLE = 2;
  //"Abstract factory"
  public abstract Zes_usersDAOServiceAsync getZesusersDAO();
  /*
   * The factory method
   */
  public static DAOFactory getDAOFactory(int whichFactory){
	//Create factory object of the given type:  
    switch(whichFactory){
      case MYSQL  : return new DAOFactoryImpl();
      // Only MYSQL yields a factory; any other value, ORACLE included, returns null.
      default : return null;
    }
  }//end getDAOFactory()
}// end class DAOFactory
