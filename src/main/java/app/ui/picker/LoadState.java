/*
 * Three states of a load: in progress, succeeded, or failed.
 */
package app.ui.picker;

public enum LoadState {
    Loading, LoadSuccess, LoadFail
}
