package com.belnonex.app.connection;

/**
 * The server's reply envelope: {"data": ...}.
 */
public class WebResponse<T> {

	private T data;

	public T getData() {
		return data;
	}
}
