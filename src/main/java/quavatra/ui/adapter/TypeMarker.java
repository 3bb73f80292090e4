/*
 * Empty marker interface; ModTypeAdapterD's listener field has this type and is cast to
 * ModColorListener on click.
 */
package quavatra.ui.adapter;

public interface TypeMarker {
}
