package com.belnonex.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps one public list of image strings, with no accessors.
 */
public class Images implements Serializable{
	public List<String> imageArrayList;
}
