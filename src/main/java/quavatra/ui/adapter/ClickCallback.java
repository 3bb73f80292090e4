/*
 * Empty interface; DownloadClickListener casts the download adapter's listener of this type to
 * DownLoadCallback.
 */
package quavatra.ui.adapter;

public interface ClickCallback {

}
