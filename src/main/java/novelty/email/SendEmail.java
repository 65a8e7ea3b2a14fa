/*
 * Sends one email through JavaMail. The constructor copies the sender address, display name,
 * password, SMTP host, port and auth flag from a ConfigEmail. The caller then sets the subject,
 * HTML body, To and Bcc addresses and attachments. send builds the session properties and adds a
 * password authenticator when auth is on. It then assembles a multipart message whose first part
 * is the body and whose further parts are attachments, one each, and hands it to Transport.send.
 */
package novelty.email;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.DataSource;
import javax.mail.Address;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import novelty.exception.NoveltyException;
import novelty.function.DateTimeUtil;
import novelty.function.TextFunc;
import novelty.function.UtilFunc;

public class SendEmail {

	private String emailFrom;
	private String emailName;
	/**
	 * setEmailTo and setEmailBcc clear these lists and add one address; the add methods append.
	 */
	private List<String> emailTo = new ArrayList<String>();
	private List<String> emailBcc = new ArrayList<String>();
	private String subject;
	private String textBody;
	private String passwordFrom;

	private boolean authentic = false;

	private String smtp;
	private String port;

	private List<EmailFile> attachments;

	/**
	 * A null config throws before any field is set.
	 */
	public SendEmail(ConfigEmail configEmail) throws NoveltyException {
		if (configEmail == null) {
			throw new NoveltyException(
					"Conta de e-mail utilizada para envio não está configurada.");
		}
		setEmailFrom(configEmail.getEmail());
		setEmailName(configEmail.getName());
		setPasswordFrom(configEmail.getPassword());
		setSmtp(configEmail.getSmtp());
		setAuthentic(configEmail.isAuthenticate());
		setPort(configEmail.getPort());
	}

	public static SendEmail getInstance(ConfigEmail configEmail)
			throws NoveltyException {
		return new SendEmail(configEmail);
	}

	public void send() throws MessagingException, UnsupportedEncodingException {

		Session session;
		// JVM system properties serve as defaults, so mail settings passed on the command line
		// apply unless they are set here.
		Properties p = new Properties(System.getProperties());
		p.put("mail.smtp.host", getSmtp());
		p.put("mail.transport.protocol", "smtp");
		p.put("mail.smtp.starttls.enable", "true");
		p.put("mail.debug", "true");
		p.put("mail.mime.charset", "UTF-8");

		// Without a port JavaMail uses its default SMTP port; with one, the socket factory port is
		// set to match.
		if (!UtilFunc.isClear(getPort())) {
			p.put("mail.smtp.port", getPort());
			p.put("mail.smtp.socketFactory.port", getPort());
		}

		if (isAuthentic()) {

			p.put("mail.smtp.auth", isAuthentic());
			// Replaces the Boolean put on the line above with the string true under the same key.
			p.put("mail.smtp.auth", "true");

			// Reads the sender address and password when the session asks for credentials, so it
			// uses the field values at that moment.
			class SmtpAuthenticator extends Authenticator {
				@Override
				public PasswordAuthentication getPasswordAuthentication() {
					String username = getEmailFrom();
					String password = getPasswordFrom();
					return new PasswordAuthentication(username, password);
				}
			}
			Authenticator auth = new SmtpAuthenticator();
			session = Session.getInstance(p, auth);
		} else {
			session = Session.getInstance(p, null);
		}
		// Turns debug output off on this session even though mail.debug is set to true above.
		session.setDebug(false);

		MimeMessage msg = new MimeMessage(session);
		msg.setHeader("Content-Type", "text/html; charset=UTF-8");
		// Encoding the display name can throw UnsupportedEncodingException, which is why send
		// declares it.
		msg.setFrom(new InternetAddress(getEmailFrom(), getEmailName()));
		prepareRecipients(msg, getEmailTo(), Message.RecipientType.TO);
		prepareRecipients(msg, getEmailBcc(), Message.RecipientType.BCC);
		msg.setSentDate(DateTimeUtil.getInstance().getCurrentDateTime());
		msg.setSubject(getSubject());
		MimeMultipart multipart = new MimeMultipart();

		// create and fill the first message part
		MimeBodyPart messageBodyPart = new MimeBodyPart();
		// The body is sent as HTML in UTF-8.
		messageBodyPart.setText(getTextBody(), "utf-8", "html");
		multipart.addBodyPart(messageBodyPart);

		// Associando anexos

		for (EmailFile ef : getAttachments()) {
			messageBodyPart = new MimeBodyPart();
			DataSource source = ef.getDataSource();
			messageBodyPart.setDataHandler(new DataHandler(source));
			// Spaces become underscores and accents are removed, so my file.pdf is attached as
			// my_file.pdf.
			String fileName = ef.getName().replace(' ', '_');
			fileName = TextFunc.removeAccents(fileName);
			messageBodyPart.setFileName(fileName);
			multipart.addBodyPart(messageBodyPart);
		}

		// add the Multipart to the message
		msg.setContent(multipart);

		Transport.send(msg);
	}

	protected void prepareRecipients(MimeMessage msg, List<String> emailList,
			Message.RecipientType recipientType) throws AddressException,
			MessagingException {
		if (emailList.size() <= 0) {
			return;
		}
		Address[] addresses = new Address[emailList.size()];
		for (int i = 0; i < emailList.size(); i++) {
			Address[] address = InternetAddress.parse(emailList.get(i), false);
			addresses[i] = address[0];
		}
		msg.setRecipients(recipientType, addresses);
	}

	public boolean isAuthentic() {
		return authentic;
	}

	public void setAuthentic(boolean authentic) {
		this.authentic = authentic;
	}

	public String getEmailFrom() {
		return emailFrom;
	}

	public void setEmailFrom(String fromEmail) {
		this.emailFrom = fromEmail;
	}

	public String getEmailName() {
		return emailName;
	}

	public void setEmailName(String emailName) {
		this.emailName = emailName;
	}

	public String getPasswordFrom() {
		return passwordFrom;
	}

	public void setPasswordFrom(String fromPassWord) {
		this.passwordFrom = fromPassWord;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getTextBody() {
		return textBody;
	}

	public void setTextBody(String textBody) {
		this.textBody = textBody;
	}

	public List<String> getEmailTo() {
		return emailTo;
	}

	public void setEmailTo(String toEmail) {
		emailTo.clear();
		addEmailTo(toEmail);
	}

	public void addEmailTo(String toEmail) {
		emailTo.add(toEmail);
	}

	public List<String> getEmailBcc() {
		return emailBcc;
	}

	public void setEmailBcc(String emailBcc) {
		this.emailBcc.clear();
		addEmailBcc(emailBcc);
	}

	public void addEmailBcc(String emailBcc) {
		this.emailBcc.add(emailBcc);
	}

	public String getSmtp() {
		return smtp;
	}

	public void setSmtp(String smtp) {
		this.smtp = smtp;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	/**
	 * Created on first read, so send can loop over it when no attachment was set or after
	 * setAttachments(null).
	 */
	public List<EmailFile> getAttachments() {
		if (attachments == null) {
			attachments = new ArrayList<EmailFile>();
		}
		return attachments;
	}

	public void setAttachments(List<EmailFile> attachments) {
		this.attachments = attachments;
	}

}
