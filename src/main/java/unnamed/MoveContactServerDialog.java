package unnamed;

/**
 * Adds a contact by address on a network (tag 4002): network, contact, group.
 */
public final class MoveContactServerDialog extends BinaryBuffer
{
	public MoveContactServerDialog(String network, String contact, String group)
	{
		writeString(network);
		writeString(contact);
		writeString(group);
	}

	public final short getTag()
	{
		return 4002;
	}
}
