/*
 * Callbacks a BioshareUpgrade worker uses to report download progress and completion.
 */
package be.solrezo.bioshare;

public interface IUpgrader
{
    public abstract void notifyDownloadSize(int size);

    public abstract void notifyEnded();
}
