/*
 * Sends one email over authenticated SMTP, built from bean-style properties. The server, sender,
 * subject, body, credentials, attachment paths and HTML flag are set first; sendMailTo then builds
 * a multipart MIME message and sends it. The body is the first part, and each attachment path that
 * names an existing file follows as its own part. Failures are logged through LoggerUtil and
 * reported as a false return rather than thrown.
 */
package com.zalmetra.common.mail;

import com.zalmetra.common.log.LoggerUtil;
import com.sun.mail.smtp.SMTPTransport;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public final class MailSender {

  private String SMTPServer ="";
  private String from="";
  private String subject="";
  private String content="";
  private String user ="";
  private String password="";
  /**
   * Starts empty, so no attachment parts are added unless setAttachments is called;
   * setAttachments(null) also means none.
   */
  private String[] attachments=new String[0];
  private boolean HtmlFormat=false;

  public String getSMTPServer()
  {
    return SMTPServer;
  }
  public void setSMTPServer(String server)
  {
    this.SMTPServer=server;
  }
  public String getFrom(){
    return from;
  }
  public void setFrom(String from)
  {
    this.from=from;
  }
  /**
   * Only a null set through setSubject becomes "no subject mail"; the empty default is returned
   * unchanged.
   */
  public String getSubject()
  {
    if (subject==null)
      return "no subject mail";
    return subject;
  }
  public void setSubject(String subject)
  {
    this.subject=subject;
  }
  public String getContent()
  {
    return content;
  }
  public void setContent(String content)
  {
    this.content=content;
  }
  public String getUser()
  {
    return user;
  }
  public void setUser(String user)
  {
    this.user=user;
  }
  public String getPassword()
  {
    return password;
  }
  public void setPassword(String password)
  {
    this.password=password;
  }
  public String[] getAttachments()
  {
    return attachments;
  }
  public void setAttachments(String[] attachments)
  {
    this.attachments=attachments;
  }
  public boolean getHtmlFormat()
  {
    return HtmlFormat;
  }
  public void setHtmlFormat(boolean HtmlFormat)
  {
    this.HtmlFormat=HtmlFormat;
  }

  /**
   * Returns the last path component only when the file exists, otherwise null. sendMailTo skips
   * any path that gives null, so missing files are dropped without any log entry.
   */
  private String getFileName(String filePath)
  {
    File temp=new File(filePath);
    if(new File(filePath).exists())
    {
      return temp.getName();
    }
    return null;
  }

  /**
   * 向to指定的地址发送邮件，to非空，cc,bcc可空
   * @param to String
   * @param cc String
   * @param bcc String
   * @return boolean
   */
  public boolean sendMailTo(String to, String cc, String bcc){
    // Only a null recipient is rejected up front. An empty or malformed to string is left to
    // JavaMail, and any exception it raises ends as false through the outer catch.
    if (to == null)
      return false;
    try {
      //构造mail session
      Properties props = System.getProperties();
      // These puts change the JVM-wide system properties, so the host and auth settings stay in
      // place for every later Session built from System.getProperties().
      props.put("mail.smtp.host", getSMTPServer());
      props.put("mail.smtp.auth", "true");
      // No Authenticator is given; the user and password are supplied later to transport.connect.
      Session smsession = Session.getInstance(props, null);

      //It is used to represent email messages in Java
      Message msg = new MimeMessage(smsession);

      msg.setFrom(new InternetAddress(getFrom()));

      msg.setSubject(getSubject());

      msg.setSentDate(new Date());

      //Here is the target address
      msg.setRecipients(Message.RecipientType.TO,
                        InternetAddress.parse(to, false));

      // cc and bcc are optional: null or empty leaves that header unset. Unlike to, which is
      // parsed in lenient mode, they are parsed strictly.
      if(cc!=null && cc.length()!=0)
      {
        msg.setRecipients(Message.RecipientType.CC,
                          InternetAddress.parse(cc));
      }
      if(bcc!=null && bcc.length()!=0)
      {
        msg.setRecipients(Message.RecipientType.BCC,
                          InternetAddress.parse(bcc));

      }

      Multipart multipart = new MimeMultipart();




      //this is the content of the email.
      MimeBodyPart mbp1 = new MimeBodyPart();
      if(getHtmlFormat())
      {
        // HTML bodies are labelled with the gb2312 charset, while plain text goes through setText
        // and JavaMail picks its charset.
        mbp1.setContent(getContent(), "text/html;charset=gb2312");
      }
      else
      {
        mbp1.setText(getContent());
      }
      multipart.addBodyPart(mbp1);



      if(getAttachments()!=null)
      {
        for(int i=0; i<attachments.length;i++)
        {
          String fileName=getFileName(attachments[i]);

          if (fileName==null)
            continue;

          //this is the files added with the email as attachment.
          MimeBodyPart mbp=new MimeBodyPart();
          DataSource source = new FileDataSource(attachments[i]);
          mbp.setDataHandler(new DataHandler(source));
          // javax.mail encodes a non-ASCII name itself (RFC 2231)
          mbp.setFileName(fileName);
          multipart.addBodyPart(mbp);
        }
      }

      msg.setContent(multipart);

      // The cast needs the com.sun.mail SMTP provider to be the one registered for "smtp"; any
      // other provider throws ClassCastException, which the outer catch turns into false.
      SMTPTransport transport = (SMTPTransport)smsession.getTransport("smtp");
      // If connect or send fails, the error is logged and false is returned, and the finally block
      // still closes the transport.
      try{
        LoggerUtil.info(this,"... connection to the Smtp Server "+getSMTPServer());
        transport.connect(getSMTPServer(),
                          getUser(),
                          getPassword());

        // getAllRecipients gathers the TO, CC and BCC addresses, so one send delivers to all of
        // them.
        transport.sendMessage(msg,msg.getAllRecipients());

        LoggerUtil.info(this,"The email was sent successfully !");
      }catch(Exception e)
      {
        LoggerUtil.error(this,"error: "+e);
        return false;
      }
      finally
      {
        // If close throws, the exception escapes to the outer catch, which logs it and returns
        // false even after a successful send.
        transport.close();
      }

      return true;
    }
    catch (Exception ex) {
      LoggerUtil.error(this,"error: "+ex);
    }

    // Reached only when building the message or setting up the transport threw an exception.
    return false;
  }

}
