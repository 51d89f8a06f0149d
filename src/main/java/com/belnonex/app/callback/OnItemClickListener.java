/*
 * Receives the object behind a tapped entry; Postcard passes the path string.
 */
package com.belnonex.app.callback;

public interface OnItemClickListener {

	void onItemClick(Object item);

}
