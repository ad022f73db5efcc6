/*
 * Declares the localized UI strings, one key per method, which GWT Constants binds.
 */
package com.zs.web.client;

import com.google.gwt.i18n.client.Constants;

public interface RourceName extends Constants {
    
    String title();   
    String verify();  
    String regTitle();
    String activationCodeError();
    String clickImage();
  }
