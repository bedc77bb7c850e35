/*
 * Reads the device's contact list once, when the object is built, and stores the result in the
 * public contacts vector as TextTriple entries of first name, last name and e-mail. Opening,
 * reading and closing each have their own try block. If the list fails to open, the vector stays
 * empty. If reading fails partway, the entries already added are kept. Each step and each failure
 * is written to the midlet log.
 */
package unnamed;

import com.melneto.bluemobile.BlueMobileMidlet;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

public final class ContactReader
{
	/**
	 * Filled only by loadContacts. It stays empty when the list cannot be opened or when no
	 * contact has a name or e-mail.
	 */
	public Vector/* <TextTriple> */ contacts = new Vector();

	public ContactReader()
	{
		loadContacts();
	}

	private void loadContacts()
	{
		PIM pim = PIM.getInstance();

		ContactList contacts = null;
		try
		{
			BlueMobileMidlet.getInstance().AddToLog("Opening ContactList...");
			// Read-only access is enough because contacts are never changed. A PIMException or
			// SecurityException here leaves contacts null, and the next block checks for that
			// before reading.
			contacts = (ContactList) pim.openPIMList(PIM.CONTACT_LIST,
			        PIM.READ_ONLY);
		}
		catch (PIMException pe)
		{
			System.out.println("PIMException opening PIM database, Error = "
			        + pe.getMessage());
			BlueMobileMidlet.getInstance().AddToLog("Opening ContactList. PIMException = " + pe.getMessage());
		}
		catch (SecurityException e)
		{
			System.out
			        .println("SecurityException opening PIM database, Error = "
			                + e.getMessage());
			BlueMobileMidlet.getInstance().AddToLog("PIM SecurityException = " + e.getMessage());
		}

		try
		{
			if (contacts != null)
			{
				BlueMobileMidlet.getInstance().AddToLog("ContactList is opened and valid");
				Enumeration enumeration = null;
				String firstName = null, lastName = null, email = null;
				enumeration = contacts.items();
				BlueMobileMidlet.getInstance().AddToLog("Called ContactList.items()");
				int nameField = Contact.NAME;
				while (enumeration.hasMoreElements())
				{
					// Reset for every contact, so a missing field is not filled with the previous
					// contact's value.
					firstName = "";
					lastName = "";
					email = "";
					Contact contact = (Contact) enumeration.nextElement();

					if (contact != null)
					{
						if (contacts.isSupportedField(nameField))
						{
							int cnt = contact.countValues(nameField);
							if (cnt > 0)
							{
								// Only the first name value (index 0) is used. A null family or
								// given part leaves that name as an empty string.
								String[] nameMapping = contact.getStringArray(nameField, 0);

								if (nameMapping[Contact.NAME_FAMILY] != null)
									lastName = nameMapping[Contact.NAME_FAMILY];

								if (nameMapping[Contact.NAME_GIVEN] != null)
									firstName = nameMapping[Contact.NAME_GIVEN];
							}
						}

						if (contacts.isSupportedField(Contact.EMAIL))
						{
							if (contact.countValues(Contact.EMAIL) > 0)
							{
								// Only the first e-mail address is taken when a contact has
								// several.
								String address = contact
										.getString(Contact.EMAIL, 0);
								if (address != null)
									email = address;
							}
						}

						// A contact with no family name, given name or e-mail, such as one with
						// only a phone number, is skipped.
						if (lastName.equals("") && firstName.equals("")
								&& email.equals(""))
						{
							continue;
						}

						this.contacts.addElement(new TextTriple(this, firstName, lastName,
										email));
					}
				}
			}
		}
		catch (PIMException e)
		{
			System.out.println("PIMException, Failed to retrieve ContactList, Error = " + e.getMessage());
			BlueMobileMidlet.getInstance().AddToLog("PIMException while reading contacts, error = " + e.getMessage());
		}

		catch(Exception exc)
		{
		    BlueMobileMidlet.getInstance().AddToLog("Exception while reading contacts, error = " + exc.getMessage());
		}

		try
		{
			// The close step runs after both a normal read and any caught reading exception, so an
			// opened list is closed either way.
			if (contacts != null)
				contacts.close();
		}
		catch (PIMException e)
		{
			BlueMobileMidlet.getInstance().AddToLog("PIMException while closoing contactlist, error = " + e.getMessage());
		}
	}

}
