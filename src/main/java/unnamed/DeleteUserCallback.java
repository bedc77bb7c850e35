package unnamed;

/**
 * Receives the outcome of DeleteUserTask: whether it was cancelled or already reported, and
 * whether the board was deleted.
 */
public interface DeleteUserCallback {
	void onDeleteUserDone(boolean cancelled, boolean success);
}
