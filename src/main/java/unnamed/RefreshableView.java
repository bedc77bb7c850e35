/*
 * Adds no members to ListSource, so implementing it means implementing ListSource.
 */
package unnamed;

public interface RefreshableView extends ListSource
{}
