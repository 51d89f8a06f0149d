package com.belnonex.app.callback;

/**
 * Gives a class that uses it back the options selected by the user.
 */
public interface OptionSelectionCallback {

	public void onOptionSelection(Object value);

	public void onOptionSelection(Object value, int spinnerIndex);

	/**
	 * Called when the selection is cancelled.
	 */
	public void onCancel();

}
