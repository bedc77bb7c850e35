/*
 * Callback that receives progress as a single int value.
 */
package unnamed;

public interface ProgressListener2
{
    void onProgress(int value);
}
