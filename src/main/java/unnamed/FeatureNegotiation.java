/*
 * Builds the XML for a feature-negotiation element whose data form carries a "stream-method" field
 * with in-band bytestreams as its only method. The namespace and element name are static and
 * shared by all instances. The isForm flag chooses between offering the method and submitting it.
 */
package unnamed;

public final class FeatureNegotiation {
	public static String namespace = "http://jabber.org/protocol/feature-neg";
	public static String elementName = "feature";
	private boolean isForm;

	public FeatureNegotiation(boolean isForm) {
		this.isForm = isForm;
	}

	public final String toXml() {
		String string3 = new StringBuffer().append("<").append(elementName).append(" xmlns=\"").append(namespace).append("\">").toString();
		// The form variant offers the method as a list-single option; the submit variant states it
		// as the chosen value. Both share the closing tags below, so each opens exactly one field
		// and one x element.
		if (this.isForm) {
			string3 = new StringBuffer().append(string3).append("<x xmlns=\"jabber:x:data\" type=\"form\">").toString();
			string3 = new StringBuffer().append(string3).append("<field type=\"list-single\" var=\"stream-method\">").toString();
			string3 = new StringBuffer().append(string3).append("<option><value>http://jabber.org/protocol/ibb</value></option>").toString();
		} else {
			string3 = new StringBuffer().append(string3).append("<x xmlns=\"jabber:x:data\" type=\"submit\">").toString();
			string3 = new StringBuffer().append(string3).append("<field var=\"stream-method\">").toString();
			string3 = new StringBuffer().append(string3).append("<value>http://jabber.org/protocol/ibb</value>").toString();
		}
		string3 = new StringBuffer().append(string3).append("</field>").toString();
		string3 = new StringBuffer().append(string3).append("</x>").toString();
		string3 = new StringBuffer().append(string3).append("</").append(elementName).append(">").toString();
		return string3;
	}
}
