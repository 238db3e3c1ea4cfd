package com.zalvofen.tag;

/**
 * Overinstall Version
 *
 */
public class Overinstall {

	/** Version for overinstall */
	public static final String OverinstallVersion = "19";
}
