/*
 * Holds an email account's settings: address, display name, password, SMTP host, whether to
 * authenticate, and port. It has only getters and setters, with no checks on the values.
 */
package novelty.email;

/** Conta de e-mail usada pelo {@link SendEmail}
 */
public class ConfigEmail {

	private String email;
	private String name;
	private String password;
	private String smtp;
	private boolean authenticate;
	/**
	 * Kept as a String, not a number; like the other strings it starts null, while authenticate
	 * starts false.
	 */
	private String port;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSmtp() {
		return smtp;
	}

	public void setSmtp(String smtp) {
		this.smtp = smtp;
	}

	public boolean isAuthenticate() {
		return authenticate;
	}

	public void setAuthenticate(boolean authenticate) {
		this.authenticate = authenticate;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

}
