/*
 * A bindable field that also exposes its text and accepts error messages.
 */
package com.sylara.app.ui.profile;

public interface TextFieldInterface extends BindableFieldInterface {
	String getText();

	void setError(String error);
}
