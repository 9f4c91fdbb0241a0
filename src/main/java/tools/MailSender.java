/*
 * Builds one email from the values given at construction and sends it through the SMTP host in
 * smtpBox, as plain text with send or as HTML with sendHtml. Both methods take the same steps in
 * order: session, sender, TO, optional CC and BCC, sent date, subject, body, then Transport.send.
 * The first step that fails stops the method and returns a French error string, so nothing is sent
 * after a failed step. A null result means Transport.send returned without throwing. Address
 * fields may hold several addresses separated by semicolons.
 */
package tools;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;


public class MailSender {

	/**
	 * Only this host is put in the session properties; port, authentication and every other SMTP
	 * setting keep the JavaMail defaults.
	 */
	private String smtpBox;
	private String fromAddr;
	private String fromName;
	/**
	 * Required by send and sendHtml, which call trim on it with no null check; ccAddr and bccAddr
	 * may be null to leave those headers out.
	 */
	private String toAddr;
	private String ccAddr;
	private String bccAddr;
	private String subject;
	private String content;
	
	
	public MailSender(String smtpBox,
						String fromAddr,
						String fromName,
						String toAddr,
						String ccAddr,
						String bccAddr,
						String subject,
						String content) {
		this.smtpBox = smtpBox;
		this.fromAddr = fromAddr;
		this.fromName = fromName;
		this.toAddr = toAddr;
		this.ccAddr = ccAddr;
		this.bccAddr = bccAddr;
		this.subject = subject;
		this.content = content;
	}

	
	/**
	 * Envoi l'email en text
	 * @return null si l'envoi a réussi, sinon un message d'erreur
	 */
	public String send() {

		
        Properties properties = new Properties();
        properties.put("mail.smtp.host", smtpBox);
        
        Session session = Session.getInstance(properties);
        MimeMessage mimeMessage = new MimeMessage(session);
        
        /*
         * Expéditeur
         */
        try {
			// The two-argument constructor encodes fromName as the display name and reports
			// encoding trouble as UnsupportedEncodingException, mapped to (1); a failure in
			// setFrom is a MessagingException, mapped to (2).
			mimeMessage.setFrom(new InternetAddress(fromAddr,fromName));
		} 
        catch (UnsupportedEncodingException uee) {
			return "Adresse invalide (1)";
		}
        catch (MessagingException me) {
			return "Adresse invalide (2)";
		}
				
		/*
		 * Destinataire(s)
		 */
        String[] toAddrs = toAddr.trim().split("\\;");
        InternetAddress[] toAddress = new InternetAddress[toAddrs.length];

        
        try {
        	for(int i=0;i<toAddrs.length;i++) {
                // The one-argument constructor parses the address and throws AddressException, a
                // MessagingException, on bad syntax, so one bad entry rejects the whole list and
                // stops the send.
                toAddress[i] = new InternetAddress(toAddrs[i].trim());    		
        	}
            mimeMessage.setRecipients(Message.RecipientType.TO,toAddress);
		} 
        catch (MessagingException me) {
			me.printStackTrace();
			return "Adresse(s) TO invalide(s)";
		}

		/*
		 * Destinataire(s) en copie
		 */
        if(ccAddr != null) {

            // Same splitting and parsing as for TO; a null field skips the CC header entirely.
            String[] ccAddrs = ccAddr.trim().split("\\;");
            InternetAddress[] ccAddress = new InternetAddress[ccAddrs.length];
           
            try {
            	for(int i=0;i<ccAddrs.length;i++) {
                    ccAddress[i] = new InternetAddress(ccAddrs[i].trim());    		
            	}
                mimeMessage.setRecipients(Message.RecipientType.CC,ccAddress);
    		} 
            catch (MessagingException me) {
    			me.printStackTrace();
    			return "Adresse(s) CC invalide(s)";
    		}
        }
        
        /*
         * Destinataire(s) en copie cachée
         */
        if(bccAddr != null) {
        	
            // Same handling as CC; a null field adds no BCC recipients.
            String[] bccAddrs = bccAddr.trim().split("\\;");
            InternetAddress[] bccAddress = new InternetAddress[bccAddrs.length];
            
            try {
            	for(int i=0;i<bccAddrs.length;i++) {
                    bccAddress[i] = new InternetAddress(bccAddrs[i].trim());    		
            	}
                mimeMessage.setRecipients(Message.RecipientType.BCC,bccAddress);
    		} 
    		catch (MessagingException me) {
    			me.printStackTrace();
    			return "Adresse(s) BCC invalide(s)";
    		}
        }

        /*
         * Date
         */        
		try {
			// The date stamped is the moment the message is built, just before the send attempt,
			// not the moment the server accepts it.
			mimeMessage.setSentDate(new Date());
		} catch (MessagingException me) {
			return "Date mail invalide";
		}
		
		/*
		 * Sujet
		 */
		try {
			mimeMessage.setSubject(this.subject);
		} catch (MessagingException me) {
			return "Sujet mail invalide";
		}
		
		
		// setText marks the part as plain text; it then becomes the only part of a multipart body.
		MimeBodyPart bodyPart = new MimeBodyPart();
		try {
			bodyPart.setText(this.content);
		} catch (MessagingException me) {
			return "Corps mail invalide";
		}

		MimeMultipart mimeMultipart = new MimeMultipart();
				
		try {
			
			mimeMultipart.addBodyPart(bodyPart);	// Paragraph
			// setContent replaces the message body with the multipart; Transport.send saves the
			// changes, which fills in the MIME headers, before connecting.
			mimeMessage.setContent(mimeMultipart);

			Transport.send(mimeMessage);
			
		} 
		
		catch (MessagingException me) {
			me.printStackTrace();
			// Connection and delivery errors return the exception's own message instead of a fixed
			// French string, and the stack trace goes to standard error.
			return me.getMessage();
		}
		
		// null is the success value that callers test for.
		return null;
	}

	
	/**
	 * Envoi l'email en HTML
	 * @return null si l'envoi a réussi, sinon un message d'erreur
	 */
	public String sendHtml() {

		
        // Same session, headers and error strings as send; only the body step differs.
        Properties properties = new Properties();
        properties.put("mail.smtp.host", smtpBox);
        
        Session session = Session.getInstance(properties);
        MimeMessage mimeMessage = new MimeMessage(session);
        
        /*
         * Expéditeur
         */
        try {
			mimeMessage.setFrom(new InternetAddress(fromAddr,fromName));
		} 
        catch (UnsupportedEncodingException uee) {
			return "Adresse invalide (1)";
		}
        catch (MessagingException me) {
			return "Adresse invalide (2)";
		}
				
		/*
		 * Destinataire(s)
		 */
        String[] toAddrs = toAddr.trim().split("\\;");
        InternetAddress[] toAddress = new InternetAddress[toAddrs.length];

        
        try {
        	for(int i=0;i<toAddrs.length;i++) {
                toAddress[i] = new InternetAddress(toAddrs[i].trim());    		
        	}
            mimeMessage.setRecipients(Message.RecipientType.TO,toAddress);
		} 
        catch (MessagingException me) {
			me.printStackTrace();
			return "Adresse(s) TO invalide(s)";
		}

		/*
		 * Destinataire(s) en copie
		 */
        if(ccAddr != null) {

            String[] ccAddrs = ccAddr.trim().split("\\;");
            InternetAddress[] ccAddress = new InternetAddress[ccAddrs.length];
           
            try {
            	for(int i=0;i<ccAddrs.length;i++) {
                    ccAddress[i] = new InternetAddress(ccAddrs[i].trim());    		
            	}
                mimeMessage.setRecipients(Message.RecipientType.CC,ccAddress);
    		} 
            catch (MessagingException me) {
    			me.printStackTrace();
    			return "Adresse(s) CC invalide(s)";
    		}
        }
        
        /*
         * Destinataire(s) en copie cachée
         */
        if(bccAddr != null) {

            String[] bccAddrs = bccAddr.trim().split("\\;");
            InternetAddress[] bccAddress = new InternetAddress[bccAddrs.length];
            
            try {
            	for(int i=0;i<bccAddrs.length;i++) {
                    bccAddress[i] = new InternetAddress(bccAddrs[i].trim());    		
            	}
                mimeMessage.setRecipients(Message.RecipientType.BCC,bccAddress);
    		} 
    		catch (MessagingException me) {
    			me.printStackTrace();
    			return "Adresse(s) BCC invalide(s)";
    		}
        }

        /*
         * Date
         */        
		try {
			mimeMessage.setSentDate(new Date());
		} catch (MessagingException me) {
			return "Date mail invalide";
		}
		
		/*
		 * Sujet
		 */
		try {
			mimeMessage.setSubject(this.subject);
		} catch (MessagingException me) {
			return "Sujet mail invalide";
		}
		
        /*
         * Contenu du mail en format logique texte du HTML
         */
        try {
			// The HTML string becomes the whole message body with type text/html, with no
			// multipart wrapper as in send.
			mimeMessage.setContent(this.content,"text/html");
		} catch (MessagingException me) {
			return "Corps mail invalide";
		}

		
		try {
			
			Transport.send(mimeMessage);
			
		} 
		
		catch (MessagingException me) {
			me.printStackTrace();
			return me.getMessage();
		}
		
		return null;
	}
	
}
