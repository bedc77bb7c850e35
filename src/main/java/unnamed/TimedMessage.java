package unnamed;

/**
 * Message attendu par un auditeur. Associe un type de message à l'auditeur
 * {@link DataListener} qui doit recevoir les données correspondantes, avec une
 * durée de vie optionnelle.
 * Pour tester la concordance d'un type de message et d'un auditeur, vous
 * pouvez utiliser la méthode {@code matches}.
 */
public final class TimedMessage {
	/**
	 * Classification du message. Cela permet de vérifier le type de réponse.
	 */
	private int type;
	/**
	 * Instant d'expiration de la demande, ou zéro si elle n'expire pas.
	 */
	private long expiresAt;
	/**
	 * Classe adressée lors de l'envoi de la valeur attendue. Cette classe sera
	 * notifiée via l'interface {@link DataListener}
	 */
	private DataListener handler;

	/**
	 * Crée un nouveau message en assignant un type aux données transmises ainsi
	 * que l'auditeur qui doit être notifié lors de la réception des données.
	 *
	 * @param type     le type de message qui doit être transmis à l'auditeur
	 * @param handler  classe devant recevoir le message à l'aide de l'interface
	 *                 {@link DataListener}
	 * @param lifetime durée de vie de la demande en millisecondes. Si zéro, la
	 *                 durée de vie est infinie.
	 */
	public TimedMessage(int type, DataListener handler, int lifetime) {
		this.type = type;
		this.handler = handler;

		// A lifetime of zero stores 0 as the "never expires" marker. A lifetime of 5000 stores the
		// current time plus 5000 ms.
		if (lifetime == 0) {
			expiresAt = 0;
		} else {
			expiresAt = System.currentTimeMillis() + lifetime;
		}
	}

	/**
	 * Transmet les données à l'auditeur si le type de message correspond.
	 *
	 * @param messageType type du message reçu
	 * @param messageData données du message
	 * @return Vrai si le message a été transmis et que la demande possède une
	 * durée de vie limitée. Faux sinon.
	 */
	public final boolean deliver(int messageType, byte[] messageData) {
		// A mismatched type returns false without notifying the handler.
		if (messageType != type) {
			return false;
		}

		// The handler is notified before the lifetime check, so unlimited requests are served too
		// but still report false. expiresAt is never compared with the clock here.
		handler.onData(messageType, messageData);

		// Seule une demande à durée de vie limitée retourne vrai.
		if (expiresAt == 0) {
			return false;
		}
		return true;
	}


	/**
	 * Vérifie la correspondance entre un message et l'auditeur lui étant
	 * associé.
	 *
	 * @param messageType le type de message
	 * @param listener    l'auditeur devant recevoir le message
	 * @return Vrai si l'auditeur correspond à celui attendu pour un message donné.
	 */
	public final boolean matches(int messageType, DataListener listener) {
		// The listener is compared by identity, not with equals.
		return (messageType == this.type && listener == this.handler);
	}
}
