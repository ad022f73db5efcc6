/*
 * Checks a verification code typed by the user against the server. On module load it fetches the
 * async checkCode proxy from the factory and then builds the UI by putting widgets into host-page
 * elements with the ids title, code, verifyImage, reloadImage and signup. The reload button clears
 * the typed code and points the image at a new URL. The verify button sends the typed text to
 * checkCode and shows the server's reply string in an alert.
 */
package com.zs.web.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Random;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbsolutePanel;
import com.google.gwt.user.client.ui.Button;
import com.google.gwt.user.client.ui.ClickListener;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

/**
 * Sets up a simple UI for checking verification code.
 */
public class Register implements EntryPoint {

  /**
   * GWT deferred binding creates this; each method returns the localized string stored under the
   * key of the same name.
   */
  private static final RourceName constants = GWT.create(RourceName.class);
  
  /**
   * Assigned in onModuleLoad and read only when the verify button is clicked.
   */
  private Zes_usersDAOServiceAsync regService;
 
  String verifiedCode;
  private String countryName = "";
  public Image pngImage;
  public TextBox codeCheck;
  public Image verifyImage;
  public HorizontalPanel hPanel;
  public HorizontalPanel tPanel;  
  
  /**
   * This is the entry point method.
   */
  public void onModuleLoad() { 

      // fetching the proxy "Interface".       
  regService = DAOFactory.getDAOFactory(DAOFactory.MYSQL).getZesusersDAO(); 
    // Runs after regService is set, so every click handler wired here finds the proxy ready.
    registerUI();
  }
  /**
   * Set up the UI elements
   */
void registerUI() {

      final RootPanel rootPanel = RootPanel.get("Register.html");
      AbsolutePanel panel1 = new AbsolutePanel();
      /******************/
      final Label regTitle = new Label(constants.regTitle());
      // RootPanel.get(id) returns null when the host page has no element with that id, so each of
      // these adds needs the matching element in the page.
      RootPanel.get("title").add(regTitle);
      
    //code area
      codeCheck = new TextBox();
      RootPanel.get("code").add(codeCheck);
      /***************/
     
      pngImage = new Image("verify.png");
      int urlImageRandomized = Random.nextInt();
      verifyImage = new Image("verify.png");
      hPanel = new HorizontalPanel();
      // The image sits inside hPanel so the reload handler can take it out and put it back.
      hPanel.add(verifyImage);
      RootPanel.get("verifyImage").add(hPanel);
      
      final Button replaceImage = new Button(constants.clickImage());
      RootPanel.get("reloadImage").add(replaceImage);

      replaceImage.addClickListener(new ClickListener(){

          public void onClick(Widget sender) {
              // The old text belonged to the previous image, so it is cleared along with it.
              codeCheck.setText(""); 
            hPanel.remove(verifyImage);
            // random query parameter forces the browser to load a new image
            int rand =  Random.nextInt(); 
            // Random.nextInt can be negative; for rand = -42 the URL becomes
            // "verify.png?rand=-42".
            String s = "verify.png" + "?rand=" + rand;
            verifyImage.setUrl(s);        
            hPanel.add(verifyImage);
            RootPanel.get("verifyImage").add(hPanel);
          }});
      /******************/ 
      final Button verifyButton = new Button();
      RootPanel.get("signup").add(verifyButton);
      verifyButton.setText(constants.verify());
      verifyButton.addClickListener(new ClickListener(){
          
          public void onClick(Widget sender) {
                  // The text goes out exactly as typed, with no trimming. The server compares it
                  // with equals, so stray spaces or a different letter case make it fail.
                  regService.checkCode(codeCheck.getText(),new AsyncCallback() {

                    public void onFailure(Throwable caught) {
                        // This runs only when the call itself fails. A wrong code still arrives
                        // through onSuccess as a message.
                        Window.alert("error"+caught.getMessage());
                      }

                    @Override
                    public void onSuccess(Object result) {
                      // The raw AsyncCallback hands over an Object; the cast holds because
                      // checkCode returns a String.
                      if(((String) result).equals(constants.activationCodeError()))
                        {
                          Window.alert((String)result);
                        }else{
                            Window.alert((String)result);
                          }                      
                    }});}});
    }//end of registerUI()

}
