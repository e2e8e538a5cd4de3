package com.sylara.app.data.files;

/**
 * Response payload of a file upload, holding the stored image URL.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class JTFileInfo {

	/**
	 * The image URL string.
	 */
	public String imageUrl;
}
