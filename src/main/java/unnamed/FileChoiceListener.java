package unnamed;

/**
 * Told which file was chosen in the file picker (ItemListForm4).
 */
public interface FileChoiceListener
{
	void onItemSelected(FileTransferInfo file);
}
