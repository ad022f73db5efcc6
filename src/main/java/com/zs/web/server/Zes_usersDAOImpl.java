package com.zs.web.server;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;
import com.zs.web.client.Zes_usersDAOService;

import java.io.PrintWriter;

import javax.servlet.http.HttpSession;

public class Zes_usersDAOImpl extends RemoteServiceServlet implements Zes_usersDAOService{

PrintWriter out = null;
@Override
public String checkCode(String code) {
    String result;
    HttpSession session = this.getThreadLocalRequest().getSession();
    // A session with no stored code gets the mismatch message; otherwise the match must be exact
    // and case-sensitive, and a matched code is spent.
    String verificationValue = (String) session.getAttribute("verification.code");
   if(verificationValue==null||!verificationValue.equals(code))
    {result = "Sorry please enter correct code for verification.";}
   else{result = "Correct verification code";
    session.removeAttribute("verification.code");}
    return result;

}

}
