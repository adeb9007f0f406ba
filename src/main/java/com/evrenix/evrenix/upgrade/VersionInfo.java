/*
 * Update description filled from JSON. Gson's SerializedName maps keys such as bz and force onto
 * these fields.
 */
package com.evrenix.evrenix.upgrade;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
	@SerializedName("url")
	public String url;
	
	@SerializedName("max_version")
	public int maxVersion;

	@SerializedName("bz")
	public String notes;

	/**
	 * When true, both cancel listeners end the process instead of letting the app continue.
	 */
	@SerializedName("force")
	public boolean forced;

	@SerializedName("patchPath")
	public String patchPath;
}
