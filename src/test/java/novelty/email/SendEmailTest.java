/*
 * Sends a message through SendEmail to a GreenMail SMTP server on a free local port, then checks
 * the delivered copies: headers, HTML body and attachment name. It also checks which addresses
 * EmailFunc.isValidEmail accepts.
 */
package novelty.email;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.util.ByteArrayDataSource;

import org.junit.After;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class SendEmailTest {

	/**
	 * Port 0 with dynamicPort lets GreenMail pick a free port, which the config reads after start.
	 */
	private GreenMail greenMail = new GreenMail(new ServerSetup(0, "127.0.0.1", "smtp").dynamicPort());

	@After
	public void stop() {
		greenMail.stop();
	}

	@Test
	public void sendsToBccWithHtmlBodyAndAttachment() throws Exception {
		greenMail.start();
		ConfigEmail config = new ConfigEmail();
		config.setEmail("sistema@novelty.test");
		config.setName("Sistema");
		config.setSmtp("127.0.0.1");
		config.setPort(String.valueOf(greenMail.getSmtp().getPort()));
		SendEmail email = SendEmail.getInstance(config);
		email.setEmailTo("ana@novelty.test");
		email.addEmailBcc("bia@novelty.test");
		email.setSubject("Relatório");
		email.setTextBody("<b>Olá</b>");
		email.getAttachments().add(new EmailFile("relatório mensal.txt", new ByteArrayDataSource("linha 1", "text/plain")));
		email.send();
		// The port from the config is not left in the mail.smtp.port system property.
		assertEquals(null, System.getProperty("mail.smtp.port"));

		MimeMessage[] received = greenMail.getReceivedMessages();
		// There is one delivered copy for each recipient: the To address and the Bcc address.
		assertEquals(2, received.length);
		MimeMessage msg = received[0];
		assertEquals("Relatório", msg.getSubject());
		assertEquals("Sistema <sistema@novelty.test>", msg.getFrom()[0].toString());
		assertEquals("ana@novelty.test", msg.getRecipients(Message.RecipientType.TO)[0].toString());
		// The delivered copy carries no Bcc header.
		assertEquals(null, msg.getRecipients(Message.RecipientType.BCC));
		MimeMultipart parts = (MimeMultipart) msg.getContent();
		assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
		assertEquals("<b>Olá</b>", parts.getBodyPart(0).getContent());
		// "relatório mensal.txt" is sent as "relatorio_mensal.txt": the accent is dropped and the
		// space becomes an underscore.
		assertEquals("relatorio_mensal.txt", parts.getBodyPart(1).getFileName());
		assertEquals("linha 1", GreenMailUtil.getBody(parts.getBodyPart(1)));
	}

	@Test
	public void validEmails() {
		assertTrue(EmailFunc.isValidEmail("ana@novelty.com.br"));
		// Rejected addresses include null and empty input, a missing or repeated @, an empty local
		// part, a domain without a dot or ending in one, a leading dot and a space.
		for (String bad : new String[] { null, "", "ana.novelty.com", "@novelty.com", "ana@novelty", "ana@x@novelty.com",
				"ana@novelty.", ".ana@novelty.com", "ana silva@novelty.com", "a@b." })
			assertFalse(bad, EmailFunc.isValidEmail(bad));
	}
}
